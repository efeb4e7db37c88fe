// Stand-in for the app's backend (the shop server behind utils/URLString), which can't be had:
// its state and rules. Seeded from seed.json at each start and kept in memory; every reply is
// computed from this state. Keys of the reply maps are the app's bean fields (getter name without
// "get", first letter lower-cased); all values are strings, as the beans keep them.
package server;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;
import java.util.stream.Collectors;

class Store {
    static class Menu { String id, name, parent, img; }
    static class Opt { String id, name; }
    static class Goods { String id, title, cla, chex, az, smoney, ymoney, ynum, posts, desc; List<String> imgs; }
    static class Banner { String img, isnumber, url, title, text; }
    static class Review { String shopid, uname, content, xing; }
    static class User { String id, phone, password; }
    static class Addr { String id, uid, name, addrs, addr, phone, yb, mr; }
    static class Line { String id, uid, shopid; int num; }
    static class Collect { String id, uid, shopid; }
    static class OLine { String shopid, pstatus; int num; }
    static class Order { String id, ddh, uid, aid, state, content, remind; List<OLine> lines; }
    static class Note { String uid, oid, content; }
    static class Page { String title, text; }

    // 与 seed.json 同名的字段
    String tel;
    List<Menu> menus;
    List<Opt> chex, az;
    List<Goods> goods;
    List<Banner> banners;
    List<String> hot;
    Map<String, Page> pages;
    List<Review> reviews;
    List<User> users;
    List<Addr> addresses;
    List<Line> cart;
    List<Collect> collections;
    List<Order> orders;
    // 运行中产生的数据
    transient List<Note> feedback = new ArrayList<>(), aftersales = new ArrayList<>();
    transient Map<String, String> codes = new HashMap<>();
    transient int seq = 1000;
    transient Random random = new Random();

    static Store load(File seed) {
        try (Reader in = new InputStreamReader(new FileInputStream(seed), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, Store.class);
        } catch (IOException e) {
            throw new RuntimeException("cannot read " + seed, e);
        }
    }

    synchronized String code(String phone) {
        return codes.get(phone);
    }

    /** One JSON path: act is the last part of the URLString path, p the form fields, base "http://host:port". */
    synchronized Map<String, Object> api(String act, Map<String, String> p, String base) {
        User u = find(users, x -> x.id.equals(p.get("uid")));
        switch (act) {
            // ---------- 账户
            case "logonin": {
                User x = find(users, y -> y.phone.equals(p.get("username")));
                if (x == null) return r(404, "该手机号未注册");
                if (!x.password.equals(p.get("password"))) return r(400, "密码错误");
                return ok(m("mid", x.id));
            }
            case "checkcode":
                return issue(p.get("username"));
            case "forgetpwd":
                if (find(users, y -> y.phone.equals(p.get("username"))) == null) return r(404, "该手机号未注册");
                return issue(p.get("username"));
            case "register": {
                String phone = p.get("username");
                if (find(users, y -> y.phone.equals(phone)) != null) return r(405, "手机号已注册");
                String c = codes.get(phone);
                if (c == null) return r(500, "未发送验证码");
                if (!c.equals(p.get("code"))) return r(400, "验证码错误");
                if (empty(p.get("password"))) return r(400, "密码不能为空");
                codes.remove(phone);
                User n = new User();
                n.id = next();
                n.phone = phone;
                n.password = p.get("password");
                users.add(n);
                return ok(null);
            }
            case "forgetpwdpost": {
                if ("2".equals(p.get("clas"))) { // 修改密码：username 是用户 id，password 旧密码 MD5，code 新密码 MD5
                    User x = find(users, y -> y.id.equals(p.get("username")));
                    if (x == null) return r(401, "请先登录");
                    if (!x.password.equals(p.get("password"))) return r(400, "旧密码错误");
                    if (empty(p.get("code"))) return r(400, "新密码不能为空");
                    x.password = p.get("code");
                    return ok(null);
                }
                User x = find(users, y -> y.phone.equals(p.get("username")));
                if (x == null) return r(400, "该手机号未注册");
                String c = codes.get(x.phone);
                if (c == null) return r(500, "未发送验证码");
                if (!c.equals(p.get("code"))) return r(400, "验证码错误");
                if (empty(p.get("password"))) return r(400, "密码不能为空");
                codes.remove(x.phone);
                x.password = p.get("password");
                return ok(null);
            }
            // ---------- 商品
            case "sindex": {
                List<Object> shop = goods.stream().sorted(Comparator.comparing((Goods g) -> num(g.ynum)).reversed()).limit(10)
                        .map(g -> m("shopid", g.id, "title", g.title, "img", g.imgs.get(0), "smoney", g.smoney, "ynum", g.ynum))
                        .collect(Collectors.toList());
                List<Object> banner = new ArrayList<>();
                for (int i = 0; i < banners.size(); i++) {
                    Banner b = banners.get(i);
                    banner.add(m("img", b.img, "isnumber", b.isnumber,
                            "url", "0".equals(b.isnumber) ? base + "/Public/page/banner/" + i : b.url));
                }
                List<Object> cla = menus.stream().filter(x -> "0".equals(x.parent))
                        .map(x -> m("id", x.id, "name", x.name, "img", x.img)).collect(Collectors.toList());
                return ok(m("shop", shop, "banner", banner, "cla", cla));
            }
            case "shopmenu":
                return ok(tree("0"));
            case "shopmenus":
                return ok(m("chex", opts(chex), "az", opts(az)));
            case "hotcla":
                return ok(hot.stream().map(this::menu)
                        .map(x -> m("shop_menu_id", x.id, "shop_menu_name", x.name, "shop_menu_cla", x.parent,
                                "shop_menu_image", x.img, "check", String.valueOf(chain(x.id).size())))
                        .collect(Collectors.toList()));
            case "shoplist":
                return shoplist(p);
            case "shopmsg": {
                Goods g = find(goods, x -> x.id.equals(p.get("shopid")));
                if (g == null) return r(404, "商品不存在");
                List<Review> rs = filter(reviews, x -> x.shopid.equals(g.id));
                double sum = 0;
                int good = 0;
                for (Review x : rs) {
                    sum += num(x.xing);
                    if (num(x.xing) >= 4) good++;
                }
                String uid = p.get("userId");
                boolean sc = find(collections, x -> x.uid.equals(uid) && x.shopid.equals(g.id)) != null;
                return ok(m("id", g.id, "title", g.title, "imgs", String.join(",", g.imgs), "smoney", g.smoney,
                        "ymoney", g.ymoney, "posts", g.posts, "ynum", g.ynum, "tel", tel,
                        "ping_num", String.valueOf(rs.size()),
                        "ping_start", rs.isEmpty() ? "0" : String.format(Locale.ROOT, "%.1f", sum / rs.size()),
                        "ping_hp", rs.isEmpty() ? "0" : String.valueOf(Math.round(good * 100.0 / rs.size())),
                        "scshop", sc ? "1" : "0", "url", base + "/Public/page/goods/" + g.id,
                        "shareurl", base + "/Shop/slist/act/shares/id/" + g.id));
            }
            case "pingshop": {
                if (find(goods, x -> x.id.equals(p.get("shopid"))) == null) return r(404, "商品不存在");
                List<Review> rs = filter(reviews, x -> x.shopid.equals(p.get("shopid")));
                Collections.reverse(rs); // 新的在前
                return page(rs, p, x -> m("uname", x.uname, "content", x.content, "xing", x.xing));
            }
            case "ordersets": // 提醒发货；界面只发 oid
            case "orderdel": { // 取消订单；界面只发 oid
                Order o = find(orders, x -> x.id.equals(p.get("oid")));
                if (o == null) return r(404, "订单不存在");
                if (act.equals("orderdel")) {
                    if (!"0".equals(o.state)) return r(400, "只能取消待付款的订单");
                    orders.remove(o);
                } else {
                    if (!"1".equals(o.state)) return r(400, "该订单不是待发货订单");
                    o.remind = p.get("content");
                }
                return ok(null);
            }
            default:
                break;
        }
        // ---------- 以下都要登录用户
        if (!"leavepost".equals(act) && u == null) return r(401, "请先登录");
        switch (act) {
            // ---------- 购物车
            case "gwcadd": {
                Goods g = find(goods, x -> x.id.equals(p.get("shopid")));
                if (g == null) return r(404, "商品不存在");
                Line l = find(cart, x -> x.uid.equals(u.id) && x.shopid.equals(g.id));
                if (l != null) l.num++;
                else addLine(u, g);
                return ok(null);
            }
            case "gwclist":
                return page(filter(cart, x -> x.uid.equals(u.id)), p, l -> {
                    Goods g = goods(l.shopid);
                    return m("gid", l.id, "shopid", g.id, "title", g.title, "img", g.imgs.get(0),
                            "num", String.valueOf(l.num), "smoney", g.smoney, "price", times(g.ymoney, l.num));
                });
            case "gwcedit": {
                Line l = find(cart, x -> x.uid.equals(u.id) && x.id.equals(p.get("gid")));
                if (l == null) return r(404, "购物车里没有该商品");
                int n = (int) num(p.get("num"));
                if (n < 1) return r(400, "数量不正确");
                l.num = n;
                return ok(null);
            }
            case "gwcdel":
                if (!cart.removeIf(x -> x.uid.equals(u.id) && x.id.equals(p.get("gid")))) return r(404, "购物车里没有该商品");
                return ok(null);
            case "mainpay": { // 立即购买：用该商品的购物车行（没有就新建一件）
                Goods g = find(goods, x -> x.id.equals(p.get("shopid")));
                if (g == null) return r(404, "商品不存在");
                Line l = find(cart, x -> x.uid.equals(u.id) && x.shopid.equals(g.id));
                return ok(m("gid", (l != null ? l : addLine(u, g)).id));
            }
            // ---------- 订单
            case "orderxian": {
                List<Line> ls = lines(u, p.get("gid"));
                if (ls == null) return r(404, "商品已不在购物车");
                Addr a = find(addresses, x -> x.uid.equals(u.id) && "1".equals(x.mr));
                Object addr = a == null ? m("uname", "", "utel", "", "uaddr", "")
                        : m("uaid", a.id, "uname", a.name, "utel", a.phone, "uaddr", a.addrs + a.addr);
                List<Object> shop = ls.stream().map(l -> {
                    Goods g = goods(l.shopid);
                    return m("gid", l.id, "shopid", g.id, "title", g.title, "img", g.imgs.get(0), "num", String.valueOf(l.num),
                            "smoney", times(g.smoney, l.num), "ymoney", times(g.ymoney, l.num));
                }).collect(Collectors.toList());
                return ok(m("addr", addr, "shop", shop));
            }
            case "orderset": {
                List<Line> ls = lines(u, p.get("gid"));
                if (ls == null) return r(404, "商品已不在购物车");
                if (find(addresses, x -> x.uid.equals(u.id) && x.id.equals(p.get("aid"))) == null) return r(404, "请填写收货信息");
                Order o = new Order();
                o.id = next();
                o.ddh = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + o.id;
                o.uid = u.id;
                o.aid = p.get("aid");
                o.state = "0";
                o.content = p.get("content");
                o.lines = new ArrayList<>();
                for (Line l : ls) {
                    OLine ol = new OLine();
                    ol.shopid = l.shopid;
                    ol.num = l.num;
                    ol.pstatus = "0";
                    o.lines.add(ol);
                }
                cart.removeAll(ls);
                orders.add(o);
                return ok(m("ddh", o.ddh));
            }
            case "orderlist": {
                List<String> states = TABS.get(String.valueOf(p.get("gid")));
                if (states == null) return r(400, "订单类型不正确");
                List<Order> os = filter(orders, x -> x.uid.equals(u.id) && states.contains(x.state));
                Collections.reverse(os); // 新的在前
                return page(os, p, o -> m("oid", o.id, "ddh", o.ddh, "state", o.state,
                        "wuliu", base + "/Public/page/wuliu/" + o.id,
                        "_child", o.lines.stream().map(ol -> {
                            Goods g = goods(ol.shopid);
                            return m("shopid", g.id, "shopname", g.title, "shopimg", g.imgs.get(0), "shopnum", String.valueOf(ol.num),
                                    "shopsmoney", times(g.smoney, ol.num), "shopymoney", times(g.ymoney, ol.num),
                                    "pstatus", ol.pstatus, "tel", tel);
                        }).collect(Collectors.toList())));
            }
            case "ordernum":
                return ok(counts(u));
            case "shopshouh":
            case "shopevals":
            case "leave": {
                Order o = find(orders, x -> x.uid.equals(u.id) && x.id.equals(p.get("oid")));
                if (o == null) return r(404, "订单不存在");
                if (act.equals("shopshouh")) {
                    if (!"2".equals(o.state)) return r(400, "该订单不是待收货订单");
                    o.state = "3";
                } else if (act.equals("leave")) {
                    if (empty(p.get("content"))) return r(400, "提交内容不能为空");
                    aftersales.add(note(u, o.id, p.get("content")));
                } else {
                    if (!"3".equals(o.state) && !"4".equals(o.state)) return r(400, "该订单还不能评价");
                    OLine ol = find(o.lines, x -> x.shopid.equals(p.get("sid")) && "0".equals(x.pstatus));
                    if (ol == null) return r(400, "该商品已评价");
                    if (empty(p.get("content"))) return r(400, "评价内容不能为空");
                    Review rv = new Review();
                    rv.shopid = ol.shopid;
                    rv.uname = u.phone.length() == 11 ? u.phone.substring(0, 3) + "****" + u.phone.substring(7) : u.phone;
                    rv.content = p.get("content");
                    rv.xing = p.get("xing") == null ? "0" : String.valueOf(num(p.get("xing")));
                    reviews.add(rv);
                    ol.pstatus = "1";
                    if (find(o.lines, x -> "0".equals(x.pstatus)) == null) o.state = "4";
                }
                return ok(null);
            }
            case "leavepost": // 意见反馈
                if (empty(p.get("content"))) return r(400, "内容为空");
                feedback.add(note(u, null, p.get("content")));
                return ok(null);
            // ---------- 收货地址
            case "addrlist":
                return page(filter(addresses, x -> x.uid.equals(u.id)), p, Store::addr);
            case "addaddr":
            case "editaddrpost": {
                Addr a = act.equals("addaddr") ? new Addr() : find(addresses, x -> x.uid.equals(u.id) && x.id.equals(p.get("aid")));
                if (a == null) return r(404, "地址不存在");
                if (empty(p.get("name")) || empty(p.get("phone")) || empty(p.get("addr1")) || empty(p.get("addr2")))
                    return r(400, "请填写完整的收货信息");
                a.name = p.get("name");
                a.phone = p.get("phone");
                a.addrs = p.get("addr1");
                a.addr = p.get("addr2");
                a.yb = p.get("yb") == null ? "" : p.get("yb");
                if ("1".equals(p.get("mr"))) for (Addr x : addresses) if (x.uid.equals(u.id)) x.mr = "0"; // 默认地址只有一个
                a.mr = "1".equals(p.get("mr")) ? "1" : "0";
                if (a.id == null) {
                    a.id = next();
                    a.uid = u.id;
                    addresses.add(a);
                }
                return ok(null);
            }
            case "setaddr":
            case "editaddr":
            case "deladdr": {
                Addr a = find(addresses, x -> x.uid.equals(u.id) && x.id.equals(p.get("aid")));
                if (a == null) return r(404, "地址不存在");
                if (act.equals("editaddr")) return ok(addr(a));
                if (act.equals("deladdr")) addresses.remove(a);
                else for (Addr x : addresses) if (x.uid.equals(u.id)) x.mr = x == a ? "1" : "0";
                return ok(null);
            }
            // ---------- 收藏
            case "collectadd": {
                Goods g = find(goods, x -> x.id.equals(p.get("sid")));
                if (g == null) return r(404, "商品不存在");
                if (find(collections, x -> x.uid.equals(u.id) && x.shopid.equals(g.id)) != null) return r(202, "已收藏");
                Collect c = new Collect();
                c.id = next();
                c.uid = u.id;
                c.shopid = g.id;
                collections.add(c);
                return ok(null);
            }
            case "collectdels": // sid 是商品 id
                if (!collections.removeIf(x -> x.uid.equals(u.id) && x.shopid.equals(p.get("sid")))) return r(404, "未收藏该商品");
                return ok(null);
            case "collectdel": // sid 是收藏记录 id
                if (!collections.removeIf(x -> x.uid.equals(u.id) && x.id.equals(p.get("sid")))) return r(404, "收藏不存在");
                return ok(null);
            case "collectlist":
                return page(filter(collections, x -> x.uid.equals(u.id)), p, c -> {
                    Goods g = goods(c.shopid);
                    return m("sid", c.id, "shopid", g.id, "shopname", g.title, "shopimg", g.imgs.get(0),
                            "shopsmoney", g.smoney, "shopymoney", g.ymoney);
                });
            default:
                return r(404, "接口不存在");
        }
    }

    /** HTML pages: goods description, share page, banner page, logistics, the four info pages. */
    synchronized String page(String kind, String id, String base) {
        if (kind.equals("goods") || kind.equals("shares")) {
            Goods g = find(goods, x -> x.id.equals(id));
            if (g == null) return null;
            StringBuilder b = new StringBuilder("<p>" + g.desc + "</p><p>价格：¥" + g.smoney + "　定金：¥" + g.ymoney
                    + "　快递费：¥" + g.posts + "</p>");
            for (String img : g.imgs) b.append("<img src=\"").append(base).append("/Public/images/").append(img).append("\" width=\"100%\">");
            return html(g.title, b.toString());
        }
        if (kind.equals("banner")) {
            int i = (int) num(id);
            return i >= 0 && i < banners.size() && banners.get(i).title != null ? html(banners.get(i).title, "<p>" + banners.get(i).text + "</p>") : null;
        }
        if (kind.equals("wuliu")) {
            Order o = find(orders, x -> x.id.equals(id));
            if (o == null) return null;
            String[] names = {"待付款，尚未发货", "已付款，等待发货", "已发货，运输中", "已签收", "已签收"};
            StringBuilder b = new StringBuilder("<p>订单号：" + o.ddh + "</p><p>物流状态：" + names[(int) num(o.state)] + "</p><ul>");
            for (OLine ol : o.lines) b.append("<li>").append(goods(ol.shopid).title).append(" × ").append(ol.num).append("</li>");
            return html("物流信息", b + "</ul>");
        }
        Page pg = kind.equals("artsinger") && id != null ? pages.get(id) : null;
        return pg == null ? null : html(pg.title, "<p>" + pg.text + "</p>");
    }

    // ---------- 规则的辅助方法
    private static final Map<String, List<String>> TABS = new HashMap<>();
    static {
        TABS.put("1", Arrays.asList("0"));
        TABS.put("2", Arrays.asList("1"));
        TABS.put("3", Arrays.asList("2"));
        TABS.put("4", Arrays.asList("3", "4"));
    }

    private Map<String, Object> shoplist(Map<String, String> p) {
        String cla = p.getOrDefault("cla", "0"), clad = p.getOrDefault("clad", "0"), title = p.get("title");
        String ch = p.getOrDefault("chex", "0"), a = p.getOrDefault("az", "0");
        int level = (int) num(clad);
        List<Goods> l = filter(goods, g -> {
            List<String> c = chain(g.cla);
            return ("0".equals(cla) || (level == 0 ? c.contains(cla) : c.size() >= level && c.get(level - 1).equals(cla)))
                    && ("0".equals(ch) || ch.equals(g.chex)) && ("0".equals(a) || a.equals(g.az))
                    && (empty(title) || g.title.contains(title));
        });
        Comparator<Goods> price = Comparator.comparing((Goods g) -> num(g.smoney)), sales = Comparator.comparing((Goods g) -> num(g.ynum));
        if ("1".equals(p.get("price"))) l.sort(price.reversed());
        else if ("2".equals(p.get("price"))) l.sort(price);
        else if ("1".equals(p.get("xiaol"))) l.sort(sales.reversed());
        else if ("2".equals(p.get("xiaol"))) l.sort(sales);
        return page(l, p, g -> m("id", g.id, "title", g.title, "img", g.imgs.get(0), "smoney", g.smoney, "ynum", g.ynum));
    }

    /** Menu ids from level 1 down to the given menu. */
    private List<String> chain(String id) {
        List<String> c = new ArrayList<>();
        for (Menu x = menu(id); x != null; x = "0".equals(x.parent) ? null : menu(x.parent)) c.add(0, x.id);
        return c;
    }

    private Menu menu(String id) {
        return find(menus, x -> x.id.equals(id));
    }

    private List<Object> tree(String parent) {
        List<Object> l = new ArrayList<>();
        for (Menu x : menus) {
            if (!x.parent.equals(parent)) continue;
            Map<String, Object> n = m("shop_menu_id", x.id, "shop_menu_name", x.name);
            List<Object> child = tree(x.id);
            if (!child.isEmpty()) n.put("_child", child); // 没有子分类时不给 _child，界面据此直接打开商品列表
            l.add(n);
        }
        return l;
    }

    private static List<Object> opts(List<Opt> l) {
        return l.stream().map(x -> m("shop_menu_id", x.id, "shop_menu_name", x.name)).collect(Collectors.toList());
    }

    private Map<String, Object> counts(User u) {
        Map<String, Object> c = new LinkedHashMap<>();
        for (int t = 1; t <= 4; t++) {
            List<String> states = TABS.get(String.valueOf(t));
            c.put("payment" + t, String.valueOf(filter(orders, x -> x.uid.equals(u.id) && states.contains(x.state)).size()));
        }
        return c;
    }

    /** The user's cart lines named by comma-joined ids, or null when one is missing. */
    private List<Line> lines(User u, String ids) {
        if (empty(ids)) return null;
        List<Line> ls = new ArrayList<>();
        for (String id : ids.split(",")) {
            Line l = find(cart, x -> x.uid.equals(u.id) && x.id.equals(id.trim()));
            if (l == null) return null;
            if (!ls.contains(l)) ls.add(l);
        }
        return ls;
    }

    private Line addLine(User u, Goods g) {
        Line l = new Line();
        l.id = next();
        l.uid = u.id;
        l.shopid = g.id;
        l.num = 1;
        cart.add(l);
        return l;
    }

    private Map<String, Object> issue(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) return r(400, "手机号码不合法");
        String c = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, c);
        System.out.println("[短信] 手机号 " + phone + " 的验证码是 " + c);
        return ok(null);
    }

    private static Note note(User u, String oid, String content) {
        Note n = new Note();
        n.uid = u == null ? null : u.id;
        n.oid = oid;
        n.content = content;
        return n;
    }

    private static Map<String, Object> addr(Addr a) {
        return m("id", a.id, "name", a.name, "phone", a.phone, "addrs", a.addrs, "addr", a.addr, "yb", a.yb, "mr", a.mr);
    }

    private Goods goods(String id) {
        return find(goods, x -> x.id.equals(id));
    }

    private String next() {
        return String.valueOf(++seq);
    }

    /** Pages of 10 from page 0; an empty page is not 200. */
    private static <T> Map<String, Object> page(List<T> l, Map<String, String> p, java.util.function.Function<T, Object> f) {
        int pg = (int) num(p.get("page"));
        if (pg < 0 || pg * 10 >= l.size()) return r(404, "没有更多数据");
        return ok(l.subList(pg * 10, Math.min(l.size(), pg * 10 + 10)).stream().map(f).collect(Collectors.toList()));
    }

    private static <T> T find(List<T> l, Predicate<T> f) {
        for (T x : l) if (f.test(x)) return x;
        return null;
    }

    private static <T> List<T> filter(List<T> l, Predicate<T> f) {
        return l.stream().filter(f).collect(Collectors.toList());
    }

    private static String times(String money, int n) {
        return new BigDecimal(money).multiply(BigDecimal.valueOf(n)).stripTrailingZeros().toPlainString();
    }

    private static double num(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> r(int code, String msg, Object data) {
        return m("code", code, "msg", msg, "data", data);
    }

    static Map<String, Object> r(int code, String msg) {
        return r(code, msg, null);
    }

    private static Map<String, Object> ok(Object data) {
        return r(200, "成功", data);
    }
}

/*
 * Drives the address list and form, collections, the person-centre tab, password change, feedback,
 * settings pages, PersonActivity and WebActivity against the local CarsServer. Rows here come
 * straight from the adapter with a null convertView, so they reflect the adapter's current data
 * without layout, and their click listeners act on that data. next reads a start that happens
 * during the click, while awaitStarted is used where the start follows a server reply. Screens
 * that reload on return keep their ActivityController and go through pause and resume. Forms are
 * submitted through the title bar's button labelled "提交".
 */
package com.bribeza.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bribeza.cars.Address.AddressActivity;
import com.bribeza.cars.AddressEdit.AddressEditActivity;
import com.bribeza.cars.Event.GetUnreadOrderEvent;
import com.bribeza.cars.GoddDetails.GoodDetailsActivity;
import com.bribeza.cars.Index.IndexActivity;
import com.bribeza.cars.Login.LoginActivity;
import com.bribeza.cars.MyOrder.MyOrderActivity;
import com.bribeza.cars.PersonCenter.PersonActivity;
import com.bribeza.cars.Setting.FeedBack;
import com.bribeza.cars.Setting.PwdReActivity;
import com.bribeza.cars.Setting.SettingActivity;
import com.bribeza.cars.utils.URLString;
import com.bribeza.cars.utils.WebActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jauker.widget.BadgeView;
import com.zgscwjm.lsfbbasetemplate.Event.LsfbEvent;
import com.zgscwjm.lsfbbasetemplate.LsfbActivity;
import com.zgscwjm.lsfbbasetemplate.config.Config;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Addresses, collections, person centre, settings, PersonActivity and WebActivity. */
public class PersonJobsTest extends AppTest {

    static ListView list(Activity a, int id) {
        return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
    }

    /** Row i as the list's adapter draws it, with its click listeners. */
    static View row(ListView lv, int i) {
        // A fresh view is built on every call, so a view fetched before a change is never updated;
        // tests fetch the row again after each change.
        return lv.getAdapter().getView(i, null, lv);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static Intent next(Activity from, Class<?> cls) {
        // Pops the next started intent; if none was started it is null and this line throws.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    static void submit(Activity a) {
        // The title bar belongs to LsfbActivity, so the activity is cast to reach it, and the
        // submit control is found by its label.
        StartTest.findTab(((LsfbActivity) a).getTitleBar(), "提交").performClick();
        idle();
    }

    /**
     * The five address fields in the order the form checks them.
     */
    static void fill(Activity a, String area1, String area3, String name, String phone, String yb) {
        type(a, R.id.act_address_tv_area1, area1);
        type(a, R.id.act_address_tv_area3, area3);
        type(a, R.id.act_address_tv_name, name);
        type(a, R.id.act_address_tv_phone, phone);
        type(a, R.id.act_address_tv_youbian, yb);
    }

    @Test
    public void addressesListSetDefaultAddEditDelete() throws Exception {
        login();
        // The controller is kept because the list reloads only on pause and resume after the edit
        // screen finishes.
        ActivityController<AddressActivity> c = Robolectric.buildActivity(AddressActivity.class, new Intent()).setup();
        AddressActivity a = c.get();
        ListView lv = list(a, R.id.act_address_lv);
        await("addresses", () -> lv.getAdapter().getCount() == 2);
        assertEquals("张三", text(row(lv, 0), R.id.item_addr_tv_name));
        assertEquals("广东省深圳市南山区科技园路1号2栋301", text(row(lv, 0), R.id.item_addr_tv_addr));
        // Row 0 starts as the default address.
        assertEquals("默认地址", text(row(lv, 0), R.id.item_addr_tv_mr));
        row(lv, 1).findViewById(R.id.item_addr_tv_mr).performClick();
        awaitToast("设置默认成功");
        // Setting row 1 as default swaps both labels, so both rows are rebuilt and checked.
        await("new default", () -> "默认地址".equals(text(row(lv, 1), R.id.item_addr_tv_mr))
                && "设为默认".equals(text(row(lv, 0), R.id.item_addr_tv_mr)));

        tap(a, R.id.act_addr_btn_add);
        // Add starts the edit screen at once with no address id, so the delete button is hidden.
        AddressEditActivity add = start(AddressEditActivity.class, next(a, AddressEditActivity.class));
        assertEquals(View.GONE, add.findViewById(R.id.act_address_btn_del).getVisibility());
        fill(add, "上海市浦东新区", "世纪大道100号", "王五", "13700000002", "200120");
        // This toggle makes the new address the default.
        tap(add, R.id.act_addr_btn_moren);
        tap(add, R.id.act_address_btn_post);
        await("add saved", add::isFinishing);
        c.pause().resume();
        // The new address is third and is now the default, and the earlier default at index 1 is
        // not.
        await("added", () -> lv.getAdapter().getCount() == 3 && "默认地址".equals(text(row(lv, 2), R.id.item_addr_tv_mr)));
        assertEquals("上海市浦东新区世纪大道100号", text(row(lv, 2), R.id.item_addr_tv_addr));
        assertEquals("设为默认", text(row(lv, 1), R.id.item_addr_tv_mr));

        row(lv, 2).findViewById(R.id.item_addr_tv_edit).performClick();
        Intent editIntent = awaitStarted(a);
        // Editing passes the address id as "aid".
        assertNotNull(editIntent.getStringExtra("aid"));
        AddressEditActivity edit = start(AddressEditActivity.class, editIntent);
        // The edit screen loads the address, so the stored name appearing marks the form as
        // filled.
        await("details", () -> "王五".equals(text(edit, R.id.act_address_tv_name)));
        assertEquals("世纪大道100号", text(edit, R.id.act_address_tv_area3));
        type(edit, R.id.act_address_tv_name, "王六");
        tap(edit, R.id.act_address_btn_post);
        await("edit saved", edit::isFinishing);

        row(lv, 0).findViewById(R.id.item_addr_tv_edit).performClick();
        Intent delIntent = awaitStarted(a);
        String details = URLString.ADDREDIT;
        try {
            // Broken details URL: loading the form fails with its toast, yet delete still works
            // because it needs only the id from the intent.
            URLString.ADDREDIT = "http://127.0.0.1:1/x"; // the details don't come: delete still works
            AddressEditActivity del = start(AddressEditActivity.class, delIntent);
            awaitToast("失败");
            tap(del, R.id.act_address_btn_del);
            awaitToast("删除成功");
            assertTrue(del.isFinishing());
        } finally {
            URLString.ADDREDIT = details;
        }
        c.pause().resume();
        // After the reload the deleted row is gone, and the renamed address now sits at index 1.
        await("edited and deleted", () -> lv.getAdapter().getCount() == 2 && "王六".equals(text(row(lv, 1), R.id.item_addr_tv_name)));
        assertEquals("李四", text(row(lv, 0), R.id.item_addr_tv_name));
    }

    @Test
    public void addressFormNamesTheFirstEmptyFieldAndShowsARefusal() throws Exception {
        login();
        AddressEditActivity a = start(AddressEditActivity.class, null);
        // Fields in the order the form checks them; the two area fields share one message.
        int[] fields = {R.id.act_address_tv_area1, R.id.act_address_tv_area3, R.id.act_address_tv_name,
                R.id.act_address_tv_phone, R.id.act_address_tv_youbian};
        String[] says = {"地址不能为空", "地址不能为空", "姓名不能为空", "电话不能为空", "邮编不能为空"};
        for (int i = 0; i < fields.length; i++) {
            tap(a, R.id.act_address_btn_post);
            // The toast count rises by exactly one per tap, so each press shows a single message
            // about the first field still empty.
            assertEquals(i + 1, ShadowToast.shownToastCount());
            assertEquals(says[i], ShadowToast.getTextOfLatestToast());
            // Filling field i moves the next refusal on to field i+1.
            type(a, fields[i], "1");
        }
        // 名字只有空格：界面放行，服务器拒收
        type(a, R.id.act_address_tv_name, " ");
        // A name made only of a space passes the screen's check, so the refusal comes from the
        // server.
        tap(a, R.id.act_address_btn_post);
        awaitToast("失败");
        // A refused save leaves the form open.
        assertFalse(a.isFinishing());
    }

    @Test
    public void collectionsListOpenAndDelete() throws Exception {
        login();
        // The collections screen lists two saved goods for the demo user.
        CollectActivity a = start(CollectActivity.class, null);
        ListView lv = list(a, R.id.act_collect_lv);
        await("collections", () -> lv.getAdapter().getCount() == 2);
        assertEquals("真皮方向盘套", text(row(lv, 0), R.id.item_collect_tv_content));
        // 上拉加载失败：提示并保留已有的行
        drag(a.findViewById(R.id.act_collect_lv), -200);
        // The failed next page leaves the two existing rows in place.
        awaitToast("没有更多数据");
        assertEquals(2, lv.getAdapter().getCount());

        row(lv, 0).performClick();
        Intent details = awaitStarted(a);
        assertEquals(GoodDetailsActivity.class.getName(), details.getComponent().getClassName());
        // Pressing a row opens its goods details, here goods 5.
        assertEquals("5", details.getStringExtra("gid"));
        row(lv, 0).findViewById(R.id.item_collect_btn_del).performClick();
        awaitToast("成功");
        // Deleting reloads the list down to one row.
        await("one left", () -> lv.getAdapter().getCount() == 1);
        assertEquals("全合成机油 5W-30 4L", text(row(lv, 0), R.id.item_collect_tv_content));
    }

    @Test
    public void personCentreBadgesEntriesAndLogout() throws Exception {
        login();
        IndexActivity index = start(IndexActivity.class, null);
        View decor = index.getWindow().getDecorView();
        StartTest.findTab(decor, "个人中心").performClick();
        idle();
        int[] icons = {R.id.btn_order1, R.id.btn_order2, R.id.btn_order3, R.id.btn_order4};
        // The badge counts for the four order states; the fourth matches the two orders on tab 4.
        String[] counts = {"1", "1", "1", "2"};
        for (int i = 0; i < 4; i++) {
            int icon = icons[i];
            String count = counts[i];
            await("badge " + count, () -> {
                // Each badge is expected as the last child of the icon's parent and must be
                // visible with the expected count.
                ViewGroup frame = (ViewGroup) index.findViewById(icon).getParent();
                View last = frame.getChildAt(frame.getChildCount() - 1);
                return last instanceof BadgeView && last.getVisibility() == View.VISIBLE
                        && count.equals(((BadgeView) last).getText().toString());
            });
        }
        // Each entry gives the button, the activity it must start and the "gid" it must pass, null
        // where none is passed.
        Object[][] entries = {{R.id.btn_myorder, MyOrderActivity.class, "1"}, {R.id.btn_order1, MyOrderActivity.class, "1"},
                {R.id.btn_order4, MyOrderActivity.class, "4"}, {R.id.btn_collect, CollectActivity.class, null},
                {R.id.btn_address, AddressActivity.class, null}, {R.id.btn_repwd, PwdReActivity.class, null},
                {R.id.btn_setting, SettingActivity.class, null}};
        for (Object[] e : entries) {
            tap(index, (Integer) e[0]);
            assertEquals(e[2], next(index, (Class<?>) e[1]).getStringExtra("gid"));
        }
        // Prints the pager's current page to standard output before logging out.
        System.out.println("PAGER before logout " + StartTest.find(decor, ViewPager.class).getCurrentItem());
        tap(index, R.id.loginout);
        // Logging out clears the user id at once, shows a toast and returns the pager to its first
        // page.
        assertNull(Config.getUserId());
        assertEquals("当前账户已安全登出", ShadowToast.getTextOfLatestToast());
        assertEquals(0, StartTest.find(decor, ViewPager.class).getCurrentItem());

        // an id the server doesn't know: ORDERNUM answers 401 with no counts, and the tab stays up
        Config.setUserId("99");
        // A one-element array works as a flag the anonymous subscriber can set from inside its
        // method.
        boolean[] answered = {false};
        // The subscriber is registered on the live bus, and dropBus removes it after the test.
        LsfbEvent.getInstantiation().register(new Object() {
            public void onEventAnswered(GetUnreadOrderEvent<?> e) {
                answered[0] = true;
            }
        });
        StartTest.findTab(decor, "个人中心").performClick();
        // Waiting for the event proves the refused request was handled while the tab stayed up.
        await("ORDERNUM's refusal", () -> answered[0]);
    }

    @Test
    public void passwordChangeThenLoginWithTheNewOne() throws Exception {
        login();
        PwdReActivity p = start(PwdReActivity.class, null);
        // The old password 123456 is the demo account's password after the server reset.
        type(p, R.id.act_repwd_et_pwd1, "123456");
        type(p, R.id.act_repwd_et_pwd2, "654321");
        type(p, R.id.act_repwd_et_pwd3, "654321");
        submit(p);
        awaitToast("密码修改成功");
        assertTrue(p.isFinishing());

        // Clearing the id sends the next login through the server with the new password.
        Config.setUserId(null);
        LoginActivity l = start(LoginActivity.class, null);
        type(l, R.id.login_et_phone, "13800000000");
        type(l, R.id.login_et_pwd, "654321");
        tap(l, R.id.act_login_btn_login);
        awaitToast("登录成功");
        assertEquals("1", Config.getUserId());
    }

    @Test
    public void passwordAndFeedbackFormsRefuseBadInput() throws Exception {
        login();
        PwdReActivity p = start(PwdReActivity.class, null);
        // Each case holds old, new and repeated password and the expected toast; an empty new
        // field or an empty repeat field gives the same message.
        String[][] cases = {{"", "654321", "654321", "旧密码不能为空"}, {"123456", "", "654321", "新密码不能为空"},
                {"123456", "654321", "", "新密码不能为空"}, {"123456", "654321", "654320", "两次密码不一致"}};
        for (String[] c : cases) {
            type(p, R.id.act_repwd_et_pwd1, c[0]);
            type(p, R.id.act_repwd_et_pwd2, c[1]);
            type(p, R.id.act_repwd_et_pwd3, c[2]);
            submit(p);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // 旧密码不对：服务器拒绝，密码不变
        type(p, R.id.act_repwd_et_pwd1, "111111");
        // The new-password field keeps "654321" from the last case, so only the old and repeat
        // fields are typed again.
        type(p, R.id.act_repwd_et_pwd3, "654321");
        submit(p);
        awaitToast("密码修改失败");
        assertFalse(p.isFinishing());

        FeedBack f = start(FeedBack.class, null);
        // Submitting with nothing typed is refused locally, so the latest toast can be read
        // without waiting.
        submit(f);
        assertEquals("内容为空", ShadowToast.getTextOfLatestToast());
        assertFalse(f.isFinishing());
    }

    @Test
    public void settingsFeedbackAndInfoPages() throws Exception {
        login();
        SettingActivity s = start(SettingActivity.class, null);
        // Each entry gives the button, the article id the link must carry and the title passed on.
        Object[][] pages = {{R.id.btn_aboutme, "1", "关于我们"}, {R.id.btn_connectme, "2", "联系我们"},
                {R.id.btn_versioninfo, "3", "版本说明"}, {R.id.btn_useinfo, "4", "使用协议"}};
        for (Object[] pg : pages) {
            tap(s, (Integer) pg[0]);
            Intent web = next(s, WebActivity.class);
            assertEquals(URLString.ARTSINGER + "?id=" + pg[1], web.getStringExtra("url"));
            assertEquals(pg[2], web.getStringExtra("title"));
            // The page is fetched from the server directly and read whole (the \A delimiter) to
            // check it contains the title.
            try (InputStream in = new URL(web.getStringExtra("url")).openStream()) {
                assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains((String) pg[2]));
            }
        }
        tap(s, R.id.btn_fankui);
        // The feedback screen is started from the intent the settings button fired.
        FeedBack f = start(FeedBack.class, next(s, FeedBack.class));
        type(f, R.id.et_content, "希望多上些新品");
        submit(f);
        awaitToast("反馈成功");
        assertTrue(f.isFinishing());
    }

    @Test
    public void personActivityAndWebActivityOpen() throws Exception {
        // Started with no user logged in, since startServer clears the id, and the screen still
        // shows the logout button.
        PersonActivity p = start(PersonActivity.class, null);
        assertNotNull(p.findViewById(R.id.loginout));

        String url = URLString.ARTSINGER + "?id=2";
        WebActivity w = start(WebActivity.class, new Intent().putExtra("url", url).putExtra("title", "联系我们"));
        // WebActivity loads the url extra as given.
        assertEquals(url, shadowOf((android.webkit.WebView) w.findViewById(R.id.webview)).getLastLoadedUrl());
        List<String> shown = new ArrayList<>();
        StartTest.texts(w.getTitleBar(), shown);
        assertTrue(shown.contains("联系我们"));

        // Without a "title" extra the title bar shows "文章内容" instead.
        WebActivity plain = start(WebActivity.class, new Intent().putExtra("url", url));
        shown.clear();
        StartTest.texts(plain.getTitleBar(), shown);
        assertTrue(shown.contains("文章内容"));
    }
}

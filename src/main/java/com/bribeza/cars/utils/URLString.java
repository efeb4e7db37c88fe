/*
 * Holds the server endpoint URLs as strings built from one base address. BASE comes from the
 * "cars.base" system property, falling back to the literal default. Every other field is BASE_URL
 * plus a path, computed once when the class loads. Most paths follow module/controller/act/name,
 * such as "/Shop/slist/act/gwcadd". ARTSINGER and LEAVEPOST use two segments with no act part. All
 * fields are public, static and non-final.
 */
package com.bribeza.cars.utils;

public class URLString {
    /**
     * The system property is read once, during class initialization. Setting the property after
     * this class has loaded has no effect.
     */
    public static String BASE = System.getProperty("cars.base", "http://203.0.113.10");
    /**
     * Every URL below is built from this value at load time. Assigning BASE or BASE_URL later does
     * not change the already-built strings.
     */
    public static String BASE_URL = BASE;
    public static String IMG_URL = BASE_URL + "/Public/images/";

    //地址列表
    public static String ADDRLIST = BASE_URL + "/Register/register/act/addrlist";
    //地址页面一进入就选中地址设定为默认地址
    public static String SETADDR = BASE_URL + "/Register/register/act/setaddr";
    //添加地址
    public static String ADDADDR = BASE_URL + "/Register/register/act/addaddr";
    //删除地址
    public static String DELADDR = BASE_URL + "/Register/register/act/deladdr";
    //编辑页面
    public static String ADDREDIT = BASE_URL + "/Register/register/act/editaddr";
    //编辑提交地址
    public static String ADDREDITPOST = BASE_URL + "/Register/register/act/editaddrpost";
    //shopMenu
    public static String SHOPMENU = BASE_URL + "/Shop/slist/act/shopmenu";
    //店铺列表
    public static String SHOPLIST = BASE_URL + "/Shop/slist/act/shoplist";
    //店铺子分类列表
    public static String SHOPMENUS = BASE_URL + "/Shop/slist/act/shopmenus";
    //店铺信息
    public static String SHOPMSG = BASE_URL + "/Shop/slist/act/shopmsg";
    //店铺评论
    public static String PINGSHOP = BASE_URL + "/Shop/slist/act/pingshop";
    //加入购物车
    public static String GWCADD = BASE_URL + "/Shop/slist/act/gwcadd";
    //购物车列表
    public static String SHOPBAG = BASE_URL + "/Shop/slist/act/gwclist";

    //登录
    public static String LOGIN = BASE_URL + "/Template/register/act/logonin";
    //获取验证码
    public static String CHECKCODE = BASE_URL + "/Template/register/act/checkcode";
    //忘记密码
    public static String FORGETPWD = BASE_URL + "/Template/register/act/forgetpwd";
    /**
     * Sits next to FORGETPWD under the same register controller.
     */
    public static String FORGETPWDPOST = BASE_URL + "/Template/register/act/forgetpwdpost";
    //注册
    public static String REGISTER = BASE_URL + "/Template/register/act/register";
    //首页
    public static String SINDEX = BASE_URL + "/Shop/slist/act/sindex";
    //编辑购物车
    public static String GWCEDIT = BASE_URL +"/Shop/slist/act/gwcedit";
    //删除购物车
    public static String GWCDEL = BASE_URL + "/Shop/slist/act/gwcdel";
    //订单线上
    public static String ORDERXIAN = BASE_URL + "/Shop/slist/act/orderxian";
    //订单信息
    public static String ORDERSET = BASE_URL + "/Shop/slist/act/orderset";
    //订单列表
    public static String ORDERLIST = BASE_URL + "/Shop/slist/act/orderlist";
    //我的收藏
    public static String COLLECTLIST =BASE_URL + "/Register/register/act/collectlist";
    //添加收藏
    public static String COLLECTADD = BASE_URL + "/Register/register/act/collectadd";
    //取消订单
    public static String ORDERSETS =  BASE_URL + "/Shop/slist/act/ordersets";
    //删除订单
    public static String ORDERDEL =  BASE_URL + "/Shop/slist/act/orderdel";
    //订单评论
    public static String SHOPEVAL =  BASE_URL + "/Shop/slist/act/shopevals";
    //订单付款
    public static String MAINPAY = BASE_URL + "/Shop/slist/act/mainpay";
    //取消收藏
    public static String COLLECTDEL = BASE_URL + "/Register/register/act/collectdel";
    //统一搜索
    public static String HUID = BASE_URL + "/Register/register/act/huid";
    //热门分类
    public static String HOTCLA = BASE_URL + "/Shop/slist/act/hotcla";
    //首页订单列表
    public static String ORDERNUM = BASE_URL + "/Shop/slist/act/ordernum";
    //推广分享
    public static String SHAREID = BASE_URL + "/Shop/slist/act/shares/id/";
    //二级分类商品列表
    public static String SHOPSHOUH = BASE_URL + "/Shop/slist/act/shopshouh";
    //批量取消收藏
    public static String COLLECTDELS = BASE_URL + "/Register/register/act/collectdels";
    //点击艺术家
    public static String ARTSINGER = BASE_URL + "/Singer/artsinger";
    //我要留言
    public static String LEAVE = BASE_URL + "/Shop/slist/act/leave";
    //留言提交
    public static String LEAVEPOST = BASE_URL + "/Singer/leavepost";
}

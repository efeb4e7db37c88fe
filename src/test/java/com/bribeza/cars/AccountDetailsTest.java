/*
 * Drives the goods details, login, register and forgotten-password screens under Robolectric
 * against the local CarsServer, then checks texts, toasts, icons and started intents. Each test
 * builds a screen with start, fills fields with type and presses with tap, then waits with await
 * or awaitToast, since server replies arrive on background threads. To force a network failure, a
 * test points one URLString field at port 1 on loopback and restores it in a finally block, so
 * later tests still reach the server. Register and forgotten password share their form ids, so
 * submit and askCode serve both, and verification codes come from server.issuedCode once askCode
 * has succeeded.
 */
package com.bribeza.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bribeza.cars.Forget.ForgetActivity;
import com.bribeza.cars.GoddDetails.GoodDetailsActivity;
import com.bribeza.cars.Login.LoginActivity;
import com.bribeza.cars.Order.OrderActivity;
import com.bribeza.cars.PJ.ActivityPj;
import com.bribeza.cars.Register.RegisterActivity;
import com.bribeza.cars.utils.URLString;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zgscwjm.lsfbbasetemplate.config.Config;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Goods details; login, register, forgotten password; their input checks and the server's refusals. */
public class AccountDetailsTest extends AppTest {
    /**
     * DEMO is an account the server already knows (it logs in as user "1" and registering it is
     * refused), while NEW starts unregistered (the forgotten-password screen refuses to send it a
     * code).
     */
    static final String DEMO = "13800000000", NEW = "13911112222";

    static String text(Activity a, int id) {
        // Casts the found view to TextView, so an id that is missing or is not a text view fails
        // the test with an exception rather than an assertion message.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Goods 1 (3 reviews: 5, 4 and 3 stars), started as its callers start it. */
    private GoodDetailsActivity details() throws Exception {
        // The goods id travels as the "gid" string extra; a screen opened without it would have no
        // goods to load.
        final GoodDetailsActivity a = start(GoodDetailsActivity.class, new Intent().putExtra("gid", "1"));
        // Details load asynchronously, so the content text turning into the goods title marks the
        // server reply as applied before callers read any other field.
        await("goods details", () -> "四季通用亚麻座垫".equals(text(a, R.id.good_details_tv_content)));
        return a;
    }

    static int collectIcon(Activity a) {
        // Asks the Robolectric shadow which drawable resource the icon was built from, which is
        // how tests tell the collect and collected icons apart.
        return shadowOf(((ImageView) a.findViewById(R.id.act_gooddetails_btn_shopbag)).getDrawable()).getCreatedFromResId();
    }

    static String started(Activity a) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call checks
        // exactly one start; if nothing was started it returns null and this line throws.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void goodsDetailsCollectCartBuyReviewsShareCall() throws Exception {
        // A user id has to be set, or collect, cart and buy open LoginActivity instead, as
        // goodsDetailsAskLoggedOutUserToLogIn shows.
        login();
        GoodDetailsActivity a = details();
        // The seven fields are joined with spaces so a single comparison covers them all; 4.0
        // agrees with the mean of the 5, 4 and 3 star reviews, (5+4+3)/3, and 3 is their count.
        assertEquals("368 50 0 152 4.0 3 67%", text(a, R.id.good_details_tv_price) + " " + text(a, R.id.good_details_tv_dj)
                + " " + text(a, R.id.good_details_tv_kdf) + " " + text(a, R.id.good_details_tv_num) + " "
                + text(a, R.id.good_details_tv_pf) + " " + text(a, R.id.good_details_tv_plnum) + " " + text(a, R.id.good_details_tv_hpl));
        // Goods 1 starts out not collected for the demo user.
        assertEquals(R.drawable.img_collect, collectIcon(a));

        // The first tap collects it, and the icon switches only after the reply, which is why the
        // success toast is awaited first.
        tap(a, R.id.act_gooddetails_btn_shopbag);
        awaitToast("收藏成功");
        assertEquals(R.drawable.img_collected2, collectIcon(a));
        tap(a, R.id.act_gooddetails_btn_shopbag); // already collected: the server answers 202 and the screen deletes it
        awaitToast("删除收藏成功");
        assertEquals(R.drawable.img_collect, collectIcon(a));

        // Adding to the cart reports only through a toast; nothing in the shown screen changes.
        tap(a, R.id.good_details_btn_shopbag);
        awaitToast("添加购物车成功");

        tap(a, R.id.good_details_btn_shopnow);
        // Buy-now starts OrderActivity only after a server reply, so the intent is awaited rather
        // than read right away.
        Intent order = awaitStarted(a);
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        // Only the presence of the "ids" extra is checked, not its value.
        assertNotNull(order.getStringExtra("ids"));

        tap(a, R.id.good_details_btn_pj);
        // The intent the review button fired is taken from the queue and reused, so ActivityPj
        // receives the extras the details screen gave it.
        final ActivityPj pj = start(ActivityPj.class, shadowOf(a).getNextStartedActivity());
        // PullToRefreshListView wraps an inner ListView, and the adapter hangs on that inner view.
        final ListView reviews = ((PullToRefreshListView) pj.findViewById(R.id.act_pj_lv)).getRefreshableView();
        await("reviews", () -> reviews.getAdapter().getCount() == 3);
        // Passing a null convertView makes the adapter inflate and bind row 0 from its data, with
        // no need for the list to be laid out.
        View first = reviews.getAdapter().getView(0, null, reviews);
        assertEquals("味道有点大，晾了两天。", ((TextView) first.findViewById(R.id.itempingjia_tv_content)).getText().toString());

        ViewGroup bar = a.getTitleBar();
        // The share action is the title bar's last child.
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(share.isShowing());
        assertEquals("汽车用品商城", shadowOf(share).getTitle().toString());
        // The dialog's body is a single TextView that holds the share link, and the link ends with
        // the goods id.
        assertTrue(((TextView) shadowOf(share).getView()).getText().toString().endsWith("/Shop/slist/act/shares/id/1"));

        tap(a, R.id.call);
        // Calling starts synchronously on click, so the intent is read straight from the queue
        // without waiting.
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13912345678", call.getDataString());
    }

    @Test
    public void goodsDetailsAskLoggedOutUserToLogIn() throws Exception {
        GoodDetailsActivity a = details();
        // Each of the three buttons is pressed in turn while logged out.
        for (int id : new int[]{R.id.act_gooddetails_btn_shopbag, R.id.good_details_btn_shopbag, R.id.good_details_btn_shopnow}) {
            tap(a, id);
            // started pops the intent, so each loop pass sees only the start its own tap caused.
            assertEquals(LoginActivity.class.getName(), started(a));
        }
    }

    @Test
    public void goodsDetailsThatDidNotLoadShareAndAddNothing() throws Exception {
        String shopmsg = URLString.SHOPMSG;
        GoodDetailsActivity a;
        try {
            // Only the details URL is broken, so the load fails and shows its failure toast while
            // other requests still reach the server.
            URLString.SHOPMSG = "http://127.0.0.1:1/x";
            a = start(GoodDetailsActivity.class, new Intent().putExtra("gid", "1"));
            awaitToast("获取商品失败，请重试");
        } finally {
            // Restoring in finally keeps the shared static field correct even if the toast never
            // appears.
            URLString.SHOPMSG = shopmsg;
        }
        ViewGroup bar = a.getTitleBar();
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        // With no details loaded, the share action shows no dialog at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Logging in after the failed load lets the next two taps get past the login check and
        // reach their own handlers.
        login();
        tap(a, R.id.good_details_btn_shopbag); // no price yet: nothing is added
        tap(a, R.id.act_gooddetails_btn_shopbag); // collecting needs only the goods id
    }

    private LoginActivity logIn(String phone, String password) {
        // A null intent is replaced by an empty one inside start.
        LoginActivity a = start(LoginActivity.class, null);
        type(a, R.id.login_et_phone, phone);
        type(a, R.id.login_et_pwd, password);
        // tap only idles the main looper; the login reply comes later, so callers await its toast.
        tap(a, R.id.act_login_btn_login);
        return a;
    }

    /** Register's and forgotten password's form: the same ids on both screens. */
    static void submit(Activity a, String phone, String pwd, String pwd2, String code) {
        type(a, R.id.register_et_phone, phone);
        // On these two screens the id login_et_phone holds the first password and login_et_pwd
        // holds the repeated one.
        type(a, R.id.login_et_phone, pwd);
        type(a, R.id.login_et_pwd, pwd2);
        type(a, R.id.register_et_yzm, code);
        tap(a, R.id.btn_register);
    }

    static void askCode(Activity a, String phone) throws Exception {
        type(a, R.id.register_et_phone, phone);
        tap(a, R.id.register_btn_getcode);
        // Waiting for the success toast ensures the server has issued a code before a caller reads
        // it with server.issuedCode.
        awaitToast("发送验证码成功");
    }

    @Test
    public void loginIsKeptForTheNextStart() throws Exception {
        LoginActivity a = logIn(DEMO, "123456");
        awaitToast("登录成功");
        // A successful login finishes the screen.
        assertTrue(a.isFinishing());
        assertEquals("1", Config.getUserId());
        Config.setUserId(null);
        RuntimeEnvironment.getApplication().onCreate();
        // Clearing the id and running the application's onCreate again shows that the id was
        // stored and is read back at start-up, not only held in memory.
        assertEquals("1", Config.getUserId());
    }

    @Test
    public void registerWithTheIssuedCodeThenLogIn() throws Exception {
        RegisterActivity r = start(RegisterActivity.class, null);
        askCode(r, NEW);
        // The code is read from the server only after askCode, because none exists before the
        // request.
        submit(r, NEW, "abc123", "abc123", server.issuedCode(NEW));
        awaitToast("注册成功");
        assertTrue(r.isFinishing());
        // Logging in with the new password proves the registration stored it.
        logIn(NEW, "abc123");
        awaitToast("登录成功");
        assertNotNull(Config.getUserId());
    }

    @Test
    public void forgottenPasswordIsResetWithTheIssuedCode() throws Exception {
        ForgetActivity f = start(ForgetActivity.class, null);
        askCode(f, DEMO);
        submit(f, DEMO, "654321", "654321", server.issuedCode(DEMO));
        awaitToast("修改密码成功");
        assertTrue(f.isFinishing());
        // After the reset the old password no longer matters; the new one logs in as the same user
        // "1".
        logIn(DEMO, "654321");
        awaitToast("登录成功");
        assertEquals("1", Config.getUserId());
    }

    @Test
    public void loginRefusesEmptyFieldsWrongPasswordAndNoServer() throws Exception {
        // A password made only of a space counts as empty, so the check trims, and it runs before
        // any request, so the toast can be read without waiting.
        logIn(DEMO, " ");
        assertEquals("密码或账号不能为空", ShadowToast.getTextOfLatestToast());
        // This screen is kept to show, after all three attempts, that a failed login leaves it
        // open.
        LoginActivity a = logIn(DEMO, "654321");
        awaitToast("密码错误");
        String login = URLString.LOGIN;
        try {
            URLString.LOGIN = "http://127.0.0.1:1/x";
            // The unreachable login URL makes even correct credentials end in the network failure
            // toast.
            logIn(DEMO, "123456");
            awaitToast("网络连接失败");
        } finally {
            URLString.LOGIN = login;
        }
        assertFalse(a.isFinishing());
        // None of the refused attempts sets a user id.
        assertNull(Config.getUserId());
    }

    @Test
    public void registerAndForgetCheckTheFormFirst() throws Exception {
        // Each case holds phone, password, repeat, code and the expected toast; all but the field
        // under test are valid, so the order of cases follows the order of the checks (e.g.
        // matching passwords with a blank code reach the code check, and a mismatch with code "1"
        // reaches the last).
        String[][] cases = {
                {"", "a", "a", "1", "手机号码不能为空"},
                {"23800000000", "a", "a", "1", "手机号码不合法"},
                {NEW, "", "a", "1", "密码不能为空"},
                {NEW, "a", "a", " ", "验证码不能为空"},
                {NEW, "a", "b", "1", "两次密码输入的密码不一致"}};
        // Both screens are started up front and take the same cases, since their form ids match.
        for (Activity a : new Activity[]{start(RegisterActivity.class, null), start(ForgetActivity.class, null)}) {
            for (String[] c : cases) {
                submit(a, c[0], c[1], c[2], c[3]);
                assertEquals(c[4], ShadowToast.getTextOfLatestToast());
            }
            // A ten-digit number is refused locally before any code is requested.
            type(a, R.id.register_et_phone, "1380000000");
            tap(a, R.id.register_btn_getcode);
            assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void registerAndForgetShowTheServersRefusals() throws Exception {
        RegisterActivity r = start(RegisterActivity.class, null);
        submit(r, DEMO, "a", "a", "1");
        // The trailing comments give the status the server answers with for each refusal.
        awaitToast("手机号已注册"); // 405
        submit(r, NEW, "a", "a", "1");
        awaitToast("未发送验证码"); // 500
        askCode(r, NEW);
        // Putting a "0" in front of the issued code makes a code that cannot match it, which the
        // server refuses.
        submit(r, NEW, "a", "a", "0" + server.issuedCode(NEW));
        awaitToast("注册失败"); // 400
        assertFalse(r.isFinishing());

        ForgetActivity f = start(ForgetActivity.class, null);
        submit(f, DEMO, "a", "a", "1");
        awaitToast("未发送验证码"); // 500
        askCode(f, DEMO);
        submit(f, DEMO, "a", "a", "0" + server.issuedCode(DEMO));
        awaitToast("修改密码失败"); // 400
        assertFalse(f.isFinishing());

        // A fresh screen for an unregistered number, so the code request itself is what gets
        // refused.
        ForgetActivity unknown = start(ForgetActivity.class, null);
        type(unknown, R.id.register_et_phone, NEW);
        tap(unknown, R.id.register_btn_getcode);
        awaitToast("该手机号未注册");
    }
}

/*
 * Drives the cart tab, order confirmation, payment and my-orders screens on a fixed 480x800 dp
 * mdpi screen, so lists lay out real rows. The helpers here find rows by laying out the list and
 * taking its attached children, and find buttons by their visible label with byText, because order
 * rows show different buttons per state. shown uses showedToast, which matches any toast shown so
 * far in the test, unlike AppTest's awaitToast, which matches only the latest. cart() logs in,
 * opens IndexActivity on its cart tab and keeps the activity in index for the tests to read the
 * totals bar.
 */
package com.bribeza.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bribeza.cars.Address.AddressActivity;
import com.bribeza.cars.GoddDetails.GoodDetailsActivity;
import com.bribeza.cars.Index.IndexActivity;
import com.bribeza.cars.MyOrder.MyOrderActivity;
import com.bribeza.cars.MyOrder.PjActivity;
import com.bribeza.cars.Order.OrderActivity;
import com.bribeza.cars.Pay.PayActivity;
import com.bribeza.cars.Setting.ShouhouActivity;
import com.bribeza.cars.utils.WebActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Cart, confirm order, pay, my orders; then the cart's totals and the buttons of each order state. */
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class OrderJobsTest extends AppTest {

    /** The first visible view under v that shows this text, or null. */
    static View byText(View v, String s) {
        // Views that are not VISIBLE are skipped with their whole subtree, so hidden buttons never
        // match.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && s.equals(((TextView) v).getText().toString())) return v;
        // Depth-first in child order; the first match wins, and the search goes deeper only
        // through ViewGroups.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = byText(((ViewGroup) v).getChildAt(i), s);
            if (f != null) return f;
        }
        return null;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static void click(View v) {
        // A null from byText fails here with a readable message instead of a NullPointerException.
        assertTrue("the view to tap is not shown", v != null);
        v.performClick();
        idle();
    }

    static ListView list(Activity a, int id) {
        return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
    }

    /** Row i as the list shows it now. */
    static View row(ListView lv, int i) {
        // Laying the list out again at its current bounds makes it create or rebind children for
        // the adapter's current data; getChildAt then counts attached children, which matches
        // positions only while the list is scrolled to the top.
        lv.layout(lv.getLeft(), lv.getTop(), lv.getRight(), lv.getBottom());
        return lv.getChildAt(i);
    }

    static void shown(String toast) throws Exception {
        // showedToast also matches a toast with the same text shown earlier in the test, so a
        // repeated message passes at once.
        await("toast " + toast, () -> ShadowToast.showedToast(toast));
    }

    static void started(Activity from, Class<?> cls, String... extras) throws Exception {
        Intent next = awaitStarted(from);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // extras holds name/value pairs, so "ids", "1,2" checks that the "ids" string extra equals
        // "1,2".
        for (int i = 0; i < extras.length; i += 2) assertEquals(extras[i + 1], next.getStringExtra(extras[i]));
    }

    /**
     * Set by cart() and read by the cart tests for the totals bar and the choose-all box.
     */
    IndexActivity index;

    /** The cart tab as a logged-in user opens it, loaded. */
    ListView cart() throws Exception {
        login();
        index = start(IndexActivity.class, null);
        // The tab is found by its visible label; the cart then loads its first page, hence the
        // wait for 3 rows.
        StartTest.findTab(index.getWindow().getDecorView(), "购物车").performClick();
        ListView lv = list(index, R.id.act_shopbag_lv);
        await("cart", () -> lv.getCount() == 3);
        return lv;
    }

    @Test
    public void cartEditsDeletesSettlesAndOpensDetails() throws Exception {
        ListView lv = cart();
        CheckBox all = (CheckBox) index.findViewById(R.id.item_chooseall);
        // Choosing all before editing shows that saving clears the selection (checked after the
        // save).
        click(all);
        assertEquals("泡沫洗车液", text(row(lv, 1), R.id.item_shopitem_tv_content));
        click(row(lv, 1).findViewById(R.id.item_shopitem_btn_bianji));
        // The edit button switches the row into edit mode; the add button then raises its count,
        // which reads 3 here.
        click(row(lv, 1).findViewById(R.id.item_shopbag_add));
        assertEquals("3", text(row(lv, 1), R.id.itempaygood_tv_gnum));
        click(row(lv, 1).findViewById(R.id.item_shopitem_btn_bianji));
        shown("保存成功");
        // The saved row is rebound from the reply, so the wait is on the deposit text reaching
        // "15".
        await("saved count", () -> "15".equals(text(row(lv, 1), R.id.item_shopitem_tv_dingjin)));
        assertEquals("3", text(row(lv, 1), R.id.item_shopitem_tv_num));
        // After the save the selection is gone: the settle count is 0 and choose-all is unchecked.
        assertEquals("结算(0)", text(index, R.id.item_shopitem_tv_comnum));
        assertFalse(all.isChecked());

        click(row(lv, 2).findViewById(R.id.item_shopitem_btn_bianji));
        // Delete is shown only in edit mode, so the edit button is pressed first.
        click(row(lv, 2).findViewById(R.id.item_shopitem_btn_del));
        shown("删除成功");
        await("deleted", () -> lv.getCount() == 2);

        click(row(lv, 0).findViewById(R.id.item_shopitem_check));
        click(row(lv, 1).findViewById(R.id.item_shopitem_check));
        // With rows 0 and 1 checked, settling passes the ids "1,2" to OrderActivity.
        tap(index, R.id.item_shopitem_tv_comnum);
        started(index, OrderActivity.class, "ids", "1,2");
        click(row(lv, 0));
        // Pressing a row body opens its goods details, here goods 3.
        started(index, GoodDetailsActivity.class, "gid", "3");
    }

    @Test
    public void cartChooseAllAndRowTotals() throws Exception {
        ListView lv = cart();
        CheckBox all = (CheckBox) index.findViewById(R.id.item_chooseall);
        // Each step gives the row tapped (-1 for the choose-all box), the total, the settle label,
        // the choose-all state and the three row boxes; the totals imply rows worth 59.9, 10 and
        // 50, e.g. 59.9 + 50 = 109.9 and 109.9 + 10 = 119.9.
        String[][] steps = {
                // tapped row (-1: 全选), then 合计, 结算, 全选 checked, rows checked
                {"0", "59.9", "结算(1)", "false", "100"},
                {"2", "109.9", "结算(2)", "false", "101"},
                {"1", "119.9", "结算(3)", "true", "111"},
                {"1", "109.9", "结算(2)", "false", "101"},
                {"-1", "119.9", "结算(3)", "true", "111"},
                {"-1", "0", "结算(0)", "false", "000"},
        };
        for (String[] s : steps) {
            int r = Integer.parseInt(s[0]);
            // A negative row number selects the choose-all box.
            click(r < 0 ? all : row(lv, r).findViewById(R.id.item_shopitem_check));
            assertEquals(s[1], text(index, R.id.item_shopitem_tv_comprice));
            assertEquals(s[2], text(index, R.id.item_shopitem_tv_comnum));
            assertEquals(Boolean.parseBoolean(s[3]), all.isChecked());
            String rows = "";
            // Builds a string of three digits from the row checkboxes, "1" for checked, in row
            // order.
            for (int i = 0; i < 3; i++) rows += ((CheckBox) row(lv, i).findViewById(R.id.item_shopitem_check)).isChecked() ? "1" : "0";
            assertEquals(s[4], rows);
        }
        // 加载更多没有数据后换到别的标签再回来：从第 0 页重新加载，行不重复
        click(row(lv, 0).findViewById(R.id.item_shopitem_check));
        // A pull-up triggers loading the next page, which here brings no rows.
        drag(index.findViewById(R.id.act_shopbag_lv), -200);
        shown("暂无数据");
        StartTest.findTab(index.getWindow().getDecorView(), "首页").performClick();
        StartTest.findTab(index.getWindow().getDecorView(), "购物车").performClick();
        // Coming back to the tab reloads from the first page, which clears the selection, so the
        // settle label returning to "结算(0)" marks the reload.
        await("reloaded", () -> "结算(0)".equals(text(index, R.id.item_shopitem_tv_comnum)));
        // The count stays at 3: the reload replaced the rows rather than adding to them.
        assertEquals(3, lv.getCount());
    }

    @Test
    public void confirmOrderPicksAddressAndSubmits() throws Exception {
        login();
        Intent in = new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("ids", "1,2");
        // The controller is kept so the screen can be paused and resumed after the address is
        // picked.
        ActivityController<OrderActivity> c = Robolectric.buildActivity(OrderActivity.class, in).setup();
        OrderActivity order = c.get();
        // The default address's name appearing shows the order data has loaded.
        await("order", () -> "张三".equals(text(order, R.id.item_sureorder_tv_name)));
        assertEquals(2, ((ListView) order.findViewById(R.id.act_order_lv)).getCount());
        assertEquals("2", text(order, R.id.act_order_tv_cnum));
        assertEquals("69.9", text(order, R.id.act_order_tv_cmoney)); // 59.9 + 10
        assertEquals("537.8", text(order, R.id.act_order_tv_zmoney)); // 458 + 79.8

        tap(order, R.id.layout_addr);
        Intent pick = awaitStarted(order);
        // The code extra 1 opens the address list in picking mode.
        assertEquals(1, pick.getIntExtra("code", 0));
        AddressActivity addr = start(AddressActivity.class, pick);
        // In picking mode the add button is hidden.
        assertEquals(View.GONE, addr.findViewById(R.id.act_addr_btn_add).getVisibility());
        ListView al = list(addr, R.id.act_address_lv);
        await("addresses", () -> al.getCount() == 2);
        click(row(al, 1).findViewById(R.id.item_addr_tv_edit)); // picks instead of editing
        assertNull(shadowOf(addr).getNextStartedActivity());
        shown("设置默认成功");
        // The picked address shows only after a pause and resume, which makes the screen load its
        // address again.
        c.pause().resume();
        await("picked address", () -> "李四".equals(text(order, R.id.item_sureorder_tv_name)));
        assertEquals("北京市海淀区中关村大街27号", text(order, R.id.item_sureorder_tv_addr));

        // The note field's text is typed before submitting; only the started intent and the toast
        // are checked.
        type(order, R.id.input_content, "周末送货");
        tap(order, R.id.act_order_btn_post);
        Intent pay = awaitStarted(order);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The order number must be at least 15 digits.
        assertTrue(pay.getStringExtra("ddh").matches("\\d{15,}"));
        // The money passed on is 69.9, the act_order_tv_cmoney figure checked above, not the 537.8
        // total.
        assertEquals("69.9", pay.getStringExtra("money"));
        // Checked with showedToast because the payment screen may already have replaced the toast.
        assertTrue(ShadowToast.showedToast("成功生成订单"));
    }

    @Test
    public void payAnswersUnpaid() throws Exception {
        login();
        // Payment gets the order number and amount as string extras and shows the amount after a
        // "¥" sign.
        PayActivity pay = start(PayActivity.class, new Intent().putExtra("ddh", "20240120120001").putExtra("money", "50"));
        assertEquals("¥50", text(pay, R.id.tv_money));
        tap(pay, R.id.post);
        // The server answers that this order is unpaid, so a failure toast shows and the screen
        // stays open.
        awaitToast("支付失败");
        assertFalse(pay.isFinishing());
    }

    @Test
    public void myOrdersPayCancelPageRemindLogisticsReceipt() throws Exception {
        login();
        // The "gid" extra picks the tab the screen opens on; "1" is the first tab.
        MyOrderActivity my = start(MyOrderActivity.class, new Intent().putExtra("gid", "1"));
        ListView lv = list(my, R.id.act_my_order_lv);
        await("tab 1", () -> lv.getCount() == 1);
        click(byText(row(lv, 0), "付款"));
        // Paying from a row passes that order's number and amount.
        started(my, PayActivity.class, "ddh", "20240120120001", "money", "59.9");
        // A pull-up asks for the next page; the refusal is shown and the one row stays.
        drag(my.findViewById(R.id.act_my_order_lv), -200);
        shown("没有更多数据");
        assertEquals(1, lv.getCount());
        click(byText(row(lv, 0), "取消订单"));
        shown("删除成功");
        // Cancelling reloads the tab, which then has no orders.
        await("cancelled", () -> lv.getCount() == 0);

        tap(my, R.id.act_my_order_btn2);
        await("tab 2", () -> lv.getCount() == 1);
        // The row's data object is kept so the wait below can tell that a reload replaced it.
        Object reminded = lv.getItemAtPosition(0);
        click(byText(row(lv, 0), "提醒发货"));
        shown("提醒成功");
        // The list shows the same order again, so identity rather than count proves the reload
        // happened.
        await("reloaded", () -> lv.getItemAtPosition(0) != reminded);

        tap(my, R.id.act_my_order_btn3);
        // The wait also checks the order number, since the previous tab's rows can still show
        // until the reply arrives.
        await("tab 3", () -> lv.getCount() == 1 && text(row(lv, 0), R.id.item_myorder_ddh).endsWith("20240218091503"));
        click(byText(row(lv, 0), "查看物流"));
        Intent web = awaitStarted(my);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The logistics link ends with this order's id.
        assertTrue(web.getStringExtra("url").endsWith("/Public/page/wuliu/3"));
        click(byText(row(lv, 0), "确认收货"));
        shown("确认成功");
        await("received", () -> lv.getCount() == 0);
    }

    @Test
    public void myOrdersReviewAndAfterSales() throws Exception {
        login();
        // Opens straight on the fourth tab, which holds two orders.
        MyOrderActivity my = start(MyOrderActivity.class, new Intent().putExtra("gid", "4"));
        ListView lv = list(my, R.id.act_my_order_lv);
        await("tab 4", () -> lv.getCount() == 2);
        click(byText(row(lv, 1), "评价"));
        Intent in = awaitStarted(my);
        // Reviewing passes the order id as "oid" and the goods id as "sid".
        assertEquals("4", in.getStringExtra("oid"));
        assertEquals("5", in.getStringExtra("sid"));
        PjActivity pj = start(PjActivity.class, in);
        type(pj, R.id.et_content, "很好用");
        ((RatingBar) pj.findViewById(R.id.ratingbar)).setRating(5);
        click(byText(pj.getWindow().getDecorView(), "提交"));
        shown("评价成功");
        // A successful review closes the review screen.
        assertTrue(pj.isFinishing());

        click(byText(row(lv, 0), "售后"));
        in = awaitStarted(my);
        // After-sales gets only the order id.
        assertEquals("5", in.getStringExtra("oid"));
        ShouhouActivity sh = start(ShouhouActivity.class, in);
        type(sh, R.id.et_content, "滤清器漏油");
        click(byText(sh.getWindow().getDecorView(), "提交"));
        shown("提交售后成功");
        assertTrue(sh.isFinishing());
    }

    /** The visible bottom buttons of an order row, and each goods line's visible 评价/联系售后. */
    static String buttons(View row) {
        // Each visible bottom button adds its label and a space, then each goods line adds "|"
        // followed by whichever of 评价 and 联系售后 it shows; e.g. a state-1 order with one goods line
        // and neither label gives "取消订单 付款 |".
        String s = "";
        for (int id : new int[]{R.id.item_myorder_btn1, R.id.item_myorder_btn2, R.id.item_myorder_btn3}) {
            if (row.findViewById(id).getVisibility() == View.VISIBLE) s += text(row, id) + " ";
        }
        ViewGroup goods = (ViewGroup) row.findViewById(R.id.item_myorder_lv);
        // Only the goods lines already attached as children of the inner list are counted.
        for (int i = 0; i < goods.getChildCount(); i++) {
            s += "|" + (byText(goods.getChildAt(i), "评价") != null ? "评价" : "") + (byText(goods.getChildAt(i), "联系售后") != null ? "联系售后" : "");
        }
        return s;
    }

    @Test
    public void orderStatesShowTheirButtons() throws Exception {
        login();
        MyOrderActivity my = start(MyOrderActivity.class, new Intent().putExtra("gid", "1"));
        ListView lv = list(my, R.id.act_my_order_lv);
        // tab, first order shown, then per row: visible buttons | per goods line
        Object[][] tabs = {
                {R.id.act_my_order_btn1, "20240120120001", "取消订单 付款 |"},
                {R.id.act_my_order_btn2, "20240205180002", "提醒发货 ||"},
                {R.id.act_my_order_btn3, "20240218091503", "查看物流 确认收货 |"},
                // state 4, then state 3: only goods not yet reviewed (pstatus 0) offer 评价
                {R.id.act_my_order_btn4, "20240301100005", "售后 |联系售后/售后 |评价联系售后|联系售后"},
                {R.id.act_my_order_btn1, "20240120120001", "取消订单 付款 |"},
        };
        for (Object[] t : tabs) {
            // The first entry uses the tab the screen opened on; the last one returns to tab 1 to
            // check that the buttons come back after a reload.
            if (t != tabs[0]) tap(my, (Integer) t[0]);
            // The first row's order number must end with the expected one, since the list keeps
            // the old tab's rows until the new reply is applied.
            await("tab of " + t[1], () -> lv.getCount() > 0 && text(row(lv, 0), R.id.item_myorder_ddh).endsWith((String) t[1]));
            String rows = buttons(row(lv, 0));
            // Rows after the first are added with "/" in between, which is how the tab-4 entry
            // covers two orders.
            for (int i = 1; i < lv.getCount(); i++) rows += "/" + buttons(row(lv, i));
            assertEquals(t[2], rows);
        }
    }
}

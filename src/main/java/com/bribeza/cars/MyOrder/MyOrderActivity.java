/*
 * Shows the user's orders for one of four tabs in a pull-to-refresh list and runs the actions
 * chosen from list rows. The tab id gid, the page number and the isload flag are shared state:
 * getData builds the list request from them, and onEventGetData either replaces or appends the
 * returned orders depending on isload. Each other action (remind, confirm receipt, delete, review)
 * fills the shared hashmap, sends it through BaseInternet with a typed event object, and handles
 * the reply in the onEvent method that takes that event type. Successful remind, delete and
 * confirm replies call refreshdata, so the current tab reloads from page 0.
 */
package com.bribeza.cars.MyOrder;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bribeza.cars.Adapter.MyorderAdapter;
import com.bribeza.cars.Event.GetMyorderEvent;
import com.bribeza.cars.Event.MyorderClickEvent;
import com.bribeza.cars.Event.OrderDelEvent;
import com.bribeza.cars.Event.OrderTxEvent;
import com.bribeza.cars.Event.PjOrderEvent;
import com.bribeza.cars.Event.QRSHEvent;
import com.bribeza.cars.GoddDetails.GoodDetailsActivity;
import com.bribeza.cars.Pay.PayActivity;
import com.bribeza.cars.R;
import com.bribeza.cars.Setting.ShouhouActivity;
import com.bribeza.cars.utils.CommonData;
import com.bribeza.cars.utils.CommonUtils;
import com.bribeza.cars.utils.LsfbActivity2;
import com.bribeza.cars.utils.URLString;
import com.bribeza.cars.utils.WebActivity;
import com.zgscwjm.lsfbbasetemplate.Event.DefEvent;
import com.zgscwjm.lsfbbasetemplate.Event.LsfbEvent;
import com.zgscwjm.lsfbbasetemplate.annotation.ContentView;
import com.zgscwjm.lsfbbasetemplate.annotation.OnClick;
import com.zgscwjm.lsfbbasetemplate.annotation.ViewInject;
import com.zgscwjm.lsfbbasetemplate.config.Config;
import com.zgscwjm.lsfbbasetemplate.internet.BaseInternet;
import com.zgscwjm.lsfbbasetemplate.utils.LsfbLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@ContentView(R.layout.activity_my_order)
public class MyOrderActivity extends LsfbActivity2 {

    @ViewInject(R.id.act_my_order_lv)
    private PullToRefreshListView listView;
    /**
     * The four btn_bottom views act as tab underlines. showselect and onclick make exactly one
     * visible for a gid from 1 to 4.
     */
    @ViewInject(R.id.act_my_order_btnbottom1)
    private TextView btn_bottom1;
    @ViewInject(R.id.act_my_order_btnbottom2)
    private TextView btn_bottom2;
    @ViewInject(R.id.act_my_order_btnbottom3)
    private TextView btn_bottom3;
    @ViewInject(R.id.act_my_order_btnbottom4)
    private TextView btn_bottom4;

    /**
     * Shared by every request method. Each one clears it before adding its own keys, so a key from
     * an earlier request, such as page, is not sent with the next one.
     */
    private HashMap<String, String> hashmap = new HashMap<>();
    private List<MyOrderBean> list;
    private MyorderAdapter adapter;
    /**
     * Zero-based page index sent with the list request. Pull-up increments it before loading, and
     * a failed pull-up decrements it again.
     */
    private int page = 0;
    /**
     * True while a pull-up load is running. It tells onEventGetData to append instead of replacing
     * the list and, on failure, to roll page back.
     */
    private Boolean isload = false;
    /**
     * Tab id "1" to "4", sent as gid. It defaults to the first tab unless the starting Intent
     * carries a gid extra.
     */
    private String gid = "1";


    @Override
    public void initView() {
        CommonUtils.setsimpletitlebar(this, "我的订单");
        // Registers with LsfbEvent before any request is sent. The onEvent methods below take the
        // event types that these requests pass to BaseInternet.
        LsfbEvent.getInstantiation().register(this);
        if (getIntent().getStringExtra("gid") != null) {
            gid = getIntent().getStringExtra("gid");
        }
        // Runs after gid is read from the Intent, so the underline matches the tab that will be
        // loaded. A non-numeric gid makes Integer.valueOf throw here.
        showselect();
        list = new ArrayList<>();
        // The adapter holds this same list instance. Later code therefore changes list in place
        // and calls notifyDataSetChanged instead of replacing it.
        adapter = new MyorderAdapter(this, R.layout.item_myorder, list);
        listView.setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 0;
                isload = false;
                getData();//重新加载数据
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //在底部的时候才加载数据
                isload = true;
                // Example: after pages 0 and 1 are shown, page becomes 2 and that page is
                // requested.
                page++;
                getData();
            }
        });
        // Initial load uses page 0 with isload false, so the response replaces the empty list.
        getData();
    }

    /**
     * Sends gid, user id and page as strings to ORDERLIST and expects a MyOrderData reply, which
     * comes back to onEventGetData through GetMyorderEvent.
     */
    private void getData() {
        hashmap.clear();
        hashmap.put("gid", gid);
        hashmap.put("uid", Config.getUserId());
        hashmap.put("page", String.valueOf(page));
        GetMyorderEvent<MyOrderData> event = new GetMyorderEvent<>();
        new BaseInternet().getData(URLString.ORDERLIST, hashmap, MyOrderData.class, event, false);
    }


    public <T> void onEventGetData(GetMyorderEvent<DefEvent<T>> event) {
        // Code 200 means success. Any other code is a failure, and its message is shown as a
        // toast.
        switch (event.getData().getCode()) {
            case 200:
                if (!isload) {//刷新则清楚集合数据 加载不清除
                    list.clear();
                }
                // The cast is needed because the handler is generic. The request asked for
                // MyOrderData, whose payload is a List of MyOrderBean.
                list.addAll(((MyOrderData) event.getData()).getData());
                break;
            default:
                // A failed pull-up undoes the increment so the next pull-up asks for the same page
                // again; for example, if page 3 fails, page returns to 2. A failed refresh empties
                // the list instead of keeping orders from another tab or an older load.
                if (isload) {
                    page--;
                } else {
                    list.clear();
                }
                com.zgscwjm.lsfbbasetemplate.utils.T.showShort(MyOrderActivity.this, event.getData().getMsg());
                break;
        }
        // Runs on both paths, so the list redraws and the pull-to-refresh indicator stops even
        // after a failure.
        adapter.notifyDataSetChanged();
        listView.onRefreshComplete();
    }


    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
    }

    /**
     * Used after tab changes and after successful order actions. It reloads the current tab from
     * page 0 and replaces the orders shown.
     */
    public void refreshdata() {
        this.isload = false;
        this.page = 0;
        getData();
    }

    public void showselect() {
        // Any number outside 1 to 4 leaves all underlines as they are.
        switch (Integer.valueOf(gid)) {
            case 1:
                btn_bottom1.setVisibility(View.VISIBLE);
                btn_bottom2.setVisibility(View.INVISIBLE);
                btn_bottom3.setVisibility(View.INVISIBLE);
                btn_bottom4.setVisibility(View.INVISIBLE);
                break;
            case 2:
                btn_bottom1.setVisibility(View.INVISIBLE);
                btn_bottom2.setVisibility(View.VISIBLE);
                btn_bottom3.setVisibility(View.INVISIBLE);
                btn_bottom4.setVisibility(View.INVISIBLE);
                break;
            case 3:
                btn_bottom1.setVisibility(View.INVISIBLE);
                btn_bottom2.setVisibility(View.INVISIBLE);
                btn_bottom3.setVisibility(View.VISIBLE);
                btn_bottom4.setVisibility(View.INVISIBLE);
                break;
            case 4:
                btn_bottom1.setVisibility(View.INVISIBLE);
                btn_bottom2.setVisibility(View.INVISIBLE);
                btn_bottom3.setVisibility(View.INVISIBLE);
                btn_bottom4.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Tab clicks set gid, move the underline the same way showselect does, and reload from page 0.
     */
    @OnClick({R.id.act_my_order_btn1, R.id.act_my_order_btn2, R.id.act_my_order_btn3, R.id.act_my_order_btn4})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.act_my_order_btn1:
                gid = "1";
                btn_bottom1.setVisibility(View.VISIBLE);
                btn_bottom2.setVisibility(View.INVISIBLE);
                btn_bottom3.setVisibility(View.INVISIBLE);
                btn_bottom4.setVisibility(View.INVISIBLE);
                // gid must be set before refreshdata, because getData reads it when it builds the
                // request.
                refreshdata();
                break;
            case R.id.act_my_order_btn2:
                gid = "2";
                btn_bottom1.setVisibility(View.INVISIBLE);
                btn_bottom2.setVisibility(View.VISIBLE);
                btn_bottom3.setVisibility(View.INVISIBLE);
                btn_bottom4.setVisibility(View.INVISIBLE);
                refreshdata();
                break;
            case R.id.act_my_order_btn3:
                gid = "3";
                btn_bottom1.setVisibility(View.INVISIBLE);
                btn_bottom2.setVisibility(View.INVISIBLE);
                btn_bottom3.setVisibility(View.VISIBLE);
                btn_bottom4.setVisibility(View.INVISIBLE);
                refreshdata();
                break;
            case R.id.act_my_order_btn4:
                gid = "4";
                btn_bottom1.setVisibility(View.INVISIBLE);
                btn_bottom2.setVisibility(View.INVISIBLE);
                btn_bottom3.setVisibility(View.INVISIBLE);
                btn_bottom4.setVisibility(View.VISIBLE);
                refreshdata();
                break;
        }
    }

    /**
     * Dispatches on the action code carried by the row's click event; a code without a case, such
     * as 4, does nothing. Code 0 reads the shop id from getBean, and the other codes read the
     * order from getData. getTmp supplies the amount for PayActivity and the sid for PjActivity.
     */
    public void onEventClickitem(MyorderClickEvent<MyOrderBean> event) {
        //0 查看店铺1支付 2提醒 3物流 5确认收货 6评价 7取消订单 8退款/售后
        LsfbLog.e("12131312121212");
        switch (event.getCode()) {
            case 0:
                startActivity(new Intent(this, GoodDetailsActivity.class).putExtra("gid", event.getBean().getShopid()));
                break;
            case 1:
                startActivity(new Intent(this, PayActivity.class).putExtra("ddh", event.getData().getDdh()).putExtra("money", event.getTmp()));
                break;
            case 2:
                TXFH(event.getData().getOid(), "尽快发货");
                break;
            case 3:
                startActivity(new Intent(this, WebActivity.class).putExtra("title", "物流信息").putExtra("url", event.getData().getWuliu()));
                break;
            case 5:
                QrSh(event.getData().getOid());
                break;
            case 6:
                LsfbLog.e("12222222222222222222");
                startActivity(new Intent(this, PjActivity.class).putExtra("oid", event.getData().getOid()).putExtra("sid", event.getTmp()));
                break;
            case 7:
                delorder(event.getData().getOid());
                break;
            case 8:
                startActivity(new Intent(this, ShouhouActivity.class).putExtra("oid", event.getData().getOid()));
                break;
        }

    }

    /**
     * Posts the order id and a message to ORDERSETS. onEventGetTxResult then reloads the list on
     * success, or shows the server message on failure.
     */
    public void TXFH(String oid, String content) {
        hashmap.clear();
        hashmap.put("oid", oid);
        hashmap.put("content", content);
        OrderTxEvent<CommonData> event = new OrderTxEvent<>();
        new BaseInternet().getData(URLString.ORDERSETS, hashmap, CommonData.class, event, false);
    }

    public <T> void onEventGetTxResult(OrderTxEvent<DefEvent<T>> event) {
        switch (event.getData().getCode()) {
            case 200:
                com.zgscwjm.lsfbbasetemplate.utils.T.showShort(getApplicationContext(), "提醒成功");
                refreshdata();
                break;
            default:
                com.zgscwjm.lsfbbasetemplate.utils.T.showShort(getApplicationContext(), event.getData().getMsg());
                break;
        }
    }

    /**
     * Posts a shop review (sid, text, star value and user id) to SHOPEVAL without an order id. Its
     * reply goes to onEventPjOrder, which only shows a toast and does not reload.
     */
    public void pjdd(String sid, String content, String xing) {
        hashmap.clear();
        hashmap.put("sid", sid);
        hashmap.put("content", content);
        hashmap.put("xing", xing);
        hashmap.put("uid", Config.getUserId());
        PjOrderEvent<CommonData> event = new PjOrderEvent<>();
        new BaseInternet().getData(URLString.SHOPEVAL, hashmap, CommonData.class, event, false);
    }

    public <T> void onEventPjOrder(PjOrderEvent<DefEvent<T>> event) {
        switch (event.getData().getCode()) {
            case 200:
                com.zgscwjm.lsfbbasetemplate.utils.T.showShort(getApplicationContext(), "评价成功");
                break;
            default:
                com.zgscwjm.lsfbbasetemplate.utils.T.showShort(getApplicationContext(), "评价失败");
                break;
        }
    }

    /**
     * Deletes by order id through ORDERDEL. On success, onEventOrderDel reloads the list so the
     * removed order disappears.
     */
    public void delorder(String oid) {
        hashmap.clear();
        hashmap.put("oid", oid);
        OrderDelEvent<CommonData> event = new OrderDelEvent<>();
        new BaseInternet().getData(URLString.ORDERDEL, hashmap, CommonData.class, event, false);
    }

    public <T> void onEventOrderDel(OrderDelEvent<DefEvent<T>> event) {
        switch (event.getData().getCode()) {
            case 200:
                com.zgscwjm.lsfbbasetemplate.utils.T.showShort(getApplicationContext(), "删除成功");
                refreshdata();
                break;
            default:
                com.zgscwjm.lsfbbasetemplate.utils.T.showShort(getApplicationContext(), "删除失败");
                break;
        }
    }

    /**
     * Confirms receipt of the order, with the user id, through SHOPSHOUH. onEventOrderQRSh reloads
     * on success; on failure it shows a fixed text instead of the server message.
     */
    public void QrSh(String oid) {
        hashmap.clear();
        hashmap.put("oid", oid);
        hashmap.put("uid", Config.getUserId());
        QRSHEvent<CommonData> event = new QRSHEvent<>();
        new BaseInternet().getData(URLString.SHOPSHOUH, hashmap, CommonData.class, event, false);
    }

    public <T> void onEventOrderQRSh(QRSHEvent<DefEvent<T>> event) {
        switch (event.getData().getCode()) {
            case 200:
                com.zgscwjm.lsfbbasetemplate.utils.T.showShort(getApplicationContext(), "确认成功");
                refreshdata();
                break;
            default:
                com.zgscwjm.lsfbbasetemplate.utils.T.showShort(getApplicationContext(), "确认收货失败");
                break;
        }
    }
}

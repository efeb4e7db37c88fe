/*
 * Shows the user's shopping cart as a pull-to-refresh list, lets rows be chosen, edited, saved and
 * deleted, and sends the chosen goods ids to OrderActivity. Each request goes through BaseInternet
 * with the shared hashmap and a typed event, and the matching onEvent method handles the reply; a
 * successful save or delete reloads page 0. Row actions arrive as GwcEditEvent codes posted by
 * ShopBagAdapter, which reads and writes the same ShopBagBean objects held in list. The total and
 * the count on btn_post are recomputed from each bean's choose flag whenever the selection
 * changes, and the 全选 box both drives that selection and is set from it.
 */
package com.bribeza.cars.ShopBag;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bribeza.cars.Event.DelGwcEvent;
import com.bribeza.cars.Event.GetShopbagEvent;
import com.bribeza.cars.Event.GwcEditEvent;
import com.bribeza.cars.Event.SaveGwcEvent;
import com.bribeza.cars.GoddDetails.GoodDetailsActivity;
import com.bribeza.cars.Order.OrderActivity;
import com.bribeza.cars.R;
import com.bribeza.cars.utils.CommonData;
import com.bribeza.cars.utils.CommonUtils;
import com.bribeza.cars.utils.LsfbFragment2;
import com.bribeza.cars.utils.URLString;
import com.zgscwjm.lsfbbasetemplate.Event.DefEvent;
import com.zgscwjm.lsfbbasetemplate.annotation.ViewInject;
import com.zgscwjm.lsfbbasetemplate.annotation.ViewInjectUtils;
import com.zgscwjm.lsfbbasetemplate.config.Config;
import com.zgscwjm.lsfbbasetemplate.internet.BaseInternet;
import com.zgscwjm.lsfbbasetemplate.utils.LsfbLog;
import com.zgscwjm.lsfbbasetemplate.view.titlebar.LsfbTitleBar;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 购物车
 */
public class ShopBagActivity extends LsfbFragment2 {
    /**
     * Created once in init around the same list object, so any change to list shows after
     * notifyDataSetChanged.
     */
    private ShopBagAdapter adapter;
    @ViewInject(R.id.act_shopbag_lv)
    PullToRefreshListView listview;
    @ViewInject(R.id.act_shopbag_title)
    LsfbTitleBar title;
    @ViewInject(R.id.item_chooseall)
    private CheckBox btn_chooseall;
    @ViewInject(R.id.item_shopitem_tv_comprice)
    private TextView tv_cmoney;              //购物车总金额
    /**
     * Also the submit button: its text shows 结算(n) with the chosen count, and a click opens the
     * order page.
     */
    @ViewInject(R.id.item_shopitem_tv_comnum)
    private Button btn_post;                   //购物车件数
    /**
     * Request parameters shared by getData, delete and save; each clears the map before filling
     * it, so it holds only the latest request's keys.
     */
    private HashMap<String, String> hashmap = new HashMap<>();
    private List<ShopBagBean> list;
    private View view;
    /**
     * Page index sent with the list request; a pull-up increments it and a failed load-more steps
     * it back.
     */
    private int page = 0;         //当前页数为0

    /**
     * True while the pending load appends a page; false means the reply replaces the whole list.
     */
    private Boolean isload = false;  //是否加载

    /**
     * Comma-separated gids of the chosen rows, rebuilt on each submit click.
     */
    private String ids = null;
    /**
     * Gids that were chosen just before 全选 is unchecked in the select case, kept so they can be
     * marked again after the 全选 listener clears every row.
     */
    private List<String> tmp; //缓存
    /**
     * Working quantity for the minus and plus cases; it keeps the last value written.
     */
    private int tmpnum=0;     //记录当前编辑商品的数量

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.activity_shopbag, null);
        // Fills the @ViewInject fields from the inflated view, so it must run before title,
        // listview or the buttons are touched.
        ViewInjectUtils.inject(this, view);
        CommonUtils.setfragmenttitle(title, getActivity(), "购物车");
        title.showTitlebarLine(View.GONE);
        // Created before init so the select case always has a list to fill.
        tmp=new ArrayList<>();
        init();
        return view;
    }

    private void init() {
        list = new ArrayList<>();
        adapter = new ShopBagAdapter(getActivity(), R.layout.item_shopitem, list);
        listview.setAdapter(adapter);
        // BOTH enables pull-down to reload page 0 and pull-up to load the next page.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 0;
                isload = false;
                // Unchecking 全选 fires its listener only if it was checked; that listener clears
                // every row's choose flag and zeroes the totals.
                btn_chooseall.setChecked(false); //监听全选,清空所有选择
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                isload = true;
                btn_chooseall.setChecked(false);
                getData();
            }
        });
        //提交订单
        btn_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the chosen gids in list order, e.g. chosen gids 7, 9 and 12 give "7,9,12";
                // with nothing chosen ids stays empty and no order page opens.
                int num = 0;
                ids = "";
                for (ShopBagBean bean : list) {
                    if (bean.choose) {
                        num++;
                        if (num == 1) {
                            ids = bean.getGid();
                        } else {
                            ids = ids + "," + bean.getGid();
                        }
                    }
                }
                if (ids != null && !ids.isEmpty()) {
                    startActivity(new Intent(getActivity(), OrderActivity.class).putExtra("ids", ids));
                }
            }
        });

        /**
         * 全选
         */
        btn_chooseall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Also runs on every programmatic setChecked that changes the box; checked marks
                // every row chosen and sums all prices, unchecked clears every row and shows 0 and
                // 结算(0).
                BigDecimal cmoney = BigDecimal.ZERO;
                int num = 0;
                if (btn_chooseall.isChecked()) {
                    for (ShopBagBean bean : list) {
                        bean.choose = true;
                        // The prices are summed exactly, e.g. "19.9" + "5.5" shows 25.4. A price
                        // that isn't a number throws NumberFormatException.
                        BigDecimal smo = new BigDecimal(bean.getPrice());
                        LsfbLog.e(smo + "");
                        cmoney = cmoney.add(smo);
                        num++;
                    }
                    adapter.notifyDataSetChanged();
                    tv_cmoney.setText(String.valueOf(cmoney));
                    btn_post.setText("结算(" + num + ")");
                } else {
                    for (ShopBagBean bean : list) {
                        bean.choose = false;
                    }
                    adapter.notifyDataSetChanged();
                    tv_cmoney.setText(String.valueOf(cmoney));
                    btn_post.setText("结算(" + num + ")");
                }
            }
        });
    }

    /**
     * Sends the current page for the user; callers set page and isload first, because
     * onEventGetData uses isload to decide between replacing and appending.
     */
    private void getData() {
        hashmap.clear();
        hashmap.put("uid", Config.getUserId());
        hashmap.put("page", String.valueOf(page));
        GetShopbagEvent<ShopBagData> event = new GetShopbagEvent<>();
        new BaseInternet().getData(URLString.SHOPBAG, hashmap, ShopBagData.class, event, true);
    }

    /**
     * 请求的事件返回
     *
     * @param event
     */
    @SuppressWarnings("unchecked")
    public <T> void onEventGetData(GetShopbagEvent<DefEvent<T>> event) {
        // Code 200 replaces the list, or appends to it when isload is true, and then clears the
        // choice on every row, including rows from earlier pages.
        switch (event.getData().getCode()) {
            case 200:
                if (!isload) {
                    list.clear();
                }
                // The reply's payload is taken as a list of ShopBagBean without a check.
                list.addAll((List<ShopBagBean>) event.getData().getData());
                for (ShopBagBean bean : list) {
                    bean.choose = false;
                }
                // A load leaves no row chosen, so the totals and 全选 start again from nothing.
                tv_cmoney.setText("0");
                btn_post.setText("结算(0)");
                btn_chooseall.setChecked(false);
                break;
            default:
                // On failure a load-more undoes its page++, so the next pull-up asks for the same
                // page again; a refresh empties the list instead.
                if (isload) {
                    page--;
                } else {
                    list.clear();
                }
                com.zgscwjm.lsfbbasetemplate.utils.T.showShort(getActivity(), "暂无数据");
                break;
        }
        adapter.notifyDataSetChanged();
        // Ends the pull indicator on both success and failure.
        listview.onRefreshComplete();
    }

    @Override
    public void SeeThisFragment() {
        // Reloads from page 0 and replaces the list, as a pull-down does.
        page = 0;
        isload = false;
        getData();
    }

    @Override
    public void UnSeeThisFragment() {

    }

    @Override
    public void Resume() {

    }

    /**
     * @param event event 商品编辑事件接受
     *              0 编辑
     *              1选择
     *              2保存
     *              3数量-1
     *              4数量+1
     *              5删除
     *              6跳转到详情页
     */
    public void onEventGWCclick(GwcEditEvent<ShopBagBean> event) {
        // The bean is the row object the adapter bound, so for rows taken from list it is one of
        // the same objects this method changes.
        ShopBagBean bean = event.getData();
        switch (event.getCode()) {
            case 0:
                // Only the first row with a matching gid enters edit mode; if a row earlier in
                // list order is already in edit mode, the method returns with nothing changed.
                for (ShopBagBean bean1 : list) {
                    if (bean1.edit) {//判断是否有商品在编辑状态
                        return;
                    } else if (bean1.getGid().equals(bean.getGid())) {
                        bean1.edit = true;
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            case 1:
                // Toggles the clicked row, then sums the prices and counts every chosen row in one
                // pass.
                BigDecimal money = BigDecimal.ZERO;
                int num = 0;
                for (ShopBagBean bean1 : list) {
                    if (bean.getGid().equals(bean1.getGid())) {
                        bean1.choose = !bean1.choose;
                    }
                    if (bean1.choose) {
                        money = money.add(new BigDecimal(bean1.getPrice()));
                        num++;
                    }
                }
                tv_cmoney.setText(String.valueOf(money));
                btn_post.setText("结算(" + num + ")");
                /*缓存已选ID*/
                if(num!=list.size()){
                    tmp.clear();
                    for (ShopBagBean bean1 : list) {
                        if (bean1.choose) {
                            tmp.add(bean1.getGid());
                        }
                    }
                    btn_chooseall.setChecked(false);
                    num=0;
                    money=BigDecimal.ZERO;
                    for (ShopBagBean bean1 : list) {
                        for(String id :tmp){
                            if(id.equals(bean1.getGid())){
                                bean1.choose=true;
                                if(bean1.choose){
                                    money = money.add(new BigDecimal(bean1.getPrice()));
                                    num++;
                                }
                                break;
                            }
                        }
                    }
                    btn_post.setText("结算(" + num + ")");
                    tv_cmoney.setText(String.valueOf(money));
                    adapter.notifyDataSetChanged();
                }
                // When every row is chosen, checking 全选 fires its listener, which recomputes the
                // same total from all prices.
                if(num==list.size()){
                    btn_chooseall.setChecked(true);
                }
                break;

            case 2:
                // Sends the bean's current num, which the minus and plus cases have already
                // written into the bean.
                save(event.getData().getGid(), event.getData().getNum());
                break;
            case 3:
                // Minus stops at 1: num "3" becomes 2, while num "1" gives 1-1=0 and is left
                // unchanged. A num that isn't a number throws NumberFormatException.
                tmpnum=Integer.valueOf(bean.getNum());
                if((Integer.valueOf(bean.getNum())-1)!=0){
                    tmpnum--;
                    for(ShopBagBean bean1 : list){
                        if(bean.getGid().equals(bean1.getGid())){
                            bean1.setNum(String.valueOf(tmpnum));
                        }
                    }
                  // Writes the row's quantity view directly instead of rebinding the list.
                  event.getTv_num().setText(String.valueOf(tmpnum));
                }
                break;
            case 4:
                // Plus has no upper limit here: num "3" becomes "4" in every row with that gid and
                // in the row's quantity view.
                tmpnum=Integer.valueOf(bean.getNum());
                    tmpnum++;
                    for(ShopBagBean bean1 : list){
                        if(bean.getGid().equals(bean1.getGid())){
                            bean1.setNum(String.valueOf(tmpnum));
                        }
                    }
                    event.getTv_num().setText(String.valueOf(tmpnum));
                break;
            case 5:
                delete(event.getData().getGid());
                break;
            case 6:
                // The details page gets the bean's shopid, not its gid.
                startActivity(new Intent(getActivity(), GoodDetailsActivity.class).putExtra("gid", bean.getShopid()));
                break;
        }
    }

    /**
     * 删除
     *
     * @param gid
     */
    private void delete(String gid) {
        // Removes one goods entry for the user; the reply comes back as a DelGwcEvent and
        // onEventDelGwc handles it.
        hashmap.clear();
        hashmap.put("uid", Config.getUserId());
        hashmap.put("gid", gid);
        DelGwcEvent<CommonData> event = new DelGwcEvent<>();
        new BaseInternet().getData(URLString.GWCDEL, hashmap, CommonData.class, event, false);
    }

    /**
     * 请求的事件返回
     *
     * @param event
     */
    public <T> void onEventDelGwc(DelGwcEvent<DefEvent<T>> event) {
        // On success the list reloads from page 0 and is replaced, which also clears all choices;
        // on failure the list is left as it was.
        switch (event.getData().getCode()) {
            case 200:
                com.zgscwjm.lsfbbasetemplate.utils.T.showShort(getActivity(), "删除成功");
                page = 0;
                isload = false;
                getData();
                break;
            default:
                com.zgscwjm.lsfbbasetemplate.utils.T.showShort(getActivity(), "删除失败");
                break;
        }

    }

    /**
     * 保存商品数量
     *
     * @param gid
     * @param num
     */
    private void save(String gid, String num) {
        // Stores the edited quantity for one goods entry; the reply comes back as a SaveGwcEvent
        // and onEventSave handles it.
        hashmap.clear();
        hashmap.put("uid", Config.getUserId());
        hashmap.put("gid", gid);
        hashmap.put("num", num);
        SaveGwcEvent<CommonData> event = new SaveGwcEvent<>();
        new BaseInternet().getData(URLString.GWCEDIT, hashmap, CommonData.class, event, false);
    }

    /**
     * 请求的事件返回
     *
     * @param event
     */
    public <T> void onEventSave(SaveGwcEvent<DefEvent<T>> event) {
        // As with delete, success reloads page 0 and replaces the list; failure only shows a
        // message.
        switch (event.getData().getCode()) {
            case 200:
                com.zgscwjm.lsfbbasetemplate.utils.T.showShort(getActivity(), "保存成功");
                page = 0;
                isload = false;
                getData();
                break;
            default:
                com.zgscwjm.lsfbbasetemplate.utils.T.showShort(getActivity(), "保存失败");
                break;
        }
    }
}

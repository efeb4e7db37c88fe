/*
 * Shows a paged, pull-to-refresh grid of shop items, with price and sales ordering and a popup
 * that filters by two menu lists. initView reads optional category extras, registers this object
 * with LsfbEvent and fires both requests; their replies return as GetShopMallEvent and
 * GetShaixuanEvent to onEventGetData and onEventgetshaixuan. The query state lives in the string
 * fields cla, clad, price, xiaol, chex, az and title plus page, which getData copies into the
 * shared hashmap on every call. Popup clicks arrive as AZClickEvent and ChexingClickEvent and
 * stage choices in az_select and chex_select; the confirm button commits them and reloads from
 * page 0.
 */
package com.bribeza.cars.ShopMall;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.bribeza.cars.Adapter.AZAdapter;
import com.bribeza.cars.Adapter.ChexingAdapter;
import com.bribeza.cars.Adapter.ShopMallAdapter;
import com.bribeza.cars.Event.AZClickEvent;
import com.bribeza.cars.Event.ChexingClickEvent;
import com.bribeza.cars.Event.GetShaixuanEvent;
import com.bribeza.cars.Event.GetShopMallEvent;
import com.bribeza.cars.Event.ShopMallClickEvent;
import com.bribeza.cars.GoddDetails.GoodDetailsActivity;
import com.bribeza.cars.R;
import com.bribeza.cars.Search.SearchActivity;
import com.bribeza.cars.utils.CommonUtils;
import com.bribeza.cars.utils.LsfbActivity2;
import com.bribeza.cars.utils.PopWindowManager;
import com.bribeza.cars.utils.URLString;
import com.zgscwjm.lsfbbasetemplate.Event.DefEvent;
import com.zgscwjm.lsfbbasetemplate.Event.LsfbEvent;
import com.zgscwjm.lsfbbasetemplate.annotation.ContentView;
import com.zgscwjm.lsfbbasetemplate.annotation.OnClick;
import com.zgscwjm.lsfbbasetemplate.annotation.ViewInject;
import com.zgscwjm.lsfbbasetemplate.internet.BaseInternet;
import com.zgscwjm.lsfbbasetemplate.utils.DensityUtils;
import com.zgscwjm.lsfbbasetemplate.view.titlebar.LsfbTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商城页面
 */
@ContentView(R.layout.activity_shopmall)
public class ShopActivity extends LsfbActivity2 {

    @ViewInject(R.id.act_shopmall_gridview)
    private PullToRefreshGridView gridView;
    private ShopMallAdapter adapter;
    private AZAdapter azAdapter;
    private ChexingAdapter adapterchexing;
    /**
     * Items shown in the grid; ShopMallAdapter is given this list, and onEventGetData changes it
     * in place and then notifies the adapter.
     */
    private List<ShopMallBean> list;
    /**
     * Request parameters reused by getData and getshaixuan; each clears the map before filling it,
     * so no key from one request is carried into the next.
     */
    private HashMap<String, String> hashmap = new HashMap<>();
    /**
     * Page number sent to SHOPLIST, starting at 0; pull-down resets it to 0 and pull-up increments
     * it before fetching.
     */
    private int page = 0;
    @ViewInject(R.id.actshopmalllist_iv_price) private ImageView iv_price;
    @ViewInject(R.id.iv_xl) private ImageView iv_xl;
    @ViewInject(R.id.actshopmalllist_title) private LinearLayout top_title;
    /**
     * True while the pending request is a pull-up page load, so onEventGetData appends instead of
     * replacing and steps page back on failure.
     */
    private Boolean isload = false;
    /**
     * Set only by a 200 reply to getshaixuan; until then the filter button does not open the
     * popup.
     */
    private Boolean canshaixuan = false;
    /**
     * Category parameters, "0" and "1" unless the starting Intent carries a "cla" extra.
     */
    private String  cla = "0",clad = "1";
    /**
     * Ordering and filter codes sent as strings; "0" means off, and price and xiaol cycle through
     * 0, 1 and 2.
     */
    private String price = "0", xiaol = "0", chex = "0", az = "0";
    /**
     * Stays null in this class, so getData never adds the title key.
     */
    private String title = null;
    private TextView tv_chexing,tv_az;
    @Override
    public void initView() {
        // clad is read only when cla is present, and a missing clad extra defaults to 1.
        if (getIntent().getStringExtra("cla")!=null){
            cla = getIntent().getStringExtra("cla");
            clad = String.valueOf(getIntent().getIntExtra("clad",1));
        }

        // Registering before getData and getshaixuan run lets this object receive the reply events
        // handled by the onEvent methods below.
        LsfbEvent.getInstantiation().register(this);
        LsfbTitleBar simpletitlebar = CommonUtils.setsimpletitlebar(this, "商城");
        ImageView search = CommonUtils.rightView(this, R.drawable.img_search2);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ShopActivity.this,SearchActivity.class));
            }
        });
        simpletitlebar.setRightView(search,0,0,
                DensityUtils.dp2px(this,10),0);
        list = new ArrayList<>();
        adapter = new ShopMallAdapter(this, R.layout.item_good, list);
        gridView.setAdapter(adapter);
        // BOTH enables pull-down refresh and pull-up next-page loading, each handled by the
        // listener below.
        gridView.setMode(PullToRefreshBase.Mode.BOTH);
        gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                page = 0;
                isload = false;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                isload = true;
                // Advance before fetching; onEventGetData steps page back if this load fails, so
                // the next pull-up asks for the same page again.
                page++;
                getData();
            }
        });
        getData();
        // The filter menus are fetched once here, which matters because onEventgetshaixuan appends
        // to the bean lists rather than replacing them.
        getshaixuan();
    }

    @Override
    public void initEvent() {

    }

    private void getshaixuan() {
        hashmap.clear();
        GetShaixuanEvent<ShaixuanData> event = new GetShaixuanEvent<>();
        BaseInternet baseInternet = new BaseInternet();
        baseInternet.getData(URLString.SHOPMENUS, hashmap, ShaixuanData.class,event,false);
    }

    /**
     * Handles the SHOPMENUS reply: on 200 it fills the lists the popup adapters use and enables
     * the filter button; any other code only shows the server message.
     */
    public <T> void onEventgetshaixuan(GetShaixuanEvent<DefEvent<T>> event){
        switch (event.getData().getCode()){
            case 200:
                canshaixuan = true;
                // The cast follows from getshaixuan requesting ShaixuanData, whose payload type is
                // ShaixuanBean.
                ShaixuanBean shaixuanBean = (ShaixuanBean) event.getData().getData();
                azBeanList.addAll(shaixuanBean.getAz());
                chexingBeanList.addAll(shaixuanBean.getChex());
                break;
            default:
                com.zgscwjm.lsfbbasetemplate.utils.T.showShort(this,event.getData().getMsg());
                break;
        }
    }

    /**
     * Sends every current query field on each call, so changing one field and calling this keeps
     * the others as they were.
     */
    private void getData() {
        hashmap.clear();
        hashmap.put("page", String.valueOf(page));
        hashmap.put("cla", cla);
        hashmap.put("clad", clad);
        hashmap.put("price", price);
        hashmap.put("xiaol", xiaol);
        hashmap.put("chex", chex);
        hashmap.put("az", az);
        if (title != null) hashmap.put("title", title);
        GetShopMallEvent<ShopMallData> event = new GetShopMallEvent<ShopMallData>();
        BaseInternet baseInternet = new BaseInternet();
        baseInternet.getData(URLString.SHOPLIST, hashmap, ShopMallData.class, event,false);
    }

    /**
     * Handles the SHOPLIST reply; isload tells a page append apart from a full refresh.
     */
    public <T> void onEventGetData(GetShopMallEvent<DefEvent<T>> event) {
        switch (event.getData().getCode()) {
            case 200:
                // A refresh or a new ordering replaces the grid contents, while a pull-up appends
                // to them.
                if (!isload) list.clear();
                list.addAll((List<ShopMallBean>) event.getData().getData());
                break;
            default:
                // Example: at page 2 a pull-up sends page 3; if it fails page returns to 2 and the
                // shown items stay, whereas a failed refresh empties the grid.
                if (isload) page--;
                else list.clear();
                com.zgscwjm.lsfbbasetemplate.utils.T.showShort(this, "暂未搜索到数据");
                break;
        }
        // Runs on success and failure alike, so the grid redraws and the pull indicator stops
        // either way.
        adapter.notifyDataSetChanged();
        gridView.onRefreshComplete();
    }

    /**
     * Opens the detail screen for the tapped item, passing its id under the gid extra.
     */
    public void onEventClickItem(ShopMallClickEvent<ShopMallBean> event) {
        startActivity(new Intent(this, GoodDetailsActivity.class)
                .putExtra("gid", event.getData().getId()));
    }

    @Override
    public void initData() {

    }
    /**
     * 价格、销量排序及筛选按钮点击
     */
    @OnClick({R.id.actshopmalllist_btn_price, R.id.actshopmalllist_btn_xl, R.id.actshopmalllist_btn_shaixuan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actshopmalllist_btn_price:
                // Price and sales ordering exclude each other: choosing price clears sales
                // ordering and the az and chex filters.
                xiaol = "0";
                iv_xl.setImageDrawable(getResources().getDrawable(R.drawable.img_low));
                az = "0";
                chex = "0";
                // price only ever holds "0", "1" or "2", so each tap steps the cycle: 0 to 1 with
                // the high icon, 1 to 2 with the low icon, 2 back to 0.
                switch (Integer.valueOf(price)) {
                    case 0:
                        price = "1";
                        iv_price.setImageDrawable(getResources().getDrawable(R.drawable.img_price_high));
                        break;
                    case 1:
                        price = "2";
                        iv_price.setImageDrawable(getResources().getDrawable(R.drawable.img_price_low));
                        break;
                    case 2:
                        price = "0";
                        iv_price.setImageDrawable(getResources().getDrawable(R.drawable.img_low));
                        break;
                    default:
                        break;
                }
                // Any new ordering restarts from the first page as a full refresh.
                page = 0;
                isload = false;
                getData();
                break;
            case R.id.actshopmalllist_btn_xl:
                price = "0";
                iv_price.setImageDrawable(getResources().getDrawable(R.drawable.img_low));
                switch (Integer.valueOf(xiaol)) {
                    case 0:
                        xiaol = "1";
                        iv_xl.setImageDrawable(getResources().getDrawable(R.drawable.img_price_high));
                        break;
                    case 1:
                        xiaol = "2";
                        iv_xl.setImageDrawable(getResources().getDrawable(R.drawable.img_price_low));
                        break;
                    case 2:
                        xiaol = "0";
                        iv_xl.setImageDrawable(getResources().getDrawable(R.drawable.img_low));
                        break;
                    default:
                        break;
                }
                // Sales ordering also drops both filters, matching the price branch.
                az = "0";
                chex = "0";
                page = 0;
                isload = false;
                getData();
                break;
            case R.id.actshopmalllist_btn_shaixuan:
                price = "0";
                xiaol = "0";
                iv_price.setImageDrawable(getResources().getDrawable(R.drawable.img_low));
                iv_xl.setImageDrawable(getResources().getDrawable(R.drawable.img_low));
                // The tap does nothing until the menu lists have loaded.
                if (canshaixuan)
                Shaixuan();
                break;
            default:
                break;
        }
    }

    /**
     * Bean lists given to the popup adapters; the click handlers flip their ischeck flags and then
     * notify the matching adapter.
     */
    private List<ChexingBean> chexingBeanList = new ArrayList<>();
    private List<AZBean> azBeanList = new ArrayList<>();
    private PopWindowManager popWindowManager = null;



    /**
     * Choices staged while the popup is open; only the reset and confirm buttons copy them into
     * chex and az.
     */
    private String chex_select = "0",az_select = "0";
    public void Shaixuan() {
        // The popup and its adapters are built once and then reused, so check marks and staged
        // choices persist between openings.
        if (popWindowManager == null) {
            popWindowManager = new PopWindowManager(this, R.layout.item_shaixuan) {
                @Override
                public void onViewLister(View contentView, final PopWindowManager manager) {
                    tv_az = (TextView) contentView.findViewById(R.id.item_shaixuan_tv_az);
                    tv_chexing = (TextView) contentView.findViewById(R.id.item_sx_chexing_tv_select);
                    GridView chexing = (GridView) contentView.findViewById(R.id.item_sx_chexing_gridview);
                    GridView az = (GridView) contentView.findViewById(R.id.item_sx_az_gridview);
                    Button btncz = (Button) contentView.findViewById(R.id.item_sx_btn_cz);
                    Button btnqr = (Button) contentView.findViewById(R.id.item_sx_btn_qr);
                    // Both adapters receive the same lists that onEventAzClick and
                    // onEventClickChexing update.
                    adapterchexing = new ChexingAdapter(ShopActivity.this, R.layout.item_sort3, chexingBeanList);
                    azAdapter = new AZAdapter(ShopActivity.this, R.layout.item_sort3, azBeanList);
                    az.setAdapter(azAdapter);
                    chexing.setAdapter(adapterchexing);
                    azAdapter.notifyDataSetChanged();
                    adapterchexing.notifyDataSetChanged();
                    btncz.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reset clears the staged and committed filters and every check mark
                            // but does not reload; the grid changes only on the next fetch.
                            az_select = "0";
                            tv_chexing.setText("");
                            tv_az.setText("商品安装位置：");
                            chex_select = "0";
                            for (AZBean azBean : azBeanList)
                                azBean.ischeck = false;
                            for (ChexingBean chexingBean : chexingBeanList)
                                chexingBean.ischeck = false;
                            ShopActivity.this.az = az_select;
                            ShopActivity.this.chex = chex_select;
                            azAdapter.notifyDataSetChanged();
                            adapterchexing.notifyDataSetChanged();
                        }
                    });
                    btnqr.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirm commits the staged choices and reloads from page 0 as a full
                            // refresh.
                            ShopActivity.this.az = az_select;
                            ShopActivity.this.chex = chex_select;
                            popWindowManager.hideWindow();
                            page = 0;
                            isload = false;
                            getData();
                        }
                    });
                }
            };
        }
        // The filter button toggles the popup, which is shown anchored to top_title.
        if (popWindowManager.popIsShowing())
            popWindowManager.hideWindow();
        else
            popWindowManager.showWindows(top_title, 0, 0);
    }
    /**
     *安放位置点击
     */
    public void onEventAzClick(AZClickEvent<AZBean> azClickEvent) {
        // Each entry whose id equals the tapped id is checked and the rest unchecked; a match sets
        // the label and az_select, and tv_az and azAdapter come from onViewLister.
        for (AZBean azBean : azBeanList) {
            if (azBean.getShop_menu_id().equals(azClickEvent.getData().getShop_menu_id())) {
                azBean.ischeck = true;
                tv_az.setText("商品安装位置："+azBean.getShop_menu_name());
                az_select = azBean.getShop_menu_id();
            } else {
                azBean.ischeck = false;
            }
        }
        azAdapter.notifyDataSetChanged();
    }

    /**
     * 车型点击
     */
    public void onEventClickChexing(ChexingClickEvent<ChexingBean> chexingClickEvent) {
        // Same single-choice pass as the az handler, setting tv_chexing and chex_select from the
        // matching entry.
        for (ChexingBean chexingBean : chexingBeanList) {
            if (chexingBean.getShop_menu_id().equals(chexingClickEvent.getData().getShop_menu_id())) {
                chexingBean.ischeck = true;
                tv_chexing.setText(chexingBean.getShop_menu_name());
                chex_select = chexingBean.getShop_menu_id();
            } else {
                chexingBean.ischeck = false;
            }
        }
        adapterchexing.notifyDataSetChanged();
    }

}

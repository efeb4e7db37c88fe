/*
 * Runs the product search screen: a panel with saved search history and hot category tags, and a
 * pull-to-refresh grid of results. Each search path (keyboard search key, the tv_back button, the
 * four category buttons, a hot tag, a history row) resets paging and calls getdata, which sends
 * the query. The reply comes back through onEventGetSearch, which fills or appends to the grid
 * list. History lives in shared preferences as one comma-joined string: getHistoryData loads it
 * newest first and setDataToHistory rewrites it. The fields cla, clad, page and isload are shared
 * by all these paths, and each request clears and refills hashmap.
 */
package com.bribeza.cars.Search;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.liangfeizc.flowlayout.FlowLayout;
import com.bribeza.cars.Adapter.ShopMallAdapter;
import com.bribeza.cars.Event.GetHotBeanEvent;
import com.bribeza.cars.Event.SearchEvent;
import com.bribeza.cars.Event.ShopMallClickEvent;
import com.bribeza.cars.GoddDetails.GoodDetailsActivity;
import com.bribeza.cars.R;
import com.bribeza.cars.ShopMall.ShopMallBean;
import com.bribeza.cars.ShopMall.ShopMallData;
import com.bribeza.cars.utils.CommonValue;
import com.bribeza.cars.utils.LsfbActivity2;
import com.bribeza.cars.utils.URLString;
import com.zgscwjm.lsfbbasetemplate.Event.DefEvent;
import com.zgscwjm.lsfbbasetemplate.Event.LsfbEvent;
import com.zgscwjm.lsfbbasetemplate.annotation.ContentView;
import com.zgscwjm.lsfbbasetemplate.annotation.OnClick;
import com.zgscwjm.lsfbbasetemplate.annotation.ViewInject;
import com.zgscwjm.lsfbbasetemplate.internet.BaseInternet;
import com.zgscwjm.lsfbbasetemplate.utils.LsfbLog;
import com.zgscwjm.lsfbbasetemplate.utils.SPUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@ContentView(R.layout.activity_search)
public class SearchActivity extends LsfbActivity2 {
    @ViewInject(R.id.flow_layout)
    private FlowLayout flowLayout;    //搜索标签
    @ViewInject(R.id.actsearch_lv)
    private ListView listView;    //输入搜索时显示历史搜索记录列表
    @ViewInject(R.id.act_search_gridview)
    private PullToRefreshGridView gridView;   //搜索结果展示页面
    @ViewInject(R.id.act_search_top)
    private LinearLayout search_top;   //标签整体控件
    @ViewInject(R.id.actsearch_et_search)
    private EditText et_search;    //搜索框
    @ViewInject(R.id.actsearch_layout1)
    private LinearLayout actsearch_layout1;
    /**
     * History rows shown in listView, newest first; each row loaded from storage gets id "0".
     */
    private List<SearchBean> searchlist;
    private List<SearchHotBean> searchHotBeanList;
    private SearchAdapter searchadapter;
    private ShopMallAdapter adapter;

    /**
     * Request parameters reused by getdata and getHotBean; each clears the map before filling it.
     */
    private HashMap<String, String> hashmap = new HashMap<>();
    private String history;
    private String[] historyarray;
    /**
     * Result items backing the grid adapter; replaced on a first-page reply and appended to on a
     * load-more reply.
     */
    List<ShopMallBean> list;
    /**
     * Page index sent with the query, reset to 0 for each new search.
     */
    private int page = 0;
    /**
     * True while the pending request is a pull-up load of the next page; it decides append versus
     * replace in onEventGetSearch.
     */
    private Boolean isload = false;
    /**
     * Category filters sent as cla and clad; "0" is the value the back button restores.
     */
    private String cla = "0";
    private String title = "";
    private String clad = "0";

    @Override
    public void initView() {
        // Registers for the onEvent handlers below; SearchAdapter posts SetSearchEvent through the
        // same instance.
        LsfbEvent.getInstantiation().register(this);
        settitleBarHeight(0);
        searchlist = new ArrayList<>();
        searchHotBeanList = new ArrayList<>();
        searchadapter = new SearchAdapter(this, R.layout.item_history, searchlist);
        // Hot tags arrive later, in onEventGetHotBean.
        getHotBean();
        listView.setAdapter(searchadapter);
        getHistoryData();
        searchadapter.notifyDataSetChanged();


        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action with non-empty text starts a search, and it
                // saves the term to history before fetching. Returning false leaves the editor's
                // default handling of the action in place.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    if (!et_search.getText().toString().isEmpty()) {
                        actsearch_layout1.setVisibility(View.GONE);
                        isload = false;
                        page = 0;
                        huancushuju();
                        getdata();
                    }
                }
                return false;
            }
        });

        list = new ArrayList<ShopMallBean>();
        adapter = new ShopMallAdapter(this, R.layout.item_good, list);
        gridView.setAdapter(adapter);
        // BOTH enables pull-down to reload page 0 and pull-up to fetch the next page.
        gridView.setMode(PullToRefreshBase.Mode.BOTH);
        gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                page = 0;
                isload = false;
                getdata();
            }

            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<GridView> refreshView) {
                isload = true;
                // Incremented before the request; onEventGetSearch undoes it if the server returns
                // no data.
                page++;
                getdata();
            }
        });
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }

    /**
     * Saves the current search box text to history, skipping empty text.
     */
    private void huancushuju() {
        String a = et_search.getText().toString();
        if (a != null && !a.isEmpty()) {
            setDataToHistory(a);
        }
    }


    /**
     * Builds the query from cla, clad, page and the search text, with the other filters fixed at
     * "0", and sends it. The reply is delivered as a SearchEvent to onEventGetSearch.
     */
    private void getdata() {
        hashmap.clear();
        hashmap.put("cla", cla);
        hashmap.put("clad", clad);
        hashmap.put("price", "0");
        hashmap.put("xiaol", "0");
        hashmap.put("chex", "0");
        hashmap.put("az", "0");
        // With empty text no title key is sent, so the query filters by category alone.
        if (!et_search.getText().toString().isEmpty())
            hashmap.put("title", et_search.getText().toString());
        hashmap.put("page", String.valueOf(page));
        SearchEvent<ShopMallData> searchEvent = new SearchEvent<ShopMallData>();
        new BaseInternet().getData(URLString.SHOPLIST, hashmap, ShopMallData.class, searchEvent, false);
    }

    /**
     * Any code other than 200 counts as no results. Example: a pull-up that asked for page 3 and
     * failed sets page back to 2 and keeps the grid, while a failed first-page search empties the
     * grid.
     */
    public <T> void onEventGetSearch(SearchEvent<DefEvent<T>> event) {
        switch (event.getData().getCode()) {
            case 200:
                if (!isload) {
                    list.clear();
                }
                list.addAll((List<ShopMallBean>) event.getData().getData());
                break;
            default:
                if (isload) {
                    page--;
                } else {
                    list.clear();
                }
                com.zgscwjm.lsfbbasetemplate.utils.T.showShort(this, "没有更多搜索结果");
                break;
        }
        // The refresh indicator is stopped on both branches so the pull gesture can be used again.
        adapter.notifyDataSetChanged();
        gridView.onRefreshComplete();
    }

    @OnClick({R.id.actsearch_btn_back, R.id.actsearch_tv_back, R.id.actsearch_btn1, R.id.actsearch_btn2, R.id.actsearch_btn3, R.id.actsearch_btn4})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actsearch_btn_back:
                // When results are showing (history panel hidden), back returns to the panel and
                // resets both filters; a second back closes the screen.
                if (actsearch_layout1.getVisibility() == View.GONE) {
                    cla = "0";
                    clad = "0";
                    getHistoryData();
                    actsearch_layout1.setVisibility(View.VISIBLE);
                } else
                    closeactivity();
                break;
            // Searches with the current text and filters; empty text is not saved to history.
            case R.id.actsearch_tv_back:
                actsearch_layout1.setVisibility(View.GONE);
                isload = false;
                page = 0;
                huancushuju();
                getdata();
                break;
            // Each fixed category button sets only cla, so clad keeps any value a hot tag set
            // earlier.
            case R.id.actsearch_btn1:
                actsearch_layout1.setVisibility(View.GONE);
                cla = "2";
                page = 0;
                isload = false;
                getdata();
                break;
            case R.id.actsearch_btn2:
                actsearch_layout1.setVisibility(View.GONE);
                cla = "4";
                page = 0;
                isload = false;
                getdata();
                break;
            case R.id.actsearch_btn3:
                actsearch_layout1.setVisibility(View.GONE);
                cla = "5";
                page = 0;
                isload = false;
                getdata();
                break;
            case R.id.actsearch_btn4:
                actsearch_layout1.setVisibility(View.GONE);
                cla = "89";
                page = 0;
                isload = false;
                getdata();
                break;
        }
    }

    /**
     * Opens the detail screen for the tapped result, passing its id as gid.
     */
    public void onEventGetClickEvent(ShopMallClickEvent<ShopMallBean> event) {
        startActivity(new Intent(this, GoodDetailsActivity.class).putExtra("gid", event.getData().getId()));
    }


    /**
     * Reads the comma-joined history under CommonValue.CARKey; the default "-1" means nothing is
     * stored, which leaves the list empty.
     */
    public void getHistoryData() {
        searchlist.clear();
        history = (String) SPUtils.get(this.getApplicationContext(), CommonValue.CARKey, "-1");
        if (!history.equals("-1")) {
            //当前有数据，将数据存入adapter
            historyarray = history.split(",");
            Log.e(CommonValue.CARKey, historyarray.toString());
            for (int i = 0; i < historyarray.length; i++) {
                SearchBean searchBean = new SearchBean();
                searchBean.setContent(historyarray[i]);
                searchBean.setId("0");
                searchlist.add(searchBean);
            }
        }
        // Stored order is oldest first, so reversing shows newest first: stored "a,b,c" becomes
        // rows c, b, a.
        Collections.reverse(searchlist);
        searchadapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the stored string from the current rows, appends tname unless it is already
     * present, then reloads the list. Example: rows c, b, a with tname d store "a,b,c,d"; tname b
     * stores "a,b,c" unchanged, so a repeated term keeps its old position.
     */
    public void setDataToHistory(String tname) {
        history = "";
        Boolean exists = false;
        // Puts the rows back in storage order before joining; the list is reloaded at the end.
        Collections.reverse(searchlist);
        //遍历列表内容，拼接成用于存储的历史记录字符串
        for (int i = 0; i < searchlist.size(); i++) {


            if (searchlist.get(i).getContent().equals(tname)) {
                exists = true;
            }
            // Rows whose id is "-1" are left out of the stored string.
            if (!searchlist.get(i).getId().equals("-1")) {
                if (!history.isEmpty()) {
                    history = history + "," + searchlist.get(i).getContent();
                } else {
                    history = searchlist.get(i).getContent();
                }
            }
        }//循环结束
        if(!exists){
            if (!history.isEmpty()) {
                history = history + "," + tname;
            } else {
                history = tname;
            }
        }
        SPUtils.remove(this.getApplicationContext(), CommonValue.CARKey);
        SPUtils.put(this.getApplicationContext(), CommonValue.CARKey, history);
        getHistoryData();
    }

    /**
     * Handles a tapped history row: fills the search box and searches with it, without rewriting
     * history.
     */
    public void onEventSearchit(SetSearchEvent<SearchBean> event) {
        et_search.setText(event.getData().getContent());
        actsearch_layout1.setVisibility(View.GONE);
        isload = false;
        page = 0;
        getdata();
    }


    /**
     * Requests the hot category tags; the reply arrives as a GetHotBeanEvent in onEventGetHotBean.
     */
    public void getHotBean() {
        hashmap.clear();
        hashmap.put("sby", "0");
        GetHotBeanEvent<SearchHotData> event = new GetHotBeanEvent<SearchHotData>();
        new BaseInternet().getData(URLString.HOTCLA, hashmap, SearchHotData.class, event, false);
    }

    public void onEventGetHotBean(GetHotBeanEvent<SearchHotData> event) {
        switch (event.getData().getCode()) {
            case 200:
                searchHotBeanList.clear();
                searchHotBeanList.addAll(event.getData().getData());
                AddToView(searchHotBeanList);
                break;
            default:
                // On failure the whole tag area is hidden rather than left empty.
                search_top.setVisibility(View.GONE);
                LsfbLog.e("获取热门信息失败");
                break;
        }
    }

    /**
     * Inflates one btn_search chip per bean and appends it to flowLayout; chips already there are
     * not removed first.
     */
    public void AddToView(List<SearchHotBean> searchHotBeanList) {
        for (final SearchHotBean bean : searchHotBeanList) {
            View view = getLayoutInflater().inflate(R.layout.btn_search, null);
            TextView tv = (TextView) view.findViewById(R.id.tv);
            tv.setText(bean.getShop_menu_name());
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tapped tag sets both filters from its bean and starts page 0 of a new
                    // search, using whatever text is in the box.
                    clad = bean.getCheck();
                    cla = bean.getShop_menu_id();
                    isload = false;
                    page = 0;
                    actsearch_layout1.setVisibility(View.GONE);
                    getdata();
                }
            });
            flowLayout.addView(view);
        }
    }

}

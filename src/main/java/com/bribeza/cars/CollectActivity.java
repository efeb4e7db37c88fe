/*
 * Shows the user's collected goods in a pull-to-refresh list, fetching one page at a time and
 * receiving each reply as a bus event. Pull-down resets to page 0 and replaces the rows. Pull-up
 * advances the page and appends. A delete sends the record's sid, and a successful delete reloads
 * from page 0. The page counter, the append flag and the request map are shared by all these
 * paths. Replies arrive only while the activity is registered, from initView until onDestroy.
 */
package com.bribeza.cars;

import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bribeza.cars.Collection.CollectionAdapter;
import com.bribeza.cars.Collection.CollectionBean;
import com.bribeza.cars.Collection.CollectionData;
import com.bribeza.cars.Event.CollectClickEvent;
import com.bribeza.cars.Event.DelCollectResultEvent;
import com.bribeza.cars.Event.DelCollectionEvent;
import com.bribeza.cars.Event.GetCollectionEvent;
import com.bribeza.cars.GoddDetails.GoodDetailsActivity;
import com.bribeza.cars.utils.CommonData;
import com.bribeza.cars.utils.CommonUtils;
import com.bribeza.cars.utils.LsfbActivity2;
import com.bribeza.cars.utils.URLString;
import com.zgscwjm.lsfbbasetemplate.Event.DefEvent;
import com.zgscwjm.lsfbbasetemplate.Event.LsfbEvent;
import com.zgscwjm.lsfbbasetemplate.annotation.ContentView;
import com.zgscwjm.lsfbbasetemplate.annotation.ViewInject;
import com.zgscwjm.lsfbbasetemplate.config.Config;
import com.zgscwjm.lsfbbasetemplate.internet.BaseInternet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的收藏: the collected goods, paged, with pull-down refresh and pull-up load; a row opens the
 * goods details and its delete button removes the collection.
 */
@ContentView(R.layout.activity_collect)
public class CollectActivity extends LsfbActivity2 {

    @ViewInject(R.id.act_collect_lv)
    private PullToRefreshListView listView;
    private CollectionAdapter adapter;
    /**
     * list is created once and after that is only cleared or appended to, never reassigned.
     */
    private List<CollectionBean> list;
    /**
     * The same map serves both list and delete requests and is cleared before each one.
     */
    private HashMap<String, String> hashmap = new HashMap<>();
    /**
     * page starts at 0 and is set back to 0 by a refresh or by a successful delete.
     */
    private int page = 0;
    /**
     * isload records whether the latest request was a pull-up. onEventGetData uses it to choose
     * between appending and replacing.
     */
    private Boolean isload = false;

    @Override
    public void initView() {
        // Registration comes before the first getData, so the first reply already has a receiver.
        LsfbEvent.getInstantiation().register(this);
        CommonUtils.setsimpletitlebar(this, "我的收藏");
        list = new ArrayList<>();
        adapter = new CollectionAdapter(this, R.layout.item_collect, list);
        listView.setAdapter(adapter);
        // BOTH turns on pull-down and pull-up together, and each direction maps to one callback
        // below.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 0;
                isload = false;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isload = true;
                // A failed reply steps the page back.
                page++;
                getData();
            }
        });
        // The first load runs with page 0 and isload false, so its reply replaces the empty list.
        getData();
    }

    private void getData() {
        // Clearing removes a sid left over from a delete request, so it is not sent with the list
        // query.
        hashmap.clear();
        hashmap.put("uid", Config.getUserId());
        hashmap.put("page", String.valueOf(page));
        GetCollectionEvent<CollectionData> event = new GetCollectionEvent<>();
        // The event passed here has the type that onEventGetData takes, which routes the list
        // reply to that method.
        new BaseInternet().getData(URLString.COLLECTLIST, hashmap, CollectionData.class, event, false);
    }

    public <T> void onEventGetData(GetCollectionEvent<DefEvent<T>> event) {
        switch (event.getData().getCode()) {
            case 200:
                // Only a pull-up keeps the existing rows. A refresh reply replaces them.
                if (!isload) {
                    list.clear();
                }
                list.addAll((List<CollectionBean>) event.getData().getData());
                break;
            default:
                // Example: with page 1 loaded, a pull-up sets page to 2. If that reply fails, page
                // returns to 1 and the rows stay, so the next pull-up asks for page 2 again. A
                // failed refresh instead empties the list.
                if (isload) {
                    page--;
                } else {
                    list.clear();
                }
                com.zgscwjm.lsfbbasetemplate.utils.T.showShort(this, event.getData().getMsg());
                break;
        }
        // Both calls run after either outcome, so the pull indicator always stops.
        adapter.notifyDataSetChanged();
        listView.onRefreshComplete();
    }

    /**
     * The delete button of a row; the data is the collection's sid.
     */
    public void onEventDel(DelCollectionEvent<String> event) {
        hashmap.clear();
        hashmap.put("uid", Config.getUserId());
        hashmap.put("sid", event.getData());
        DelCollectResultEvent<CommonData> result = new DelCollectResultEvent<>();
        new BaseInternet().getData(URLString.COLLECTDEL, hashmap, CommonData.class, result, false);
    }

    public <T> void onEventDelResult(DelCollectResultEvent<DefEvent<T>> event) {
        // The server message is shown whether or not the delete worked.
        com.zgscwjm.lsfbbasetemplate.utils.T.showShort(this, event.getData().getMsg());
        if (event.getData().getCode() == 200) {
            // Reloading from page 0 with isload false replaces the list. The removed row
            // disappears, and any later pages loaded before are dropped.
            page = 0;
            isload = false;
            getData();
        }
    }

    /**
     * A row tap; the data is the goods' shopid.
     */
    public void onEventClickItem(CollectClickEvent<String> event) {
        // The shopid is passed to the details screen under the extra key "gid".
        startActivity(new Intent(this, GoodDetailsActivity.class).putExtra("gid", event.getData()));
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy removes the activity from the bus before it is torn
        // down.
        LsfbEvent.getInstantiation().unregister(this);
        super.onDestroy();
    }
}

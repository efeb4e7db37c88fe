/*
 * Paged list of reviews for the shop id passed in as "gid". Pulling down reloads page 0 and
 * replaces the list, and pulling up asks for the next page and appends it. getData() builds the
 * request from gid and page, and onEventGetData() merges the reply, using isload to decide between
 * replace and append. On failure it rolls page back, so the next pull-up asks for the same page
 * again. Every reply ends by refreshing the adapter and stopping the pull spinner.
 */
package com.bribeza.cars.PJ;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bribeza.cars.Adapter.PjAdapter;
import com.bribeza.cars.Event.GetPjEvent;
import com.bribeza.cars.R;
import com.bribeza.cars.utils.CommonUtils;
import com.bribeza.cars.utils.LsfbActivity2;
import com.bribeza.cars.utils.URLString;
import com.zgscwjm.lsfbbasetemplate.Event.DefEvent;
import com.zgscwjm.lsfbbasetemplate.Event.LsfbEvent;
import com.zgscwjm.lsfbbasetemplate.annotation.ContentView;
import com.zgscwjm.lsfbbasetemplate.annotation.ViewInject;
import com.zgscwjm.lsfbbasetemplate.internet.BaseInternet;
import com.zgscwjm.lsfbbasetemplate.utils.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@ContentView(R.layout.activity_pj)
/*评价列表*/
public class ActivityPj extends LsfbActivity2 {

    @ViewInject(R.id.act_pj_lv)
    private PullToRefreshListView listView;
    private String gid;
    private PjAdapter adapter;
    private List<PjBean> list;
    @Override
    public void initView() {
        CommonUtils.setsimpletitlebar(this,"评价列表");
        LsfbEvent.getInstantiation().register(this);
        if(getIntent().getStringExtra("gid")!=null){
            gid = getIntent().getStringExtra("gid");
        }else {
            T.showShort(this,"获取评论失败");
            // Setup below still runs after closing, but initData() skips the fetch because gid
            // stays null.
            closeactivity();
        }
        list = new ArrayList<>();
       adapter = new PjAdapter(this,R.layout.item_pingjia,list);
        listView.setAdapter(adapter);
        // BOTH enables pull-down to refresh and pull-up to load more.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page=0;
                isload=false;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // page is raised before the request, so a successful reply is appended as the next
                // page.
                isload=true;
                page++;
                getData();
            }
        });

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        if (gid != null) {
            getData();
        }
    }

    /**
     * These fields are declared after the methods but are shared by the refresh listener,
     * getData() and onEventGetData().
     */
    private HashMap<String,String> hashmap = new HashMap<>();
    private int page = 0;
    private Boolean isload =false;

    private void getData() {
        hashmap.clear();
        hashmap.put("shopid",gid);
        hashmap.put("page",String.valueOf(page));
        GetPjEvent<PjData> event = new GetPjEvent<>();
        new BaseInternet().getData(URLString.PINGSHOP,hashmap,PjData.class,event,false);
    }
    public <T> void onEventGetData(GetPjEvent<DefEvent<T>> event){
        switch (event.getData().getCode()){
            case 200:
                // A pull-down (isload false) replaces the list. A pull-up appends to it. A pull-up
                // that returns an empty page still leaves page advanced.
                if(!isload){
                    list.clear();
                }
                list.addAll((List<PjBean>) event.getData().getData());
                break;
            default:
                if(isload){
                    // Rolls back the page that failed. For example, if loading page 2 fails, page
                    // returns to 1 and the next pull-up requests 2 again.
                    page--;
                }else {
                    list.clear();
                }
                com.zgscwjm.lsfbbasetemplate.utils.T.showShort(this,"获取数据失败");
                break;
        }
        adapter.notifyDataSetChanged();
        // Runs after every reply, success or not, so the pull spinner always stops.
        listView.onRefreshComplete();
    }

}

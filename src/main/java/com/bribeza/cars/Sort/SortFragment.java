/*
 * Shows a two-level category screen. The left list holds top categories fetched from the SHOPMENU
 * endpoint, and the right list holds the children of the selected one. getdata sends the request
 * and onEventGetdata fills list1 from the JSON reply. Click events then mark one top entry as
 * checked and either fill list2 or open ShopActivity, passing the chosen id in the cla extra and
 * its level (1, 2 or 3) in the clad extra. A selection pushed from the main screen goes through
 * onEventSort1Click2, and the ischoosefrommain flag stops the next visibility callback from
 * reloading and wiping that selection.
 */
package com.bribeza.cars.Sort;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bribeza.cars.Adapter.SortAdapter1;
import com.bribeza.cars.Adapter.SortAdapter2;
import com.bribeza.cars.Event.GetSortEvent;
import com.bribeza.cars.Event.MainBtnClickEvent;
import com.bribeza.cars.Event.Sort1ClickEvent;
import com.bribeza.cars.R;
import com.bribeza.cars.Search.SearchActivity;
import com.bribeza.cars.ShopMall.ShopActivity;
import com.bribeza.cars.utils.CommonUtils;
import com.bribeza.cars.utils.LsfbFragment2;
import com.bribeza.cars.utils.URLString;
import com.zgscwjm.lsfbbasetemplate.annotation.ViewInject;
import com.zgscwjm.lsfbbasetemplate.annotation.ViewInjectUtils;
import com.zgscwjm.lsfbbasetemplate.internet.BaseInternet;
import com.zgscwjm.lsfbbasetemplate.utils.DensityUtils;
import com.zgscwjm.lsfbbasetemplate.utils.LsfbLog;
import com.zgscwjm.lsfbbasetemplate.view.titlebar.LsfbTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 这是一个分类界面
 */
public class SortFragment extends LsfbFragment2 {
    private View view;

    @ViewInject(R.id.act_sort_lv1)
    private ListView lv1;
    @ViewInject(R.id.act_sort_lv2)
    private ListView lv2;
    @ViewInject(R.id.titlebar)
    private LsfbTitleBar titleBar;

    /**
     * These lists back the adapters below. After init they are only cleared and refilled in place,
     * never reassigned, so the adapters keep seeing the same instances.
     */
    private List<SortBean1> list1;
    private List<SortBean2> list2;
    private SortAdapter1 adapter1;
    private SortAdapter2 adapter2;
    /**
     * Request parameters for getdata. The map is emptied on every call, so the category request is
     * sent with no parameters.
     */
    private HashMap<String, String> hashmap = new HashMap<>();
    private int page = 0;
    private Boolean isload = false;
    private Boolean ischoosefrommain = false; //是否从主首页选择了分类
    /**
     * Top category id to preselect when a choice from the main screen arrives before the list has
     * loaded. It is handed to SortAdapter1 and cleared after the next successful load.
     */
    private String initchoose = null;

    /**
     * Inflates the layout, binds the annotated views, then builds the title bar with a search icon
     * on the right. init must run after injection because it uses lv1 and lv2.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.activity_sort, null);
        // 初始化注解框架
        ViewInjectUtils.inject(this, view);
        CommonUtils.setfragmenttitle(titleBar, getActivity(), "分类");
        ImageView iv = CommonUtils.rightView(getActivity(), R.drawable.img_search2);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });
        titleBar.setRightView(iv, 0, 0, DensityUtils.dp2px(getActivity(), 10), 0);
        titleBar.showTitlebarLine(View.GONE);
        init();
        return view;
    }


    //初始化
    private void init() {
        // The adapters get the same list instances that onEventGetdata and the click handlers
        // change later, so notifyDataSetChanged is enough to refresh them.
        list1 = new ArrayList<>();
        list2 = new ArrayList<>();
        adapter1 = new SortAdapter1(getActivity(), R.layout.item_sort1, list1, initchoose);
        adapter2 = new SortAdapter2(getActivity(), R.layout.item_sort2, list2);

        lv1.setAdapter(adapter1);
        lv2.setAdapter(adapter2);
        getdata();
    }


    //获取分类数据
    private void getdata() {
        // The shared map is reused, so it is emptied before each request.
        hashmap.clear();
        GetSortEvent<String> event = new GetSortEvent<>();
        // The reply comes back as the GetSortEvent type that onEventGetdata receives.
        new BaseInternet().getData(URLString.SHOPMENU, hashmap, event, false);
    }


    //获取分类数据
    public void onEventGetdata(GetSortEvent<String> event) {
        try {
            LsfbLog.e(event.getData());
            JSONObject jsonObject = new JSONObject(event.getData());
            // Only code 200 replaces the data. Any other code shows the server's msg text and
            // leaves the lists as they are.
            switch (jsonObject.getInt("code")) {
                case 200:
                    // Both lists are cleared, so a reload also drops any subcategories shown on
                    // the right.
                    list1.clear();
                    list2.clear();
                    adapter2.notifyDataSetChanged();
                    Gson g = new Gson();
                    // Gson maps the data array onto SortBean1, so _child and the shop_menu fields
                    // must match the JSON key names.
                    List<SortBean1> list = g.fromJson(jsonObject.getJSONArray("data").toString(),
                            new TypeToken<List<SortBean1>>() {
                            }.getType());
                    list1.addAll(list);
                    adapter1.notifyDataSetChanged();
                    // adapter1 already holds the preselected id, so clearing the field only stops
                    // a later adapter rebuild from reusing it.
                    initchoose = null;//重置
                    break;
                default:
                    com.zgscwjm.lsfbbasetemplate.utils.T.showShort(getActivity(), jsonObject.getString("msg"));
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //分类的Item的点击事件
    public <T> void onEventSort1Click(final Sort1ClickEvent<T> event) {
        // The event code gives the level of the clicked item: 1 carries a SortBean1, 2 a SortBean2
        // and 3 a SortBean3. Any other code is ignored. Each cast depends on this pairing.
        if (event.getCode() == 1) {
            SortBean1 bean = (SortBean1) event.getData();
            // A top entry with children shows them on the right. One whose _child is null has
            // nothing to expand and opens ShopActivity at level 1 instead. An empty but non-null
            // _child just shows an empty right list.
            if (bean._child != null) {
                // Every entry whose id matches is checked and all others are cleared, so with
                // unique ids exactly one row is highlighted. Ids in list1 must be non-null for
                // equals.
                for (SortBean1 bean1 : list1) {
                    if (bean1.getShop_menu_id().equals(bean.getShop_menu_id())) {
                        bean1.isCheck = true;
                    } else {
                        bean1.isCheck = false;
                    }
                }
                adapter1.notifyDataSetChanged();
                list2.clear();
                list2.addAll(bean._child);
                adapter2.notifyDataSetChanged();
            } else {
                for (SortBean1 bean1 : list1) {
                    if (bean1.getShop_menu_id().equals(bean.getShop_menu_id())) {
                        bean1.isCheck = true;
                    } else {
                        bean1.isCheck = false;
                    }
                }
                adapter1.notifyDataSetChanged();
                list2.clear();
                adapter2.notifyDataSetChanged();
                // clad carries the level (here 1) alongside the category id in cla.
                startActivity(new Intent(getActivity(), ShopActivity.class)
                        .putExtra("cla", bean.getShop_menu_id())
                        .putExtra("clad", 1));
            }
        } else if (event.getCode() == 2) {
            final SortBean2 bean2 = (SortBean2) event.getData();
            startActivity(new Intent(getActivity(), ShopActivity.class)
                    .putExtra("cla", bean2.getShop_menu_id())
                    .putExtra("clad", 2));
        } else if (event.getCode() == 3) {
            final SortBean3 bean3 = (SortBean3) event.getData();
            startActivity(new Intent(getActivity(), ShopActivity.class)
                    .putExtra("cla", bean3.getShop_menu_id())
                    .putExtra("clad", 3));
        }
    }


    //一级分类的Item的点击事件_从MainActivity.class选择
    public <T> void onEventSort1Click2(final MainBtnClickEvent<T> event) {
        // Set first so the next SeeThisFragment call skips its reload, which would otherwise clear
        // this selection.
        ischoosefrommain = true;
        String shopid = (String) event.getData();
        // With no categories loaded yet, the id is kept in initchoose and a new SortAdapter1 is
        // built with it before fetching, so the preselection applies once the data arrives.
        if (list1.size() == 0) {
            initchoose = shopid;
            adapter1 = new SortAdapter1(getActivity(), R.layout.item_sort1, list1, initchoose);
            lv1.setAdapter(adapter1);
            getdata();
        } else {
            // Placeholder that the loop replaces with the entry matching shopid; its _child starts
            // as null.
            SortBean1 bean = new SortBean1();
            for (SortBean1 bean1 : list1) {
                if (bean1.getShop_menu_id().equals(shopid)) {
                    bean1.isCheck = true;
                    bean = bean1;
                } else {
                    bean1.isCheck = false;
                }
            }
            adapter1.notifyDataSetChanged();
            list2.clear();
            // Same rule as a level-1 click: the children are shown if present, otherwise
            // ShopActivity opens for that category.
            if (bean._child != null) {
                list2.addAll(bean._child);
                adapter2.notifyDataSetChanged();
            } else {
                adapter2.notifyDataSetChanged();
                startActivity(new Intent(getActivity(), ShopActivity.class)
                        .putExtra("cla", bean.getShop_menu_id())
                        .putExtra("clad", 1));
            }
        }
    }


    /**
     * Refetches the categories each time the fragment becomes visible. The one exception is right
     * after a main-screen choice, when the flag is only reset.
     */
    @Override
    public void SeeThisFragment() {
        if (!ischoosefrommain) getdata();
        else ischoosefrommain = false;
    }

    @Override
    public void UnSeeThisFragment() {

    }

    @Override
    public void Resume() {

    }
}

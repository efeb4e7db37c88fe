/*
 * Shows the signed-in user's shipping addresses in a pull-to-refresh list, loaded page by page
 * from ADDRLIST. Each request hands a typed event object to BaseInternet.getData, and the onEvent
 * method that takes that event type handles the reply. The fields page and isload are shared
 * between getData and onEventGetData, so a failed load-more can be rolled back. Setting a default
 * address posts to SETADDR and, on success, reloads from page 0. An int extra "code" switches
 * between management mode (0) and pick mode (1).
 */
package com.bribeza.cars.Address;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bribeza.cars.Adapter.AddressAdapter;
import com.bribeza.cars.AddressEdit.AddressEditActivity;
import com.bribeza.cars.Event.AddressClickEvent;
import com.bribeza.cars.Event.AddressClickEvent2;
import com.bribeza.cars.Event.GetAddressEvent;
import com.bribeza.cars.Event.SetMrAddressEvent;
import com.bribeza.cars.R;
import com.bribeza.cars.utils.CommonData;
import com.bribeza.cars.utils.CommonUtils;
import com.bribeza.cars.utils.LsfbActivity2;
import com.bribeza.cars.utils.URLString;
import com.zgscwjm.lsfbbasetemplate.Event.DefEvent;
import com.zgscwjm.lsfbbasetemplate.Event.LsfbEvent;
import com.zgscwjm.lsfbbasetemplate.annotation.ContentView;
import com.zgscwjm.lsfbbasetemplate.annotation.OnClick;
import com.zgscwjm.lsfbbasetemplate.annotation.ViewInject;
import com.zgscwjm.lsfbbasetemplate.config.Config;
import com.zgscwjm.lsfbbasetemplate.internet.BaseInternet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@ContentView(R.layout.activity_address)
public class AddressActivity extends LsfbActivity2 {

    @ViewInject(R.id.act_address_lv)
    PullToRefreshListView listView;
    private AddressAdapter addressAdapter;
    /**
     * One map is reused for every request, so each builder clears it first; otherwise the "aid"
     * key from setMr would leak into the next list request.
     */
    private HashMap<String,String> hashMap=new HashMap<>();
    private List<AddressBean> list;
    /**
     * Zero-based page index sent as "page": pull-down resets it to 0 and pull-up adds one.
     */
    private int page=0;
    /**
     * True while the pending request appends a further page, false while it replaces the list;
     * onEventGetData reads it to choose between append and replace.
     */
    private Boolean isload=false;
    /**
     * 0 is management mode and 1 is pick mode; a missing extra gives 0.
     */
    private int code=0;

    @ViewInject(R.id.act_addr_btn_add)
    private Button btn_add;

    @Override
    public void initView() {
        LsfbEvent.getInstantiation().register(this);
        CommonUtils.setsimpletitlebar(this,"收货地址管理");
        code=getIntent().getIntExtra("code",0);
        if(code==1){//选择地址模式
            btn_add.setVisibility(View.GONE);
        }
        // The adapter holds this same list object, so the list must be changed in place and never
        // reassigned, or notifyDataSetChanged would not show new rows.
        list=new ArrayList<>();
        addressAdapter=new AddressAdapter(this,R.layout.item_addr,list);
        listView.setAdapter(addressAdapter);
        //设置刷新监听事件
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page=0;
                isload=false;
                getData(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: with pages 0 and 1 shown, pulling up asks for page 2, and if that
                // fails, onEventGetData sets page back to 1.
                isload=true;
                page++;
                getData(page);
            }
        });
        getData(page);
    }

    private void getData(int i) {
        hashMap.clear();
        hashMap.put("uid", Config.getUserId());
        hashMap.put("page",String.valueOf(i));
        GetAddressEvent<AddressData> getAddressEvent=new GetAddressEvent<>();
        new BaseInternet().getData(URLString.ADDRLIST, hashMap, AddressData.class,getAddressEvent,true);
    }
    //获取地址列表
    public <T> void onEventGetData(GetAddressEvent<DefEvent<T>> event){
        switch (event.getData().getCode()){
            case 200:
                // A refresh replaces the rows, while a load-more keeps them and appends the new
                // page.
                if (!isload){
                    list.clear();
                }
                // Unchecked cast; AddressData carries a List<AddressBean>, so the reply's data is
                // that list.
                list.addAll((List<AddressBean>) event.getData().getData());
                break;
            default:
                // A failed load-more undoes the page increment so the next pull-up asks for the
                // same page again; a failed refresh empties the list.
                if (isload){
                    page--;
                }else{
                    list.clear();
                }
                com.zgscwjm.lsfbbasetemplate.utils.T.showShort(this,"获取数据失败");
                break;
        }
        // Runs on success and on failure, so the refresh indicator always stops.
        addressAdapter.notifyDataSetChanged();
        listView.onRefreshComplete();
    }
    //选择作为默认地址
    public void onEventClickItem(AddressClickEvent<AddressBean> event){
        // Tapping a row makes it the default in either mode.
        setMr(event.getData().getId());
    }
    //选择编辑事件
    public void onEventDetails(AddressClickEvent2<AddressBean> event){
        // In management mode this opens the editor with the row's id as "aid"; in pick mode it
        // sets that address as the default.
        if(code==0){
            startActivity(new Intent(AddressActivity.this,AddressEditActivity.class).putExtra("aid",event.getData().getId()));
        }else{//选择地址模式 设为默认地址
            setMr(event.getData().getId());
        }
    }
    /**
     * Restarts from the first page in replace mode; it runs after a default is set and on resume.
     */
    public void initdata(){
        page=0;
        isload=false;
        getData(page);
    }
    /**
     * The reply arrives in onEventMr.
     */
    public void setMr(String aid){
        hashMap.clear();
        hashMap.put("uid", Config.getUserId());
        hashMap.put("aid",aid);
        SetMrAddressEvent<CommonData> setMrAddressEvent=new SetMrAddressEvent<>();
        new BaseInternet().getData(URLString.SETADDR, hashMap, CommonData.class,setMrAddressEvent,true);
    }
    public <T> void onEventMr(SetMrAddressEvent<DefEvent<T>> event){
        switch (event.getData().getCode()){
            case 200:
                com.zgscwjm.lsfbbasetemplate.utils.T.showShort(this,"设置默认成功");
                // Reload so the list shows the new default.
                initdata();
                break;
            default:
                com.zgscwjm.lsfbbasetemplate.utils.T.showShort(this,"设置默认失败");
                break;
        }
    }
    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }

    @OnClick(value =R.id.act_addr_btn_add)
    public void Click(View view){
        switch (view.getId()){
            case R.id.act_addr_btn_add:
                // No "aid" extra is passed, so the editor opens in add mode.
                startActivity(new Intent(AddressActivity.this, AddressEditActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void Resume() {
        // Reload on each resume, so adds, edits and deletes made in the editor show up here.
        super.Resume();
        initdata();
    }
}

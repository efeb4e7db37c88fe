/*
 * Adds or edits one shipping address. A string extra "aid" chooses the mode. With an aid, the
 * title reads edit, the details are fetched from ADDREDIT into the fields, and the form posts to
 * ADDREDITPOST with that aid. Without one, the delete button is hidden and the form posts to
 * ADDADDR. The request builders share one parameter map, and each reply arrives through its typed
 * event handler. A successful save or delete closes the screen, while a failure shows a toast and
 * keeps the input.
 */
package com.bribeza.cars.AddressEdit;

import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bribeza.cars.Address.AddressBean;
import com.bribeza.cars.Event.DelAddressEvent;
import com.bribeza.cars.Event.GetAddressDetailsEvent;
import com.bribeza.cars.Event.PostAddressEvent;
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

import java.util.HashMap;

@ContentView(R.layout.activity_address_edit)
public class AddressEditActivity extends LsfbActivity2 {

    @ViewInject(R.id.act_address_btn_del)
    private LinearLayout btn_del;//只有编辑模式有该按钮
    @ViewInject(R.id.act_address_tv_area1)
    private EditText et_area1;//收货地址
    @ViewInject(R.id.act_address_tv_area2)
    private EditText et_area2;//所在城市
    @ViewInject(R.id.act_address_tv_area3)
    private EditText et_area3;//所在小区
    @ViewInject(R.id.act_address_tv_name)
    private EditText et_name;//收货人
    @ViewInject(R.id.act_address_tv_phone)
    private EditText et_phone;//联系电话
    @ViewInject(R.id.act_address_tv_youbian)
    private EditText et_youbian;//邮编
    @ViewInject(R.id.act_addr_btn_moren)
    private CheckBox btn_mr;//默认
    /**
     * Shared by Post, Del and GetAddress; each one clears it before filling it.
     */
    private HashMap<String,String> hashmap=new HashMap<>();
    private int page=0;
    private Boolean isload=false;
    /**
     * Null means add mode; it is set only from the intent in initView.
     */
    private String aid=null;
    /**
     * Filled by the details reply and read by PushData.
     */
    private AddressBean bean;

    @Override
    public void initView() {
        LsfbEvent.getInstantiation().register(this);
        String headertitle="地址添加";
        if(getIntent().getStringExtra("aid")!=null){
            aid=getIntent().getStringExtra("aid");
            headertitle="地址编辑";
        }else{
            btn_del.setVisibility(View.GONE);
        }
        CommonUtils.setsimpletitlebar(this,headertitle);
        // Only edit mode fetches existing data; in add mode the fields start empty.
        if(aid!=null){
            GetAddress(aid);
        }
    }
    //编辑或添加
    public void Post(){
        hashmap.clear();
        String url;
        // The aid goes into the request only when editing an existing address.
        if(aid!=null){
            hashmap.put("aid",aid);
            url= URLString.ADDREDITPOST;
        }else{
            url= URLString.ADDADDR;
        }
        hashmap.put("uid", Config.getUserId());
        hashmap.put("name",et_name.getText().toString());//姓名
        hashmap.put("addr1",et_area1.getText().toString());//收货地址
        // addr2 takes its value from et_area3, the community field.
        hashmap.put("addr2",et_area3.getText().toString());//所在小区
        hashmap.put("phone",et_phone.getText().toString());//联系电话
        hashmap.put("yb",et_youbian.getText().toString());//邮编
        // A checked box sends "1", an unchecked one "0".
        hashmap.put("mr",btn_mr.isChecked()?"1":"0");//是否默认地址
        PostAddressEvent<CommonData> postAddressEvent=new PostAddressEvent<>();
        new BaseInternet().getData(url, hashmap,CommonData.class,postAddressEvent,true);
    }
    public <T> void onEventPost(PostAddressEvent<DefEvent<T>> event){
        switch (event.getData().getCode()){
            case 200:
                com.zgscwjm.lsfbbasetemplate.utils.T.showShort(this,"成功");
                // Closes only on success; on failure the screen stays open with what the user
                // typed.
                closeactivity();
                break;
            default:
                com.zgscwjm.lsfbbasetemplate.utils.T.showShort(this,"失败");
                break;
        }
    }
    /**
     * The reply arrives in onEventDel, which closes the screen when the delete succeeds.
     */
    public void Del(String aid){
        hashmap.clear();
        hashmap.put("uid", Config.getUserId());
        hashmap.put("aid",aid);
        DelAddressEvent<CommonData> delAddressEvent=new DelAddressEvent<>();
        new BaseInternet().getData(URLString.DELADDR, hashmap,CommonData.class,delAddressEvent,true);
    }
    public <T> void onEventDel(DelAddressEvent<DefEvent<T>> event){
        switch (event.getData().getCode()){
            case 200:
                com.zgscwjm.lsfbbasetemplate.utils.T.showShort(this,"删除成功");
                closeactivity();
                break;
            default:
                com.zgscwjm.lsfbbasetemplate.utils.T.showShort(this,"删除失败");
                break;
        }
    }
    public void GetAddress(String aid){
        hashmap.clear();
        hashmap.put("uid", Config.getUserId());
        hashmap.put("aid",aid);
        GetAddressDetailsEvent<GetAddressData> getAddressDetailsEvent=new GetAddressDetailsEvent<>();
        new BaseInternet().getData(URLString.ADDREDIT, hashmap,GetAddressData.class,getAddressDetailsEvent,true);
    }
    public <T> void onEventGetAddress(GetAddressDetailsEvent<DefEvent<T>> event){
        switch (event.getData().getCode()){
            case 200:
                com.zgscwjm.lsfbbasetemplate.utils.T.showShort(this,"成功");
                // Cast matches GetAddressData, whose data is a single AddressBean.
                bean=(AddressBean) event.getData().getData();
                PushData();
                break;
            default:
                com.zgscwjm.lsfbbasetemplate.utils.T.showShort(this,"失败");
                break;
        }
    }
    public void PushData(){
        // et_area1 and et_area2 both show getAddrs(), while et_area3 shows getAddr().
        et_area1.setText(bean.getAddrs());
        et_area2.setText(bean.getAddrs());
        et_area3.setText(bean.getAddr());
        et_name.setText(bean.getName());
        et_phone.setText(bean.getPhone());
        et_youbian.setText(bean.getYb());
        // Expects mr to be non-null; "1" checks the box and any other value clears it.
        btn_mr.setChecked(bean.getMr().equals("1"));
        // Moves the cursor to the end of the restored text in the two editable address fields, so
        // typing appends to it.
        Editable etext = et_area1.getText();
        Selection.setSelection(etext,etext.length());
        Editable etext2 = et_area3.getText();
        Selection.setSelection(etext2,etext2.length());
    }
    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }

    /**
     * The default checkbox and area2 ids are bound here too but fall to the default branch, so
     * tapping them does nothing in this method.
     */
    @OnClick(value ={R.id.act_address_btn_post, R.id.act_address_btn_del, R.id.act_addr_btn_moren, R.id.act_address_tv_area2})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.act_address_btn_post:
                // Fields are checked in order and only the first empty one is reported, so one tap
                // shows at most one toast; et_area2 is not checked.
                if(et_area1.getText().toString().isEmpty()){
                    com.zgscwjm.lsfbbasetemplate.utils.T.showShort(this,"地址不能为空");
                }else if(et_area3.getText().toString().isEmpty()){
                    com.zgscwjm.lsfbbasetemplate.utils.T.showShort(this,"地址不能为空");
                }else if(et_name.getText().toString().isEmpty()){
                    com.zgscwjm.lsfbbasetemplate.utils.T.showShort(this,"姓名不能为空");
                }else if(et_phone.getText().toString().isEmpty()){
                    com.zgscwjm.lsfbbasetemplate.utils.T.showShort(this,"电话不能为空");
                }else if(et_youbian.getText().toString().isEmpty()){
                    com.zgscwjm.lsfbbasetemplate.utils.T.showShort(this,"邮编不能为空");
                }else{
                    Post();
                }
                break;
            case R.id.act_address_btn_del:
                // The id for delete is the aid the screen was opened with, so it works before the
                // details arrive.
                Del(aid);
            default:
                break;
        }
    }
}

/*
 * Order confirmation screen. It loads the goods named by the "ids" extra along with the receiver
 * address, shows them with the item count and money totals, then submits the order and hands off
 * to payment. getdata() sends the request, and its reply arrives in onEventInit(), which fills the
 * shared list and address bean and calls pushdata() to render them and enable the submit button.
 * Submitting runs buildorder(), whose raw JSON reply is handled in onEventBuildOrder(). On success
 * that opens PayActivity with the order number and dmoney. The single hashmap serves as the
 * parameter map for both requests and is cleared before each use.
 */
package com.bribeza.cars.Order;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bribeza.cars.Adapter.OrderAdapter;
import com.bribeza.cars.Address.AddressActivity;
import com.bribeza.cars.Event.GetOrderDataEvent;
import com.bribeza.cars.Event.OrderBuildEvent;
import com.bribeza.cars.Pay.PayActivity;
import com.bribeza.cars.R;
import com.bribeza.cars.utils.CommonUtils;
import com.bribeza.cars.utils.ListViewForScrollView;
import com.bribeza.cars.utils.LsfbActivity2;
import com.bribeza.cars.utils.URLString;
import com.zgscwjm.lsfbbasetemplate.Event.DefEvent;
import com.zgscwjm.lsfbbasetemplate.Event.LsfbEvent;
import com.zgscwjm.lsfbbasetemplate.annotation.ContentView;
import com.zgscwjm.lsfbbasetemplate.annotation.OnClick;
import com.zgscwjm.lsfbbasetemplate.annotation.ViewInject;
import com.zgscwjm.lsfbbasetemplate.config.Config;
import com.zgscwjm.lsfbbasetemplate.internet.BaseInternet;
import com.zgscwjm.lsfbbasetemplate.utils.T;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_order)
public class OrderActivity extends LsfbActivity2 {
    @ViewInject(R.id.act_order_tv_cmoney)
    private TextView tv_cmoney;//计算费用
    @ViewInject(R.id.act_order_tv_cnum)
    private TextView tv_cnum;//商品数量
    @ViewInject(R.id.act_order_btn_post)
    private Button btn_post;//提交订单按钮
    @ViewInject(R.id.act_order_lv)
    ListViewForScrollView listViewForScrollView;
    private OrderAdapter adapter;
    private List<OrderBean> list;
    /**
     * Stays null until the first successful data reply, and buildorder() reads it, so it must not
     * run before pushdata().
     */
    private OrderaddrBean bean;//地址与收货人数据
    @ViewInject(R.id.item_sureorder_tv_name)
    TextView tv_name;//收货人姓名
    @ViewInject(R.id.item_sureorder_tv_phone)
    TextView tv_phone;//收货人电话
    @ViewInject(R.id.item_sureorder_tv_addr)
    TextView tv_addr;//收货人地址
    @ViewInject(R.id.item_buy_dingjin)
    TextView tv_dingjin;//定金
    private HashMap<String,String> hashmap = new HashMap<>();
    private int page = 0;
    private Boolean isload = false;
    @ViewInject(R.id.act_order_tv_zmoney)
    private TextView tv_zmoney;//总费用
    private String ids;

    @ViewInject(R.id.input_content)
    private EditText et_content;//备注
    private String dmoney;
    @Override
    public void initView() {
        CommonUtils.setsimpletitlebar(this,"确认订单");
        LsfbEvent.getInstantiation().register(this);
        // A missing "ids" only shows a toast. init() still runs and sends the request with gid set
        // to null.
        if(getIntent().getStringExtra("ids")!=null){
            ids = getIntent().getStringExtra("ids");
        }else {
            T.showShort(this,"订单获取失败");
        }
        // Registration must come before init(), because init() starts the request whose reply
        // event this activity handles.
        init();
    }

    private void init() {
        list = new ArrayList<>();
        // The adapter holds this same list instance, so later clear/addAll calls followed by
        // notifyDataSetChanged() are enough to refresh the rows.
        adapter = new OrderAdapter(this,R.layout.item_order,list);
        listViewForScrollView.setAdapter(adapter);
        getdata();
    }

    private void getdata() {
        hashmap.clear();
        hashmap.put("uid", Config.getUserId());
        hashmap.put("gid",ids);
        GetOrderDataEvent<OrderData> event = new GetOrderDataEvent<>();
      // Passing OrderData.class makes the reply arrive as an OrderData, which is why onEventInit()
      // can cast it.
      new BaseInternet().getData(URLString.ORDERXIAN,hashmap,OrderData.class,event,false);
    }

    public <T> void  onEventInit(GetOrderDataEvent<DefEvent<T>> event){

        switch (event.getData().getCode()){
            case 200:
                com.zgscwjm.lsfbbasetemplate.utils.T.showShort(this,"成功获取数据");
                // Clearing first keeps a refetch from Resume() from appending the same goods a
                // second time.
                list.clear();
                OrderData data = (OrderData) event.getData();
                list.addAll(data.getData().getShop());
                bean = data.getData().getAddr();
                pushdata();
                break;
            default:
                // Any code other than 200 closes the screen and shows the server's message instead
                // of the order.
                closeactivity();
                com.zgscwjm.lsfbbasetemplate.utils.T.showShort(this,event.getData().getMsg());
                break;
        }


    }

    /**
     * The amounts are added exactly. For example, ymoney "12.9" and "3.5" give 16.4. A null or
     * non-numeric amount makes new BigDecimal throw.
     */
    private void pushdata() {
        adapter.notifyDataSetChanged();
        tv_addr.setText(bean.getUaddr());
        tv_name.setText(bean.getUname());
        tv_phone.setText(bean.getUtel());
        BigDecimal cmoney = BigDecimal.ZERO;
        BigDecimal zmoney = BigDecimal.ZERO;
        int num = 0;
        // The loop variable shadows the address field bean, so inside the loop bean means the
        // current item, and the address set earlier is unchanged.
        for (OrderBean bean : list){
            cmoney=cmoney.add(new BigDecimal(bean.getYmoney()));
            zmoney=zmoney.add(new BigDecimal(bean.getSmoney()));
            // num ends equal to list.size(). For example, three goods show "3".
            num++;
        }
        tv_zmoney.setText(String.valueOf(zmoney));
        // The deposit label and the calculated-fee label both show the same ymoney total.
        tv_dingjin.setText(String.valueOf(cmoney));
        tv_cmoney.setText(String.valueOf(cmoney));
        tv_cnum.setText(String.valueOf(num));
        // dmoney is sent to PayActivity as "money", so the payment amount is the ymoney total, not
        // zmoney.
        dmoney = String.valueOf(cmoney);
        // The listener is attached only here, after bean has been set, so a tap cannot reach
        // buildorder() with a null address bean. Each reload replaces the previous listener.
        btn_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buildorder();
            }
        });
    }


    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {

    }
    public void buildorder(){
        // A null uaid means no receiver address is on file yet, so the user is asked to fill one
        // in and nothing is sent.
        if(bean.getUaid()==null){
            T.showShort(getApplicationContext(),"请填写收货信息");
            return;
        }
        hashmap.clear();
        hashmap.put("uid",Config.getUserId());
        hashmap.put("aid",bean.getUaid());
        hashmap.put("gid",ids);
        // The remark is added only when non-empty. An empty box leaves the "content" key out of
        // the request.
        if (!et_content.getText().toString().isEmpty()){
            hashmap.put("content",et_content.getText().toString());
        }
        OrderBuildEvent<String> event = new OrderBuildEvent<>();
        // No result class is given, so the reply arrives as a raw string and is parsed in
        // onEventBuildOrder().
        new BaseInternet().getData(URLString.ORDERSET,hashmap,event,false);
    }

    public void onEventBuildOrder(OrderBuildEvent<String> event){

        try {
            JSONObject jsonObject = new JSONObject(event.getData());
            // A reply without "code" shows nothing at all, neither success nor failure.
            if(jsonObject.has("code")){
                switch (jsonObject.getInt("code")){
                    case 200:
                        T.showShort(this,"成功生成订单");
                        // If "data" or "ddh" is missing, this throws JSONException, so neither the
                        // pay screen nor a failure toast appears.
                        String ddh = jsonObject.getJSONObject("data").getString("ddh");
                        Intent intent = new Intent(this,PayActivity.class).putExtra("ddh",ddh).putExtra("money",dmoney);
                        startActivity(intent);
                        // Closing after the launch keeps this confirm screen off the back path
                        // from payment.
                        closeactivity();
                        break;
                    default:
                        T.showShort(this,"订单生成失败");
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @OnClick({R.id.layout_addr})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_addr:
                // Opens address selection with code 1. The chosen address reaches this screen only
                // through the refetch in Resume().
                startActivity(new Intent(this, AddressActivity.class).putExtra("code", 1));
                break;
        }
    }

    @Override
    public void Resume() {
        super.Resume();
        // Refetching here picks up any address change made in AddressActivity, and it also reloads
        // the goods list and totals.
        getdata();
    }
}

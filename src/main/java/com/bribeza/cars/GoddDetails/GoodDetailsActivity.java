/*
 * Shows one product, identified by the gid intent extra, and offers sharing, reviews, favourites,
 * cart and buy-now actions. initView registers for events and calls getdata. The reply reaches
 * onEventGoodDetails, which stores the bean and fills the views in Pushdata. Each user action
 * builds its request in the shared hashmap, cleared first, and its reply comes back to a matching
 * onEvent method that shows a toast or updates the favourite icon. Sharing and adding to the cart
 * need the bean, so they do nothing until the details have loaded. The favourite, cart and buy
 * actions send users without an id to LoginActivity.
 */
package com.bribeza.cars.GoddDetails;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bribeza.cars.Event.AddshopbagEvent;
import com.bribeza.cars.Event.BuyEvent;
import com.bribeza.cars.Event.CollectEvent;
import com.bribeza.cars.Event.GetGoodDetailsEvent;
import com.bribeza.cars.Event.GoodDelCollectEvent;
import com.bribeza.cars.Login.LoginActivity;
import com.bribeza.cars.Order.OrderActivity;
import com.bribeza.cars.PJ.ActivityPj;
import com.bribeza.cars.R;
import com.bribeza.cars.utils.CommonData;
import com.bribeza.cars.utils.CommonUtils;
import com.bribeza.cars.utils.LsfbActivity2;
import com.bribeza.cars.utils.URLString;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.zgscwjm.lsfbbasetemplate.Event.DefEvent;
import com.zgscwjm.lsfbbasetemplate.Event.LsfbEvent;
import com.zgscwjm.lsfbbasetemplate.annotation.ContentView;
import com.zgscwjm.lsfbbasetemplate.annotation.OnClick;
import com.zgscwjm.lsfbbasetemplate.annotation.ViewInject;
import com.zgscwjm.lsfbbasetemplate.config.Config;
import com.zgscwjm.lsfbbasetemplate.internet.BaseInternet;
import com.zgscwjm.lsfbbasetemplate.utils.DensityUtils;
import com.zgscwjm.lsfbbasetemplate.utils.LsfbLog;
import com.zgscwjm.lsfbbasetemplate.view.banner.LsfbBanner;
import com.zgscwjm.lsfbbasetemplate.view.titlebar.LsfbTitleBar;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_gooddetails)
public class GoodDetailsActivity extends LsfbActivity2 {
    private LsfbTitleBar titleBar;
    @ViewInject(R.id.banner)
    private LsfbBanner banner;
    @ViewInject(R.id.webview)
    private WebView webView;
    @ViewInject(R.id.good_details_rattingbar)
    private RatingBar ratingBar;
    @ViewInject(R.id.good_details_tv_pf)
    private TextView tv_pf;
    @ViewInject(R.id.good_details_tv_hpl)
    private TextView tv_hpl;
    @ViewInject(R.id.good_details_tv_plnum)
    private TextView tv_plnum;
    @ViewInject(R.id.good_details_tv_dj)
    private TextView tv_dj;
    @ViewInject(R.id.good_details_tv_kdf)
    private TextView tv_kuaidifei;
    @ViewInject(R.id.good_details_tv_price)
    private TextView tv_price;
    @ViewInject(R.id.good_details_tv_content)
    private TextView tv_title;
    @ViewInject(R.id.good_details_tv_num)
    private TextView tv_xiaoliang;
    @ViewInject(R.id.good_details_tv_addr)
    private TextView tv_addr;
    @ViewInject(R.id.tv_pj)
    private TextView tv_pj;
    @ViewInject(R.id.act_gooddetails_btn_shopbag)
    private ImageView iv_collect;
    @ViewInject(R.id.call)
    private ImageView btn_call;
    /**
     * Shared by every request method; each one clears it first, so only the keys of the current
     * request are sent.
     */
    private HashMap<String ,String> hashmap=new HashMap<>();
    /**
     * Null until a details reply with code 200 arrives; share and addshopbag return early while it
     * is null.
     */
    private GoodDetailsBean bean;
    /**
     * Product id from the intent, sent as shopid or sid in the requests and passed on to the
     * reviews screen.
     */
    private String gid;
    private int page = 0;
    private Boolean isload = false;
    private UMImage image;
    @Override
    public void initView() {
        LsfbEvent.getInstantiation().register(this);
        // Built once here and used as the media of every share.
        image = new UMImage(this, R.drawable.iv_logop);//资源文件
        titleBar= CommonUtils.setsimpletitlebar(this,"商品详情");
        // Without a gid nothing can be loaded, so the screen closes and the return skips the share
        // button and the request.
        if(getIntent().getStringExtra("gid")!=null){
            gid=getIntent().getStringExtra("gid");
        }else {
            com.zgscwjm.lsfbbasetemplate.utils.T.showShort(this,"获取商品失败");
            closeactivity();
            return;
        }
        ImageView iv= CommonUtils.rightView(this,R.drawable.img_share);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share();
            }
        });
        // Places the share icon in the title bar with a 10 dp right margin converted to pixels.
        titleBar.setRightView(iv,0, 0, DensityUtils.dp2px(this, 10), 0);
        getdata();
    }

    /**
     * The share target URL comes from the loaded bean, so nothing opens before the details arrive.
     * Title and text both use the app name, and displaylist fixes the four targets offered.
     */
    private void share() {
        if (bean == null) {
            return;
        }
        new ShareAction(this).setDisplayList(displaylist)
                .withTitle(getResources().getString(R.string.app_name))
                .withText(getResources().getString(R.string.app_name))
                .withTargetUrl(bean.getShareurl())
                .withMedia(image)
               .open();
    }

    private  void getdata(){
        hashmap.clear();
        hashmap.put("shopid",gid);
        Boolean hasuser=false;
        // userId is added only when a user id exists; anonymous visitors send shopid alone.
        if(Config.getUserId()!=null){
            hashmap.put("userId",Config.getUserId());
        }
        GetGoodDetailsEvent<GoodDetailsData> event=new GetGoodDetailsEvent<>();
        new BaseInternet().getData(URLString.SHOPMSG,hashmap,GoodDetailsData.class,event,hasuser);
    }
    /**
     * On 200 the data is cast to GoodDetailsBean and shown; any other code closes the screen,
     * which then has nothing to display.
     */
    public <T> void onEventGoodDetails(GetGoodDetailsEvent<DefEvent<T>> event){
        switch (event.getData().getCode() ){
            case 200:
                bean=(GoodDetailsBean) event.getData().getData();
                Pushdata();
                break;
            default:
                com.zgscwjm.lsfbbasetemplate.utils.T.showShort(this,"获取商品失败，请重试");
                closeactivity();
                break;

        }
    }

    /**
     * Fills every view from bean; called only from a 200 reply, so bean is set.
     */
    private void Pushdata() {
        tv_dj.setText(bean.getYmoney());
        // A ping_hp of "0" is treated as no reviews: the review text says so and the percentage
        // view is hidden. Any other value, e.g. 95, shows as 95%.
        if(bean.getPing_hp().equals("0")){
            tv_pj.setText("暂无评价");
            tv_hpl.setVisibility(View.GONE);
        }else {
            tv_hpl.setVisibility(View.VISIBLE);
            tv_hpl.setText(bean.getPing_hp()+"%");
        }
        tv_pf.setText(bean.getPing_start());
        tv_plnum.setText(bean.getPing_num());
        tv_kuaidifei.setText(bean.getPosts());
        tv_price.setText(bean.getSmoney());
        tv_title.setText(bean.getTitle());
        tv_xiaoliang.setText(bean.getYnum());
        LsfbLog.e("链接地址"+bean.getUrl());
        webView.loadUrl(bean.getUrl());
        // Stopping and clearing the banner first keeps a second load from adding images beside the
        // old ones.
        banner.stopPlay();
        banner.removeAllViews();
        // imgs is a comma-separated list of paths. For "a.jpg,b.jpg" two image views are added,
        // each loading IMG_URL plus that path.
        String[] imgs=bean.getImgs().split(",");
        for (int i=0;i<imgs.length;i++){
            SimpleDraweeView iv=new SimpleDraweeView(this);
            /** 加载网络图片 */
            iv.setImageURI(Uri.parse(URLString.IMG_URL+imgs[i]));
            banner.addView(iv);
        }
        banner.startPlay();
        // The rating bar reads the same ping_start string shown in tv_pf, parsed as a float.
        ratingBar.setRating(Float.valueOf(bean.getPing_start()));
        // A tel of "0" leaves the call button without a listener, so tapping it does nothing.
        if(!bean.getTel().equals("0")){
            btn_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonUtils.call(bean.getTel(),GoodDetailsActivity.this);
                }
            });
        }
        // scshop "0" shows the not-collected icon; any other value shows the collected one.
        if(bean.getScshop().equals("0")){
            iv_collect.setImageDrawable(getResources().getDrawable(R.drawable.img_collect));
        }else {
            iv_collect.setImageDrawable(getResources().getDrawable(R.drawable.img_collected2));
        }
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }
    /**
     * Reviews open for anyone; favourite, cart and buy first need a user id and otherwise open
     * LoginActivity instead.
     */
    @OnClick({R.id.act_gooddetails_btn_shopbag,R.id.good_details_btn_shopbag,R.id.good_details_btn_pj,R.id.good_details_btn_shopnow})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.good_details_btn_pj:
                startActivity(new Intent(this, ActivityPj.class).putExtra("gid",gid));
                break;
            case R.id.act_gooddetails_btn_shopbag:
                if(Config.getUserId()!=null){
                    collect();
                }else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                 break;
            case R.id.good_details_btn_shopbag:
                if(Config.getUserId()!=null){
                    addshopbag();
                }else {
                    startActivity(new Intent(this, LoginActivity.class));
                }

                break;
            case R.id.good_details_btn_shopnow:
                if(Config.getUserId()!=null){
                    Buy(gid);
                }else {
                    startActivity(new Intent(this, LoginActivity.class));
                }

        }
    }

    /**
     * Sends the price from the loaded bean as ymoney, so it returns early until the details have
     * arrived.
     */
    public void addshopbag(){
        if (bean == null) {
            return;
        }
        hashmap.clear();
        hashmap.put("shopid",gid);
        hashmap.put("uid",Config.getUserId());
        hashmap.put("ymoney",bean.getYmoney());
        AddshopbagEvent<CommonData> event=new AddshopbagEvent<>();
        new BaseInternet().getData(URLString.GWCADD,hashmap,CommonData.class,event,true);
    }
    /**
     * Success and failure each show a fixed toast; the server's message is not used here.
     */
    public <T> void onEventAddshopbag(AddshopbagEvent<DefEvent<T>> event){
        switch (event.getData().getCode()){
            case 200:
                com.zgscwjm.lsfbbasetemplate.utils.T.showShort(this,"添加购物车成功");

                break;
            default:
                com.zgscwjm.lsfbbasetemplate.utils.T.showShort(this,"添加购物车失败");
                break;
        }
    }

    private void collect() {
        hashmap.clear();
        hashmap.put("uid",Config.getUserId());
        hashmap.put("sid",gid);
        CollectEvent<CommonData> event=new CollectEvent<>();
        new BaseInternet().getData(URLString.COLLECTADD,hashmap,CommonData.class,event,true);
    }
    /**
     * A 202 reply triggers DelCollect, so the same icon both adds a favourite and, when the server
     * answers 202, removes it. On 200 the icon switches to the collected image; other codes show
     * the server's message.
     */
    public <T> void onEventCollection(CollectEvent<DefEvent<T>> event) {
        switch (event.getData().getCode()) {
            case 200:
                com.zgscwjm.lsfbbasetemplate.utils.T.showShort(this, "收藏成功");
                iv_collect.setImageDrawable(getResources().getDrawable(R.drawable.img_collected2));
                break;
            case 202:
                DelCollect();
                break;
            default:
                com.zgscwjm.lsfbbasetemplate.utils.T.showShort(this, event.getData().getMsg());
                break;
        }
    }
    /**
     * The four platforms offered in the share panel.
     */
    final SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE};
    /**
     * Unlike the other requests this one passes no data class, so the reply arrives as the raw
     * String that onEventGetBuyEvent parses.
     */
    public void Buy(String shopid){
        hashmap.clear();
        hashmap.put("shopid",shopid);
        hashmap.put("uid", Config.getUserId());
        BuyEvent<String> event=new BuyEvent<>();
        new BaseInternet().getData(URLString.MAINPAY,hashmap,event,false);
    }
    /**
     * Reads code and, on 200, data.gid from the JSON reply and opens OrderActivity with that value
     * under ids. The local gid comes from the reply, not from the product field. A non-200 code
     * and a reply that fails to parse both show the same failure toast.
     */
    public  void onEventGetBuyEvent(BuyEvent<String> event ){
        try {
            JSONObject jsonObject=new JSONObject(event.getData());
            if(jsonObject.getInt("code")==200){
                String gid=jsonObject.getJSONObject("data").getString("gid");
               startActivity(new Intent(this, OrderActivity.class).putExtra("ids",gid));
            }else {
                com.zgscwjm.lsfbbasetemplate.utils.T.showShort(getApplicationContext(),"购买失败，请重试");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            com.zgscwjm.lsfbbasetemplate.utils.T.showShort(getApplicationContext(),"购买失败，请重试");
        }
    }

    /**
     * In this code called only from onEventCollection after a 202 reply; sends the same sid and
     * uid as collect, but to the removal endpoint.
     */
    public void DelCollect() {
        hashmap.clear();
        hashmap.put("sid",gid);
        hashmap.put("uid",Config.getUserId());
        GoodDelCollectEvent<CommonData> event=new GoodDelCollectEvent<>();
        new BaseInternet().getData(URLString.COLLECTDELS,hashmap,CommonData.class,event,true);
    }
    /**
     * On 200 the icon returns to the not-collected image; otherwise the server's message is shown.
     */
    public <T> void onEventDelCollection(GoodDelCollectEvent<DefEvent<T>> event) {
        switch (event.getData().getCode()) {
            case 200:
                com.zgscwjm.lsfbbasetemplate.utils.T.showShort(this, "删除收藏成功");
                iv_collect.setImageDrawable(getResources().getDrawable(R.drawable.img_collect));
                break;
            default:
                com.zgscwjm.lsfbbasetemplate.utils.T.showShort(this, event.getData().getMsg());
                break;
        }
    }
}

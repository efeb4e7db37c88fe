/*
 * Builds the home page: a title bar with a search icon, an image banner, a grid of category
 * buttons and a grid of shop items, all inside a pull-to-refresh scroll view. getData requests the
 * index data, and the reply comes back as a MainGetDataEvent to onEventGetData. That handler
 * refills the shop, banner and category lists, rebuilds the banner and ends the refresh animation.
 * Banner taps open a web page or a goods detail page. Shop and category taps arrive as events and
 * open goods details or a shop listing.
 */
package com.bribeza.cars.Main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.bribeza.cars.Adapter.MainBeanAdapter;
import com.bribeza.cars.Adapter.MainButtonAdapter;
import com.bribeza.cars.Event.MainGetDataEvent;
import com.bribeza.cars.Event.MainShopMallClickEvent;
import com.bribeza.cars.GoddDetails.GoodDetailsActivity;
import com.bribeza.cars.R;
import com.bribeza.cars.Search.SearchActivity;
import com.bribeza.cars.ShopMall.ShopActivity;
import com.bribeza.cars.utils.CommonUtils;
import com.bribeza.cars.utils.LsfbFragment2;
import com.bribeza.cars.utils.MyGridView;
import com.bribeza.cars.utils.URLString;
import com.bribeza.cars.utils.WebActivity;
import com.zgscwjm.lsfbbasetemplate.Event.DefEvent;
import com.zgscwjm.lsfbbasetemplate.annotation.OnClick;
import com.zgscwjm.lsfbbasetemplate.annotation.ViewInject;
import com.zgscwjm.lsfbbasetemplate.annotation.ViewInjectUtils;
import com.zgscwjm.lsfbbasetemplate.internet.BaseInternet;
import com.zgscwjm.lsfbbasetemplate.utils.DensityUtils;
import com.zgscwjm.lsfbbasetemplate.utils.LsfbLog;
import com.zgscwjm.lsfbbasetemplate.view.banner.LsfbBanner;
import com.zgscwjm.lsfbbasetemplate.view.titlebar.LsfbTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainFragment extends LsfbFragment2 {
    @ViewInject(R.id.main_title)
    LsfbTitleBar title;

    private View view;
    @ViewInject(R.id.mygridview)
    private MyGridView gridView;
    private MainBeanAdapter adapter;
    private List<MainBean.DataBean.ShopBean> list;
    @ViewInject(R.id.gridview_btn)
    private MyGridView btn_gridView;
    private MainButtonAdapter btnadapter;
    private List<MainBean.DataBean.ClaBean> claBeanList;
    private List<MainBean.DataBean.BannerBean> img_list;
    private LsfbBanner banner;
    @ViewInject(R.id.main_banner)
    private FrameLayout bannerview;
    @ViewInject(R.id.main_srcollview)
    private PullToRefreshScrollView scrollView;
    private HashMap<String,String> hashmap=new HashMap<String, String>();
    private int page=0;
    private Boolean isload=false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.activity_main, null);
        ViewInjectUtils.inject(this, view);
        CommonUtils.setfragmenttitle(title,getActivity(),"掌上车品");
        ImageView iv=CommonUtils.rightView(getActivity(), R.drawable.img_search2);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });
        title.setRightView(iv,0,0, DensityUtils.dp2px(getActivity(),10),0);
        title.showTitlebarLine(View.GONE);

        initview();
        return view;
    }

    public void initview() {
        // The banner is created in code and placed into the main_banner FrameLayout.
        banner=new LsfbBanner(getActivity());
        bannerview.addView(banner);
        // onEventGetData refills these same list objects in place with clear and addAll and never
        // reassigns them.
        list = new ArrayList<MainBean.DataBean.ShopBean>();
        claBeanList=new ArrayList<MainBean.DataBean.ClaBean>();
        img_list=new ArrayList<MainBean.DataBean.BannerBean>();
        adapter = new MainBeanAdapter(getActivity(), R.layout.item_good, list);
        btnadapter=new MainButtonAdapter(getActivity(),R.layout.item_main_btn,claBeanList);
        btn_gridView.setAdapter(btnadapter);
        gridView.setAdapter(adapter);
        // BOTH enables pull-down and pull-up. Each handler resets page to 0 and isload to false
        // before reloading, so either gesture replaces the shop list rather than appending to it.
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                page=0;
                isload=false;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                page=0;
                isload=false;
                getData();
            }
        });
        getData();
    }
    /**
     * Clears the shared map, so the index request goes out with no parameters. The response is
     * parsed as MainData and delivered asynchronously as a MainGetDataEvent.
     */
    private void getData(){
        hashmap.clear();
        MainGetDataEvent<MainData> dataMainGetDataEvent=new MainGetDataEvent<>();
        new BaseInternet().getData(URLString.SINDEX,hashmap,MainData.class,dataMainGetDataEvent,false);
    }
    /**
     * On code 200, the shop list is cleared first unless isload is set, while banner and category
     * lists are always replaced. On any other code, page is decremented if isload is set,
     * otherwise the shop list is cleared, and a failure toast is shown.
     */
    public<T> void onEventGetData(MainGetDataEvent<DefEvent<T>> event){
        switch (event.getData().getCode()){
            case 200:
                // The response was requested as MainData in getData, which is why this cast is
                // made.
                MainData data=(MainData) event.getData();
                if(!isload){
                    list.clear();
                }
                list.addAll(data.getData().getShop());
                img_list.clear();
                img_list.addAll(data.getData().getBanner());
                claBeanList.clear();
                claBeanList.addAll(data.getData().getCla());
                // The category adapter is notified only on success, whereas the shop adapter is
                // notified after the switch on every path.
                btnadapter.notifyDataSetChanged();
                initbanner();
                break;
            default:
                if(isload){
                    page--;
                }else{
                    list.clear();
                }
                com.zgscwjm.lsfbbasetemplate.utils.T.showShort(getActivity(),"获取数据失败");
                break;
        }
        adapter.notifyDataSetChanged();
        // Runs on both paths so the pull indicator always stops after a response.
        scrollView.onRefreshComplete();
    }
    /**
     * Clears old images and stops playback before rebuilding, so repeated refreshes don't stack
     * copies. Each image URL is IMG_URL followed by the banner's img value.
     */
    private void initbanner(){
        banner.removeAllViews();
        banner.stopPlay();
        for(final MainBean.DataBean.BannerBean bean:img_list){
            SimpleDraweeView img=new SimpleDraweeView(getActivity());
            img.setClickable(true);
            img.setImageURI(Uri.parse(URLString.IMG_URL+bean.getImg()));
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LsfbLog.e("dianjidianji");
                    startActivity(new Intent(getActivity(), WebActivity.class)
                    .putExtra("url",bean.getUrl()).putExtra("title","主要内容"));
                }
            });
            banner.addView(img);
        }
        // The url field has two meanings. With isnumber "0" it is opened in WebActivity; with any
        // other value, such as "1", the same url string is passed as the gid to
        // GoodDetailsActivity.
        banner.setmOnItemClickLister(new LsfbBanner.BannerOnItemClickLister() {
            @Override
            public void onClick(int i) {
                if(img_list.get(i).getIsnumber().equals("0")){
                    LsfbLog.e("dianjidianji");
                    startActivity(new Intent(getActivity(), WebActivity.class)
                            .putExtra("url",img_list.get(i).getUrl()).putExtra("title","主要内容"));
                }else{
                    startActivity(new Intent(getActivity(), GoodDetailsActivity.class)
                    .putExtra("gid",img_list.get(i).getUrl()));
                }
            }
        });
        // Playback restarts only after every image view has been added.
        banner.startPlay();
    }

    @Override
    public void SeeThisFragment() {

    }

    @Override
    public void UnSeeThisFragment() {

    }

    @Override
    public void Resume() {

    }
    /**
     * All three parts of the search bar lead to the same search screen.
     */
    @OnClick({R.id.actsearch_search_layout, R.id.iv_search, R.id.et_search})
    public void onclick(View view){
        switch (view.getId()){
            case R.id.actsearch_search_layout:
            case R.id.iv_search:
            case R.id.et_search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Raised for a tapped shop item; its shopid becomes the gid extra for the details screen.
     */
    public<T> void onEventClick(MainShopMallClickEvent<MainBean.DataBean.ShopBean> event){
        startActivity(new Intent(getActivity(),
                GoodDetailsActivity.class).putExtra("gid",event.getData().getShopid()));
    }
    /**
     * The event's string payload is forwarded unchanged as the cla extra.
     */
    public void onEventClickBtn(MainBtnEvent<String> event){
        startActivity(new Intent(getActivity(),
                ShopActivity.class).putExtra("cla",event.getData()));
    }
}

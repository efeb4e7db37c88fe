/*
 * Shows the personal-center screen as a fragment: it builds four badge views, injects the layout's
 * views, and asks the server for per-status order counts when it is created, becomes visible or
 * resumes. The counts come back as a GetUnreadOrderEvent, and onEventGetunread pins a badge on
 * each of the four order buttons or hides it. Every click first requires a logged-in user id in
 * Config; the handler then opens order, collection, address, password or settings screens, or logs
 * out by clearing the stored id and key and broadcasting a LoginOutEvent.
 */
package com.bribeza.cars.PersonCenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jauker.widget.BadgeView;
import com.bribeza.cars.Address.AddressActivity;
import com.bribeza.cars.CollectActivity;
import com.bribeza.cars.Event.GetUnreadOrderEvent;
import com.bribeza.cars.Event.LoginOutEvent;
import com.bribeza.cars.MyOrder.MyOrderActivity;
import com.bribeza.cars.R;
import com.bribeza.cars.Setting.PwdReActivity;
import com.bribeza.cars.Setting.SettingActivity;
import com.bribeza.cars.utils.CommonUtils;
import com.bribeza.cars.utils.CommonValue;
import com.bribeza.cars.utils.LsfbFragment2;
import com.bribeza.cars.utils.URLString;
import com.zgscwjm.lsfbbasetemplate.Event.LsfbEvent;
import com.zgscwjm.lsfbbasetemplate.annotation.OnClick;
import com.zgscwjm.lsfbbasetemplate.annotation.ViewInject;
import com.zgscwjm.lsfbbasetemplate.annotation.ViewInjectUtils;
import com.zgscwjm.lsfbbasetemplate.config.Config;
import com.zgscwjm.lsfbbasetemplate.internet.BaseInternet;
import com.zgscwjm.lsfbbasetemplate.utils.SPUtils;
import com.zgscwjm.lsfbbasetemplate.utils.T;
import com.zgscwjm.lsfbbasetemplate.view.titlebar.LsfbTitleBar;

import java.util.HashMap;

public class PersonFragment extends LsfbFragment2 {

    /**
     * Root of the inflated layout, kept so the annotated views can be injected from it.
     */
    private View view;

    @ViewInject(R.id.person_title)
    LsfbTitleBar titleBar;

    @ViewInject(R.id.btn_order1)
    private ImageView btn_order1;

    @ViewInject(R.id.btn_order2)
    private ImageView btn_order2;

    @ViewInject(R.id.btn_order3)
    private ImageView btn_order3;

    @ViewInject(R.id.btn_order4)
    private ImageView btn_order4;


    /**
     * One badge per order button, created in initbtn before any response can arrive; badgeView1
     * pairs with btn_order1, badgeView2 with btn_order2, and so on.
     */
    private BadgeView badgeView1;
    private BadgeView badgeView2;
    private BadgeView badgeView3;
    private BadgeView badgeView4;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent, so the layout_ attributes on the XML root are not applied
        // against the container.
        view = inflater.inflate(R.layout.activity_person, null);
        initbtn();
        // Injection must come before the title setup below, because titleBar stays null until this
        // call fills it.
        ViewInjectUtils.inject(PersonFragment.this, view);
        CommonUtils.setfragmenttitle(titleBar, getActivity(), "个人中心");
        titleBar.showTitlebarLine(View.GONE);
        // Ask for the counts as soon as the view exists; SeeThisFragment and Resume repeat the
        // request so the badges refresh when the user comes back.
        GetUnRead();

        return view;
    }

    @Override
    public void SeeThisFragment() {
        GetUnRead();
    }

    @Override
    public void UnSeeThisFragment() {

    }

    @Override
    public void Resume() {
        GetUnRead();
    }

    @OnClick({
            R.id.btn_myorder,         /*进入我的订单*/
            R.id.btn_order1,          /*进入"我的订单"*/
            R.id.btn_order2,          /*进入"我的订单"*/
            R.id.btn_order3,          /*进入"我的订单"*/
            R.id.btn_order4,          /*进入"我的订单"*/

            R.id.btn_collect,         /*进入我的收藏*/
            R.id.btn_address,         /*进入收货地址*/
            R.id.btn_repwd,           /*进入修改密码页面*/
            R.id.btn_setting,         /*进入设置页面*/
            R.id.loginout             /*安全退出*/
    })
    public void Onclick(View view) {
        // The login gate covers every listed button, logout included, so a logged-out user only
        // ever gets the login prompt.
        if (Config.getUserId() == null) {
            T.showShort(getActivity(), "请先登录");
            return;
        }

        switch (view.getId()) {
            case R.id.btn_myorder:
                // btn_myorder and btn_order1 both open the order list with gid "1"; buttons 2 to 4
                // pass "2" to "4".
                startActivity(new Intent(getActivity(), MyOrderActivity.class).putExtra("gid", "1"));
                break;

            case R.id.btn_order1:
                startActivity(new Intent(getActivity(), MyOrderActivity.class).putExtra("gid", "1"));
                break;

            case R.id.btn_order2:
                startActivity(new Intent(getActivity(), MyOrderActivity.class).putExtra("gid", "2"));
                break;

            case R.id.btn_order3:
                startActivity(new Intent(getActivity(), MyOrderActivity.class).putExtra("gid", "3"));
                break;

            case R.id.btn_order4:
                startActivity(new Intent(getActivity(), MyOrderActivity.class).putExtra("gid", "4"));
                break;

            case R.id.btn_collect:                //收藏
                startActivity(new Intent(getActivity(), CollectActivity.class));
                break;

            case R.id.btn_address:                //收货地址
                startActivity(new Intent(getActivity(), AddressActivity.class));
                break;

            case R.id.btn_repwd:                  //修改密码
                startActivity(new Intent(getActivity(), PwdReActivity.class));
                break;

            case R.id.btn_setting:                //设置
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;

            case R.id.loginout:
                // Clearing the in-memory id and the saved key logs the user out here; the posted
                // LoginOutEvent lets other subscribers react.
                Config.setUserId(null);
                SPUtils.remove(getActivity(), CommonValue.KEY);
                LoginOutEvent<String> loginOutEvent = new LoginOutEvent<String>();
                LsfbEvent.getInstantiation().post(loginOutEvent);
                T.showShort(getActivity(), "当前账户已安全登出");
                break;
        }
    }

    public void GetUnRead() {
        HashMap<String, String> hashMap = new HashMap<String, String>();

        // With no user id no request is made and the badges keep whatever they last showed.
        if (Config.getUserId() == null) {
            return;
        }

        hashMap.put("uid", Config.getUserId());
        GetUnreadOrderEvent<GetUnreadData> getUnreadOrderEvent = new GetUnreadOrderEvent<>();
        BaseInternet baseInternet = new BaseInternet();
        // The server is queried with uid; the parsed GetUnreadData reaches onEventGetunread
        // through the GetUnreadOrderEvent passed here.
        baseInternet.getData(URLString.ORDERNUM, hashMap,
                GetUnreadData.class, getUnreadOrderEvent, false);
    }

    public void onEventGetunread(GetUnreadOrderEvent<GetUnreadData> event) {
        // Any code other than 200 leaves all four badges as they were.
        if (event.getData().getCode() != 200) {
            return;
        }
        // A count of zero or more attaches badgeView1 to btn_order1, shows it and sets the count,
        // e.g. "3" sets 3 and "0" also takes this branch; a negative value such as "-1" hides the
        // badge. A non-numeric string makes Integer.valueOf throw NumberFormatException.
        if (Integer.valueOf(event.getData().getData().getPayment1()) >= 0) {
            badgeView1.setTargetView(btn_order1);
            badgeView1.setVisibility(View.VISIBLE);
            badgeView1.setBadgeCount(Integer.parseInt(event.getData().getData().getPayment1()));
        } else {
            badgeView1.setVisibility(View.GONE);
        }


        // The next three blocks apply the same rule to payment2 to payment4 on btn_order2 to
        // btn_order4.
        if (Integer.valueOf(event.getData().getData().getPayment2()) >= 0) {
            badgeView2.setTargetView(btn_order2);
            badgeView2.setVisibility(View.VISIBLE);
            badgeView2.setBadgeCount(Integer.parseInt(event.getData().getData().getPayment2()));
        } else {
            badgeView2.setVisibility(View.GONE);
        }


        if (Integer.valueOf(event.getData().getData().getPayment3()) >= 0) {
            badgeView3.setTargetView(btn_order3);
            badgeView3.setVisibility(View.VISIBLE);
            badgeView3.setBadgeCount(Integer.parseInt(event.getData().getData().getPayment3()));
        } else {
            badgeView3.setVisibility(View.GONE);
        }


        if (Integer.valueOf(event.getData().getData().getPayment4()) >= 0) {
            badgeView4.setTargetView(btn_order4);
            badgeView4.setVisibility(View.VISIBLE);
            badgeView4.setBadgeCount(Integer.parseInt(event.getData().getData().getPayment4()));
        } else {
            badgeView4.setVisibility(View.GONE);
        }

    }

    /**
     * Needs getActivity() to be non-null, so it is called from onCreateView, where the fragment is
     * attached.
     */
    public void initbtn() {
        badgeView1 = new BadgeView(getActivity());
        badgeView2 = new BadgeView(getActivity());
        badgeView3 = new BadgeView(getActivity());
        badgeView4 = new BadgeView(getActivity());
    }
}

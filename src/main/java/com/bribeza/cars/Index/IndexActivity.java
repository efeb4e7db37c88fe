/*
 * Hosts the app's four bottom tabs (home, categories, shopping bag and personal center), each
 * backed by a fragment in the pager that the base activity owns. initView builds the tab items and
 * the fragment list in the same order, so tab position n maps to fragment n. Tapping the bag or
 * personal tab only switches page when Config holds a user id; otherwise the login screen opens.
 * The activity listens on the LsfbEvent bus from initView until onDestroy. Event handlers and
 * onResume keep the checked tab in step with the pager page.
 */
package com.bribeza.cars.Index;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;

import com.bribeza.cars.Event.IndexShopBagEvent;
import com.bribeza.cars.Event.LoginOutEvent;
import com.bribeza.cars.Login.LoginActivity;
import com.bribeza.cars.Main.MainFragment;
import com.bribeza.cars.PersonCenter.PersonFragment;
import com.bribeza.cars.R;
import com.bribeza.cars.ShopBag.ShopBagActivity;
import com.bribeza.cars.Sort.SortFragment;
import com.zgscwjm.lsfbbasetemplate.Event.LsfbEvent;
import com.zgscwjm.lsfbbasetemplate.LsfbFragmentActivity;
import com.zgscwjm.lsfbbasetemplate.config.Config;
import com.zgscwjm.lsfbbasetemplate.utils.DensityUtils;
import com.zgscwjm.lsfbbasetemplate.utils.T;
import com.zgscwjm.lsfbbasetemplate.view.bottombar.BottomBarItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IndexActivity extends LsfbFragmentActivity{
    private BottomBarItem bar1;
    private BottomBarItem bar2;
    private BottomBarItem bar3;
    private BottomBarItem bar4;
    private List<Fragment> mFragments;
    private HashMap<String,String> hashMap=new HashMap<String,String>();

    @Override
    public void initView() {
        // Registration pairs with the unregister in onDestroy and lets onEventToshopbag and
        // onEventLoginOut receive their events.
        LsfbEvent.getInstantiation().register(this);
        Config.showTitlebarLine=true;
        setIsScroll(false);
        ColorStateList cls = getResources().getColorStateList(R.color.tab_text_color);
        // A square icon bound of 28 dp, converted to pixels once and shared by all four items.
        Rect rect=new Rect(0,0,DensityUtils.dp2px(this,28),DensityUtils.dp2px(this,28));
        ArrayList<BottomBarItem> list=new ArrayList<>();
        bar1=new BottomBarItem();
        bar1.setId(View.generateViewId());
        bar1.setColorStateList(cls);
        bar1.setName("首页");
        // Only bar1 starts checked, matching the home page at index 0.
        bar1.setIsCheck(true);
        bar1.setImgRes(R.drawable.tab_select_qiangdan);
        list.add(bar1);
        bar2=new BottomBarItem();
        bar2.setId(View.generateViewId());
        bar2.setName("分类");
        bar2.setColorStateList(cls);
        bar2.setImgRes(R.drawable.tab_select_paidan);
        list.add(bar2);
        bar3=new BottomBarItem();
        bar3.setId(View.generateViewId());
        bar3.setName("购物车");
        bar3.setColorStateList(cls);
        bar3.setImgRes(R.drawable.tab_select_recommendcode);
        list.add(bar3);
        bar4=new BottomBarItem();
        bar4.setId(View.generateViewId());
        bar4.setName("个人中心");
        bar4.setColorStateList(cls);
        bar4.setImgRes(R.drawable.tab_select_usercenter);
        bar1.setBounds(rect);
        bar2.setBounds(rect);
        bar3.setBounds(rect);
        bar4.setBounds(rect);
        // bar4 is added last, so the list order is bar1 to bar4, which initfragment's fragment
        // order must mirror.
        list.add(bar4);
        getButtonBar().setPadding(0,15,0,15);
        getButtonBar().initButtonBar(list, R.color.divider_grey);
        initfragment();
    }
    /**
     * The list position is the pager index: 0 main, 1 sort, 2 shop bag, 3 person. tabOnClick,
     * initbarset and both event handlers hard-code these indices, so reordering here means
     * updating all of them.
     */
    private void initfragment(){
        mFragments=new ArrayList<>();
        mFragments.add(new MainFragment());
        mFragments.add(new SortFragment());
        mFragments.add(new ShopBagActivity());
        mFragments.add(new PersonFragment());
        setTabFragments(mFragments);
    }
    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        LsfbEvent.getInstantiation().unregister(this);
        super.onDestroy();
    }

    @Override
    public void tabOnClick(View view, ViewPager viewPager) {
        // Items are told apart by the ids generated in initView. The final else handles bar4 and
        // any other id.
        int id = view.getId();
        if (id == bar1.getId()) {
            viewPager.setCurrentItem(0);
        } else if (id == bar2.getId()) {
            viewPager.setCurrentItem(1);
        }else if(id == bar3.getId()){
            // Without a user id the pager stays on its current page and login opens. When the user
            // returns, onResume runs initbarset to re-sync the checked tab.
            if(Config.getUserId()!=null){
                viewPager.setCurrentItem(2);
            }else{
                T.showShort(this,"请登录");
                startActivity(new Intent(IndexActivity.this, LoginActivity.class));
            }
        } else {
            if(Config.getUserId()!=null){
                viewPager.setCurrentItem(3);
            }else{
                T.showShort(this,"请登录");
                startActivity(new Intent(IndexActivity.this, LoginActivity.class));
            }
        }

    }
    /**
     * Maps the current page back to its tab. Page 2 is re-checked against the user id. For
     * example, resuming on page 2 with no user id moves the pager to 0 and checks bar1. Page 3
     * gets no such check here.
     */
    private void initbarset(){
        switch (viewPager.getCurrentItem()){
            case 0:
                getButtonBar().setCheckById(bar1.getId());
                break;
            case 1:
                getButtonBar().setCheckById(bar2.getId());
                break;
            case 2:
                if(Config.getUserId()!=null){
                    getButtonBar().setCheckById(bar3.getId());
                }else{
                    viewPager.setCurrentItem(0);
                    getButtonBar().setCheckById(bar1.getId());
                }
                break;
            case 3:
                getButtonBar().setCheckById(bar4.getId());
                break;
            default:
                break;
        }
    }
    /**
     * Jumps straight to the bag page without the user-id check that tabOnClick applies.
     */
    public void onEventToshopbag(IndexShopBagEvent<String> event){
        getButtonBar().setCheckById(bar3.getId());
        viewPager.setCurrentItem(2);
    }
    /**
     * After logout, both the checked tab and the pager return to home.
     */
    public void onEventLoginOut(LoginOutEvent<String> event){
        getButtonBar().setCheckById(bar1.getId());
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initbarset();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Requiring repeat count 0 shows the dialog once while back is held. Returning true for
        // every back press consumes it, so back never finishes the activity by itself; other keys
        // go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            dialog();
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
    /**
     * Confirming kills the current process outright instead of finishing activities; cancelling
     * only closes the dialog.
     */
    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定要退出吗?");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}

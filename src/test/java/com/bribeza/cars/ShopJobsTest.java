/*
 * Robolectric tests that drive the home screen, the category menus, the shop list and the search
 * screen through their real views, then check the row texts shown and the activities each tap
 * starts. The static helpers below read row texts out of a ViewGroup, take the next started intent
 * from Robolectric's shadow to check its class and extras, and wait until a grid's adapter reports
 * a data change before anything is asserted. Each test builds its screen with the inherited start
 * helper and syncs with await and idle, so assertions only run once the replies have landed.
 */
package com.bribeza.cars;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bribeza.cars.GoddDetails.GoodDetailsActivity;
import com.bribeza.cars.Index.IndexActivity;
import com.bribeza.cars.Search.SearchActivity;
import com.bribeza.cars.ShopMall.ShopActivity;
import com.bribeza.cars.utils.URLString;
import com.bribeza.cars.utils.WebActivity;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Home, categories, shop list, search; then the shop list's and the search history's rules. */
public class ShopJobsTest extends AppTest {

    /** The texts of the TextView id in each child row of the group. */
    static List<String> rows(ViewGroup g, int id) {
        // Only the children currently laid out are read, which for a ListView or GridView are the
        // visible rows, not every adapter item; a child without the id makes getText throw
        // NullPointerException.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < g.getChildCount(); i++) out.add(((TextView) g.getChildAt(i).findViewById(id)).getText().toString());
        return out;
    }

    static void opened(Activity from, Class<?> cls, String key, String value) {
        // getNextStartedActivity removes the intent from Robolectric's queue, so each call checks
        // the next start in order, and a null result (nothing started) fails at getComponent.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // A null key skips the extra check, for starts that carry nothing to compare.
        if (key != null) assertEquals(value, next.getStringExtra(key));
    }

    /** The shop list was opened for the menu cla of level clad, as SortFragment sends them. */
    static void opened(Activity from, Class<?> cls, String key, String value, int clad) {
        // peekNextStartedActivity leaves the intent queued, so the four-argument check can read
        // clad and then let the other overload consume the same intent; the default 0 makes a
        // missing clad fail for any level 1 to 3.
        assertEquals(clad, shadowOf(from).peekNextStartedActivity().getIntExtra("clad", 0));
        opened(from, cls, key, value);
    }

    static GridView goods(Activity a, int id) {
        // The layout id belongs to the pull-to-refresh wrapper; the grid the rows live in is the
        // view it holds.
        return ((PullToRefreshGridView) a.findViewById(id)).getRefreshableView();
    }

    /** Does what the user does, then waits until the grid's adapter has been told of the reply. */
    static void reply(GridView g, Runnable user) throws Exception {
        // A one-element array, so the anonymous observer can count changes the lambda below then
        // reads.
        final int[] changed = {0};
        DataSetObserver o = new DataSetObserver() {
            @Override
            public void onChanged() {
                changed[0]++;
            }
        };
        // The observer is registered before the user action runs, so a change fired during run()
        // is counted too.
        g.getAdapter().registerDataSetObserver(o);
        user.run();
        await("the list's reply", () -> changed[0] > 0);
        // Unregistered again so later calls don't keep bumping this call's counter.
        g.getAdapter().unregisterDataSetObserver(o);
        idle();
    }

    /** Scrolls the grid to its end and pulls up. */
    static void pullUp(GridView g) throws Exception {
        // Toasts are cleared first, so getTextOfLatestToast after a pull only sees what this pull
        // showed.
        ShadowToast.reset();
        // Selecting the last item puts the grid at its end, where a pull up is allowed to refresh.
        g.setSelection(g.getAdapter().getCount() - 1);
        idle();
        // The drag goes to the wrapper, the view that catches the pull, not to the grid itself;
        // reply then waits until the adapter has heard back.
        reply(g, () -> drag((View) g.getParent(), -300));
    }

    static String first(GridView g) {
        // Text of the first laid-out row; an empty grid throws IndexOutOfBoundsException.
        return rows(g, R.id.item_good_tv_content).get(0);
    }

    static PopupWindow popup() {
        // Null until the app has shown a popup window.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static int icon(Activity a, int id) {
        // The resource id the drawable was created from, so the icon can be compared with an
        // R.drawable constant.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void homeShowsBannerButtonsGoodsAndOpensThem() throws Exception {
        IndexActivity index = start(IndexActivity.class, null);
        GridView goods = (GridView) index.findViewById(R.id.mygridview);
        GridView buttons = (GridView) index.findViewById(R.id.gridview_btn);
        ViewGroup banner = (ViewGroup) ((ViewGroup) ((ViewGroup) index.findViewById(R.id.main_banner)).getChildAt(0)).getChildAt(0);
        // Waits for all three replies at once: 10 goods, 6 buttons and 2 banner pages laid out.
        await("home", () -> goods.getChildCount() == 10 && buttons.getChildCount() == 6 && banner.getChildCount() == 2);
        assertEquals("泡沫洗车液", rows(goods, R.id.item_good_tv_content).get(0));
        assertEquals(Arrays.asList("汽车装饰", "汽车电子", "美容清洗", "轮胎轮毂", "机油保养", "应急救援"), rows(buttons, R.id.item_main_btn_tv));

        // Each click is followed by one opened check, which consumes the intent that click
        // started.
        goods.getChildAt(0).performClick();
        opened(index, GoodDetailsActivity.class, "gid", "12");
        buttons.getChildAt(4).performClick();
        opened(index, ShopActivity.class, "cla", "5");
        banner.getChildAt(0).performClick();
        // The first banner page opens a web page, the second a goods detail.
        opened(index, WebActivity.class, "url", URLString.BASE + "/Public/page/banner/0");
        banner.getChildAt(1).performClick();
        opened(index, GoodDetailsActivity.class, "gid", "8");
        index.findViewById(R.id.et_search).performClick();
        opened(index, SearchActivity.class, null, null);
    }

    @Test
    public void categoriesShowThreeLevelsAndOpenTheShopList() throws Exception {
        IndexActivity index = start(IndexActivity.class, null);
        // Switches to the category tab by its clickable label.
        StartTest.findTab(index.getWindow().getDecorView(), "分类").performClick();
        ListView lv1 = (ListView) index.findViewById(R.id.act_sort_lv1), lv2 = (ListView) index.findViewById(R.id.act_sort_lv2);
        await("menus", () -> lv1.getChildCount() == 6);
        assertEquals(Arrays.asList("汽车装饰", "汽车电子", "美容清洗", "轮胎轮毂", "机油保养", "应急救援"), rows(lv1, R.id.item_sort1_tv));

        lv1.getChildAt(1).performClick();
        // Lets the level 2 list refresh before its rows are read.
        idle();
        assertEquals(Arrays.asList("行车记录仪", "车载导航"), rows(lv2, R.id.item_sort2_tv));
        // The second level 2 row carries its level 3 items in its own flow layout.
        assertEquals(Arrays.asList("导航仪", "电子狗"), rows((ViewGroup) lv2.getChildAt(1).findViewById(R.id.flow_layout), R.id.item_sort3_tv));
        lv2.getChildAt(0).performClick();
        // A level 2 row with no level 3 under it opens the shop list itself, with clad 2.
        opened(index, ShopActivity.class, "cla", "21", 2);

        // choosing another level 1 un-marks the first; the reused rows show only their own level 3, and a
        // level 2 with children opens nothing itself
        lv1.getChildAt(0).performClick();
        idle();
        // Blue marks the chosen level 1 row; the others go back to dark grey with no background.
        assertEquals(0xff13b7f6, ((TextView) lv1.getChildAt(0).findViewById(R.id.item_sort1_tv)).getCurrentTextColor());
        assertEquals(0xff222222, ((TextView) lv1.getChildAt(1).findViewById(R.id.item_sort1_tv)).getCurrentTextColor());
        assertEquals(null, lv1.getChildAt(1).getBackground());
        assertEquals(Arrays.asList("内饰", "外饰"), rows(lv2, R.id.item_sort2_tv));
        ViewGroup flow = (ViewGroup) lv2.getChildAt(0).findViewById(R.id.flow_layout);
        assertEquals(Arrays.asList("座垫", "脚垫", "方向盘套"), rows(flow, R.id.item_sort3_tv));
        lv2.getChildAt(0).performClick();
        assertEquals(null, shadowOf(index).getNextStartedActivity());
        flow.getChildAt(1).findViewById(R.id.item_sort3_tv).performClick();
        // Level 3 item 1 under 内饰 is 脚垫, which opens cla 112 at level 3.
        opened(index, ShopActivity.class, "cla", "112", 3);

        lv1.getChildAt(3).performClick();
        // This level 1 tap starts the shop list at once, with clad 1.
        opened(index, ShopActivity.class, "cla", "4", 1);
    }

    @Test
    public void shopListSortsFiltersAndOpensDetails() throws Exception {
        ShopActivity shop = start(ShopActivity.class, new Intent().putExtra("cla", "1"));
        GridView grid = goods(shop, R.id.act_shopmall_gridview);
        await("goods", () -> grid.getChildCount() > 0);
        // The first page holds 10 goods.
        assertEquals(10, grid.getAdapter().getCount());
        assertEquals("四季通用亚麻座垫", first(grid));

        // Per sort, the taps cycle through three states: high first, then low, then off with the
        // neutral icon; after the third tap the order is the unsorted one, so byPrice[2] and
        // bySales[2] equal the first good shown at start.
        int[] icons = {R.drawable.img_price_high, R.drawable.img_price_low, R.drawable.img_low};
        String[] byPrice = {"全包围皮革脚垫", "个性反光车贴", "四季通用亚麻座垫"}, bySales = {"个性反光车贴", "TPE环保脚垫", "四季通用亚麻座垫"};
        // Each sort starts with the other one on, which it turns off, icon included.
        reply(grid, () -> tap(shop, R.id.actshopmalllist_btn_xl));
        for (int i = 0; i < 3; i++) {
            reply(grid, () -> tap(shop, R.id.actshopmalllist_btn_price));
            assertEquals(byPrice[i], first(grid));
            assertEquals(icons[i], icon(shop, R.id.actshopmalllist_iv_price));
            assertEquals(R.drawable.img_low, icon(shop, R.id.iv_xl));
        }
        // A fourth price tap turns the price sort on again, so the sales loop starts with it on.
        reply(grid, () -> tap(shop, R.id.actshopmalllist_btn_price));
        for (int i = 0; i < 3; i++) {
            reply(grid, () -> tap(shop, R.id.actshopmalllist_btn_xl));
            assertEquals(bySales[i], first(grid));
            assertEquals(icons[i], icon(shop, R.id.iv_xl));
            assertEquals(R.drawable.img_low, icon(shop, R.id.actshopmalllist_iv_price));
        }

        // The price sort is put on before the filter opens; the icon check after shows the filter
        // tap turned it off, as the price icon can only be neutral in the off state.
        reply(grid, () -> tap(shop, R.id.actshopmalllist_btn_price));
        await("filter menus", () -> {
            // The filter button is tapped again on each check while no popup has shown yet.
            if (popup() == null) tap(shop, R.id.actshopmalllist_btn_shaixuan);
            return popup() != null;
        });
        assertEquals(R.drawable.img_low, icon(shop, R.id.actshopmalllist_iv_price));
        View pop = popup().getContentView();
        GridView models = (GridView) pop.findViewById(R.id.item_sx_chexing_gridview), places = (GridView) pop.findViewById(R.id.item_sx_az_gridview);
        // Lets both option grids lay out their rows before they are read.
        idle();
        assertEquals(Arrays.asList("轿车", "SUV", "MPV", "皮卡"), rows(models, R.id.item_sort3_tv));
        assertEquals(Arrays.asList("车内", "车外", "发动机舱", "后备箱"), rows(places, R.id.item_sort3_tv));
        models.getChildAt(1).performClick();
        places.getChildAt(1).performClick();
        assertEquals("SUV", ((TextView) pop.findViewById(R.id.item_sx_chexing_tv_select)).getText().toString());
        assertEquals("商品安装位置：车外", ((TextView) pop.findViewById(R.id.item_shaixuan_tv_az)).getText().toString());
        // Confirming reloads the list with SUV and 车外 applied, which leaves one good.
        reply(grid, () -> pop.findViewById(R.id.item_sx_btn_qr).performClick());
        assertEquals(Arrays.asList("不锈钢晴雨挡"), rows(grid, R.id.item_good_tv_content));

        tap(shop, R.id.actshopmalllist_btn_shaixuan);
        // Reuses the content view from the first opening, so this relies on the popup showing the
        // same view again; reset empties both labels and confirming gives back the full first
        // page.
        pop.findViewById(R.id.item_sx_btn_cz).performClick();
        assertEquals("", ((TextView) pop.findViewById(R.id.item_sx_chexing_tv_select)).getText().toString());
        assertEquals("商品安装位置：", ((TextView) pop.findViewById(R.id.item_shaixuan_tv_az)).getText().toString());
        reply(grid, () -> pop.findViewById(R.id.item_sx_btn_qr).performClick());
        assertEquals(10, grid.getAdapter().getCount());

        grid.getChildAt(1).performClick();
        // The second good opens detail id 2.
        opened(shop, GoodDetailsActivity.class, "gid", "2");
    }

    @Test
    public void shopListPagesAndAFailedLoadMoreStepsThePageBack() throws Exception {
        ShopActivity shop = start(ShopActivity.class, new Intent().putExtra("cla", "1"));
        GridView grid = goods(shop, R.id.act_shopmall_gridview);
        await("goods", () -> grid.getChildCount() > 0);
        String url = URLString.SHOPLIST;
        // The port has no server, so the next page load fails.
        URLString.SHOPLIST = "http://127.0.0.1:1/Shop/slist/act/shoplist"; // no server there
        try {
            pullUp(grid);
        } finally {
            // Restored in finally, so later tests get the real address even if the pull throws.
            URLString.SHOPLIST = url;
        }
        // reply waited for a data change, so the adapter is told of the reply even when the load
        // fails; the count stays at the 10 of page 0.
        assertEquals("暂未搜索到数据", ShadowToast.getTextOfLatestToast());
        assertEquals(10, grid.getAdapter().getCount());
        // Trace: page 0 gave 10, the failed page 1 left 10, page 1 again adds 1 for 11, empty page
        // 2 leaves 11, and a sort reloads page 0 for 10.
        pullUp(grid); // page 1 again (11 goods), not page 2
        assertEquals(11, grid.getAdapter().getCount());
        pullUp(grid); // page 2 is empty
        assertEquals("暂未搜索到数据", ShadowToast.getTextOfLatestToast());
        assertEquals(11, grid.getAdapter().getCount());

        reply(grid, () -> tap(shop, R.id.actshopmalllist_btn_xl)); // a sort starts again from page 0
        assertEquals(10, grid.getAdapter().getCount());
    }

    @Test
    public void searchShowsHotTagsFixedButtonsAndFindsByText() throws Exception {
        SearchActivity search = start(SearchActivity.class, null);
        ViewGroup tags = (ViewGroup) search.findViewById(R.id.flow_layout);
        View choices = search.findViewById(R.id.actsearch_layout1);
        GridView grid = goods(search, R.id.act_search_gridview);
        // Hot tags come from a reply, so the test waits for all 6.
        await("hot tags", () -> tags.getChildCount() == 6);
        assertEquals(Arrays.asList("座垫", "行车记录仪", "洗车液", "轮胎轮毂", "机油保养", "安全防护"), rows(tags, R.id.tv));
        reply(grid, () -> tags.getChildAt(0).findViewById(R.id.tv).performClick());
        // Searching hides the choices layout; the back button shows it again.
        assertEquals(View.GONE, choices.getVisibility());
        assertEquals(Arrays.asList("四季通用亚麻座垫", "冰丝凉爽座垫", "竹炭透气座垫"), rows(grid, R.id.item_good_tv_content));

        int[] buttons = {R.id.actsearch_btn1, R.id.actsearch_btn2, R.id.actsearch_btn3, R.id.actsearch_btn4};
        String[] names = {"汽车电子", "轮胎轮毂", "机油保养", "应急救援"};
        String[] firsts = {"高清夜视行车记录仪", "静音舒适轮胎 205/55R16", "全合成机油 5W-30 4L", "应急启动电源"};
        // For each fixed button: back to the choices, check its label, search with it, check the
        // first good found.
        for (int i = 0; i < 4; i++) {
            tap(search, R.id.actsearch_btn_back);
            assertEquals(View.VISIBLE, choices.getVisibility());
            assertEquals(names[i], ((TextView) search.findViewById(buttons[i])).getText().toString());
            final int b = buttons[i];
            reply(grid, () -> tap(search, b));
            assertEquals(firsts[i], first(grid));
        }

        tap(search, R.id.actsearch_btn_back);
        type(search, R.id.actsearch_et_search, "洗车");
        // The keyboard's search action runs a search on the typed text, as a button does.
        reply(grid, () -> ((TextView) search.findViewById(R.id.actsearch_et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH));
        assertEquals(Arrays.asList("泡沫洗车液", "加厚超细纤维洗车毛巾"), rows(grid, R.id.item_good_tv_content));
        grid.getChildAt(1).performClick();
        // The second 洗车 good opens detail id 13.
        opened(search, GoodDetailsActivity.class, "gid", "13");
    }

    @Test
    public void searchHistoryIsNewestFirstWithoutDuplicates() throws Exception {
        SearchActivity search = start(SearchActivity.class, null);
        GridView grid = goods(search, R.id.act_search_gridview);
        // Trace: 洗车, then 座垫 goes on top, then the repeat 洗车 leaves the list as it is, giving 座垫
        // then 洗车.
        for (String word : new String[] {"洗车", "座垫", "洗车"}) { // one search after another, as the box stays on top
            type(search, R.id.actsearch_et_search, word);
            // Tapping this text view runs the search for the typed word.
            reply(grid, () -> tap(search, R.id.actsearch_tv_back));
        }
        tap(search, R.id.actsearch_btn_back);
        ListView history = (ListView) search.findViewById(R.id.actsearch_lv);
        assertEquals(Arrays.asList("座垫", "洗车"), rows(history, R.id.item_history_tv));

        // Row 1 is 洗车; searching it again from history gives its two goods.
        reply(grid, () -> history.getChildAt(1).performClick()); // a history row searches again
        assertEquals(Arrays.asList("泡沫洗车液", "加厚超细纤维洗车毛巾"), rows(grid, R.id.item_good_tv_content));
        SearchActivity again = start(SearchActivity.class, null);
        // A new activity shows the same order, so the history outlives the activity, and the
        // search from a history row did not reorder it.
        assertEquals(Arrays.asList("座垫", "洗车"), rows((ListView) again.findViewById(R.id.actsearch_lv), R.id.item_history_tv));
    }
}

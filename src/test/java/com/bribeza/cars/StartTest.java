/*
 * Robolectric tests of the launcher on a fixed 480x800 mdpi screen: the home screen is loaded, its
 * pictures awaited, its visible texts collected and the whole window drawn into a PNG under
 * target; then tab switching, the login prompt for the cart and the exit question on the back key
 * are checked. The static view-tree searches at the end are also used by ShopJobsTest to find
 * tabs.
 */
package com.bribeza.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.bribeza.cars.Index.IndexActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bribeza.cars.Login.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start: the launcher's tabs, the exit question, the login prompt. Also the README's start command. */
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class StartTest extends AppTest {

    static void texts(View v, List<String> out) {
        // A hidden view or one with no visible area on screen is skipped with its whole subtree,
        // so only texts a user could see are collected, in tree order.
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    @Test
    public void homeScreenLoadsAndIsDrawn() throws Exception {
        final IndexActivity index = start(IndexActivity.class, null);
        final GridView goods = (GridView) index.findViewById(R.id.mygridview);
        await("home goods", () -> goods.getAdapter().getCount() > 0);
        final View decor = index.getWindow().getDecorView();
        await("pictures", () -> {
            for (SimpleDraweeView d : all(decor, SimpleDraweeView.class, new ArrayList<SimpleDraweeView>())) {
                // A shown picture with no image yet means its load hasn't finished, so the wait
                // goes on.
                if (d.isShown() && !d.getHierarchy().hasImage()) return false;
            }
            return true;
        });
        List<String> shown = new ArrayList<>();
        texts(decor, shown);
        System.out.println("HOME SCREEN TEXTS: " + shown);
        assertTrue(shown.contains("首页") && shown.contains("分类") && shown.contains("购物车") && shown.contains("个人中心"));
        assertEquals(10, goods.getAdapter().getCount());
        // The bitmap takes the window's size, which the Config qualifiers fix at 480 by 800 pixels
        // at mdpi.
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen)); // the first draw starts the pictures' fade-in, on the clock
        // Runs the main looper's clock one second ahead so the fade-in is over before the second
        // draw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        decor.draw(new Canvas(screen));
        // Relative to the working directory the tests run in.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            assertTrue(screen.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("HOME SCREEN PNG: " + new File("target/home.png").getAbsolutePath());
    }

    @Test
    public void tabsAskForLoginAndBackAsksToQuit() throws Exception {
        IndexActivity index = start(IndexActivity.class, null);
        View decor = index.getWindow().getDecorView();
        ViewPager pager = find(decor, ViewPager.class);
        // Logged out, the cart tab only shows a toast and opens login; the pager stays on page 0.
        findTab(decor, "购物车").performClick();
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, pager.getCurrentItem());

        findTab(decor, "分类").performClick();
        assertEquals(1, pager.getCurrentItem());
        // Once logged in, the cart tab switches pages like the others.
        login();
        findTab(decor, "购物车").performClick();
        assertEquals(2, pager.getCurrentItem());
        findTab(decor, "个人中心").performClick();
        assertEquals(3, pager.getCurrentItem());

        index.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The back key shows this dialog instead of leaving the screen.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("确定要退出吗?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // other keys, such as volume, are left to the system
        assertFalse(index.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }

    /**
     * Pre-order walk that includes v itself; out is filled and returned so a caller can pass a new
     * list inline.
     */
    static <V extends View> List<V> all(View v, Class<V> type, List<V> out) {
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), type, out);
        }
        return out;
    }

    /**
     * First match in pre-order, or null when the tree has none.
     */
    static <V extends View> V find(View v, Class<V> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    static TextView findTab(View v, String name) {
        // Only a clickable TextView counts, so a plain label with the same text is passed over.
        if (v instanceof TextView && name.equals(((TextView) v).getText().toString()) && v.isClickable()) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = findTab(((ViewGroup) v).getChildAt(i), name);
                if (t != null) return t;
            }
        }
        return null;
    }
}

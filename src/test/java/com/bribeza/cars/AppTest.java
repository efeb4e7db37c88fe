/*
 * Base for the app's Robolectric tests: before each test it starts CarsServer once per JVM on a
 * port the OS picks, publishes that address as the system property cars.base, resets the server,
 * drops the event bus and clears the logged-in user id. After each test the bus is dropped again.
 * The helpers drive Robolectric's paused main looper: start, tap and drag run posted work by
 * idling it, and await keeps idling until a condition set by background replies holds. The static
 * server is shared by every subclass in the same JVM.
 */
package com.bribeza.cars;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.zgscwjm.lsfbbasetemplate.Event.LsfbEvent;
import com.zgscwjm.lsfbbasetemplate.config.Config;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.CarsServer;

/** Runs the app under Robolectric against the backend stand-in, started once on a free port of this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static, so one server serves every test and test class in the JVM.
     */
    protected static CarsServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            // Port 0 lets the OS pick a free port; the system property is set once, together with
            // the server.
            server = CarsServer.start(0);
            System.setProperty("cars.base", "http://127.0.0.1:" + server.port());
        }
        // Runs before every test, so tests do not depend on order:
        // forgottenPasswordIsResetWithTheIssuedCode changes the demo password, yet
        // loginIsKeptForTheNextStart still logs in with 123456.
        server.reset();
        // Dropping the bus before a test as well clears subscribers left behind by whatever ran
        // first.
        dropBus();
        Config.setUserId(null);
    }

    @After
    public void dropBus() throws Exception {
        // The bus keeps its singleton in the private static field "instance", which can only be
        // reached by reflection.
        Field f = LsfbEvent.class.getDeclaredField("instance");
        f.setAccessible(true);
        LsfbEvent bus = (LsfbEvent) f.get(null);
        if (bus != null) {
            Field subs = LsfbEvent.class.getDeclaredField("subscribers");
            subs.setAccessible(true);
            ((List<?>) subs.get(bus)).clear();
            // Subscribers are cleared first and then the singleton is set to null, so the next
            // test finds no instance and no listeners from destroyed activities.
            f.set(null, null);
        }
    }

    /** Logs the demo user in, as LoginActivity does. */
    protected void login() {
        // Sets the id directly, with no request to the server.
        Config.setUserId("1");
    }

    protected <A extends Activity> A start(Class<A> cls, Intent intent) {
        // A null intent becomes an empty one; setClass then fills in the component either way.
        if (intent == null) intent = new Intent();
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        // setup takes the activity through create, start, resume and visible before it is
        // returned.
        A activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        // Runs every task already queued on the paused main looper, including those posted by
        // click handlers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (replies arrive from background threads); at most 10 s. */
    protected static void await(String what, Callable<Boolean> condition) throws Exception {
        // A 10-second deadline; each pass runs the queued work, checks the condition, then sleeps
        // 10 ms so background threads can post their replies.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.call()) return;
            Thread.sleep(10);
        }
        // Fails with a message naming what was awaited once the deadline passes.
        assertTrue("timed out waiting for " + what, false);
    }

    protected static void awaitToast(final String text) throws Exception {
        // Only the most recent toast counts, so a later toast with other text hides an earlier
        // match.
        await("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static Intent awaitStarted(final Activity from) throws Exception {
        // A one-element array carries the popped intent out of the lambda; it must be kept,
        // because getNextStartedActivity removes it from the queue.
        final Intent[] next = new Intent[1];
        await("an activity to start", () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static void tap(Activity a, int id) {
        // The click runs synchronously and idle then runs whatever the handler posted; network
        // replies still need await.
        a.findViewById(id).performClick();
        idle();
    }

    /** A finger drag over the view: dy > 0 pulls down, dy < 0 pulls up. */
    protected static void drag(View v, float dy) {
        long t = android.os.SystemClock.uptimeMillis();
        // The drag starts 10 px inside the top edge for a pull-down and 10 px above the bottom
        // edge for a pull-up, so the view must be laid out for its height to count.
        float x = v.getWidth() / 2f, y = dy > 0 ? 10 : v.getHeight() - 10;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Five moves 20 ms apart cover dy evenly; with dy -200 each step moves 40 px, and the
        // release comes at t+120 at y+dy.
        for (int i = 1; i <= 5; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + dy * i / 5, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
        idle();
    }
}

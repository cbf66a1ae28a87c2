package com.bridezo.yiniu;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Scroller;
import android.widget.TextView;

import com.bridezo.yiniu.Tools.Autjcode;
import com.bridezo.yiniu.Tools.DbUtils;
import com.bridezo.yiniu.activity.MainActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;
import org.xutils.x;

import stubserver.GameServer;

/**
 * Runs the app as its user does, under Robolectric, against the server replacement on 127.0.0.1:
 * starts MainActivity, taps views by their text, types into fields, follows the screens the app
 * opens and reads what they show.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Driver {
    protected static GameServer server;
    private static boolean down;
    private static int accounts;
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    /** What the app asked other apps for (camera, gallery, crop), oldest first. */
    protected final List<Intent> outside = new ArrayList<>();

    @Before
    public void newProcess() throws Exception {
        if (server == null) {
            server = GameServer.start(0);
            System.setProperty("yiniu.server", server.base());
        }
        if (down) {
            networkUp();
        }
        // xUtils keeps the first Application it was given; a new process gives it this one.
        Field app = x.Ext.class.getDeclaredField("app");
        app.setAccessible(true);
        app.set(null, RuntimeEnvironment.getApplication());
        MainActivity.whereIm = 1;
        // a phone that its user touches is in touch mode
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
    }

    @After
    public void closeDatabase() throws Exception {
        DbUtils.getDB().close();
    }

    /** The network drops: the server replacement stops answering. */
    protected static void networkDown() {
        server.stop();
        down = true;
    }

    /** The network is back: a new server replacement, in its seeded state, answers on the same port. */
    protected static void networkUp() {
        String base = server.base();
        server = GameServer.start(Integer.parseInt(base.substring(base.lastIndexOf(':') + 1)));
        down = false;
    }

    /** Starts the app from its launcher screen. */
    protected void launch() {
        screens.push(Robolectric.buildActivity(MainActivity.class).setup());
        settle();
    }

    protected Activity top() {
        return screens.peek().get();
    }

    /** Lets the main looper run until the screen has stopped changing. */
    protected void settle() {
        String last = "";
        long quiet = System.currentTimeMillis(), end = quiet + 8000;
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quiet < 500) {
            idle();
            String now = screen() + toast();
            if (!now.equals(last)) {
                last = now;
                quiet = System.currentTimeMillis();
            }
            pause();
        }
    }

    /** Lets the main looper run until the screen or the latest toast shows text. */
    protected void waitFor(String text) {
        long end = System.currentTimeMillis() + 10000;
        while (!screen().contains(text) && !text.equals(toast())) {
            if (System.currentTimeMillis() > end) {
                fail("no \"" + text + "\" on " + top().getClass().getSimpleName() + ": " + screen() + " / toast " + toast());
            }
            idle();
            pause();
        }
    }

    /** Lets time pass on the main looper, for the app's delayed work. */
    protected void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric draws no frames: a pager's slide is ended at once, where the frames would end it.
        for (View pager : shown(v -> v instanceof ViewPager && v.getScrollX() != ((ViewPager) v).getCurrentItem() * v.getWidth())) {
            try {
                Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
                scrollerField.setAccessible(true);
                Scroller scroller = (Scroller) scrollerField.get(pager);
                scroller.extendDuration(-scroller.timePassed());
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            pager.computeScroll();
            pager.computeScroll();
        }
        follow();
    }

    private static void pause() {
        try {
            Thread.sleep(15);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Opens the activities the app started and closes the finished ones, as Android would. */
    private void follow() {
        if (top().isFinishing() && screens.size() > 1) {
            screens.pop().pause().stop().destroy();
            screens.peek().restart().resume();
        }
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            ComponentName component = next.getComponent();
            if (component == null || !component.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                outside.add(next);
                continue;
            }
            screens.peek().pause().stop();
            try {
                screens.push(Robolectric.buildActivity(Class.forName(component.getClassName()).asSubclass(Activity.class), next).setup());
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of the shown views of the top screen and of an open popup, one a line. */
    protected String screen() {
        StringBuilder texts = new StringBuilder();
        for (View view : shown(v -> v instanceof TextView && ((TextView) v).getText().length() > 0)) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        return texts.toString();
    }

    protected String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** Taps the shown view whose text is text (a button before a label): its clickable self or parent, or its list row. */
    protected void tap(String text) {
        Predicate<View> named = v -> v instanceof TextView && text.contentEquals(((TextView) v).getText());
        List<View> buttons = shown(named.and(View::isClickable));
        click(buttons.isEmpty() ? only(named, text) : buttons.get(0));
    }

    /** Taps the shown view with the resource id name. */
    protected void tapId(String id) {
        click(view(id));
    }

    protected String text(String id) {
        return ((TextView) view(id)).getText().toString();
    }

    protected void type(String id, String text) {
        ((EditText) view(id)).setText(text);
    }

    protected void back() {
        ShadowToast.reset();
        top().onBackPressed();
        settle();
    }

    /** Drags the list up to its end and lets go, slowly as a finger does, so that the list comes to rest. */
    protected void scrollToEnd(String id) {
        AbsListView list = (AbsListView) view(id);
        int i = 0;
        do {
            drag(list, list.getHeight() - 10, 10);
        } while (list.canScrollList(1) && ++i < 10);
        settle();
    }

    /** Drags the list down to its top, then down from its top, and lets go. */
    protected void pullDown(String id) {
        AbsListView list = (AbsListView) view(id);
        for (int i = 0; i < 10 && list.canScrollList(-1); i++) {
            drag(list, 10, list.getHeight() - 10);
        }
        drag(list, 1, 800);
        settle();
    }

    /** A finger's slow drag on the view from y to toY, a move each 300 ms, then letting go. */
    private static void drag(View view, int y, int toY) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int step = 1; step <= 16; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + 300 * step, MotionEvent.ACTION_MOVE, 10, y + step * (toY - y) / 16, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 300 * 17, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    /** A finger's tap that touch listeners see: down and up on the same spot. */
    protected void touch(View view) {
        ShadowToast.reset();
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        settle();
    }

    /** A new account name, free on the server. */
    protected static String newAccount() {
        return "player" + (++accounts) + System.nanoTime() % 1000;
    }

    /** Registers an account from the me tab, reading the captcha off its picture. */
    protected void register(String account, String password) {
        tap("我的");
        tapId("to_Register");
        type("register_account", account);
        type("register_password", password);
        type("et_phonemes", Autjcode.getInstance().getCode());
        tapId("chex");
        tapId("li_Register");
        waitFor("注册成功,请登录！");
    }

    /** Logs in from the me tab. */
    protected void login(String account, String password) {
        tap("我的");
        type("et_account", account);
        type("et_password", password);
        tapId("user_login");
        waitFor("注销");
    }

    protected View view(String id) {
        int resId = top().getResources().getIdentifier(id, "id", top().getPackageName());
        return only(v -> v.getId() == resId, "#" + id);
    }

    private View only(Predicate<View> which, String name) {
        List<View> found = shown(which);
        if (found.isEmpty()) {
            fail("no " + name + " on " + top().getClass().getSimpleName() + ": " + screen());
        }
        return found.get(0);
    }

    private void click(View view) {
        ShadowToast.reset();
        for (View v = view; ; v = (View) v.getParent()) {
            if (v.isClickable() || v.hasOnClickListeners()) {
                v.performClick();
                break;
            }
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                break;
            }
            if (!(v.getParent() instanceof View)) {
                view.performClick();
                break;
            }
        }
        settle();
    }

    private List<View> shown(Predicate<View> which) {
        List<View> found = new ArrayList<>();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            collect(popup.getContentView(), which, found);
        }
        collect(top().getWindow().getDecorView(), which, found);
        return found;
    }

    private static void collect(View view, Predicate<View> which, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (which.test(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // a pager shows only its current page
                if (!(group instanceof ViewPager) || group.getChildAt(i).getLeft() == group.getScrollX()) {
                    collect(group.getChildAt(i), which, found);
                }
            }
        }
    }
}

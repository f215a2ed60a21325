/*
 * Drives the floating ball through JSON messages that TestEnv.page delivers from the game page,
 * then checks the ball's window, its menu and the account center the menu launches. ball() finds
 * the ball among all window roots, menu() reads the menu's labels in child order, and openCenter
 * turns a menu tap into a running center by building the activity from the intent the game
 * recorded. Every center it opens goes into the static CENTERS list, which closeAll empties after
 * each test. AccountCenterTest reuses these static helpers, so no window or activity carries over
 * from one test to the next.
 */
package com.obtazo.sdk.sdk_core.module.ui.floatveiw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.sp.SpHelperUtil;
import com.obtazo.sdk.sdk_core.genneral.view.SViewPager;
import com.obtazo.sdk.sdk_core.module.W43SDK;
import com.obtazo.sdk.sdk_core.module.constant.W43Constant;
import com.obtazo.sdk.sdk_core.module.inner.info.ConfigInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;
import com.obtazo.sdk.sdk_core.module.ui.user.view.activity.W43AccountCenterActivity;
import com.obtazo.sdk.sdk_core.module.ui.user.view.dialog.W43VipActivityDialog;
import com.w43.h5game.TestEnv;
import com.w43.h5game.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensorManager;

import java.time.Duration;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The float ball and its menu, as the game page drives them through the JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class FloatBallTest {
    /**
     * Static because openCenter and closeAll are static and are also called from
     * AccountCenterTest; a controller stays here until closeAll destroys it.
     */
    private static final List<ActivityController<W43AccountCenterActivity>> CENTERS = new ArrayList<>();
    private MainActivity game;

    private void page(String json) {
        TestEnv.page(game, json);
    }

    /** The ball's window, if one is attached. */
    public static FloatMenuView ball() {
        // The ball is added as a window of its own, not into the activity's view tree, so it is
        // looked up among the roots of all windows; the first FloatMenuView found is returned.
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View root = WindowManagerGlobal.getInstance().getRootView(name);
            if (root instanceof FloatMenuView) {
                return (FloatMenuView) root;
            }
        }
        // Null means no ball window is attached, as after the page's handleLogout.
        return null;
    }

    /** The menu's labels, left to right. */
    private static List<String> menu(FloatMenuView ball) {
        // Each child of the w43_hl_pop container holds a w43_tv_name label, so the list follows
        // child order; that order is reversed when the ball sits on the right edge.
        ViewGroup list = ball.findViewById(ResourceUtil.getId(ball.getContext(), "w43_hl_pop"));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(ResourceUtil.getId(ball.getContext(), "w43_tv_name"))).getText().toString());
        }
        return names;
    }

    /**
     * Opens the ball's menu, taps the item and starts the account center with the intent that it
     * sent, as the system would.
     */
    public static W43AccountCenterActivity openCenter(MainActivity game, String item) {
        FloatMenuView ball = ball();
        // A tap on the ball toggles the menu, so the ball is tapped only when the menu is hidden;
        // tapping an open menu would close it.
        if (ball.menuView().getVisibility() != View.VISIBLE) {
            ball.BallView().performClick();
        }
        ViewGroup list = ball.findViewById(ResourceUtil.getId(game, "w43_hl_pop"));
        // indexOf gives -1 for a label the menu lacks, getChildAt(-1) returns null, and the click
        // then fails with a NullPointerException.
        list.getChildAt(menu(ball).indexOf(item)).performClick();
        // Robolectric records the intent instead of launching it, and getNextStartedActivity
        // consumes it, so a later call sees only intents started after this one.
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(W43AccountCenterActivity.class.getName(), started.getComponent().getClassName());
        // setup() drives the activity through create, start and resume, so its pager and tab
        // fragments exist before the method returns.
        ActivityController<W43AccountCenterActivity> center = Robolectric.buildActivity(W43AccountCenterActivity.class, started).setup();
        CENTERS.add(center);
        TestEnv.waitFor("account center", () -> true);
        return center.get();
    }

    @After
    public void tearDown() {
        closeAll();
    }

    /**
     * Destroys the centers that a test opened (as the system does with finished activities) and
     * removes the ball, with the looper turned, so no window of this test is left to the next.
     */
    public static void closeAll() {
        // This first idle runs work that is already posted, such as a click's handler, before the
        // activities are torn down; the idle at the end runs what destroy and clearAll post.
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<W43AccountCenterActivity> center : CENTERS) {
            // Each controller goes through pause and stop before destroy, the order the system
            // follows for a finished activity.
            center.pause().stop().destroy();
        }
        // Clearing the list keeps a controller that is already destroyed from being destroyed
        // again in the next test's teardown.
        CENTERS.clear();
        // FloatManager is a singleton, so without clearAll its ball window would stay attached and
        // the next test's ball() could find it.
        FloatManager.getInstance().clearAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The fragment of the center's current tab. */
    public static Fragment currentFragment(W43AccountCenterActivity center) {
        SViewPager pager = center.findViewById(ResourceUtil.getId(center, "w43_viewpager"));
        // Asks the adapter for the item at the pager's current index; tab 1, for example, gives
        // the second fragment.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    /** The page of the center's current tab. */
    public static View currentTab(W43AccountCenterActivity center) {
        // getView is null until the fragment's view has been created, so this suits a center that
        // setup() has already resumed.
        return currentFragment(center).getView();
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are both the current uptime, and the final 0 is the meta state,
        // meaning no modifier keys.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
    }

    @Test
    public void pageShowsAndHidesTheBallWhoseMenuOpensTheCenterAtATab() {
        // The nanoTime suffix, reduced modulo 1,000,000, gives a name such as "ball123456" that is
        // unlikely to match an account made in an earlier test against the same server.
        game = TestEnv.loggedIn("ball" + System.nanoTime() % 1000000, "pw1234", null);
        FloatMenuView ball = ball();
        assertEquals(View.VISIBLE, ball.getVisibility());
        assertEquals(View.GONE, ball.menuView().getVisibility());
        // With info false, handleShow hides the whole ball window; true shows it again, and the
        // menu stays closed throughout.
        page("{\"action\":\"handleShow\",\"info\":false}");
        assertEquals(View.GONE, ball.getVisibility());
        page("{\"action\":\"handleShow\",\"info\":true}");
        assertEquals(View.VISIBLE, ball.getVisibility());

        ball.BallView().performClick();
        assertEquals(View.VISIBLE, ball.menuView().getVisibility());
        assertEquals("[账号, 礼包, 客服, 红包, 攻略, 活动]", menu(ball).toString());
        W43AccountCenterActivity center = openCenter(game, "礼包");
        // The tapped item's id travels as the "menuId" extra, and the center opens on the matching
        // tab: ROUND_GIFT_BAG selects pager index 1.
        assertEquals(W43Constant.ROUND_GIFT_BAG, center.getIntent().getIntExtra("menuId", -1));
        SViewPager pager = center.findViewById(ResourceUtil.getId(game, "w43_viewpager"));
        assertEquals(1, pager.getCurrentItem());
        // The tabs are the only way to another page; the current one is highlighted.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) center.findViewById(ResourceUtil.getId(game, "w43_pager_tab"))).getChildAt(0);
        assertEquals(Color.parseColor("#ffab21"), ((TextView) tabs.getChildAt(1)).getCurrentTextColor());
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(Color.parseColor("#ffab21"), ((TextView) tabs.getChildAt(2)).getCurrentTextColor());
        // Opening the center closed the ball's menu; the next tap on the ball reopens it.
        assertEquals(View.GONE, ball.menuView().getVisibility());

        // Dragged past the middle, the ball snaps to the right edge, then slides half off it.
        touch(ball.BallView(), MotionEvent.ACTION_DOWN, 10, 10);
        // Down at (10, 10) and up at (250, 200) carry the ball past the middle. After 300 ms the
        // window's x equals widthPixels, and 1500 ms later the ball has an animation running and
        // an alpha of 0.6.
        touch(ball.BallView(), MotionEvent.ACTION_MOVE, 250, 200);
        touch(ball.BallView(), MotionEvent.ACTION_UP, 250, 200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(game.getResources().getDisplayMetrics().widthPixels, ((WindowManager.LayoutParams) ball.getLayoutParams()).x);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNotNull(ball.RlBallView().getAnimation());
        assertEquals(0.6f, ball.BallView().getAlpha(), 0.01f);
        ball.BallView().performClick();
        // With the ball on the right edge the same six labels are laid out in reverse, so the last
        // item comes first.
        assertEquals("[活动, 攻略, 红包, 客服, 礼包, 账号]", menu(ball).toString());

        // Logout takes the ball away with its shake listener; the game's next resume listens again.
        ShadowSensorManager sensors = shadowOf((SensorManager) game.getSystemService(Context.SENSOR_SERVICE));
        // Login leaves exactly one sensor listener registered for the shake.
        assertEquals(1, sensors.getListeners().size());
        page("{\"action\":\"handleLogout\"}");
        assertNull(ball());
        assertTrue(sensors.getListeners().isEmpty());
        // Pause and then resume register the listener again; the count returns to 1, not 2.
        W43SDK.getInstance().onPause(game);
        W43SDK.getInstance().onResume(game);
        assertEquals(1, sensors.getListeners().size());
    }

    @Test
    public void roleReportsFromThePageFeedTheBadgesAndTheVipPopup() {
        String user = "role" + System.nanoTime() % 1000000;
        game = TestEnv.loggedIn(user, "pw1234", null);
        // Seeds the preference with the configured VIP activity URL before any role report is
        // sent; the test then expects the VIP dialog to show.
        SpHelperUtil.putString("vip_activity_url_show", ConfigInfo.getInstance().getVip_activity_url());
        // Login last: every role report first takes the VIP item off the menu (ServerApi.subUserInfo).
        for (int type : new int[]{1, 3, 2}) {
            page("{\"action\":\"handleRole\",\"info\":{\"type\":" + type + ",\"game_sid\":\"s1\",\"role_id\":\"" + user
                    + "\",\"role_name\":\"hero\",\"role_level\":\"3\"}}");
        }
        W43VipActivityDialog vip = TestEnv.waitForDialog(W43VipActivityDialog.class);
        WebView vipPage = vip.findViewById(ResourceUtil.getId(game, "w43_webview"));
        // The popup's page is the configured URL with the session token and game_id=1001 appended
        // as query parameters.
        assertEquals(ConfigInfo.getInstance().getVip_activity_url() + "?access-token=" + LoginControlInfo.getInstance().getToken()
                + "&game_id=1001", shadowOf(vipPage).getLastLoadedUrl());
        FloatMenuView ball = ball();
        View badge = ball.findViewById(ResourceUtil.getId(game, "w43_tv_remind_right"));
        // The badge is updated after an asynchronous reply, so the test polls for it instead of
        // asserting at once.
        TestEnv.waitFor("badge", () -> badge.getVisibility() == View.VISIBLE);
        Set<String> types = new HashSet<>();
        for (Map<String, String> request : TestEnv.server().requests("role/auth")) {
            // Only reports that carry this test's role_id count, so other users' reports in the
            // server's request log are ignored.
            if (user.equals(request.get("role_id"))) {
                types.add(request.get("type"));
            }
        }
        // Comparing sets ignores the order of the reports and any repeated type.
        assertEquals(new HashSet<>(Arrays.asList("register", "login", "level_up")), types);

        ball.BallView().performClick();
        // After the role reports, VIP is a seventh item at the end of the menu.
        assertEquals("[账号, 礼包, 客服, 红包, 攻略, 活动, VIP]", menu(ball).toString());
        ViewGroup list = ball.findViewById(ResourceUtil.getId(game, "w43_hl_pop"));
        // Only the second item, the gift item, shows its w43_tv_float marker; the first item's
        // marker stays gone.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(ResourceUtil.getId(game, "w43_tv_float")).getVisibility());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(ResourceUtil.getId(game, "w43_tv_float")).getVisibility());

        // The VIP item opens the center on a tab whose web view loads the same URL as the popup.
        WebView vipTab = currentTab(openCenter(game, "VIP")).findViewById(ResourceUtil.getId(game, "w43_webview"));
        assertEquals(shadowOf(vipPage).getLastLoadedUrl(), shadowOf(vipTab).getLastLoadedUrl());
    }
}

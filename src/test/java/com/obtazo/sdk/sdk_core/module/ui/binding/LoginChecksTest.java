/*
 * Logs a fresh account in with the server's config set for one check at a time, and checks how the
 * SDK responds. The three cases are a minor's identity under mandatory real-name, optional
 * real-name closed by the user, and the bind-phone prompt. Each config change on the shared server
 * is put back in finally. tearDown runs FloatBallTest.closeAll after every test, so one test's
 * settings do not carry into the next.
 */
package com.obtazo.sdk.sdk_core.module.ui.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.view.CustomEditText;
import com.obtazo.sdk.sdk_core.module.ui.binding.view.W43BindingPhoneDialog;
import com.obtazo.sdk.sdk_core.module.ui.binding.view.W43RealNameDialog;
import com.obtazo.sdk.sdk_core.module.ui.floatveiw.FloatBallTest;
import com.w43.h5game.TestEnv;
import com.w43.h5game.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/** What the server's config asks of an account at login: real-name, and binding a phone. */
@RunWith(RobolectricTestRunner.class)
public class LoginChecksTest {

    @After
    public void tearDown() {
        FloatBallTest.closeAll();
    }

    private static String fresh(String prefix) {
        // Appends nanoTime modulo a million, as in minor123456, so that each run logs in a new
        // account.
        return prefix + System.nanoTime() % 1000000;
    }

    private static String gamePage(MainActivity game) {
        WebView web = game.findViewById(ResourceUtil.getId(game, "w43_webview"));
        // String.valueOf turns a null URL, when nothing has loaded yet, into the text null, so the
        // contains checks never throw.
        return String.valueOf(shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void minorIsRefusedInMandatoryMode() {
        TestEnv.server().config("name_verify", 2);
        try {
            MainActivity game = TestEnv.loggedIn(fresh("minor"), "pw1234", null);
            W43RealNameDialog dialog = TestEnv.waitForDialog(W43RealNameDialog.class);
            // In mandatory mode the title's right-hand control is hidden and the game page has not
            // been loaded.
            assertEquals(View.GONE, dialog.findViewById(ResourceUtil.getId(game, "w43_iv_title_right")).getVisibility());
            assertFalse(gamePage(game).contains("page/game"));
            ((CustomEditText) dialog.findViewById(ResourceUtil.getId(game, "w43_et_real_name"))).setContent("李四");
            ((CustomEditText) dialog.findViewById(ResourceUtil.getId(game, "w43_et_identity_card")))
                    .setContent("110101" + (LocalDate.now().getYear() - 10) + "01011234");
            // The identity number above carries a birth year ten years back, so its holder is
            // under 18 whatever year the test runs. The click gate is opened so that the confirm
            // is not dropped.
            TestEnv.openClickGate();
            dialog.findViewById(ResourceUtil.getId(game, "w43_tv_confirm")).performClick();
            TestEnv.waitFor("refusal", () -> ShadowToast.showedToast("未满18周岁不可登录"));
            // The refusal closes the dialog without loading the game page.
            assertFalse(dialog.isShowing());
            assertFalse(gamePage(game).contains("page/game"));
        } finally {
            TestEnv.server().config("name_verify", 0);
        }
    }

    @Test
    public void optionalRealNameClosedLetsTheGameLoad() {
        TestEnv.server().config("name_verify", 1);
        try {
            MainActivity game = TestEnv.loggedIn(fresh("opt"), "pw1234", null);
            W43RealNameDialog dialog = TestEnv.waitForDialog(W43RealNameDialog.class);
            assertFalse(gamePage(game).contains("page/game"));
            // In optional mode, clicking the title's right-hand area closes the dialog, and the
            // game page loads afterwards.
            dialog.findViewById(ResourceUtil.getId(game, "w43_ll_title_right")).performClick();
            TestEnv.waitFor("game page", () -> gamePage(game).contains("page/game"));
        } finally {
            TestEnv.server().config("name_verify", 0);
        }
    }

    @Test
    public void accountWithoutAPhoneIsAskedToBindOne() {
        TestEnv.server().config("check_bind_popup", true);
        try {
            MainActivity game = TestEnv.loggedIn(fresh("ask"), "pw1234", null);
            W43BindingPhoneDialog dialog = TestEnv.waitForDialog(W43BindingPhoneDialog.class);
            assertEquals("为了您的账号安全，请绑定手机号",
                    ((TextView) dialog.findViewById(ResourceUtil.getId(game, "w43_tv_hint"))).getText().toString());
            // The bind prompt does not hold the game back: the game page is already loaded while
            // the prompt shows.
            assertTrue(gamePage(game).contains("page/game"));
        } finally {
            TestEnv.server().config("check_bind_popup", false);
        }
    }
}

/*
 * Calls the SDK's model classes directly against the local SdkServer, waits on their callbacks,
 * and checks both what each callback reports and what the server recorded. It covers config
 * reading and device activation, registration and password login, SMS captcha login, and, for a
 * logged-in account, role reporting, pay options, ordering, the delayed status poll and crash-log
 * upload. Each test starts with a null token on the LoginControlInfo singleton. Names built from
 * the nanosecond clock keep accounts and phone numbers distinct on the same server.
 */
package com.obtazo.sdk.sdk_core.module.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obtazo.sdk.sdk_core.genneral.utils.sp.SpHelperUtil;
import com.obtazo.sdk.sdk_core.module.bean.PayOrderBean;
import com.obtazo.sdk.sdk_core.module.entity.PayInfoEntity;
import com.obtazo.sdk.sdk_core.module.entity.RoleTypeEntity;
import com.obtazo.sdk.sdk_core.module.entity.SubRoleEntity;
import com.obtazo.sdk.sdk_core.module.inner.info.ConfigInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;
import com.obtazo.sdk.sdk_core.module.ui.handle.model.W43ErrorLogModel;
import com.obtazo.sdk.sdk_core.module.ui.handle.model.W43InitModel;
import com.obtazo.sdk.sdk_core.module.ui.handle.model.W43RoleModel;
import com.obtazo.sdk.sdk_core.module.ui.login.model.W43LoginModel;
import com.obtazo.sdk.sdk_core.module.ui.login.model.W43RegisterModel;
import com.obtazo.sdk.sdk_core.module.ui.login.model.W43SendCaptchaModel;
import com.obtazo.sdk.sdk_core.module.ui.pay.model.W43CheckPayStatusModel;
import com.obtazo.sdk.sdk_core.module.ui.pay.model.W43PayModel;
import com.obtazo.sdk.sdk_core.module.ui.pay.model.imodel.IW43PayModel;
import com.w43.h5game.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import sdkserver.SdkServer;

/** The SDK's own models against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ModelsAgainstServerTest {
    /**
     * Server handle used by every test. Config changes made on it are put back in finally blocks
     * so that later tests see the defaults.
     */
    private SdkServer server;

    @Before
    public void setUp() {
        server = TestEnv.server();
        TestEnv.sdkActivity();
        // Cleared so that each test starts without a token; the login helper sets one again.
        LoginControlInfo.getInstance().setToken(null);
    }

    @Test
    public void configIsReadIntoConfigInfoAndDeviceIsActivated() {
        // forbid_vm 1 differs from the default, so the assertion below shows the config really
        // reached ConfigInfo. The finally block resets it even if the wait fails.
        server.config("forbid_vm", 1);
        AtomicReference<Integer> code = new AtomicReference<>();
        W43InitModel model = new W43InitModel();
        try {
            // The AtomicReference lets the callback, which may run on another thread, hand the
            // code to the polling wait.
            model.config((c, m) -> code.set(c));
            TestEnv.waitFor("config", () -> code.get() != null);
        } finally {
            server.config("forbid_vm", 0);
        }
        assertEquals(200, (int) code.get());
        assertEquals(1, ConfigInfo.getInstance().getForbid_vm());
        assertEquals("800000000", ConfigInfo.getInstance().getGm_qq());
        assertTrue(ConfigInfo.getInstance().getActivity_url().startsWith("http://127.0.0.1:"));

        // device_active is cleared first so that the value read afterwards must have been written
        // by this activation.
        SpHelperUtil.remove("device_active");
        AtomicReference<Boolean> active = new AtomicReference<>();
        model.active((isActive, from) -> active.set(isActive));
        TestEnv.waitFor("activation", () -> active.get() != null);
        assertTrue(active.get());
        String stored = SpHelperUtil.getString("device_active", "");
        // The stored value is two parts joined by '!': a non-empty first part, then the server's
        // base URL.
        assertFalse(stored.split("!")[0].isEmpty());
        assertTrue(stored.endsWith("!http://127.0.0.1:8866/v1/"));
    }

    /**
     * Runs a password login and waits until its callback gives a non-zero code, handing the
     * message back through the caller's one-element array. A callback that never arrives, or that
     * reports 0, never satisfies the wait.
     */
    private int[] login(String user, String password, String[] message) {
        int[] code = {0};
        new W43LoginModel().mRoutineLogin(user, password, (c, m, info) -> {
            code[0] = c;
            message[0] = m;
        });
        TestEnv.waitFor("login " + user, () -> code[0] != 0);
        return code;
    }

    @Test
    public void registeredAccountLogsInWithItsOwnPasswordOnly() {
        // A nanoTime ending in 123456 gives reg123456. A fresh name keeps the registration from
        // meeting an account left by an earlier run.
        String user = "reg" + System.nanoTime() % 1000000;
        int[] reg = {0};
        new W43RegisterModel().mRoutineRegister(user, "secret1", (c, m, info, type) -> reg[0] = c);
        TestEnv.waitFor("register", () -> reg[0] != 0);
        assertEquals(200, reg[0]);
        // Registering saves the account to the history list, where obtainAcctPwd shows it first.
        assertEquals(user, SpHelperUtil.obtainAcctPwd().optJSONObject(0).optString("account"));

        String[] message = new String[1];
        assertEquals(200, login(user, "secret1", message)[0]);
        assertEquals(user, LoginControlInfo.getInstance().getUsername());
        assertFalse(LoginControlInfo.getInstance().getToken().isEmpty());

        // A wrong password must give a code other than 200 and a non-empty message.
        assertNotEquals(200, login(user, "wrong-pw", message)[0]);
        assertFalse(message[0].isEmpty());
    }

    @Test
    public void captchaSentToPhoneIsTheOneAccepted() {
        // 139 followed by eight zero-padded digits makes an 11-digit number; a remainder of 4521
        // gives 13900004521.
        String phone = "139" + String.format("%08d", System.nanoTime() % 100000000);
        int[] sent = {0};
        new W43SendCaptchaModel().mSendCaptcha(phone, "auth", (c, m) -> sent[0] = c);
        TestEnv.waitFor("captcha", () -> sent[0] != 0);
        assertEquals(200, sent[0]);
        // The server keeps the code it sent to each phone, so the test reads the real code from
        // the server.
        String captcha = server.captcha(phone);

        int[] code = {0};
        // The wrong code is whichever of 000000 and 111111 differs from the real one, so it can
        // never match by chance.
        String wrong = captcha.equals("000000") ? "111111" : "000000";
        new W43LoginModel().mPhoneLogin(phone, wrong, (c, m, info) -> code[0] = c);
        TestEnv.waitFor("refused phone login", () -> code[0] != 0);
        assertNotEquals(200, code[0]);

        code[0] = 0;
        new W43LoginModel().mPhoneLogin(phone, captcha, (c, m, info) -> code[0] = c);
        TestEnv.waitFor("phone login", () -> code[0] != 0);
        assertEquals(200, code[0]);
    }

    @Test
    public void roleReportPayOrderAndCrashLogReachTheServer() {
        String[] message = new String[1];
        // Creates the account on the server directly, so the login below needs no registration
        // step.
        server.account("payer01", "secret1", null);
        assertEquals(200, login("payer01", "secret1", message)[0]);

        SubRoleEntity role = new SubRoleEntity.Builder().setGame_sid("s1").setRole_id("r1").setRole_name("勇士")
                .setRole_level("10").builder();
        int[] roleCode = {0};
        new W43RoleModel().submitRoleInfo(RoleTypeEntity.LOGIN, role, (c, m) -> roleCode[0] = c);
        TestEnv.waitFor("role report", () -> roleCode[0] != 0);
        assertEquals(200, roleCode[0]);
        // The role/auth request must carry the role's id and name exactly as given to the builder.
        Map<String, String> report = last(server.requests("role/auth"));
        assertEquals("r1", report.get("role_id"));
        assertEquals("勇士", report.get("role_name"));

        PayInfoEntity pay = new PayInfoEntity.Builder().setProduct_name("60元宝").setProduct_id("p60").setAmount("6")
                .setGame_sid("s1").setRole_id("r1").builder();
        AtomicReference<List<String>> ways = new AtomicReference<>();
        AtomicReference<PayOrderBean> order = new AtomicReference<>();
        IW43PayModel.OnPayListener listener = new IW43PayModel.OnPayListener() {
            @Override
            public void onPayOptionCallback(int code, String msg, List<String> list) {
                ways.set(list);
            }

            @Override
            public void onPayOrderCallback(int code, String msg, PayOrderBean bean) {
                order.set(bean);
            }
        };
        W43PayModel payModel = new W43PayModel();
        // Options are asked for with the game server id and amount, and they must offer alipay
        // before an order is placed with it.
        payModel.mPayOption("s1", "6", listener);
        TestEnv.waitFor("pay options", () -> ways.get() != null);
        assertTrue(ways.get().contains("alipay"));
        payModel.mPayOrder(pay, "alipay", listener);
        TestEnv.waitFor("pay order", () -> order.get() != null);
        String orderId = order.get().getOrder_id();
        assertFalse(orderId.isEmpty());

        new W43CheckPayStatusModel().checkPayResult(orderId, "6", new W43InitModel());
        // the first poll comes about 80 s after the order
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(85));
        // Passes only when the latest status request names the order that was just placed.
        TestEnv.waitFor("status poll", () -> !server.requests("pay/status").isEmpty()
                && orderId.equals(last(server.requests("pay/status")).get("order_id")));

        int[] errorCode = {0};
        // The error text is made up here, and the server must receive it back in the error field
        // of sdk/error.
        new W43ErrorLogModel().sdkError("java.lang.IllegalStateException at com.obtazo.X", (c, m) -> errorCode[0] = c);
        TestEnv.waitFor("crash upload", () -> errorCode[0] != 0);
        assertEquals(200, errorCode[0]);
        assertTrue(last(server.requests("sdk/error")).get("error").contains("IllegalStateException"));
    }

    /**
     * Returns the latest recorded request for a route; the list must not be empty.
     */
    private static Map<String, String> last(List<Map<String, String>> requests) {
        return requests.get(requests.size() - 1);
    }
}

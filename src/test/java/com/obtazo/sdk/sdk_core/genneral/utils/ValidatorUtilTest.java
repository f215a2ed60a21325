/*
 * Exercises ValidatorUtil's checks for phone login, account login and registration, reading the
 * toast that each refusal shows. Every check first passes a fast-click gate kept in the static
 * lastClickTime, so each case resets that field before calling. Without the reset, a second call
 * inside the gate's window is refused with no toast, and the message assertions would fail. The
 * emulator case also changes the ConfigInfo singleton and restores it in finally, so later tests
 * see the original value.
 */
package com.obtazo.sdk.sdk_core.genneral.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obtazo.sdk.sdk_core.module.inner.info.ConfigInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ValidatorUtilTest {

    @Before
    public void setUp() {
        // Clears recorded toasts so that a test sees only what its own checks showed.
        ShadowToast.reset();
    }

    /** Opens the shared fast-click gate, as a second of waiting would. */
    private static void gateOpen() throws Exception {
        // The field is reached by reflection with setAccessible, and the null target works only
        // because the field is static.
        Field last = ValidatorUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    private static String toast() {
        // Idles the main looper first so that any toast posted to it has been shown before the
        // latest text is read.
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void fastClickGateRejectsSecondCheckSilently() throws Exception {
        gateOpen();
        assertTrue(ValidatorUtil.checkPhone("13800138000"));
        ShadowToast.reset();
        // The gate is still closed from the call just above, so the same valid number is refused
        // and no message appears.
        assertFalse(ValidatorUtil.checkPhone("13800138000"));
        assertNull(toast());
        assertFalse(ValidatorUtil.isFastClick());
    }

    @Test
    public void checkPhoneRules() throws Exception {
        gateOpen();
        assertFalse(ValidatorUtil.checkPhone(""));
        assertEquals("请输入手机号码！", toast());
        gateOpen();
        // An eleven-digit number beginning with 12 is refused as a wrong number, and so is the
        // ten-digit one below.
        assertFalse(ValidatorUtil.checkPhone("12345678901"));
        assertEquals("请输入正确的手机号码！", toast());
        gateOpen();
        assertFalse(ValidatorUtil.checkPhone("1380013800"));
        assertEquals("请输入正确的手机号码！", toast());
    }

    @Test
    public void checkLoginBySmsNeedsCodeAndAgreement() throws Exception {
        gateOpen();
        // With type 1 the second argument is taken as the SMS code, and the agreement box must
        // also be ticked.
        assertFalse(ValidatorUtil.checkLogin("13800138000", "", 1, true));
        assertEquals("请输入短信验证！", toast());
        gateOpen();
        assertFalse(ValidatorUtil.checkLogin("13800138000", "123456", 1, false));
        assertEquals("请勾选用户注册协议！", toast());
        gateOpen();
        assertTrue(ValidatorUtil.checkLogin("13800138000", "123456", 1, true));
    }

    @Test
    public void checkLoginByAccountIgnoresAgreement() throws Exception {
        gateOpen();
        // With type 2 the pair is account and password, and the last case shows that an unticked
        // agreement does not block it.
        assertFalse(ValidatorUtil.checkLogin("", "secret", 2, true));
        assertEquals("请输入登录账号！", toast());
        gateOpen();
        assertFalse(ValidatorUtil.checkLogin("player01", "", 2, true));
        assertEquals("请输入登录密码！", toast());
        gateOpen();
        assertTrue(ValidatorUtil.checkLogin("player01", "secret", 2, false));
    }

    @Test
    public void checkRegisterRulesInOrder() throws Exception {
        gateOpen();
        // Accounts of 5 and 20 characters fall outside 6 to 18. A 5-character password is refused,
        // while the 6-character one is accepted in the last case.
        assertFalse(ValidatorUtil.checkRegister("abc12", "secret1", true));
        assertEquals("账号长度只能为6至18位！", toast());
        gateOpen();
        assertFalse(ValidatorUtil.checkRegister("abcdefghij0123456789", "secret1", true));
        assertEquals("账号长度只能为6至18位！", toast());
        gateOpen();
        assertFalse(ValidatorUtil.checkRegister("abc123", "12345", true));
        assertEquals("密码长度须大于6位！", toast());
        gateOpen();
        assertFalse(ValidatorUtil.checkRegister("abc123", "123456", false));
        assertEquals("请勾选用户注册协议！", toast());
        gateOpen();
        assertTrue(ValidatorUtil.checkRegister("abc123", "123456", true));
    }

    @Test
    public void checkRegisterRefusesEmulatorWhenServerForbidsIt() throws Exception {
        // The fingerprint and model are set to emulator values. forbid_vm 2 then refuses
        // registration, and 0 lets the same input through.
        ShadowBuild.setFingerprint("generic/sdk/generic:15/test-keys");
        ShadowBuild.setModel("Android SDK built for x86");
        int before = ConfigInfo.getInstance().getForbid_vm();
        try {
            ConfigInfo.getInstance().setForbid_vm(2);
            gateOpen();
            assertFalse(ValidatorUtil.checkRegister("abc123", "123456", true));
            assertEquals("检测到您正在使用模拟器，暂不支持模拟器注册！", toast());
            ConfigInfo.getInstance().setForbid_vm(0);
            gateOpen();
            assertTrue(ValidatorUtil.checkRegister("abc123", "123456", true));
        } finally {
            // Puts back the singleton's value so that other tests in the same process are not
            // affected.
            ConfigInfo.getInstance().setForbid_vm(before);
        }
    }
}

/*
 * Checks the saved-account list kept in shared preferences under history_account. Saving puts the
 * account first with the LoginControlInfo token that is current at that moment, the newest entry
 * carries the quick-login flag while the older one does not, and removing and clearing the flag
 * act on the list. A second per-account counter list is checked too. Both the list and the token
 * are process-wide state, so each test clears the list before it runs and the token after it.
 */
package com.obtazo.sdk.sdk_core.genneral.utils.sp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpHelperUtilTest {

    @Before
    public void setUp() {
        SpHelperUtil.remove("history_account");
    }

    @After
    public void tearDown() {
        LoginControlInfo.getInstance().setToken(null);
    }

    @Test
    public void savedAccountsNewestFirstWithOneQuickLogin() throws Exception {
        LoginControlInfo.getInstance().setToken("t1");
        // saveUserInfo takes the token from the LoginControlInfo singleton, so the token is set
        // before each save. The third save repeats player01, which replaces its entry instead of
        // adding one.
        SpHelperUtil.saveUserInfo("player01", "pw1", 2);
        LoginControlInfo.getInstance().setToken("t2");
        SpHelperUtil.saveUserInfo("13800138000", "", 1);
        LoginControlInfo.getInstance().setToken("t3");
        SpHelperUtil.saveUserInfo("player01", "pw1new", 2);

        JSONArray all = SpHelperUtil.obtainUserInfo();
        assertEquals(2, all.length());
        JSONObject first = all.getJSONObject(0);
        assertEquals("player01", first.getString("account"));
        assertEquals("pw1new", first.getString("password"));
        assertEquals("t3", first.getString("token"));
        assertTrue(first.getBoolean("quik_login"));
        assertFalse(all.getJSONObject(1).getBoolean("quik_login"));

        // obtainAcctPwd leaves out the phone entry that was saved with type 1 and an empty
        // password.
        JSONArray accounts = SpHelperUtil.obtainAcctPwd();
        assertEquals(1, accounts.length());
        assertEquals("player01", accounts.getJSONObject(0).getString("account"));
    }

    @Test
    public void removeAndCleanQuickLogin() throws Exception {
        SpHelperUtil.saveUserInfo("player01", "pw1", 2);
        SpHelperUtil.saveUserInfo("player02", "pw2", 2);
        SpHelperUtil.removeUserInfo("player02");
        JSONArray all = SpHelperUtil.obtainUserInfo();
        assertEquals(1, all.length());
        assertEquals("player01", all.getJSONObject(0).getString("account"));
        SpHelperUtil.cleanQuikLogin();
        assertFalse(SpHelperUtil.obtainUserInfo().getJSONObject(0).getBoolean("quik_login"));
    }

    @Test
    public void perAccountCountersUpdateOrPrepend() throws Exception {
        // The counter list has its own key and setUp does not clear it, so it is cleared here.
        SpHelperUtil.remove("bind_popup_days_amount");
        SpHelperUtil.saveAcctDaysSection("player01", "days", 1);
        SpHelperUtil.saveAcctDaysSection("player02", "days", 5);
        // Saving for an account already in the list updates its value in place: player01 goes from
        // 1 to 3 and stays second. A new account is put first.
        SpHelperUtil.saveAcctDaysSection("player01", "days", 3);
        JSONArray days = SpHelperUtil.obtainAcctDaysSection();
        assertEquals(2, days.length());
        assertEquals("player02", days.getJSONObject(0).getString("account"));
        assertEquals(3, days.getJSONObject(1).getInt("days"));
    }
}

/*
 * Checks that GsonUtil.toModel gives null for text that cannot be parsed into a RemindStatData
 * record, yet returns that same text unchanged when String is the target type.
 */
package com.obtazo.sdk.sdk_core.genneral.utils.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.obtazo.sdk.sdk_core.module.bean.RemindStatBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Parsing the remind record that the account center keeps (W43GuideFragment, W43RedPacketFragment). */
@RunWith(RobolectricTestRunner.class)
public class GsonUtilTest {

    @Test
    public void anUnparsableRecordIsNoRecordAndTextStaysText() {
        RemindStatBean.RemindStatData record = GsonUtil.getInstance().toModel("guides:1", RemindStatBean.RemindStatData.class);
        assertNull(record);
        assertEquals("guides:1", GsonUtil.getInstance().toModel("guides:1", String.class));
    }
}

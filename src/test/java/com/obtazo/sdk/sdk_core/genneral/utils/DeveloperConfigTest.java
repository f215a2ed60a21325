/*
 * Checks that the developer properties asset is parsed into a string map that SDKParams reads by
 * key, that an absent asset gives an empty map or null text rather than an error, and that MapUtil
 * turns a built pay entity into request fields with no null values.
 */
package com.obtazo.sdk.sdk_core.genneral.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.obtazo.sdk.sdk_core.module.entity.PayInfoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** The developer config read through AssetsUtil into SDKParams, and the maps the requests are built from. */
@RunWith(RobolectricTestRunner.class)
public class DeveloperConfigTest {

    @Test
    public void developerConfigIsReadFromAssets() {
        Context context = RuntimeEnvironment.getApplication();
        SDKParams params = new SDKParams(AssetsUtil.getAssetPropConfig(context, "w43_developer_config.properties"));
        assertEquals("http://127.0.0.1:8866/v1/", params.getString("GAME_DEFAULT_URL"));
        assertTrue(params.contains("GAME_ID"));
        assertTrue(params.getBoolean("DebugMode", false));
        assertFalse(params.getBoolean("QUICK_REGISTER", false));
        // QUICK_REGISTER is not in the asset, so the false above comes from the default argument
        // and not from a stored value.
        assertNull(params.getString("QUICK_REGISTER"));
    }

    @Test
    public void missingAssetsGiveEmptyConfigAndNoText() {
        Context context = RuntimeEnvironment.getApplication();
        Map<String, String> configs = AssetsUtil.getAssetPropConfig(context, "no_such_config.properties");
        assertTrue(configs.isEmpty());
        assertNull(new SDKParams(configs).getString("GAME_ID"));
        // AssetsUtil.getString on an asset that is not there returns null instead of throwing.
        assertNull(AssetsUtil.getString(context, "w43_plugin_config.xml"));
    }

    @Test
    public void beanFieldsBecomeRequestFieldsWithoutNulls() {
        PayInfoEntity pay = new PayInfoEntity.Builder().setProduct_name("60元宝").setAmount("6.00").builder();
        Map<String, String> fields = MapUtil.format(pay);
        assertEquals("60元宝", fields.get("product_name"));
        assertEquals("6.00", fields.get("amount"));
        // role_id was never set on the builder, so format leaves the key out rather than mapping
        // it to null.
        assertFalse(fields.containsKey("role_id"));
        assertFalse(fields.containsValue(null));

        Map<String, String> common = new HashMap<>();
        common.put("imei", null);
        // nullToEmpty keeps the key and turns its null value into the empty string.
        assertEquals("", MapUtil.nullToEmpty(common).get("imei"));
    }
}

/*
 * Builds CustomEditText through its three-argument constructor and LoadingDialog through its five-
 * and two-argument constructors, then checks that text round-trips and that dismiss works whether
 * or not the dialog was shown.
 */
package com.obtazo.sdk.sdk_core.genneral.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.view.dialog.LoadingDialog;
import com.w43.h5game.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The general layer's input field and loading dialog, built through each of their constructors. */
@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    @Test
    public void inputFieldBuiltWithAStyleHoldsItsText() {
        // A null attribute set and a zero style are enough for this constructor.
        CustomEditText field = new CustomEditText(TestEnv.sdkActivity(), null, 0);
        field.setContent("player01");
        assertEquals("player01", field.getContent());
    }

    @Test
    public void loadingDialogShowsFromItsFullConstructorAndDismissesUnshown() {
        Activity activity = TestEnv.sdkActivity();
        // The style, drawable and view ids are looked up by name through ResourceUtil, so these
        // resources must exist in the SDK's resource set.
        LoadingDialog loading = new LoadingDialog(activity, ResourceUtil.getStyleId(activity, "w43_loading_dialog_theme"),
                "支付中", ResourceUtil.getDrawableId(activity, "w43_ico_loading"), false);
        loading.show();
        assertEquals("支付中", ((TextView) loading.findViewById(ResourceUtil.getId(activity, "w43_tv_loading"))).getText().toString());
        loading.dismiss();
        assertFalse(loading.isShowing());

        LoadingDialog unshown = new LoadingDialog(activity, "加载中...");
        // Dismissing a dialog that was never shown must not throw, and the dialog stays hidden.
        unshown.dismiss();
        assertFalse(unshown.isShowing());
    }
}

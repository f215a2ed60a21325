/*
 * Converts dp to pixels and reports screen sizes, each size method returning a new {width, height}
 * array. Sizes come from a Display when getDisplay finds one, else from getSystemWidthAndHeight.
 */
package com.obtazo.sdk.sdk_core.genneral.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;

/**
 * Describe：屏幕尺寸及单位换算
 * The no-argument methods use AppInfo's activity, else its application, else the system metrics.
 */
public class DisplayUtil {

    /**
     * Describe：dp 转 px，如 density 为 3 时 10dp 为 30px
     */
    public static int dp2px(Context context, float dpValue) {
        // A null context falls back to the system Resources and their default density.
        Resources resources = context == null ? Resources.getSystem() : context.getResources();
        final float scale = resources.getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: at density
        // 2.75, 10dp is 27.5 + 0.5 = 28px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Describe：屏幕真实宽高（含状态栏、导航栏）{宽, 高}
     */
    public static int[] getRealScreenWidthAndHeight() {
        Display display = getDisplay();
        if (display == null) return getSystemWidthAndHeight();
        Point point = new Point();
        // getRealSize counts the status and navigation bars, while getSize below may leave them
        // out.
        display.getRealSize(point);
        return new int[]{point.x, point.y};
    }

    /**
     * Describe：屏幕可用宽高 {宽, 高}
     */
    public static int[] getScreenWidthAndHeight() {
        Display display = getDisplay();
        if (display == null) return getSystemWidthAndHeight();
        Point point = new Point();
        display.getSize(point);
        return new int[]{point.x, point.y};
    }

    /**
     * Describe：测量未加入父布局的 view 的宽度
     */
    public static int getMeasuredWidth(View view) {
        // An UNSPECIFIED spec sets no limit and its size of 0 is ignored, so the view reports the
        // width its content wants.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredWidth();
    }

    public static float applyDimension(int unit, float value, DisplayMetrics metrics) {
        return TypedValue.applyDimension(unit, value, metrics);
    }

    private static Display getDisplay() {
        Context context = AppInfo.getInstance().getActivity();
        if (context == null) context = AppInfo.getInstance().getApplication();
        if (context == null) return null;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm == null ? null : wm.getDefaultDisplay();
    }

    private static int[] getSystemWidthAndHeight() {
        // Used when no context or WindowManager is available; these metrics come from the system
        // Resources rather than from a window.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}

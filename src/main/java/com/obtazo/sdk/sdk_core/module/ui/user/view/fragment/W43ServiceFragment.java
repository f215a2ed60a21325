/*
 * Builds the customer-service page as a grid of action items taken from ConfigInfo. serviceData
 * fills the shared list before subOnCreate gives it to the adapter, and the grid click listener
 * dispatches on each item's id. The actions open the online service web page, copy the QQ number
 * and offer to open the client, confirm and open the dialer, show the WeChat service dialog, or
 * capture the screen after the storage permission is granted. The last item carries the contact
 * text and has no click action.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.view.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.obtazo.sdk.sdk_core.genneral.base.BaseFragment;
import com.obtazo.sdk.sdk_core.genneral.base.IBasePresenter;
import com.obtazo.sdk.sdk_core.genneral.utils.MediaProjectionUtils;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.SaveImageToGalleryUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ToastUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.log.L;
import com.obtazo.sdk.sdk_core.genneral.utils.permission.IFullCallback;
import com.obtazo.sdk.sdk_core.genneral.utils.permission.IThemeCallback;
import com.obtazo.sdk.sdk_core.genneral.utils.permission.PermissionUtils;
import com.obtazo.sdk.sdk_core.genneral.view.dialog.CommonDialog;
import com.obtazo.sdk.sdk_core.module.bean.CommonItemBean;
import com.obtazo.sdk.sdk_core.module.constant.W43Constant;
import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.ConfigInfo;
import com.obtazo.sdk.sdk_core.module.ui.user.adapter.W43ServiceAdapter;
import com.obtazo.sdk.sdk_core.module.ui.user.view.activity.W43AccountCenterActivity;
import com.obtazo.sdk.sdk_core.module.ui.user.view.dialog.W43FullScreenWebDialog;
import com.obtazo.sdk.sdk_core.module.ui.user.view.dialog.W43WxOfficialServiceDialog;

import java.util.ArrayList;
import java.util.List;

public class W43ServiceFragment extends BaseFragment {


    /**
     * 客服QQ
     */
    private String gmQQ;
    /**
     * gmWXUrl is a fixed image address passed to the WeChat service dialog.
     */
    private String gmPhone,gmWXUrl;
    /**
     * True for any config value except 1: 0 or 2 show the online item, 1 hides it.
     */
    private boolean isShowServiceOnLine;
    /**
     * The list order is the grid order; it is filled once in serviceData.
     */
    private List<CommonItemBean> list = new ArrayList<>();
    private  GridView  gridView;


    public static W43ServiceFragment newInstance() {
        return new W43ServiceFragment();
    }

    @Override
    protected IBasePresenter obtainPresenter() {
        return null;
    }


    @Override
    protected String subOnViewStr() {
        return "w43_fragment_service";
    }

    @Override
    protected void subOnCreate(View view) {
        // This must run before the adapter is built because the adapter takes this list. Calling
        // it again would append duplicates, since the list is never cleared.
        serviceData();

        gridView =  view.findViewById(ResourceUtil.getId(getActivity(),"w43_gv"));

        W43ServiceAdapter adapter = new W43ServiceAdapter(getActivity(), list, gridView);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(listener);

        // Links inside grid items open in the full-screen web dialog rather than an external
        // browser.
        adapter.setMyURLSpanListener(new W43ServiceAdapter.MyURLSpanListener() {
            @Override
            public void onClick(String url) {
                new W43FullScreenWebDialog(getActivity(), url).show();
            }
        });

    }


    public void serviceData() {
        isShowServiceOnLine = ConfigInfo.getInstance().getShow_service_on_line() != 1;

        // A null or empty configured QQ falls back to a default number.
        gmQQ = TextUtils.isEmpty(ConfigInfo.getInstance().getGm_qq()) ? "800000000" : ConfigInfo.getInstance().getGm_qq();
        gmPhone = ConfigInfo.getInstance().getGm_phone();
        gmWXUrl = "https://static.example/img/wx_service.png";

        // With QQ "x", no phone and groups ["g1","g2"], the tips read "客服 QQ: x", then "玩家交流群:
        // g1", then g2 padded with full-width spaces to line up under g1.
        String [] exchangeGroup = ConfigInfo.getInstance().getExchange_group();
        String tips = "客服 QQ: " + gmQQ;
        if(!TextUtils.isEmpty(gmPhone)){
            tips += "\n客服电话: " + gmPhone;
        }
        if(exchangeGroup != null && exchangeGroup.length != 0){
            for(int i = 0; i < exchangeGroup.length; i++){
                if( i == 0){
                    tips += "\n玩家交流群: " + exchangeGroup[i];
                }else{
                    tips += "\n　　　　　  " + exchangeGroup[i];
                }
            }
        }

        // Items in order: online (optional), QQ, phone (only when set), WeChat, screenshot, tips.
        // The grid therefore has four to six items.
        if (isShowServiceOnLine) {
            list.add(new  CommonItemBean(W43Constant.SERVICE_ONLINE, "咨询在线客服", ResourceUtil.getDrawableId(AppInfo.getInstance().getActivity(), "w43_ico_customer_online")));
        }
        list.add(new  CommonItemBean(W43Constant.SERVICE_QQ, "添加客服QQ", ResourceUtil.getDrawableId(AppInfo.getInstance().getActivity(), "w43_ico_customer_qq")));
        if(!TextUtils.isEmpty(gmPhone)){
            list.add(new  CommonItemBean(W43Constant.SERVICE_PHONE, "拨打客服电话", ResourceUtil.getDrawableId(AppInfo.getInstance().getActivity(), "w43_ico_customer_callphone")));
        }
        list.add(new  CommonItemBean(W43Constant.SERVICE_WECHAT, "微信客服", ResourceUtil.getDrawableId(AppInfo.getInstance().getActivity(), "w43_ico_customer_wx")));
        list.add(new  CommonItemBean(W43Constant.SERVICE_SCREENS, "游戏截图", ResourceUtil.getDrawableId(AppInfo.getInstance().getActivity(), "w43_ico_customer_screenshot")));
        // Drawable id 0 marks the text-only tips item.
        list.add(new  CommonItemBean(W43Constant.SERVICE_TIPS, tips, 0));


    }

    AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The grid has no header, so position indexes the list directly. The tips id matches
            // no branch and does nothing.
            int itemId = list.get(position).getId();


            if (itemId == W43Constant.SERVICE_ONLINE) {
                consultServiceOnLine();
            }
            if (itemId == W43Constant.SERVICE_QQ) {
                copyQQ();
            }
            if (itemId == W43Constant.SERVICE_PHONE) {
                doCallPhone();
            }

            if (itemId == W43Constant.SERVICE_WECHAT) {
                // The dialog is attached to the game activity from AppInfo, so it outlives the
                // account center that is closed next. The cast requires the host to be
                // W43AccountCenterActivity.
                new W43WxOfficialServiceDialog(AppInfo.getInstance().getActivity(), gmWXUrl).show();
                ((W43AccountCenterActivity)getActivity()).finishActivity();
            }

            if (itemId == W43Constant.SERVICE_SCREENS) {
                // Saving the capture needs the storage group. The permission activity is made
                // fullscreen so it does not bring back the status bar over the game.
                PermissionUtils.permission(getActivity(), "android.permission-group.STORAGE")
                        .callback(new IFullCallback() {
                            @Override
                            @SuppressLint("StaticFieldLeak")
                            public void onGranted(List<String> permissionsGranted) {
                                screenCapture();
                            }

                            @Override
                            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                L.i("权限拒绝！:" + permissionsDenied.toString());
                                ToastUtil.showShortToast(AppInfo.getInstance().getAppName() + "-需要存储权限，请先授权");
                            }

                            @Override
                            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

                            }
                        })
                        .theme(new IThemeCallback() {
                            @Override
                            public void onActivityCreate(Activity activity) {
                                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);//隐藏状态栏
                            }
                        }).request();
            }
        }
    };


    /**
     * 咨询在线客服
     */
    private void consultServiceOnLine() {
        // After the fallback the URL is never empty, so only a detached fragment skips the dialog.
        String onLineUrl = ConfigInfo.getInstance().getGm_url();
        if (TextUtils.isEmpty(onLineUrl)) {
            onLineUrl = "https://wpa1.qq.com/PLACEHOLDER_WPA_ID?_type=wpa&qidian=true";
        }
        if (!TextUtils.isEmpty(onLineUrl) && getActivity() != null) {
            new W43FullScreenWebDialog(getActivity(), onLineUrl).show();
        }
    }

    /**
     * 复制客服QQ
     */
    private void copyQQ() {
        // The number is copied whether or not the client is installed. The toast appears only when
        // it is not, because otherwise the open-chat dialog follows.
        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText(null, gmQQ);
        if (cm != null) {
            cm.setPrimaryClip(mClipData);
        }

        if (isQQClientAvailable()) {
            // A deep link that asks the installed client to open a chat with this number.
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + gmQQ;
            jumpQQ(url);
        } else {
            ToastUtil.showLongToast("复制成功！");
        }
    }


    /**
     * 判断qq是否可用
     */
    public boolean isQQClientAvailable() {
        // Scans the installed packages for the client's package name. Any exception counts as not
        // installed.
        try {
            final PackageManager packageManager = AppInfo.getInstance().getApplication().getPackageManager();
            List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
            if (pinfo != null) {
                for (int i = 0; i < pinfo.size(); i++) {
                    String pn = pinfo.get(i).packageName;
                    if (pn.equals("com.tencent.mobileqq")) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 跳转QQ
     */
    public void jumpQQ(final String url) {
        // Asks for confirmation before leaving the game. Only the right button starts the
        // ACTION_VIEW intent.
        CommonDialog.CommonBuilder builder = new CommonDialog.CommonBuilder(getActivity());
        builder.setTitle("\"" + AppInfo.getInstance().getAppName() + "\"" + "想要打开" + "\"" + "QQ" + "\"");
        builder.setContent("");
        builder.setLeftcontent("取消").setRightcontent("打开");
        builder.setLeftListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }).setRightListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
        builder.setRightColor(Color.parseColor("#E98D38"));
        builder.create().show();
    }

    /**
     * 拨打客服电话
     */
    private void doCallPhone() {
        // ACTION_DIAL with a tel: URI opens the dialer pre-filled, so no call permission is needed
        // and the user still places the call.
        final String phone = "tel:" + gmPhone;

        if (getActivity() == null) return;
        CommonDialog.CommonBuilder builder = new CommonDialog.CommonBuilder(getActivity());
        builder.setTitle(phone);
        builder.setContent("");
        builder.setLeftcontent("取消").setRightcontent("呼叫");
        builder.setLeftListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }).setRightListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse(phone);
                intent.setData(data);
                startActivity(intent);
            }
        });
        builder.setRightColor(Color.TRANSPARENT);
        builder.create().show();
    }

    /**
     * 截图
     */
    private void screenCapture() {
        // Back is sent to the host first. The capture uses the game activity from AppInfo, not
        // this fragment's host.
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }

        // API 21 and up go through the MediaProjection helper. Older versions draw the decor view
        // into a bitmap, save it to the gallery and toast only when saving succeeds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MediaProjectionUtils mediaProjectionUtils = MediaProjectionUtils.getInstance(AppInfo.getInstance().getActivity());
            mediaProjectionUtils.screenCapture();
        } else {

            View dView = AppInfo.getInstance().getActivity().getWindow().getDecorView();
            dView.setDrawingCacheEnabled(true);
            dView.buildDrawingCache();
            Bitmap bmp = SaveImageToGalleryUtil.loadBitmapFromView(dView);
            if (SaveImageToGalleryUtil.saveImageToGallery(AppInfo.getInstance().getActivity(), bmp)) {
                ToastUtil.showLongToast("截图成功!");
            }
        }
    }



}

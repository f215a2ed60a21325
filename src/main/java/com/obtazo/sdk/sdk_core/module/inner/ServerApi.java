/*
 * Routes a game SDK's work through one shared object: application and activity lifecycle calls,
 * init, login, pay, role submission, logout, ads and identity checks. Each call either goes to the
 * SDK's own dialogs and server models when GameInfo reports an official build, or to the
 * UserCenter and PayCenter channel plugins otherwise. onAppAttachBaseContext must run before
 * onAppCreate, which must run before initSDK. initSDK then steps through config, the agreement
 * popup, the emulator check, the permission request, startUp and sdkOnInitResult before the game's
 * listener gets onInitResult. Most outcomes reach the game through W43SDK.getInstance().listener.
 * Login state (ISLOGIN, isLoadSdk), the lazily built models and one loading dialog are kept here
 * and shared by every caller.
 */
package com.obtazo.sdk.sdk_core.module.inner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.obtazo.sdk.sdk_core.genneral.utils.AssetsUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.DeBugToast;
import com.obtazo.sdk.sdk_core.genneral.utils.EmulatorUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.FileUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.SDKParams;
import com.obtazo.sdk.sdk_core.genneral.utils.ToastUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ValidatorUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.log.L;
import com.obtazo.sdk.sdk_core.genneral.utils.permission.IFullCallback;
import com.obtazo.sdk.sdk_core.genneral.utils.permission.IThemeCallback;
import com.obtazo.sdk.sdk_core.genneral.utils.permission.PermissionUtils;
import com.obtazo.sdk.sdk_core.genneral.utils.sp.SpHelperUtil;
import com.obtazo.sdk.sdk_core.genneral.view.dialog.CommonDialog;
import com.obtazo.sdk.sdk_core.genneral.view.dialog.LoadingDialog;
import com.obtazo.sdk.sdk_core.module.W43AdVideoCallback;
import com.obtazo.sdk.sdk_core.module.W43AdVideoConstant;
import com.obtazo.sdk.sdk_core.module.W43SDK;
import com.obtazo.sdk.sdk_core.module.bean.CheckUpdateBean;
import com.obtazo.sdk.sdk_core.module.constant.PictureConfig;
import com.obtazo.sdk.sdk_core.module.constant.W43Constant;
import com.obtazo.sdk.sdk_core.module.crach.CrashHandler;
import com.obtazo.sdk.sdk_core.module.crach.ErrorLogTool;
import com.obtazo.sdk.sdk_core.module.entity.LoginBean;
import com.obtazo.sdk.sdk_core.module.entity.PayInfoEntity;
import com.obtazo.sdk.sdk_core.module.entity.RoleTypeEntity;
import com.obtazo.sdk.sdk_core.module.entity.SubRoleEntity;
import com.obtazo.sdk.sdk_core.module.impl.IActivityCallback;
import com.obtazo.sdk.sdk_core.module.impl.IApplicationCallback;
import com.obtazo.sdk.sdk_core.module.impl.IServerApiCallback;
import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.ConfigInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.DeviceInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.GameInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.RoleInfo;
import com.obtazo.sdk.sdk_core.module.plugin.PluginFactory;
import com.obtazo.sdk.sdk_core.module.plugin.ad.ADCenter;
import com.obtazo.sdk.sdk_core.module.plugin.ad.ADVideoCenter;
import com.obtazo.sdk.sdk_core.module.plugin.ad.ADVideoProxyListener;
import com.obtazo.sdk.sdk_core.module.plugin.ad.BugCenter;
import com.obtazo.sdk.sdk_core.module.plugin.channel.PayCenter;
import com.obtazo.sdk.sdk_core.module.plugin.channel.UserCenter;
import com.obtazo.sdk.sdk_core.module.plugin.splash.SplashCenter;
import com.obtazo.sdk.sdk_core.module.ui.binding.view.W43BindingPhoneDialog;
import com.obtazo.sdk.sdk_core.module.ui.binding.view.W43ChangePhoneDialog;
import com.obtazo.sdk.sdk_core.module.ui.binding.view.W43RealNameDialog;
import com.obtazo.sdk.sdk_core.module.ui.floatveiw.FloatManager;
import com.obtazo.sdk.sdk_core.module.ui.handle.model.W43ComponenModel;
import com.obtazo.sdk.sdk_core.module.ui.handle.model.W43InitModel;
import com.obtazo.sdk.sdk_core.module.ui.handle.model.W43RoleModel;
import com.obtazo.sdk.sdk_core.module.ui.handle.model.W43ThirdModel;
import com.obtazo.sdk.sdk_core.module.ui.handle.model.imodel.IW43InitModel;
import com.obtazo.sdk.sdk_core.module.ui.handle.model.imodel.IW43RoleModel;
import com.obtazo.sdk.sdk_core.module.ui.handle.model.imodel.IW43ThirdModel;
import com.obtazo.sdk.sdk_core.module.ui.handle.view.W43AgreementPopupDialog;
import com.obtazo.sdk.sdk_core.module.ui.handle.view.W43UpdateVersionDialog;
import com.obtazo.sdk.sdk_core.module.ui.login.view.dialog.W43LoginDialog;
import com.obtazo.sdk.sdk_core.module.ui.pay.model.W43CheckPayStatusModel;
import com.obtazo.sdk.sdk_core.module.ui.pay.view.W43PayDialog;
import com.obtazo.sdk.sdk_core.module.ui.user.view.dialog.W43VipActivityDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerApi implements IServerApiCallback {
    /**
     * Created on the first getInstance call and reused for the life of the process.
     */
    private static ServerApi instance;

    /**
     * Static login flag. It is set true in sdkOnLoginResult on code 200 and false in
     * sdkOnLogoutResult on code 200. doPay refuses to run while it is false.
     */
    public static boolean ISLOGIN = false;
    /**
     * Set true only when sdkOnInitResult receives code 200. doLogin shows a toast and returns
     * while it is false.
     */
    public boolean isLoadSdk = false;

    /**
     * Activity passed to initSDK or to the most recent onCreate. Dialogs, the real-name flow and
     * both exit paths use it.
     */
    private Activity mActivity;
    /**
     * Built in onAppAttachBaseContext from the developer properties asset and handed to AppInfo in
     * onAppCreate, so attach must come first.
     */
    private SDKParams developInfo;
    /**
     * Stays null until onAppCreate. initSDK treats null as a sign that the application hooks were
     * never wired in.
     */
    private Application application;
    /**
     * Manifest metadata from PluginFactory. Its W43_* keys name the proxy application classes and
     * the ad, video, bug and splash plugins.
     */
    private Bundle metaData;
    /**
     * Proxy application objects built from metadata. Each one receives attach, create,
     * configuration and terminate events in registration order.
     */
    private ArrayList<IApplicationCallback> applicationCallbacks;
    /**
     * Filled only through setActivityCallback, which keeps out nulls and duplicates. Every
     * activity lifecycle method forwards to these.
     */
    private ArrayList<IActivityCallback> activityCallbacks;

    /**
     * Created in config and used by activation, the update check, login, role submission and the
     * bind popup. onDestroy nulls it, so those paths need config to have run again after a
     * destroy.
     */
    private W43InitModel initModel;
    private W43AgreementPopupDialog agreementPopupDialog;
    private W43RealNameDialog realNameDialog;
    private W43RoleModel roleModel;
    /**
     * Holds at most one login dialog. doLogin dismisses the old one before building the next.
     */
    private W43LoginDialog userDialog = null;
    private W43ComponenModel componenModel;
    private W43CheckPayStatusModel checkPayStatusModel;
    private W43ThirdModel thirdModel;

    /**
     * Activities registered by initSDK. finishAllActivity walks and clears it during exit.
     */
    public Stack<Activity> activityStack;
    /**
     * The single loading dialog shared by every flow. showLoading creates it and hideLoading
     * dismisses and drops it.
     */
    private LoadingDialog loadingDialog;

    private static long interval = 0;

    /**
     * Both callback lists are created here, so later loops never see null lists.
     */
    private ServerApi() {
        applicationCallbacks = new ArrayList<IApplicationCallback>();
        activityCallbacks = new ArrayList<IActivityCallback>();
    }

    /**
     * The first call creates the instance. The null check is repeated inside a block synchronized
     * on W43SDK.class, so only one instance is built even when two callers arrive together.
     */
    public static ServerApi getInstance() {
        if (null == instance) {
            synchronized (W43SDK.class) {
                if (null == instance) {
                    instance = new ServerApi();
                }
            }
        }

        return instance;
    }

    /**
     * Loads a class by its fully qualified name and calls its no-argument constructor through
     * reflection. Returns null for a null or empty name, or when the class cannot be found or
     * instantiated; the stack trace is printed in that case.
     */
    private IApplicationCallback newApplicationInstance(Application application, String proxyAppName) {
        IApplicationCallback callback = null;

        if (null != proxyAppName) {
            if (!proxyAppName.isEmpty()) {
                if (proxyAppName.startsWith(".")) {
                }

                try {
                    Class<?> clazz = Class.forName(proxyAppName);
                    callback = (IApplicationCallback) clazz.newInstance();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }

        return callback;
    }

    /**
     * Runs during Application.attachBaseContext. It reads SDK parameters, loads plugin info and
     * metadata, builds the proxy application callbacks, initialises each plugin center named in
     * metadata, and then lets the proxies attach.
     */
    @Override
    public void onAppAttachBaseContext(Application application, Context base) {
        Log.i("w43", "onAppAttachBaseContext success");
        // Cleared first so a repeated attach does not register the same proxies twice.
        applicationCallbacks.clear();

        //初始化SDK参数
        Map<String, String> configs = AssetsUtil.getAssetPropConfig(base, "w43_developer_config.properties");
        // Developer parameters are parsed before anything else because onAppCreate passes them
        // straight to AppInfo.
        developInfo = new SDKParams(configs);

        //初始化插件管理
        PluginFactory.getInstance().loadPluginInfo(base);

        //初始化应用管理
        metaData = PluginFactory.getInstance().getMetaData(base);
        // Only the proxy-name key is optional here; without it no proxy application callbacks are
        // registered.
        if (metaData.containsKey("W43_APPLICATION_PROXY_NAME")) {
            String apps = metaData.getString("W43_APPLICATION_PROXY_NAME");

            // The value is a comma-separated list of class names. For example, "a.B,,c.D" splits
            // into three entries; the empty middle one is skipped, and each of the others is added
            // only if its class loads.
            String[] proxyApps = apps.split(",");
            for (String proxy : proxyApps) {
                if (!TextUtils.isEmpty(proxy)) {
                    IApplicationCallback listener = newApplicationInstance(application, proxy);
                    if (null != listener) {
                        applicationCallbacks.add(listener);
                    }
                }
            }
        }

        // Each plugin key below is optional. When a key is present, its class name goes to the
        // matching center's initPlugin.
        if (metaData.containsKey("W43_APP_AD_PROXY")) {
            //广告
            String adProxyName = metaData.getString("W43_APP_AD_PROXY");
            L.i("adProxyName = " + adProxyName);
            ADCenter.initPlugin(adProxyName);
        }
        if (metaData.containsKey("W43_AD_VIDEO_PROXY")) {
            //激励视频广告
            String adVideoProxyName = metaData.getString("W43_AD_VIDEO_PROXY");
            L.i("adVideoProxyName = " + adVideoProxyName);
            ADVideoCenter.initPlugin(adVideoProxyName);
        }
        if (metaData.containsKey("W43_APP_BUG_PROXY")) {
            String bugProxyName = metaData.getString("W43_APP_BUG_PROXY");
            L.i("bugProxyName = " + bugProxyName);
            BugCenter.initPlugin(bugProxyName);
        }
        //闪屏
        if (metaData.containsKey("W43_APP_SPLASH_PROXY")) {
            //闪屏
            String splashProxyName = metaData.getString("W43_APP_SPLASH_PROXY");
            L.i("splashProxyName = " + splashProxyName);

            SplashCenter.initPlugin(splashProxyName);
        }

        // Proxies attach only after every plugin center has been initialised, so they can rely on
        // those centers existing.
        for (IApplicationCallback lis : applicationCallbacks) {
            lis.onProxyAttachBaseContext(base, application);
        }
    }

    /**
     * Runs during Application.onCreate. It stores the application, sets up AppInfo, logging,
     * toasts and the crash handler, and then starts the proxies and ad centers.
     */
    @Override
    public void onAppCreate(Application application) {
        this.application = application;

        Log.i("w43", "onAppCreate success");

        //初始化APPINFO
        AppInfo.getInstance().init(application,developInfo);
        // Both the log switch and the debug toast switch follow the debug mode that AppInfo read
        // from the developer parameters.
        L.setInit(AppInfo.getInstance().getDebugMode());
        DeBugToast.setInit(AppInfo.getInstance().getDebugMode());
        ToastUtil.initToast(application);
        //捕获异常信息
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());

        // Proxy callbacks run after the SDK's own setup, and the ad centers start after the
        // proxies.
        for (IApplicationCallback lis : applicationCallbacks) {
            lis.onProxyCreate(application);
        }
        //广告
        ADCenter.onApplicationCreate();
        //激励视频广告
        ADVideoCenter.onApplicationCreate();
    }

    /**
     * Forwards configuration changes unchanged to every proxy application callback.
     */
    @Override
    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        Log.i("w43", "onAppConfigurationChanged success");

        for (IApplicationCallback lis : applicationCallbacks) {
            lis.onProxyConfigurationChanged(newConfig, application);
        }
    }

    /**
     * Forwards termination to each proxy, passing the application stored by onAppCreate (null if
     * that never ran).
     */
    @Override
    public void onTerminate() {
        Log.i("w43", "onAppConfigurationChanged success");

        for (IApplicationCallback lis : applicationCallbacks) {
            lis.onTerminate(application);
        }
    }

    /**
     * The game's init entry point. When onAppCreate has not run, only a toast is shown and no init
     * result is ever reported. Otherwise the activity is tracked for exit, stored error logs are
     * queued for upload, and the config chain starts.
     */
    @Override
    public void initSDK(Activity activity) {
        mActivity = activity;

        //未调用Appcatiun时
        if (null == application) {
            Toast.makeText(activity, "请完成W43Application的对接", Toast.LENGTH_SHORT).show();
        } else {
            addActivity(activity);
            AppInfo.getInstance().setActivity(activity);
            L.e("w43 initSDK");
            //获取之前错误日志上传数据
            ErrorLogTool.getInstance().putError();
            config();
        }
    }



    /**
     * First step of the init chain. The code and msg returned by the server config travel
     * unchanged through the agreement, emulator and permission steps to startUp.
     */
    private void config() {
        // When ValidatorUtil.isFastClick() returns false, this call ends here and initSDK produces
        // no result.
        if (!ValidatorUtil.isFastClick()){
            return;
        }

        // Reused across calls. It is rebuilt here after onDestroy has released it.
        if (null == initModel) {
            initModel = new W43InitModel();
        }

        Log.i("w43", "初始化ing...");
        // The loading dialog is dismissed in onConfigCallback whatever the outcome.
        showLoading("",false);

        initModel.config(new IW43InitModel.OnInitListener() {
            @Override
            public void onConfigCallback(int code, String msg) {
                hideLoading();
                // The agreement popup appears only when the server flag is 1 and the user has not
                // already accepted locally. OAID and the bug plugin start once it is accepted, or at
                // once when there is none to accept; the emulator check runs after that.
                if (ConfigInfo.getInstance().getAgreement_popup() == 1 && !SpHelperUtil.getBoolean("agreement_guidance", false)) {
                    // Any earlier dialog reference is dropped so only the newest popup is kept.
                    if (agreementPopupDialog != null) {
                        agreementPopupDialog = null;
                    }
                    agreementPopupDialog = new W43AgreementPopupDialog(mActivity, new W43AgreementPopupDialog.OnAgreementPopupListener() {
                        @Override
                        public void onAgreementPopupCallback() {
                            AppInfo.getInstance().initOaid();
                            //捕获异常信息
                            BugCenter.onApplicationCreate();
                            limitBanEmulator(code, msg);
                        }
                    });
                    agreementPopupDialog.show();
                } else {
                    AppInfo.getInstance().initOaid();
                    BugCenter.onApplicationCreate();
                    limitBanEmulator(code, msg);
                }
            }
        });
    }

    /**
     * 限制禁止模拟器
     *
     * @param code
     * @param msg
     */
    private void limitBanEmulator(int code, String msg) {
        // Stops init when the server flag forbid_vm is 1 and EmulatorUtil reports an emulator. The
        // dialog offers only an exit, so on that path applyPermission and the rest of init never
        // run.
        if ((ConfigInfo.getInstance().getForbid_vm() == 1) & EmulatorUtil.isEmulator(mActivity)) {
            CommonDialog.CommonBuilder builder = new CommonDialog.CommonBuilder(mActivity);
            builder.setTitle("");
            builder.setContent("抱歉，目前游戏不允许使用模拟器操作！！！");
            builder.setLeftcontent("退出游戏").setRightcontent("");
            builder.setLeftListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The exit button tears down the SDK, finishes the current activity and kills
                    // the process.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    exitSDK();
                    dialog.dismiss();
                    mActivity.finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }).setRightListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            // The right button has empty text and a transparent colour, which leaves exit as the
            // only visible choice.
            builder.setRightColor(Color.TRANSPARENT);
            builder.create().show();
        } else {
            // On a real device, or when emulators are allowed, init continues with the permission
            // step.
            applyPermission(code, msg);
        }
    }

    /**
     * 申请权限
     */
    private void applyPermission(int code, String msg) {
        //获取是否申请权限
        boolean isApply = SpHelperUtil.getBoolean("apply_permission", false);
        if (GameInfo.getInstance().isOfficial()) {
            if (!isApply) {
                PermissionUtils.permission(mActivity, "android.permission-group.STORAGE")
                        .callback(new IFullCallback() {
                            @SuppressLint("StaticFieldLeak")
                            @Override
                            public void onGranted(List<String> permissionsGranted) {
                                L.i("onGranted:" + permissionsGranted.toString());
                                // Granting and denying both continue to startUp, so a refusal does
                                // not block init.
                                startUp(code, msg);


                            }

                            @Override
                            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                L.i("权限拒绝！:" + permissionsDenied.toString());
                                startUp(code, msg);
                            }

                            @Override
                            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                                // Passes the raw result to the registered activity callbacks and
                                // records that the request has been made.
                                onPermissionResult(mActivity, requestCode, permissions, grantResults);
                                SpHelperUtil.putBoolean("apply_permission", true);
                            }
                        }).theme(new IThemeCallback() {
                    @Override
                    public void onActivityCreate(Activity activity) {
                        // Shows the permission request activity full screen, with no layout
                        // limits.
                        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                    }
                }).request();
            } else {
                startUp(code, msg);
            }
        } else {
            startUp(code, msg);
        }
    }

    /**
     * 创建SDK所需目录
     */
    private void createOrExistsDir() {
        // Creates the SDK's working directories. Any exception is printed and ignored, so init
        // still reports its result.
        try {
            FileUtil.createOrExistsDir(PictureConfig.USER_PATH);
            FileUtil.createOrExistsDir(PictureConfig.TEMP_PATH);
            FileUtil.createOrExistsDir(PictureConfig.CRASH_PATH);
            FileUtil.createOrExistsDir(PictureConfig.SPLANSH_PATH);
            FileUtil.createOrExistsDir(PictureConfig.DOWNLOAD_PATH);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 权限申请结束后启动
     *
     * @param code 200 初始化成功 其他初始化失败
     * @param msg  初始化结果
     */
    private void startUp(int code, String msg) {
        // Official builds go on to activation and the init result. Other builds start the channel
        // account and pay plugins instead and do not call sdkOnInitResult here.
        if (GameInfo.getInstance().isOfficial()) {
            getInstance().sdkOnInitResult(code, msg);
        } else {
            initThirdSDK();
        }
    }

    /**
     * 版本更新
     */
    public void updateVersion(final Activity activity, final int flug, final OnUpdateVersionListener listener) {
        // The check runs on WIFI, or whenever flug is not UPDATE_API. For example, the automatic
        // check from sdkOnInitResult on mobile data skips the network call and reports false at
        // once. initModel must already exist.
        if ("WIFI".equals(DeviceInfo.getInstance().getDeviceNetwork()) || flug != W43Constant.UPDATE_API) {
            initModel.checkUpdate(new IW43InitModel.OnCheckUpdateListener() {
                @Override
                public void onCheckUpdateCallback(CheckUpdateBean bean) {
                    // A dialog appears only when the server says to upgrade and its version
                    // differs from the current SDK version name. The listener gets true after that
                    // dialog is dismissed, and false on every other path.
                    if (bean != null && bean.isUpgrade()
                            && !AppInfo.getInstance().getSDKVersionName().equals(bean.getVersion())) {
                        W43UpdateVersionDialog updateVersionDialog = new W43UpdateVersionDialog(activity, bean);
                        updateVersionDialog.show();

                        updateVersionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                listener.onUpdateVersionCallback(true);
                            }
                        });
                    } else {
                        listener.onUpdateVersionCallback(false);
                    }
                }
            });
        } else {
            listener.onUpdateVersionCallback(false);
        }
    }

    /**
     * 初始化第三方SDK
     */
    private void initThirdSDK() {
        // Any exception is logged with its stack trace and swallowed. If the account init throws,
        // the pay init below it is skipped.
        try {
            //初始化账号
            UserCenter.getInstance().init();
            //初始化支付
            PayCenter.getInstance().init();
        } catch (Exception e) {
            L.i("e.printStackTrace" + ErrorLogTool.getStackTraceInfo(e));
        }
    }

    @Override
    public void doLogin(Activity activity) {
        // Login needs a successful init (code 200 in sdkOnInitResult) first.
        if (!isLoadSdk){
            ToastUtil.showShortToastSafe("请完成初始化再登录！");
            return;
        }

        if (GameInfo.getInstance().isOfficial()) {
            // The old login dialog is dismissed so only one is ever on screen.
            if (null != userDialog) {
                userDialog.dismiss();
                userDialog = null;
            }
            userDialog = new W43LoginDialog(activity);
            // Picks the opening screen. With no stored accounts it opens registration. Otherwise
            // it opens account login, switched to fast login when any stored entry has quik_login
            // true. If several entries are flagged, the loop keeps the token of the last one; for
            // example, with entries 2 and 3 flagged, entry 3's token is used.
            int type = W43Constant.LOGIN_TYPE_ACC;
            JSONArray allloginArray = SpHelperUtil.obtainUserInfo();
            if (allloginArray.length() == 0) {
                type = W43Constant.LOGIN_TYPE_REGISTR;
            } else {
                try {
                    for (int i = 0; i < allloginArray.length(); i++) {
                        JSONObject jo = allloginArray.getJSONObject(i);
                        if (jo.optBoolean("quik_login")) {
                            LoginControlInfo.getInstance().setToken(jo.optString("token"));
                            type = W43Constant.LOGIN_TYPE_FAST;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            userDialog.setType(type);
            userDialog.show();
        } else {
            UserCenter.getInstance().login();
        }
    }

    /**
     * 第三方登录处理
     *
     * @param code
     * @param msg
     * @param info
     */
    public void sdkThirdOnLoginResult(int code, String msg, final LoginControlInfo info) {
        // A non-200 result from the channel skips the server exchange and is reported at once with
        // no user.
        if (code == 200) {
            if (null == thirdModel) {
                thirdModel = new W43ThirdModel();
            }
            // For cp "1377", an extra check must return 200 before thirdLogin runs. Any other code
            // from that check is the login result.
            if ("1377".equals(info.getCp())) {
                thirdModel.thirdLoginCheck1377(info, new IW43ThirdModel.OnThirdLoginListener() {
                    @Override
                    public void onThirdLoginCallback(int code, String msg, LoginControlInfo user) {
                        hideLoading();
                        if (code == 200) {
                            thirdModel.thirdLogin(info, new IW43ThirdModel.OnThirdLoginListener() {
                                @Override
                                public void onThirdLoginCallback(int code, String msg, LoginControlInfo user) {
                                    // hideLoading does nothing when no loading dialog is shown, so
                                    // calling it from each callback is harmless.
                                    hideLoading();
                                    sdkOnLoginResult(code, msg, user);
                                }
                            });
                        } else {
                            sdkOnLoginResult(code, msg, null);
                        }
                    }
                });
            } else {
                thirdModel.thirdLogin(info, new IW43ThirdModel.OnThirdLoginListener() {
                    @Override
                    public void onThirdLoginCallback(int code, String msg, LoginControlInfo user) {
                        hideLoading();
                        sdkOnLoginResult(code, msg, user);
                    }
                });
            }
        } else {
            sdkOnLoginResult(code, msg, null);
        }
    }

    @Override
    public void doPay(Activity activity, final PayInfoEntity payInfo) {
        // Uses the same isFastClick gate as config; when it returns false the pay request ends
        // here.
        if (!ValidatorUtil.isFastClick()){
            return;
        }

        // Outside a login, only a toast is shown and no pay result is reported.
        if (ISLOGIN) {
            if (GameInfo.getInstance().isOfficial()) {
                W43PayDialog payDialog = new W43PayDialog(activity, payInfo);
                payDialog.show();
            } else {
                // The third-party pay path uses thirdModel, which onDestroy nulls; it is created
                // again here as in sdkThirdOnLoginResult.
                if (null == thirdModel) {
                    thirdModel = new W43ThirdModel();
                }
                this.showLoading();
                thirdModel.thirdPayOrder(payInfo, new IW43ThirdModel.OnThirdPayOrderListener() {
                    @Override
                    public void onThirdPayOrderCallback(int code, String msg, String order_id) {
                        hideLoading();
                        // On code 200 the server order id goes into payInfo.extra before
                        // PayCenter.pay, so the channel payment carries that id. For any other
                        // code only the loading dialog is hidden.
                        if (code == 200) {
                            payInfo.extra = order_id;
                            PayCenter.getInstance().pay(payInfo);
                        }
                    }
                });
            }
        } else {
            ToastUtil.showLongToast("请登录后再操作! ");
        }
    }

    @Override
    public void subUserInfo(RoleTypeEntity type, SubRoleEntity roleInfo) {
        // The VIP float flag is reset on every submit and set again only when the display check
        // below approves.
        LoginControlInfo.getInstance().setVip_activity_foat_show(false);
        String vipActivityUrl = SpHelperUtil.getString("vip_activity_url_show", "");
        // The VIP dialog can appear only for a LOGIN submit, and only when the locally stored URL
        // is non-empty and equals the URL in the current config. Whether it shows is then decided
        // by the server's display check. initModel must exist.
        if (!TextUtils.isEmpty(vipActivityUrl) && type == RoleTypeEntity.LOGIN && vipActivityUrl.equals(ConfigInfo.getInstance().getVip_activity_url())) {
            initModel.activityDisplay(vipActivityUrl, new IW43InitModel.OnActivityDisplayListener() {
                @Override
                public void onActivityDisplayCallback(boolean display) {
                    if (display) {
                        LoginControlInfo.getInstance().setVip_activity_foat_show(true);
                        new W43VipActivityDialog(AppInfo.getInstance().getActivity()).show();
                    }
                }
            });
        }
        // Created on demand and released in onDestroy.
        if(null == roleModel){
            roleModel = new W43RoleModel();
        }

        if (GameInfo.getInstance().isOfficial()) {
            // Official builds send role data to the server. After a successful LOGIN submit they
            // fetch reminder stats and refresh the float's reminder.
            roleModel.submitRoleInfo(type,roleInfo, new IW43RoleModel.OnSubmitRoleInfoListener() {
                @Override
                public void onSubmitRoleInfoCallback(int code, String msg) {
                    if (code == 200 && type == RoleTypeEntity.LOGIN) {
                        roleModel.remindStat(new IW43RoleModel.OnRemindStatListener() {
                            @Override
                            public void onRemindStatCallback() {
                                FloatManager.getInstance().updateRemindStatData();
                                FloatManager.getInstance().showRemind();
                            }
                        });
                    }
                }
            });
        }
        // The channel plugin receives the role data in both official and non-official modes.
        UserCenter.getInstance().submitExtraData(type, roleInfo);
    }

    @Override
    public void doLogout(Activity activity) {
        // Channel builds let the plugin log out. Official builds log out locally with the default
        // message.
        if (!GameInfo.getInstance().isOfficial()) {
            UserCenter.getInstance().logout();
        } else {
            doLogout(activity, "");
        }
    }

    /**
     * 推出登录
     *
     * @param activity
     * @param msg
     */
    public void doLogout(Activity activity, String msg) {
        // Makes no server call. It reports success with the given message, or "注销成功" when the
        // message is null or empty.
        sdkOnLogoutResult(200, TextUtils.isEmpty(msg) ? "注销成功" : msg);
    }

    @Override
    public void showFloat(Activity activity) {
        // Official builds use the SDK's own floating view; others use the channel's floating
        // window.
        if (GameInfo.getInstance().isOfficial()) {
            FloatManager.getInstance().showView(activity);
        } else {
            UserCenter.getInstance().showSdkFloatWindow();
        }
    }

    @Override
    public void hideFloat() {
        // Mirrors showFloat: hides whichever floating window that build shows.
        if (GameInfo.getInstance().isOfficial()) {
            FloatManager.getInstance().hideView();
        } else {
            UserCenter.getInstance().hideSdkFloatWindow();
        }
    }

    @Override
    public void doBindPhone(Activity activity, int type) {
        if (GameInfo.getInstance().isOfficial()) {
            // The dialog is attached to mActivity, the activity last recorded by initSDK or
            // onCreate, not to the activity parameter.
            new W43BindingPhoneDialog(mActivity, type).show();
        } else {
            UserCenter.getInstance().bindingPhone();
        }
    }

    @Override
    public void doChangePhone(Activity activity) {
        // Like doBindPhone, the official dialog uses mActivity.
        if (GameInfo.getInstance().isOfficial()) {
            new W43ChangePhoneDialog(mActivity).show();
        } else {
            UserCenter.getInstance().changePhone();
        }
    }

    @Override
    public void doRealNameAuth(Activity activity) {
        if (GameInfo.getInstance().isOfficial()) {
            // Official builds check with the REALNAME_CP flug; other builds hand off to the
            // channel plugin.
            doRealNameAuth(activity, W43Constant.REALNAME_CP);
        } else {
            UserCenter.getInstance().realNameRegister();
        }
    }

    /**
     * Any existing dialog is dismissed and the field cleared first. REALNAME_ACCOUNT checks
     * isReal_auth; every other flug checks isIdentity. A new dialog is shown and stored only when
     * that flag is false. sdkOnLoginResult reads realNameDialog right after calling this, so it
     * depends on the dialog having been created.
     */
    public void doRealNameAuth(Activity activity, int flug) {
        if (GameInfo.getInstance().isOfficial()) {
            if (null != realNameDialog) {
                realNameDialog.dismiss();
                realNameDialog = null;
            }
            boolean flag;
            if (flug == W43Constant.REALNAME_ACCOUNT) {
                flag = !LoginControlInfo.getInstance().isReal_auth();
            } else {
                flag = !LoginControlInfo.getInstance().isIdentity();
            }
            if (flag) {
                realNameDialog = new W43RealNameDialog(activity, flug);
                realNameDialog.show();
            }
        } else {
            UserCenter.getInstance().realNameRegister();
        }
    }

    public void showExitDialog() {
        // Official builds ask for confirmation; channel builds let the plugin handle exit.
        if (GameInfo.getInstance().isOfficial()) {
            exitSDKDialog();
        } else {
            UserCenter.getInstance().exit();
        }
    }

    /**
     * The left button only closes the dialog. The right button runs exitSDK and then the same
     * teardown as the emulator block.
     */
    public void exitSDKDialog() {
        CommonDialog.CommonBuilder builder = new CommonDialog.CommonBuilder(mActivity);
        builder.setTitle("");
        builder.setContent("确定要退出游戏吗？");
        builder.setLeftcontent("取消").setRightcontent("确定");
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
                exitSDK();
                dialog.dismiss();
                mActivity.finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        builder.setRightColor(Color.TRANSPARENT);
        builder.create().show();
    }

    /**
     * Clears the float in official builds, finishes every tracked activity, reports onExit(0) to
     * the game listener and kills the process. The game listener must already be set.
     */
    public void exitSDK() {
        L.i("sdk exit game");
        if (W43SDK.getInstance().listener != null) {

        }

        if (GameInfo.getInstance().isOfficial()) {
            FloatManager.getInstance().clearAll();
        }

        // Finishing tracked activities comes before the exit callback so the game hears of the
        // exit after its screens are closed.
        finishAllActivity();

        W43SDK.getInstance().listener.onExit(0, "退出成功");
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Turns each interstitial event into one onAdVideoResult call. Every call has type
     * AD_TYPE_INTERACTION, the ad id, the event's own name as a string and the message, so the
     * game tells events apart by that name string.
     */
    public void showInteractionAd(final String id, String extra, final W43AdVideoCallback callback) {
        ADVideoCenter.showInteractionAd(id, extra, new ADVideoProxyListener.InteractionListener() {
            @Override
            public void onInterstitialAdLoadFail(String id, String msg) {
                callback.onAdVideoResult(W43AdVideoConstant.AD_TYPE_INTERACTION, id, "onInterstitialAdLoadFail", msg);
            }

            @Override
            public void onInterstitialAdShow(String id, String msg) {
                callback.onAdVideoResult(W43AdVideoConstant.AD_TYPE_INTERACTION, id, "onInterstitialAdShow", msg);
            }

            @Override
            public void onInterstitialAdVideoStart(String id, String msg) {
                callback.onAdVideoResult(W43AdVideoConstant.AD_TYPE_INTERACTION, id, "onInterstitialAdVideoStart", msg);
            }

            @Override
            public void onInterstitialAdVideoEnd(String id, String msg) {
                callback.onAdVideoResult(W43AdVideoConstant.AD_TYPE_INTERACTION, id, "onInterstitialAdVideoEnd", msg);
            }

            @Override
            public void onInterstitialAdVideoError(String id, String msg) {
                callback.onAdVideoResult(W43AdVideoConstant.AD_TYPE_INTERACTION, id, "onInterstitialAdVideoError", msg);
            }

            @Override
            public void onInterstitialAdClose(String id, String msg) {
                callback.onAdVideoResult(W43AdVideoConstant.AD_TYPE_INTERACTION, id, "onInterstitialAdClose", msg);
            }

            @Override
            public void onInterstitialAdClicked(String id, String msg) {
                callback.onAdVideoResult(W43AdVideoConstant.AD_TYPE_INTERACTION, id, "onInterstitialAdClicked", msg);
            }
        });
    }

    /**
     * Same adapter for rewarded full-screen video, with type AD_TYPE_FULL_SCREEN_VIDEO. The grant
     * event arrives as "onReward".
     */
    public void showRewardFullScreenVideoAd(final String id, final String extra, final W43AdVideoCallback callback) {
        ADVideoCenter.showRewardFullScreenVideoAd(id, extra, new ADVideoProxyListener.FullScreenVideoAdInteractionListener() {

            @Override
            public void onRewardedVideoAdFailed(String id, String msg) {
                callback.onAdVideoResult(W43AdVideoConstant.AD_TYPE_FULL_SCREEN_VIDEO, id, "onRewardedVideoAdFailed", msg);
            }

            @Override
            public void onRewardedVideoAdPlayStart(String id, String msg) {
                callback.onAdVideoResult(W43AdVideoConstant.AD_TYPE_FULL_SCREEN_VIDEO, id, "onRewardedVideoAdPlayStart", msg);
            }

            @Override
            public void onRewardedVideoAdPlayEnd(String id, String msg) {
                callback.onAdVideoResult(W43AdVideoConstant.AD_TYPE_FULL_SCREEN_VIDEO, id, "onRewardedVideoAdPlayEnd", msg);
            }

            @Override
            public void onRewardedVideoAdPlayFailed(String id, String msg) {
                callback.onAdVideoResult(W43AdVideoConstant.AD_TYPE_FULL_SCREEN_VIDEO, id, "onRewardedVideoAdPlayFailed", msg);
            }

            @Override
            public void onRewardedVideoAdClosed(String id, String msg) {
                callback.onAdVideoResult(W43AdVideoConstant.AD_TYPE_FULL_SCREEN_VIDEO, id, "onRewardedVideoAdClosed", msg);
            }

            @Override
            public void onRewardedVideoAdPlayClicked(String id, String msg) {
                callback.onAdVideoResult(W43AdVideoConstant.AD_TYPE_FULL_SCREEN_VIDEO, id, "onRewardedVideoAdPlayClicked", msg);
            }

            @Override
            public void onReward(String id, String msg) {
                callback.onAdVideoResult(W43AdVideoConstant.AD_TYPE_FULL_SCREEN_VIDEO, id, "onReward", msg);
            }
        });
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // The newest created activity becomes the host for dialogs and for AppInfo.
        mActivity = activity;
        AppInfo.getInstance().setActivity(mActivity);

        if (null != activityCallbacks) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onCreate(savedInstanceState);
            }
        }
        // Ad centers and the float manager get onCreate after the registered activity callbacks.
        ADCenter.onCreate();
        ADVideoCenter.onCreate();
        FloatManager.getInstance().onCreate();
    }

    @Override
    public void onStart(Activity activity) {
        // Forwards onStart only to registered activity callbacks; no plugin center is told.
        if (null != activityCallbacks) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onStart();
            }
        }
    }

    @Override
    public void onResume(Activity activity) {
        // Forwards onResume to the callbacks, then to both ad centers and the float manager.
        if (null != activityCallbacks) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onResume();
            }
        }
        ADCenter.onResume();
        ADVideoCenter.onResume();
        FloatManager.getInstance().onResume();
    }

    @Override
    public void onPause(Activity activity) {
        // Forwards onPause to the callbacks, then to both ad centers and the float manager.
        if (null != activityCallbacks) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onPause();
            }
        }
        ADCenter.onPause();
        ADVideoCenter.onPause();
        FloatManager.getInstance().onPause();
    }

    @Override
    public void onStop(Activity activity) {
        // Forwards onStop to the callbacks and the ad centers; the float manager is not told.
        if (null != activityCallbacks) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onStop();
            }
        }
        ADCenter.onStop();
        ADVideoCenter.onStop();
    }

    @Override
    public void onDestroy(Activity activity) {
        // Activity callbacks and ad centers are told first, then each model is released with
        // onDestroyMode and nulled so the next use builds a fresh one. Login control data is
        // cleared as well. ISLOGIN is left unchanged.
        if (null != activityCallbacks) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onDestroy();
            }
        }
        ADCenter.onDestroy();
        ADVideoCenter.onDestroy();
        if (null != initModel) {
            initModel.onDestroyMode();
            initModel = null;
        }
        if (null != roleModel) {
            roleModel.onDestroyMode();
            roleModel = null;
        }

        if (null != componenModel) {
            componenModel.onDestroyMode();
            componenModel = null;
        }
        if (null != checkPayStatusModel) {
            checkPayStatusModel.onDestroyMode();
            checkPayStatusModel = null;
        }

        if (null != thirdModel) {
            thirdModel.onDestroyMode();
            thirdModel = null;
        }

        LoginControlInfo.getInstance().clearAll();
        if (GameInfo.getInstance().isOfficial()) {
            FloatManager.getInstance().clearAll();
        }

    }

    @Override
    public void onRestart(Activity activity) {
        // Forwards onRestart only to the registered activity callbacks.
        if (null != activityCallbacks) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onRestart();
            }
        }
    }

    @Override
    public void onBackPressed(Activity activity) {
        // Forwards back presses to the registered activity callbacks.
        if (null != activityCallbacks) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onBackPressed();
            }
        }
    }

    @Override
    public void onNewIntent(Intent newIntent) {
        // Forwards new intents to the registered activity callbacks.
        if (null != activityCallbacks) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onNewIntent(newIntent);
            }
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Forwards activity results to the registered activity callbacks.
        if (null != activityCallbacks) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Also called by the permission flow in applyPermission, so registered callbacks see the
        // SDK's own request results too.
        if (null != activityCallbacks) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * SDK初始化结果
     *
     * @param code
     * @param msg
     * @note 1. 必须完成初始化后才可调用其他功能接口
     * 2. msg会提供给客户，可方便SDK对接人员进行不同错误信息区分
     */
    public void sdkOnInitResult(int code, String msg) {
        // Directories and isLoadSdk are set only on code 200, but activation runs for any code.
        // For example, config returning 500 "x" leaves login blocked; once activation and the
        // update check succeed, the game still gets onInitResult(500, "x") and a toast of "x".
        if (code == 200) {
            createOrExistsDir();
            isLoadSdk = true;
        }

        Log.i("w43", "激活ing...");
        // The loading dialog is hidden between the steps, so each showLoading builds a new dialog
        // with its own message.
        showLoading("初始化中...", false);
        initModel.active(new IW43InitModel.OnActiveListener() {
            @Override
            public void onActiveCallback(boolean success, String activeMsg) {
                Log.i("w43", "激活" + activeMsg);
                hideLoading();
                if (success) {
                    showLoading("初始化中", false);
                    // After activation the automatic update check runs (WIFI only). The init
                    // result goes to the game only after that check finishes.
                    updateVersion(mActivity, W43Constant.UPDATE_API, new OnUpdateVersionListener() {
                        @Override
                        public void onUpdateVersionCallback(boolean isUpdate) {
                            hideLoading();
                            W43SDK.getInstance().listener.onInitResult(code, msg);
                            // Ad centers are told init finished only in official builds.
                            if (GameInfo.getInstance().isOfficial()) {
                                ADCenter.initComplete();
                                ADVideoCenter.initComplete();
                            }
                            if (code != 200) {
                                ToastUtil.showLongToast(msg);
                            }
                        }
                    });
                } else {
                    // If activation fails, the original init code and msg are reported and the
                    // toast shows the activation message.
                    W43SDK.getInstance().listener.onInitResult(code, msg);
                    ToastUtil.showLongToast(activeMsg);
                }
            }
        });
    }


    /**
     * 第三方SDK注册结果
     *
     * @param code   - 200 成功 其他失败
     * @param msg    - 附带信息或错误信息
     */
    public void sdkOnRegisterResult(int code, String msg, LoginControlInfo loginControlInfo) {
        // Only success is handled: the registration goes to ADCenter and then follows the normal
        // login path. Any other code produces no callback.
        if (code == 200) {
            ADCenter.onRegister("mobile", true);
            sdkOnLoginResult(code, msg, loginControlInfo);
        }
    }

    /**
     * 第三方SDK登录结果
     *
     * @param code   - 200 成功 其他失败
     * @param msg    - 附带信息或错误信息
     */
    public void sdkOnLoginResult(int code, String msg, LoginControlInfo user) {
        // Without a user the game receives an empty LoginBean; otherwise it gets the user's name
        // and token.
        LoginBean bean;
        if (null == user) {
            bean = new LoginBean();
        } else {
            bean = new LoginBean(user.getUsername(), user.getToken());
        }

        // On success, user must be non-null because its action, name and adult flag are read
        // below.
        if (code == 200) {
            // The server's answer on showing the activity page is stored in ConfigInfo when it
            // arrives. Login continues without waiting for it.
            initModel.activityDisplay(ConfigInfo.getInstance().getActivity_url(), new IW43InitModel.OnActivityDisplayListener() {
                @Override
                public void onActivityDisplayCallback(boolean display) {
                    ConfigInfo.getInstance().setDisplay(display);
                }
            });
            // The login flag and float are set before any real-name or age check, so they stay set
            // even when the result below turns out to be -1.
            ISLOGIN = true;

            showFloat(AppInfo.getInstance().getActivity());

            if ("register".equals(user.getAction())) {
                ADCenter.onRegister("mobile", true);
            }
            ADCenter.onLogin(user.getUsername());

            if (GameInfo.getInstance().isOfficial()) {
                // Official builds run the bind-phone prompt check, then apply the
                // name-verification policy. Unless the policy is NEGLECT, an account without
                // identity gets the real-name dialog, and the login result waits for that dialog
                // to close.
                bindPopupCheck(user);
                if (!LoginControlInfo.getInstance().isIdentity()) {
                    if (ConfigInfo.getInstance().getName_verify() != W43Constant.NAME_VERIFY_NEGLECT) {
                        this.doRealNameAuth(mActivity, W43Constant.REALNAME_LOGIN);
                        realNameDialog.setOnRealNameDismissListener(new W43RealNameDialog.OnRealNameDismissListener() {
                            @Override
                            public void onRealNameDismissListener(boolean isAdult) {
                                // Under MANDATORY, a minor is refused with -1 and a null bean.
                                // Under any other policy the original result is passed on.
                                if (ConfigInfo.getInstance().getName_verify() == W43Constant.NAME_VERIFY_MANDATORY && !isAdult) {
                                    ToastUtil.showLongToast("未满18周岁不可登录");
                                    W43SDK.getInstance().listener.onLoginResult(-1, "未满18周岁不可登录", null);
                                } else {
                                    W43SDK.getInstance().listener.onLoginResult(code, msg, bean);
                                }
                            }
                        });
                    } else {
                        W43SDK.getInstance().listener.onLoginResult(code, msg, bean);
                    }
                } else {
                    // When identity is already known, the user's stored adult flag decides. For
                    // example, MANDATORY with is_adult false gives a toast and onLoginResult(-1,
                    // ..., null).
                    if (ConfigInfo.getInstance().getName_verify() == W43Constant.NAME_VERIFY_MANDATORY && !user.isIs_adult()) {
                        ToastUtil.showLongToast("未满18周岁不可登录");
                        W43SDK.getInstance().listener.onLoginResult(-1, "未满18周岁不可登录", null);
                    } else {
                        W43SDK.getInstance().listener.onLoginResult(code, msg, bean);
                    }
                }
            } else {
                W43SDK.getInstance().listener.onLoginResult(code, msg, bean);
            }
        } else {
            W43SDK.getInstance().listener.onLoginResult(code, msg, bean);
        }
    }

    /**
     * Asks the server whether to prompt phone binding, and only when config enables the check and
     * the user has no bound phone. The days or amount section last prompted is kept per account,
     * so the same value does not prompt twice.
     */
    public void bindPopupCheck(final LoginControlInfo user) {
        if (ConfigInfo.getInstance().isCheck_bind_popup() && !user.isBind_phone()) {
            initModel.bindPopupCheck(user.getToken(), new IW43InitModel.OnBindPopupCheckListener() {
                @Override
                public void onBindPopupCheckCallback(LoginControlInfo.BindPopup bindPopupBean) {
                    if (null != bindPopupBean) {
                        boolean popup = bindPopupBean.isPopup();
                        String type = bindPopupBean.getType();
                        if (popup) {
                            int days = bindPopupBean.getDays();
                            int section = bindPopupBean.getSection();

                            JSONArray array = SpHelperUtil.obtainAcctDaysSection();
                            // When a stored record matches this account, it alone decides. The
                            // dialog is shown only if the stored value for the server's type
                            // differs, the new value is then saved, and the method returns. For
                            // example, with type days_after_register, a stored days of 3 and a
                            // server days of 3, nothing shows; a later server value of 7 shows the
                            // dialog and stores 7.
                            if (array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    try {
                                        JSONObject jo = array.getJSONObject(i);
                                        if (jo.optString("account").equals(user.getUsername())) {
                                            if ("days_after_register".equals(type)) {
                                                if (jo.optInt("days", -1) != days) {
                                                    getInstance().doBindPhone(AppInfo.getInstance().getActivity(), W43Constant.BINDINGPHONE_LOGIN);
                                                    SpHelperUtil.saveAcctDaysSection(user.getUsername(), "days", days);
                                                }
                                            } else if ("amount".equals(type)) {
                                                if (jo.optInt("section", -1) != section) {
                                                    getInstance().doBindPhone(AppInfo.getInstance().getActivity(), W43Constant.BINDINGPHONE_LOGIN);
                                                    SpHelperUtil.saveAcctDaysSection(user.getUsername(), "section", section);
                                                }
                                            }
                                            return;
                                        }
                                    } catch (JSONException e) {
                                        // An unreadable entry is skipped and the scan goes on to
                                        // the next.
                                        e.printStackTrace();
                                    }
                                }
                            }

                            // Reached when no record matches this account: the first prompt for
                            // either known type is shown and its value saved. Any other type shows
                            // nothing.
                            if ("days_after_register".equals(type)) {
                                getInstance().doBindPhone(AppInfo.getInstance().getActivity(), W43Constant.BINDINGPHONE_LOGIN);
                                SpHelperUtil.saveAcctDaysSection(user.getUsername(), "days", days);
                            } else if ("amount".equals(type)) {
                                getInstance().doBindPhone(AppInfo.getInstance().getActivity(), W43Constant.BINDINGPHONE_LOGIN);
                                SpHelperUtil.saveAcctDaysSection(user.getUsername(), "section", section);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 第三方SDK切换账号结果
     *
     * @param code
     * @param msg
     * @note 1. 会提供给客户，可方便SDK对接人员进行不同错误信息区分
     */
    public void sdkOnSwitchLoginResult(int code, String msg) {
        // Passed straight to the switch-login callback, which must be set on W43SDK.
        W43SDK.getInstance().switchLoginCallback.onSwitchLoginResult(code, msg);
    }


    /**
     * 第三方SDK注销结果
     *
     * @param code
     * @param msg
     * @note 第三方SDK的注销结果回调。errorMsg会提供给客户，
     * 可方便SDK对接人员进行不同错误信息区分
     */
    public void sdkOnLogoutResult(int code, String msg) {
        // Only success clears local state: the login flag, float, quick-login entries, login data
        // and role data. The game listener hears every code.
        if (code == 200) {
            if (!TextUtils.isEmpty(msg)) {
                ToastUtil.showShortToast(msg);
            }
            ISLOGIN = false;
            hideFloat();
            SpHelperUtil.cleanQuikLogin();
            LoginControlInfo.getInstance().clearAll();
            RoleInfo.getInstance().clearAll();
            if (GameInfo.getInstance().isOfficial()) {
                FloatManager.getInstance().clearAll();
            }
        }
        W43SDK.getInstance().listener.onLogoutResult(code, msg);
    }

    /**
     * 第三方SDK订单查询结果
     */
    public void sdkOnOrderResult(String order_id, String amount) {
        // Created on demand; initModel is passed in as stored and may be null after onDestroy.
        if (null == checkPayStatusModel) {
            checkPayStatusModel = new W43CheckPayStatusModel();
        }
        checkPayStatusModel.checkPayResult(order_id, amount, initModel);

        // The checkout event goes to ADCenter after the status check starts, without waiting for
        // its result.
        ADCenter.onCheckout();
    }

    /**
     * 第三方SDK订单状态回调结果
     *
     * @param extra    - 支付订单号
     * @param revenue- 支付金额
     */
    public void sdkOnPayOrderStatusCallback(String extra, float revenue) {
        // Forwards the paid order and amount to the ad center for tracking.
        ADCenter.onPay(extra, revenue);
    }

    /**
     * 第三方SDK实名认证结果
     *
     * @param code
     * @param msg  - 附带信息或错误信息
     */
    public void sdkOnRealNameResult(int code, String msg, Boolean isAdult) {
        // Only code and msg reach the game's onRealNameAuth.
        W43SDK.getInstance().listener.onRealNameAuth(code, msg);
    }

    /**
     * Nulls and callbacks already in the list (by equals) are ignored, so each is notified once
     * per event.
     */
    public void setActivityCallback(IActivityCallback callback) {
        if (activityCallbacks.contains(callback) || null == callback) {
            return;
        }

        activityCallbacks.add(callback);
    }

    /**
     * sdk上报
     *
     * @param map
     */
    public void sdkReport(Map<String, String> map) {
        // Created on demand and released in onDestroy.
        if (componenModel == null) {
            componenModel = new W43ComponenModel();
        }
        componenModel.sdkReport(map);
    }

    public void showLoading() {
        // Uses the default loading text, and the user cannot cancel it.
        this.showLoading("加载中...", false);
    }

    /**
     * If a dialog already exists it is simply shown again, and the message and cancelable
     * arguments are not applied. A new dialog is attached to AppInfo's current activity.
     */
    public void showLoading(String message, boolean setCancelable) {
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(AppInfo.getInstance().getActivity(), message, setCancelable);
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        // Dropping the reference lets the next showLoading build a dialog with fresh text on the
        // current activity.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 添加Activity 到容器中
     */
    public void addActivity(Activity activity) {
        // The stack is created on the first add. The same activity added twice is stored twice.
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        activityStack.add(activity);
    }

    /**
     * 遍历所有Activity并finish
     */
    public void finishAllActivity() {
        // Each non-null entry is finished in insertion order, and the stack is then emptied.
        if (activityStack != null) {
            for (int i = 0, size = activityStack.size(); i < size; i++) {
                if (null != activityStack.get(i)) {
                    activityStack.get(i).finish();
                }
            }
            activityStack.clear();
        }
    }

    /**
     * 移除Activity
     */
    public void finishActivity(Activity activity) {
        // Removes the activity from the stack and finishes it unless it is already finishing. Any
        // exception is ignored.
        try {
            activityStack.remove(activity);
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Told true only after an update dialog was shown and dismissed, and false otherwise.
     */
    public interface OnUpdateVersionListener {
        void onUpdateVersionCallback(boolean isUpdate);
    }

}

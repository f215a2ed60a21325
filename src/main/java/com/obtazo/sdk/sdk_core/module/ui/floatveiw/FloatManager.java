/*
 * Keeps one floating ball-and-menu window over the host activity, lets the user drag it, snaps it
 * to the nearer screen edge and, after a delay, slides it partly out of view. showView builds the
 * window through createFloatView the first time and later only toggles its visibility, while
 * closeView removes it and drops the view and handler so the next showView builds them again.
 * Dragging, edge snapping and the delayed hide messages all share mLayoutParams and the
 * rawX/xInView pair, from which isViewOnLeft picks the side. A shake listener, set up by onCreate
 * and registered between onResume and onPause, toggles the whole window while the menu is
 * collapsed. Menu items come from titleData, with badge counts stored by updateRemindStatData.
 */
package com.obtazo.sdk.sdk_core.module.ui.floatveiw;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.obtazo.sdk.sdk_core.genneral.utils.DisplayUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ValidatorUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.log.L;
import com.obtazo.sdk.sdk_core.module.bean.CommonItemBean;
import com.obtazo.sdk.sdk_core.module.bean.RemindStatBean;
import com.obtazo.sdk.sdk_core.module.constant.W43Constant;
import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.ConfigInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：浮动辅助菜单
 */
public class FloatManager implements View.OnTouchListener {
    /**
     * Created lazily by getInstance and set back to null by clearAll.
     */
    private static FloatManager instance = null;
    private FloatMenuView mView;
    private Handler mHandler;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mLayoutParams;
    private ValueAnimator floatToEdgeAnim;
    /**
     * Last finger position in screen coordinates, with rawY shifted up by the status-bar height so
     * that rawY - yInView lines up with the window's y.
     */
    private float rawX;
    private float rawY;
    /**
     * Where the ball was grabbed inside the view at ACTION_DOWN; subtracting it keeps that point
     * under the finger while dragging.
     */
    private float xInView;
    private float yInView;
    /**
     * Down position, used only to tell a tap from a drag against mTouchSlop.
     */
    private float xDownRaw;
    private float yDownRaw;
    private int mTouchSlop;
    private long lastClickTime;
    /**
     * isMove becomes true once the finger leaves the touch slop; isSmall is true after the
     * hide-to-edge animation has run, so the next release schedules the hide again.
     */
    private boolean isMove;
    private boolean isSmall;
    private Activity mActivity;
    private static final int HIDE_ANIMATION = 0x03;
    private static final int RESET_ANMINATION = 0x04;
    //显示或隐藏菜单
    private boolean menuIsShowing = true;
    //浮窗是否显示
    private boolean floatIsShowing = true;
    private SensorManager sensorManager;
    private float lastX;
    private float lastY;
    private float lastZ;
    /**
     * Speed threshold on the scaled value computed in onSensorChanged, and the minimum
     * milliseconds between two accepted samples.
     */
    private static final int SPEED_SHRESHOLD = 30;
    private static final int UPTATE_INTERVAL_TIME = 50;
    private Vibrator vibrator;
    private SensorEventListener sensorEventListener = new SensorEventListener() {
        // Starts at 0, so the first sample passes the interval check and gives a tiny speed
        // because of the huge interval.
        long lastUpdateTime;

        @Override
        public void onSensorChanged(SensorEvent event) {
            // 以下是取三个方向上面的加速度值
            if (!menuIsShowing) {
                // Shakes are only acted on while the menu is collapsed, so shaking never hides an
                // opened menu.
                long currentUpdateTime = System.currentTimeMillis();
                long timeInterval = currentUpdateTime - lastUpdateTime;
                // Samples closer than 50 ms are dropped, so timeInterval is at least 50 ms
                // whenever the speed is computed.
                if (timeInterval < UPTATE_INTERVAL_TIME) return;
                lastUpdateTime = currentUpdateTime;
                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];
                float deltaX = x - lastX;
                float deltaY = y - lastY;
                float deltaZ = z - lastZ;
                lastX = x;
                lastY = y;
                lastZ = z;
                //计算手机的摇晃速度
                double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 100;
                //当摇晃速度达到N时候，我们认为用户的意图是要进行某项操作
                if (speed >= SPEED_SHRESHOLD && ValidatorUtil.isFastClick()) {
                    vibrator.vibrate(300);
                    // A shake toggles the whole window: it hides the view if shown, otherwise
                    // shows or rebuilds it on the current AppInfo activity.
                    if (floatIsShowing) {
                        hideView();
                    } else {
                        showView(AppInfo.getInstance().getActivity());
                    }
                    vibrator.vibrate(200);
                    L.e("恭喜您摇一摇了aa");
                }
            }

        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    private FloatManager() {
    }

    public static FloatManager getInstance() {
        if (instance == null)
            instance = new FloatManager();
        return instance;
    }

    /**
     * Removes the window and the shake listener first, then drops the singleton so the next
     * getInstance() starts with no view or handler; the new one keeps the sensor, and its
     * listener is registered at the next onResume.
     */
    public void clearAll(){
        FloatManager.getInstance().closeView(AppInfo.getInstance().getActivity());
        onPause();
        FloatManager.instance = null;
        FloatManager.getInstance().sensorManager = sensorManager;
        FloatManager.getInstance().vibrator = vibrator;
    }

    /**
     * 红包+礼包+新手指引
     */
    private RemindStatBean.RemindStatNum remindStatNum = new RemindStatBean.RemindStatNum();
    /**
     * 提醒->更新数据
     */
    public void updateRemindStatData(){
        // When no old array is held, a fresh object with its default counts replaces the previous
        // one, so earlier badge numbers are not kept.
        RemindStatBean.RemindStatNum data=new RemindStatBean.RemindStatNum();
        if(LoginControlInfo.getInstance().getArrayOld()!=null){
            data.setRedBags(LoginControlInfo.getInstance().getArrayOld().getRedBags().length);
            data.setGifts(LoginControlInfo.getInstance().getArrayOld().getGifts().length);
            data.setGuides(LoginControlInfo.getInstance().getArrayOld().getGuides().length);
        }
        remindStatNum = data;
    }
    /**
     * 列表数据
     */
    public List<CommonItemBean>titleData(){
        // Account, gift and service are always listed, and the other four depend on configuration.
        // Insertion order does not matter, because FloatMenuView sorts by id. Badge counts are
        // read from remindStatNum, so updateRemindStatData has to run first for fresh numbers.
        List<CommonItemBean> floatMenuList = new ArrayList<>();
        floatMenuList.add(new CommonItemBean(W43Constant.ROUND_ACC, "账号", ResourceUtil.getDrawableId(AppInfo.getInstance().getActivity(), "w43_ico_account"),0));
        floatMenuList.add(new CommonItemBean(W43Constant.ROUND_GIFT_BAG, "礼包", ResourceUtil.getDrawableId(AppInfo.getInstance().getActivity(), "w43_ico_gift_bag"), remindStatNum.getGifts()));
        floatMenuList.add(new CommonItemBean(W43Constant.ROUND_SERVICE, "客服", ResourceUtil.getDrawableId(AppInfo.getInstance().getActivity(), "w43_ico_call_service"),0));
        //活动配置返回red_bag_active为空时无该功能
        if (!TextUtils.isEmpty(ConfigInfo.getInstance().getRed_bag_active())) {
            floatMenuList.add(new CommonItemBean(W43Constant.ROUND_RED_PACKET, "红包", ResourceUtil.getDrawableId(AppInfo.getInstance().getActivity(), "w43_ico_red_bag"), remindStatNum.getRedBags()));
        }
        //活动配置返回guide_url为空时无该功能
        if (!TextUtils.isEmpty(ConfigInfo.getInstance().getGuide_url())) {
            floatMenuList.add(new CommonItemBean(W43Constant.ROUND_GUIDE, "攻略", ResourceUtil.getDrawableId(AppInfo.getInstance().getActivity(), "w43_ico_guide"), remindStatNum.getGuides()));
        }
        if (ConfigInfo.getInstance().isDisplay()){//活动配置活动是否显示
            floatMenuList.add(new CommonItemBean(W43Constant.ROUND_ACTIVITY,"活动",ResourceUtil.getDrawableId(AppInfo.getInstance().getActivity(),"w43_ico_activity"),0));
        }
        if (LoginControlInfo.getInstance().isVip_activity_foat_show()){//VIP标志
            floatMenuList.add(new CommonItemBean(W43Constant.ROUND_VIP_ACTIVITY,"VIP",ResourceUtil.getDrawableId(AppInfo.getInstance().getActivity(),"w43_ico_activity_vip"),0));
        }
        return floatMenuList;
    }
    /**
     * 创建FloatView
     */
    private void createFloatView(Activity context) {
        mActivity = context;
        // A no-argument Handler is bound to the creating thread's Looper. HIDE_ANIMATION slides
        // the ball to the edge and marks it small; RESET_ANMINATION calls floatResetAnim.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {

                    case HIDE_ANIMATION:
                        hideAnimation();
                        isSmall = true;
                        break;
                    case RESET_ANMINATION:
                        floatResetAnim();
                        break;
                }
            }
        };
        mTouchSlop = ViewConfiguration.get(mActivity).getScaledTouchSlop();
        mLayoutParams = new WindowManager.LayoutParams();
        mWindowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        // TYPE_APPLICATION added through the activity's WindowManager ties the window to that
        // activity. NOT_FOCUSABLE leaves key input with the activity, and NOT_TOUCH_MODAL passes
        // touches outside the ball to it.
        mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        mLayoutParams.format = PixelFormat.RGBA_8888;
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // With LEFT|TOP gravity, x and y are offsets from the top-left corner; the ball starts at
        // the left edge, a quarter of the screen height down.
        mLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        mLayoutParams.x = 0;
        mLayoutParams.y = DisplayUtil.getScreenWidthAndHeight()[1] / 4;
        mLayoutParams.windowAnimations = 0;
        mLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        LayoutInflater.from(mActivity);
        mView = new FloatMenuView(mActivity);
        if (mActivity != null && !mActivity.isFinishing()) {
            mWindowManager.addView(mView, mLayoutParams);
            if (mView.BallView() != null) {
                // onTouch returns false, so taps still reach the click listener below after
                // dragging logic has seen them.
                mView.BallView().setOnTouchListener(this);
                mView.BallView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 点击悬浮球切换菜单显示
                        if (menuIsShowing) {
                            hideMenu();//隐藏菜单
                        } else {
                            showMenu();
                        }
                    }
                });
            }
            // menuIsShowing starts true, so this first click runs hideMenu: the menu is collapsed,
            // the edge hide is scheduled in 1 s and the badge is shown if there are counts.
            mView.BallView().performClick();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Clearing the animation brings a half-hidden ball back, and removing
                // HIDE_ANIMATION stops a pending hide while the finger is down.
                mView.RlBallView().clearAnimation();
                xInView = event.getX();
                yInView = event.getY();
                rawX = event.getRawX();
                // Raw coordinates include the status bar, and the window's y does not, so the
                // visible-frame top is subtracted.
                rawY = event.getRawY() - getStatusBarHeight();
                xDownRaw = event.getRawX();
                yDownRaw = event.getRawY() - getStatusBarHeight();
                isMove = false;
                mHandler.removeMessages(HIDE_ANIMATION);
                break;
            case MotionEvent.ACTION_MOVE:
                mView.hideMenuView();
                // isMove is only ever set to true here and stays true until the next ACTION_DOWN.
                if (!isMove && !isClick(xDownRaw - event.getRawX(), yDownRaw - (event.getRawY() - getStatusBarHeight()))) {
                    isMove = true;
                }
                rawX = event.getRawX();
                rawY = event.getRawY() - getStatusBarHeight();
                // Example: finger at raw (300, 800), status bar 60, grabbed at (20, 30) inside the
                // view: rawY = 740, so the window moves to x = 280, y = 710.
                int y = (int) (rawY - yInView);
                int x = (int) (rawX - xInView);
                mLayoutParams.x = x;
                mLayoutParams.y = y;
                updateViewLayout();
                break;
            case MotionEvent.ACTION_UP:
                // Every release snaps to an edge. After a drag, or on a ball that was hidden at
                // the edge, a reset is scheduled in 200 ms and a new edge hide in 1500 ms; a plain
                // tap on a full ball leaves scheduling to hideMenu.
                moveToEdgeAnim();
                if (isMove || isSmall) {
                    mHandler.removeMessages(RESET_ANMINATION);
                    mHandler.sendEmptyMessageDelayed(RESET_ANMINATION, 200);
                    mHandler.removeMessages(HIDE_ANIMATION);
                    mHandler.sendEmptyMessageDelayed(HIDE_ANIMATION, 1500);
                }
                isSmall = false;
                break;
        }

        return false;
    }

    /**
     * Compares the window's left x with half the screen width. Example: width 1080 gives 540, so x
     * = 540 counts as left and 541 as right. After moveToEdgeAnim, rawX and xInView hold the
     * snapped values, so the answer stays stable.
     */
    public boolean isViewOnLeft() {
        return (rawX - xInView) <= (DisplayUtil.getScreenWidthAndHeight()[0] / 2);
    }

    /**
     * 更新布局
     */
    private void updateViewLayout() {
        mWindowManager.updateViewLayout(mView, mLayoutParams);
    }

    /**
     * 移动到边缘动画
     */
    private void moveToEdgeAnim() {
        // A running snap animation is cancelled first so two animators do not both write
        // mLayoutParams.x.
        if (floatToEdgeAnim != null && floatToEdgeAnim.isRunning()) {
            floatToEdgeAnim.cancel();
        }
        if (isViewOnLeft()) {
            rawX = 0f;
            xInView = 0.0f;
            // Left side targets x = 0; the right side targets the full screen width, which also
            // makes isViewOnLeft report right afterwards.
            floatToEdgeAnim = ValueAnimator.ofInt(mLayoutParams.x, (int) (rawX - xInView));
        } else {
            rawX = DisplayUtil.getScreenWidthAndHeight()[0];
            xInView = 0.0f;
            floatToEdgeAnim = ValueAnimator.ofInt(mLayoutParams.x, (int) (rawX - xInView));
        }
        // y is taken from the last touch, so only x is animated.
        mLayoutParams.y = (int) (rawY - yInView);
        floatToEdgeAnim.setDuration(200);
        floatToEdgeAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        floatToEdgeAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mLayoutParams.x = (Integer) animation.getAnimatedValue();
                // updateViewLayout throws if the view was removed during the 200 ms animation, for
                // example by closeView; that frame is then skipped.
                try {
                    mWindowManager.updateViewLayout(mView, mLayoutParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        floatToEdgeAnim.start();
    }

    /**
     * A movement counts as a click only if both axes stay within the touch slop; a distance equal
     * to the slop still counts.
     */
    private boolean isClick(float x, float y) {
        if (Math.abs(x) > mTouchSlop)
            return false;
        if (Math.abs(y) > mTouchSlop)
            return false;
        return true;
    }

    /**
     * 复位动画
     */
    private void floatResetAnim() {

    }

    /**
     * 隐藏到屏幕边缘动画
     */
    private void hideAnimation() {
        // Does nothing when the window is detached or the menu is expanded, so an open menu is
        // never slid away.
        if (mView.getParent() == null || mView.menuView().getVisibility() == View.VISIBLE) {
            return;
        }
        Animation animation;
        // The slide direction follows the side. fillAfter keeps the ball at the end position until
        // ACTION_DOWN clears the animation, and the 0.6 alpha is undone only by showMenuView.
        if (isViewOnLeft()) {
            animation = AnimationUtils.loadAnimation(mActivity, ResourceUtil.getAnimId(mActivity, "w43_anim_floatview_hide_left"));
        } else {
            animation = AnimationUtils.loadAnimation(mActivity, ResourceUtil.getAnimId(mActivity, "w43_anim_floatview_hide_right"));
        }
        if (animation != null) {
            animation.setFillAfter(true);
            mView.RlBallView().startAnimation(animation);
            mView.BallView().setAlpha(0.6f);
        }
        showRemind();
    }

    /**
     * 叫出浮动菜单
     */
    public void showView(Activity activity) {
        // With a built window, it becomes visible and an edge hide is scheduled in 1 s; otherwise
        // the window is built. Exceptions are printed and not passed on.
        try {
            if (mView != null && mWindowManager != null) {
                if (mHandler != null) {
                    mHandler.sendEmptyMessageDelayed(HIDE_ANIMATION, 1000);
                }
                mView.setVisibilityState(View.VISIBLE);
            } else {
                createFloatView(activity);
            }
            floatIsShowing = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏浮动菜单
     */
    public void hideView() {
        // Only sets the view to GONE and leaves the window attached. It does nothing if the view
        // was never built or is no longer in a window.
        if (mView == null)
            return;
        if (mView.getParent() == null || mWindowManager == null) {
            return;
        }
        mView.setVisibilityState(View.GONE);
        floatIsShowing = false;
    }

    /**
     * 删除悬浮按钮
     */
    public void closeView(Activity activity) {
        // Pending messages are removed and the handler dropped before removal, so no delayed
        // hideAnimation runs on a removed view. mView is cleared whether or not removal was tried,
        // so the next showView rebuilds everything; errors from removeView are ignored.
        if (mView != null) {
            if (mHandler != null) {
                mHandler.removeMessages(HIDE_ANIMATION);
                mHandler.removeMessages(RESET_ANMINATION);
                mHandler = null;
            }
            if (activity != null) {
                if (mWindowManager != null) {
                    try {
                        mWindowManager.removeView(mView);
                    } catch (Exception e) {
                    }
                }
                mView = null;
            } else {
                mView = null;
            }
        }
    }

    public void showRemind() {
        // The badge is shown only if at least one of gifts, guides or red bags is non-zero, and
        // only on a ball that exists: a remind-stat answer can arrive after logout removed it.
        if (mView != null && (remindStatNum.getGifts() != 0 || remindStatNum.getGuides() != 0 || remindStatNum.getRedBags() != 0)) {
            mView.showRemind();
        }
    }

    /**
     * Requires a built view, since mView is used without a null check.
     */
    public void hideRemind() {
        mView.hideRemind();
    }

    /**
     * 状态栏高度（可见区域的top）
     */
    private float getStatusBarHeight() {
        // The top of the visible display frame, which is 0 when no status bar covers the window.
        Rect frame = new Rect();
        mView.getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }

    /**
     * 显示菜单
     */
    private void showMenu() {
        // Badges are hidden while the menu is open and shown again by hideMenu.
        menuIsShowing = true;
        mView.showMenuView();
        hideRemind();
    }

    /**
     * Collapsing the menu schedules the slide to the edge after 1 s.
     */
    private void hideMenu() {
        menuIsShowing = false;
        mView.hideMenuView();
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(HIDE_ANIMATION, 1000);
        }
        showRemind();
    }

    /**
     * 摇一摇初始化
     */
    public void onCreate() {
        //获取传感器管理者
        sensorManager = (SensorManager) AppInfo.getInstance().getActivity().getSystemService(Context.SENSOR_SERVICE);
        //获取震动
        vibrator = (Vibrator) AppInfo.getInstance().getActivity().getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void onResume() {
        if (sensorManager != null) {
            // Accelerometer events are delivered at the game rate; onPause unregisters the same
            // listener object.
            sensorManager.registerListener(sensorEventListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void onPause() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorEventListener);
        }
    }

}

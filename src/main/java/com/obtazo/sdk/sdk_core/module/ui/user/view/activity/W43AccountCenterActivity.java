/*
 * Builds the user-center screen from menu items supplied by FloatManager. Each item id picks one
 * fragment, the fragments go into an SViewPager, and a PagerTab strip is bound to that pager for
 * switching pages. The page opened first is the one whose id equals the "menuId" intent extra. No
 * presenter is used, and both the back key and the title's right button end the activity through
 * the same click handler.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.view.activity;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.base.BaseActivity;
import com.obtazo.sdk.sdk_core.genneral.base.IBasePresenter;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.view.PagerTab;
import com.obtazo.sdk.sdk_core.genneral.view.SViewPager;
import com.obtazo.sdk.sdk_core.module.bean.CommonItemBean;
import com.obtazo.sdk.sdk_core.module.constant.W43Constant;
import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;
import com.obtazo.sdk.sdk_core.module.ui.floatveiw.FloatManager;
import com.obtazo.sdk.sdk_core.module.ui.user.view.fragment.W43AccountFragment;
import com.obtazo.sdk.sdk_core.module.ui.user.view.fragment.W43ActivityFragment;
import com.obtazo.sdk.sdk_core.module.ui.user.view.fragment.W43ActivityVIPFragment;
import com.obtazo.sdk.sdk_core.module.ui.user.view.fragment.W43GiftBagFragment;
import com.obtazo.sdk.sdk_core.module.ui.user.view.fragment.W43GuideFragment;
import com.obtazo.sdk.sdk_core.module.ui.user.view.fragment.W43RedPacketFragment;
import com.obtazo.sdk.sdk_core.module.ui.user.view.fragment.W43ServiceFragment;
import com.obtazo.sdk.sdk_core.module.ui.user.view.fragment.W43ShareFragment;

import java.util.ArrayList;
import java.util.List;

public class W43AccountCenterActivity extends BaseActivity implements View.OnClickListener{

    private PagerTab pagerTab;
    private SViewPager mViewPager;
    /**
     * Menu items in display order; page titles and the starting page are looked up in this list by
     * position.
     */
    private List<CommonItemBean> mTitles;

    @Override
    protected IBasePresenter obtainPresenter() {
        return null;
    }

    @Override
    protected String subOnViewStr() {
        return "w43_activity_account_center";
    }

    @Override
    protected void subOnCreate() {
        initView();
    }

    protected void initView(){
        mTitles = FloatManager.getInstance().titleData();//获取菜单项
        setTitleStr("用户中心");
        setVisibilityRight(View.VISIBLE);
        getLlTitleRight().setOnClickListener(this);
        pagerTab = (PagerTab) findViewById(ResourceUtil.getId(this,"w43_pager_tab"));
        mViewPager = (SViewPager) findViewById(ResourceUtil.getId(this,"w43_viewpager"));
        TextView tvVersionName = (TextView) findViewById(ResourceUtil.getId(this,"w43_tv_version_name"));
        tvVersionName.setText("v"+ AppInfo.getInstance().getSDKVersionName());

        // Each menu item adds at most one fragment, chosen by comparing its id with the round-menu
        // constants. An id that matches none adds nothing, so pages line up with mTitles by
        // position only while every id matches one of them.
        final List<Fragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < mTitles.size(); i++) {
            if (mTitles.get(i).getId() == W43Constant.ROUND_ACC) {
                fragmentList.add(new W43AccountFragment());
            }
            if (mTitles.get(i).getId() == W43Constant.ROUND_GIFT_BAG) {
                fragmentList.add(new W43GiftBagFragment());
            }
            if (mTitles.get(i).getId() == W43Constant.ROUND_SERVICE) {
                fragmentList.add(new W43ServiceFragment());
            }
            if (mTitles.get(i).getId() == W43Constant.ROUND_SHARE) {
                fragmentList.add(new W43ShareFragment());
            }
            if (mTitles.get(i).getId() == W43Constant.ROUND_RED_PACKET) {
                fragmentList.add(new W43RedPacketFragment());
            }
            if (mTitles.get(i).getId() == W43Constant.ROUND_GUIDE) {
                fragmentList.add(new W43GuideFragment());
            }
            if (mTitles.get(i).getId() == W43Constant.ROUND_ACTIVITY) {
                fragmentList.add(new W43ActivityFragment());
            }
            if (mTitles.get(i).getId() == W43Constant.ROUND_VIP_ACTIVITY) {
                fragmentList.add(new W43ActivityVIPFragment());
            }
        }

        mViewPager.setCanScroll(false);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // The title is read from mTitles at the same position as the fragment in
                // fragmentList.
                return mTitles.get(position).getName();
            }
        });

        // Without a "menuId" extra, the default 0 is compared; when no item matches, page 0 stays
        // selected.
        int menuId = getIntent().getIntExtra("menuId", 0);
        int intex = 0;
        // The loop does not stop at the first match, so if two items share the id, the later one
        // wins; for example, matches at positions 1 and 3 open page 3.
        for (int i = 0; i < mTitles.size(); i++) {
            if (menuId == mTitles.get(i).getId()) {
                intex = i;
            }
        }
        pagerTab.setTabTextColor(Color.parseColor("#ffab21"), Color.parseColor("#666666"));
        pagerTab.setIndicatorColor(Color.parseColor("#ffab21"));
        // 保留所有页面，不被回收
        mViewPager.setOffscreenPageLimit(mTitles.size());
        mViewPager.setCurrentItem(intex);
        // 关联指示器
        pagerTab.setViewPager(mViewPager);
    }


    @Override
    public void onBackPressed() {
        // Back is routed through the title's right-button click, so it reaches onClick and
        // finishes the activity exactly as that button does.
        getLlTitleRight().callOnClick();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the view with the w43_ll_title_right resource id closes the screen; clicks from any
        // other view do nothing here.
        if (id == ResourceUtil.getId(W43AccountCenterActivity.this, "w43_ll_title_right")) {
            finishActivity();
        }
    }

    public void finishActivity() {
        finish();
    }
}

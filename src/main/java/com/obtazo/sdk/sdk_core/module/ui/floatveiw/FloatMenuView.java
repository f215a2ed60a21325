/*
 * Inflates the floating ball layout and shows a horizontal menu beside the ball, moving the ball,
 * menu and divider to whichever side FloatManager reports. showMenuView refills the item list from
 * FloatManager.titleData, sizes the list view to fit, then sorts items by ascending id on the left
 * and descending id on the right. FloatManager drives it: the ball image takes touches and clicks,
 * the surrounding RelativeLayout gets the edge animation, and the menu's visibility decides
 * whether that animation may run.
 */
package com.obtazo.sdk.sdk_core.module.ui.floatveiw;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.utils.DisplayUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.view.HorizontalListView;
import com.obtazo.sdk.sdk_core.module.bean.CommonItemBean;
import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.ConfigInfo;
import com.obtazo.sdk.sdk_core.module.ui.floatveiw.adapter.FloatPopAdapter;
import com.obtazo.sdk.sdk_core.module.ui.user.view.activity.W43AccountCenterActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FloatMenuView  extends  LinearLayout{


    private LinearLayout ll_menu;//菜单LinearLayout
    private ImageView iv_ball;//悬浮球
    private RelativeLayout rl_ball;//布局;
    private TextView tv_remind_left;
    private TextView tv_remind_right;
    /**
     * 功能列表
     */
    private  List<CommonItemBean> floatMenuList=new ArrayList<>();
    /**
     * 每个item宽度
     */
    private int itemWidth;
    /**
     * measuredItem is a detached item view, inflated once only to measure one item's width.
     */
    private  FloatPopAdapter adapter;
    private HorizontalListView hl_menu;
    private RelativeLayout.LayoutParams params_ball;
    private RelativeLayout.LayoutParams params_menu;
    private View measuredItem;
    private View v_ball_left;
    private View v_ball_right;
    private Context context;
    /**
     * Built on the first menu click and reused after that; each click overwrites its menuId extra.
     */
    private Intent starter;

    public FloatMenuView(Context context) {
        super(context);
        this.context=context;
        LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context,"w43_float_pop"), this);
        rl_ball=(RelativeLayout)findViewById(ResourceUtil.getId(context,"w43_rl_float"));
        iv_ball=(ImageView)findViewById(ResourceUtil.getId(context,"w43_iv_float"));
        tv_remind_left=(TextView) findViewById(ResourceUtil.getId(context, "w43_tv_remind_left"));
        tv_remind_right=(TextView)findViewById(ResourceUtil.getId(context, "w43_tv_remind_right"));
        ll_menu=(LinearLayout)findViewById(ResourceUtil.getId(context,"w43_ll"));
        v_ball_left=findViewById(ResourceUtil.getId(context, "w43_v1"));
        v_ball_right=findViewById(ResourceUtil.getId(context, "w43_v2"));
        hl_menu = (HorizontalListView)findViewById(ResourceUtil.getId(context,"w43_hl_pop"));
        // These layout params are kept and changed in place by showMenuView and hideMenuView, then
        // applied again with setLayoutParams.
        params_ball = (RelativeLayout.LayoutParams)iv_ball.getLayoutParams();
        params_menu = (RelativeLayout.LayoutParams)ll_menu.getLayoutParams();
        tv_remind_left.setVisibility(View.GONE);
        tv_remind_right.setVisibility(View.GONE);
        measuredItem = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context,"w43_item_float"),null);
        adapter = new FloatPopAdapter(context, floatMenuList);
        //菜单项的点击事件
        hl_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The intent targets whichever activity AppInfo held at the first click.
                if(starter==null){
                    //启动账号中心
                    starter=new Intent(AppInfo.getInstance().getActivity(), W43AccountCenterActivity.class);
                }
                // position indexes the sorted list, which is the adapter's own list, so the id
                // matches the tapped item.
                starter.putExtra("menuId",floatMenuList.get(position).getId());
                AppInfo.getInstance().getActivity().startActivity(starter);
                // Running the ball's click listener collapses the menu, because menuIsShowing is
                // true while it is open.
                iv_ball.callOnClick();
            }
        });
        hl_menu.setAdapter(adapter);
        //weight
        LinearLayout.LayoutParams weight = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        weight.weight = 1;
        // The menu starts collapsed; showMenuView makes it visible.
        hideMenuView();

         // The red-bag ball icon is used exactly when red_bag_active is set, the same rule that
         // adds the red-bag item in titleData.
         if (TextUtils.isEmpty(ConfigInfo.getInstance().getRed_bag_active())) {
             iv_ball.setImageDrawable(context.getResources().getDrawable(ResourceUtil.getDrawableId(context,"w43_ico_floatview")));
         }else{
             iv_ball.setImageDrawable(context.getResources().getDrawable(ResourceUtil.getDrawableId(context,"w43_ico_red_floatview")));
         }
    }

    /**
     * 显示
     */
    public void showMenuView(){
        floatMenuList.clear();
        floatMenuList.addAll(FloatManager.getInstance().titleData());
        //动态设置宽度
        itemWidth= DisplayUtil.getMeasuredWidth(measuredItem);
        setListViewOnChildren(floatMenuList);
        if(FloatManager.getInstance().isViewOnLeft()){
            /*按照id的大小做升序*/
            Collections.sort(floatMenuList, new Comparator<CommonItemBean>(){
                @Override
                public int compare(CommonItemBean o1, CommonItemBean o2) {
                    return (o1.getId()-o2.getId());
                }
            });

          // The opposite rule is removed before adding the new one; with both left and right
          // rules, RelativeLayout would stretch the view across its parent.
          params_ball.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
          params_menu.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
          params_ball.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
          params_menu.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
          //分割线和指示小圆点显示
            v_ball_left.setVisibility(VISIBLE);
            v_ball_right.setVisibility(GONE);
        }else{
            Collections.sort(floatMenuList, new Comparator<CommonItemBean>(){
                @Override
                public int compare(CommonItemBean o1, CommonItemBean o2) {
                    return (o2.getId()-o1.getId());
                }
            });
          params_ball.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
          params_menu.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
          params_ball.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
          params_menu.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    //分割线和指示小圆点显示
            v_ball_left.setVisibility(GONE);
            v_ball_right.setVisibility(VISIBLE);
        }
        ll_menu.setLayoutParams(params_menu);
        ll_menu.setVisibility(VISIBLE);
        adapter.notifyDataSetChanged();
        iv_ball.setLayoutParams(params_ball);
        // The 3 dp padding and background give the ball its open look; hideMenuView clears both,
        // and alpha 1 undoes the dimming from the edge hide.
        iv_ball.setPadding(DisplayUtil.dp2px(context,3), DisplayUtil.dp2px(context,3), DisplayUtil.dp2px(context,3), DisplayUtil.dp2px(context,3));
        iv_ball.setBackgroundResource(ResourceUtil.getDrawableId(context,"w43_drawable_floatview"));
        iv_ball.setAlpha(1f);
    }

    /**
     * 隐藏
     */
    public void hideMenuView(){
        // Only ALIGN_PARENT_RIGHT is removed here, so a left rule set earlier stays on the ball.
        ll_menu.setVisibility(GONE);
        params_ball.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iv_ball.setLayoutParams(params_ball);
        iv_ball.setPadding(0, 0, 0, 0);
        iv_ball.setBackgroundResource(0);
    }
    public void showRemind(){
        // The badge goes on the side away from the screen edge: a ball on the left shows it on the
        // right.
        if (FloatManager.getInstance().isViewOnLeft()){
            tv_remind_left.setVisibility(GONE);
            tv_remind_right.setVisibility(VISIBLE);
        }else{
            tv_remind_left.setVisibility(VISIBLE);
            tv_remind_right.setVisibility(GONE);
        }
    }
    public void hideRemind(){
        tv_remind_left.setVisibility(GONE);
        tv_remind_right.setVisibility(GONE);
    }
    public void setVisibilityState(int state){
        this.setVisibility(state);
    }
    public ImageView BallView(){
        return iv_ball;
    }
    public RelativeLayout RlBallView(){
        return rl_ball;
    }
    public LinearLayout menuView(){
        return ll_menu;
    }

    public void setListViewOnChildren(List<CommonItemBean> list) {
        // Each badged item gets 10 dp extra. Example: itemWidth 120 px, five items, two with a
        // badge, at 3 px per dp: 600 + 2 * 30 = 660 px.
        int totalWidth = itemWidth*list.size();
        for(int i=0;i<list.size();i++){
            if(list.get(i).getRemind()>0){
                totalWidth += DisplayUtil.dp2px(context,10);
            }
        }
        // listview实际宽度
        ViewGroup.LayoutParams vl = hl_menu.getLayoutParams();
        vl.width = totalWidth;
        hl_menu.setLayoutParams(vl);
        adapter.notifyDataSetChanged();//刷新适配器
    }
}

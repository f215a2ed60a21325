/*
 * Shows the gift bag center: the presenter loads the gift list into a ListView, and tapping an
 * item's action asks the presenter to claim that gift by id. Only entries whose config hide flag
 * is 0 go into the adapter's backing list. After a claim, matching entries are marked used and
 * given their serial. The gift id is then moved from the live new-gifts array into the per-user
 * cached remind state, so the float badge count drops. A non-empty serial is copied to the
 * clipboard.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.view.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.base.BaseFragment;
import com.obtazo.sdk.sdk_core.genneral.utils.ArrayUtrils;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ToastUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.json.GsonUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.sp.SpHelperUtil;
import com.obtazo.sdk.sdk_core.module.bean.GiftBagBean;
import com.obtazo.sdk.sdk_core.module.bean.RemindStatBean;
import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;
import com.obtazo.sdk.sdk_core.module.ui.floatveiw.FloatManager;
import com.obtazo.sdk.sdk_core.module.ui.user.adapter.W43GiftBagAdapter;
import com.obtazo.sdk.sdk_core.module.ui.user.presenter.W43GiftBagPresenter;
import com.obtazo.sdk.sdk_core.module.ui.user.view.fragment.ivew.IW43GiftBagView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 介绍：礼包中心
 */
public class W43GiftBagFragment extends BaseFragment<W43GiftBagPresenter> implements  IW43GiftBagView {

    private TextView noData;
    private ListView lv;
    /**
     * Backing list shared with the adapter. It is cleared and refilled in place so that
     * notifyDataSetChanged sees the new content.
     */
    private List<GiftBagBean> list = new ArrayList<>();
    private W43GiftBagAdapter adapter;

    public static W43GiftBagFragment newInstance() {
        return new W43GiftBagFragment();
    }

    @Override
    protected W43GiftBagPresenter obtainPresenter() {
        return new W43GiftBagPresenter(this);
    }

    @Override
    protected String subOnViewStr() {
        return "w43_fragment_gift_bag";
    }

    @Override
    protected void subOnCreate(View view) {
        noData = view.findViewById(ResourceUtil.getId(getActivity(), "w43_no_data"));
        lv = view.findViewById(ResourceUtil.getId(getActivity(), "w43_lv"));

        adapter = new W43GiftBagAdapter(getActivity(), list, lv, new W43GiftBagAdapter.IW43GiftBagListener() {
            @Override
            public void click(int position) {
                //领取礼包
                presenter.giftBagFinish(list.get(position).getId());
            }
        });
        lv.setAdapter(adapter);
        // Requests the list as soon as the views exist; the results arrive in onGiftBagListList.
        loadGiftBagList();
    }

    public void loadGiftBagList() {
        presenter.giftBagList();
    }

    @Override
    public void onGiftBagListList(List<GiftBagBean> dataBean) {
        // An empty response shows the no-data view and leaves the current list contents untouched.
        if (dataBean.size() == 0) {
            noData.setVisibility(View.VISIBLE);
            lv.setVisibility(View.GONE);
        } else {
            list.clear();
            for (int i = 0; i < dataBean.size(); i++) {
                // Only entries whose config hide flag is 0 are shown, so a non-empty response can
                // still leave the list empty, which shows the no-data view.
                if (dataBean.get(i).getConfig().getHide() == 0) {
                    list.add(dataBean.get(i));
                }
            }
            adapter.notifyDataSetChanged();
            noData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            lv.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onGiftBagFinishList(int id,String sn) {
        for (int i = 0; i < list.size(); i++) {
            // Updates every entry with this id, not only the first one.
            if (list.get(i).getId() == id) {
                list.get(i).setIs_use(true);
                list.get(i).setSn(sn);
            }
        }
        adapter.notifyDataSetChanged();
        //领取后,账号页面的信息数量更改
        String remindStat = "";
        JSONArray array = SpHelperUtil.obtainRemindStat();
        if (array.length() > 0) {
            for (int i=0; i < array.length(); i++) {
                try {
                    JSONObject jo = array.getJSONObject(i);
                    // Picks the cached remind_stat for the logged-in user. If several entries
                    // match, the last one wins; if none match, remindStat stays empty.
                    if (jo.optString("account").equals(LoginControlInfo.getInstance().getUsername())) {
                        remindStat = jo.optString("remind_stat");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // This local list shadows the field. Removing the id, as a string, from the live gifts
        // array lets updateRemindStatData recount without it.
        List<String> list = ArrayUtrils.asList(LoginControlInfo.getInstance().getArrayOld().getGifts());
        list.remove(id + "");
        LoginControlInfo.getInstance().getArrayOld().setGifts(ArrayUtrils.toArray(list));

        FloatManager.getInstance().updateRemindStatData();
        FloatManager.getInstance().showRemind();

        //缓存这说明这次领取过
        RemindStatBean.RemindStatData arrayNew = new RemindStatBean.RemindStatData();
        // If toModel yields null, a fresh RemindStatData with no gifts is used. Otherwise the
        // cached object itself is updated, so its other fields are kept.
        RemindStatBean.RemindStatData localArray = GsonUtil.getInstance().toModel(remindStat, RemindStatBean.RemindStatData.class);
        String[] gifts = new String[0];
        if (localArray != null) {
            arrayNew = localArray;
            gifts = localArray.getGifts();
        }
        List<String> localList = ArrayUtrils.asList(gifts);
        localList.add("" + id);
        // With cached gifts 3 and 5 and id 7, the list becomes 3, 5, 7 and passes through
        // removeRepeat before it is saved under the current username.
        arrayNew.setGifts(ArrayUtrils.toArray(ArrayUtrils.removeRepeat(localList)));
        SpHelperUtil.saveRemindStat(LoginControlInfo.getInstance().getUsername(), GsonUtil.getInstance().toJson(arrayNew));

        try {
            if (!TextUtils.isEmpty(sn)) {
                ClipboardManager cm = (ClipboardManager) AppInfo.getInstance().getActivity().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText(null, sn);
                // Clipboard errors are caught and logged, so the claim state already applied above
                // stays as it is.
                if (cm != null) {
                    cm.setPrimaryClip(mClipData);
                    ToastUtil.showLongToast("复制成功！");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

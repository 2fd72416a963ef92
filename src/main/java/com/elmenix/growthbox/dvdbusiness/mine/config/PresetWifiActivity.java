/*
 * Shows the preset Wi-Fi entries returned by the device API in a RecyclerView, with an empty tip
 * when there are none. initViewsAndEvents builds the adapter over the shared presetWifis list,
 * which loadPresetWifis clears and refills before notifying the adapter. Loads run from
 * initViewsAndEvents and from every onResume, so coming back from WifiPreConfigActivity refreshes
 * the list. The "新增" button opens that screen with no extra. A row tap opens it with the entry's
 * wifi id.
 */
package com.elmenix.growthbox.dvdbusiness.mine.config;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.aidevice.AiDeviceApi2;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity;
import com.elmenix.growthbox.dvdbusiness.mine.bean.PresetWifiBean;
import com.elmenix.growthbox.dvdbusiness.mine.bean.PresetWifiListBean;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;
import com.elmenix.growthbox.dvdsupport.http.bean.HttpResponse;
import com.elmenix.growthbox.dvdsupport.http.bean.HttpRetrofitUtil;
import com.elmenix.growthbox.dvdsupport.uikit.adapter.CommonAdapter;
import com.elmenix.growthbox.dvdsupport.uikit.adapter.RecyclerItemListener;
import com.elmenix.growthbox.dvdsupport.uikit.adapter.ViewHolder;
import com.elmenix.growthbox.dvdsupport.util.CollectionUtil;

import java.util.ArrayList;

// WiFi预配置列表
public class PresetWifiActivity extends AbstractTitleActivity {
    @Bind(R.id.rv_preset)
    RecyclerView rvPreset;
    @Bind(R.id.tv_empty_tips)
    TextView tvEmptyTips;

    private CommonAdapter<PresetWifiBean> adapter;
    /**
     * The adapter is given this list at construction, so refreshes change its contents in place
     * rather than assigning a new list.
     */
    private ArrayList<PresetWifiBean> presetWifis = new ArrayList<>();

    /**
     * Only right_btn2 is routed here; the switch has no other case.
     */
    @OnClick({R.id.right_btn2})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.right_btn2:
                startActivity(new Intent(mContext, WifiPreConfigActivity.class));
                break;
        }

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_preset_wifi_layout;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleVal("预设Wi-Fi");
        setRightBtn2Text("新增");
        // An ARGB value with full alpha, so the button text is opaque.
        setRightBtn2Color(0xffff5558);

        adapter = new CommonAdapter<PresetWifiBean>(mContext, R.layout.perset_list_layout, presetWifis) {

            @Override
            protected void convert(ViewHolder holder, PresetWifiBean bean, int position) {
                holder.setText(R.id.tv_wifi_name, bean.getWifiName());
                // Only an inUse of exactly "1" checks the tag; any other value, including null,
                // unchecks it, since TextUtils.equals handles null.
                if (TextUtils.equals(bean.getInUse(), "1")) {
                    holder.setChecked(R.id.tv_wifi_tag, true);
                } else {
                    holder.setChecked(R.id.tv_wifi_tag, false);
                }

            }
        };

        adapter.setOnItemClickListener(new RecyclerItemListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes presetWifis directly, so it relies on the adapter rows
                // matching the list order.
                startActivity(new Intent(mContext, WifiPreConfigActivity.class)
                        .putExtra(WifiPreConfigActivity.wifiIdExtraKey, presetWifis.get(position).getWifiId()));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }

        });

        rvPreset.setLayoutManager(new LinearLayoutManager(mContext));
        rvPreset.setAdapter(adapter);
        loadPresetWifis();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up entries added or changed on the config screen.
        loadPresetWifis();
    }

    private void loadPresetWifis() {
        // The response is parsed as PresetWifiListBean, which is why success can cast its argument
        // to that type.
        HttpRetrofitUtil.enqueueWithClass(AiDeviceApi2.getApi(), PresetWifiListBean.class, new HttpResponse() {

            @Override
            public void success(Object t) {

                handleWifiList((PresetWifiListBean) t);

            }

            public void handleWifiList(PresetWifiListBean t) {
                // A null data object or empty list clears the rows from an earlier load and shows
                // the empty tips.
                if (t.getData() == null || CollectionUtil.isEmpty(t.getData().getWifiList())) {
                    presetWifis.clear();
                    adapter.notifyDataSetChanged();
                    tvEmptyTips.setVisibility(View.VISIBLE);
                    return;
                }
                // With data present the tip is hidden, then the list is replaced wholesale, so
                // entries removed on the server also disappear here.
                tvEmptyTips.setVisibility(View.GONE);
                presetWifis.clear();
                presetWifis.addAll(t.getData().getWifiList());
                adapter.notifyDataSetChanged();
            }


            // A failed request leaves the current rows and tip visibility exactly as they were.
            @Override
            public void fail(BaseResponse t) {

            }
        });
    }

}

/*
 * Shows the user's profile page and keeps it in step with the server and the connected box.
 * initViews first draws a MineInfo cached as JSON in DevicePrefs and registers with EventBus,
 * which onDestroyView undoes. onResume and account-change events fetch fresh MineInfo. Each
 * successful fetch rewrites the cache and then queries box status to set the Wi-Fi labels. MQTT
 * messages arriving through EventBus update the Wi-Fi labels and the chat badge, and MineEvent
 * codes and row clicks open other screens.
 */
package com.elmenix.growthbox.dvdbusiness.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import retrofit2.Call;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.aidevice.AiDeviceManager;
import com.elmenix.growthbox.dvdbusiness.aidevice.activity.MqttWeiChatActivity;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.Basics;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.BoxBaseStatus;
import com.elmenix.growthbox.dvdbusiness.base.BaseFragment;
import com.elmenix.growthbox.dvdbusiness.home.activity.BoxCourseActivity;
import com.elmenix.growthbox.dvdbusiness.home.activity.FeedBackActivity;
import com.elmenix.growthbox.dvdbusiness.home.activity.SettingActivity;
import com.elmenix.growthbox.dvdbusiness.home.view.MineTabView;
import com.elmenix.growthbox.dvdbusiness.home.view.MineTitleView;
import com.elmenix.growthbox.dvdbusiness.mine.activity.BoxMusicListActivity;
import com.elmenix.growthbox.dvdbusiness.mine.activity.InviteFamilyHomeActivity;
import com.elmenix.growthbox.dvdbusiness.mine.activity.MineAllAnchorActivity;
import com.elmenix.growthbox.dvdbusiness.mine.activity.MineCollectionActivity;
import com.elmenix.growthbox.dvdbusiness.mine.activity.MineHistoryActivity;
import com.elmenix.growthbox.dvdbusiness.mine.activity.MineInfoEditActivity;
import com.elmenix.growthbox.dvdbusiness.mine.activity.MineMessageActivity;
import com.elmenix.growthbox.dvdbusiness.mine.activity.MineNFCActivity;
import com.elmenix.growthbox.dvdbusiness.mine.activity.MusicRecordListActivityV2;
import com.elmenix.growthbox.dvdbusiness.mine.api.MineApi;
import com.elmenix.growthbox.dvdbusiness.mine.bean.MineEvent;
import com.elmenix.growthbox.dvdbusiness.mine.bean.MineInfo;
import com.elmenix.growthbox.dvdbusiness.mine.bean.MineStatusInfoBean;
import com.elmenix.growthbox.dvdbusiness.mine.config.PresetWifiActivity;
import com.elmenix.growthbox.dvdbusiness.mine.config.WifiConfigHomeActivity;
import com.elmenix.growthbox.dvdbusiness.mqtt.bean.MqttReceiverMassage;
import com.elmenix.growthbox.dvdbusiness.utils.DevicePrefs;
import com.elmenix.growthbox.dvdbusiness.widget.dialog.ConfirmDialog;
import com.elmenix.growthbox.dvdbusiness.widget.dialog.DialogConfig;
import com.elmenix.growthbox.dvdservice.accountservice.AccountDataChangedEvent;
import com.elmenix.growthbox.dvdservice.accountservice.AccountManager;
import com.elmenix.growthbox.dvdsupport.http.HttpServiceFactory;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;
import com.elmenix.growthbox.dvdsupport.http.bean.HttpRetrofitUtil;
import com.elmenix.growthbox.dvdsupport.http.bean.RetrofitResponse;
import com.elmenix.growthbox.dvdsupport.util.CollectionUtil;
import com.elmenix.growthbox.dvdsupport.util.ResourceUtil;
import com.elmenix.growthbox.dvdsupport.util.activity.ActivityStack;
import com.elmenix.growthbox.dvdsupport.util.json.GsonHelper;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment {

    /**
     * These views are filled by the view binder and nulled when it unbinds, so async callbacks
     * below check them for null before use.
     */
    @Bind(R.id.mtv_title)
    MineTitleView mtvTitle;
    @Bind(R.id.mtv_tab)
    MineTabView mtvTab;
    @Bind(R.id.ll_play_history)
    LinearLayout llPlayHistory;
    @Bind(R.id.ll_setting)
    LinearLayout llSetting;
    @Bind(R.id.ll_feedback)
    LinearLayout llFeedback;
    @Bind(R.id.tv_wifi_per_setting_num)
    TextView tvWifiPerSettingNum;
    @Bind(R.id.tv_wifi_current_name)
    TextView tv_wifi_current_name;
    @Bind(R.id.tv_connect)
    TextView tvConnect;
    @Bind(R.id.iv_new_record)
    ImageView ivNewRecord;
    @Bind(R.id.iv_new_version)
    ImageView ivNewVersion;
    @Bind(R.id.ll_course)
    LinearLayout llCourse;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_mine;
    }

    @Override
    protected void initViews() {
        // Drawing the cached copy first lets the page show data before loadMineInfo's request
        // returns; an empty string means no cache and nothing is drawn.
        String mineJson = DevicePrefs.getString2(mContext, "mine_json", "");
        if (!TextUtils.isEmpty(mineJson)) {
            updateMineInfo(GsonHelper.getInstance().fromJson(mineJson, MineInfo.class));
        }
        // initViews can run again when the view is recreated, and registering the same subscriber
        // twice with EventBus throws. The check prevents that.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void updateMineInfo(MineInfo mineInfo) {
        // Returning early on null or missing data keeps an empty response from overwriting the
        // cache or clearing the current display.
        if (mineInfo == null || mineInfo.getData() == null) {
            return;
        }
        // The whole response is re-serialized as the new cache, so the next initViews shows the
        // latest successful fetch.
        DevicePrefs.putString2(mContext, "mine_json", GsonHelper.getInstance().toJson(mineInfo));
        if (mtvTitle != null) {
            mtvTitle.setUserModel(mineInfo);
        }
        if (!CollectionUtil.isEmpty(mineInfo.getData().getIconList()) && mtvTab != null) {
            mtvTab.setTabData(mineInfo.getData().getIconList());
        }
        MineStatusInfoBean settingInfoBean = mineInfo.getData().getSettingInfo();
        if (settingInfoBean != null) {
            String hasNewVersion = settingInfoBean.getHasNewVersion();
            if (ivNewVersion != null) {
                // Only the exact string "1" shows the new-version mark; null, "0" or any other
                // value hides it. If settingInfo itself is null the mark keeps whatever state it
                // had.
                if (TextUtils.equals(hasNewVersion, "1")) {
                    ivNewVersion.setVisibility(View.VISIBLE);
                } else {
                    ivNewVersion.setVisibility(View.GONE);
                }
            }
        }
        MineStatusInfoBean presetInfoBean = mineInfo.getData().getWifiPresetInfo();
        if (presetInfoBean != null) {
            String presetNum = presetInfoBean.getPresetNum();
            if (tvWifiPerSettingNum != null) {
                // The preset count is shown as the raw string from the server, with no formatting
                // or default.
                tvWifiPerSettingNum.setText(presetNum);
            }
        }
        MineStatusInfoBean tapeInfoBean = mineInfo.getData().getTapeInfo();
        if (tapeInfoBean != null) {
            if (ivNewRecord != null) {
                // Same rule as the version mark: "1" shows the new-recording mark, anything else
                // hides it.
                if (TextUtils.equals(tapeInfoBean.getHasNewTape(), "1")) {
                    ivNewRecord.setVisibility(View.VISIBLE);
                } else {
                    ivNewRecord.setVisibility(View.GONE);
                }
            }
        }
    }

    private void updateWifiStatus(String status, Basics basics) {
        // A null basics leaves both labels unchanged even when status reports a disconnect,
        // because the connected branch needs the Wi-Fi name from it.
        if (basics == null) {
            return;
        }
        // Status "1" shows the connected text plus the network name; any other value, including
        // null, shows the disconnected text and the configure prompt. Both labels must be bound
        // for either to change.
        if (TextUtils.equals(status, "1")) {
            if (tvConnect != null && tv_wifi_current_name != null) {
                tvConnect.setText("Wi-Fi已连接");
                tv_wifi_current_name.setText(basics.getWifiName());
            }
        } else {
            if (tvConnect != null && tv_wifi_current_name != null) {
                tvConnect.setText("Wi-Fi未连接");
                tv_wifi_current_name.setText("配置");
            }
        }
    }

    private void loadMineInfo() {
        HashMap<String, String> params = new HashMap<>();
        // The request is keyed by the signed-in user's id from AccountManager.
        params.put("userId", AccountManager.getAccountManager(getContext()).getUserModel().getUserId());
        Call apiCall = HttpServiceFactory.create(MineApi.class).getIndexContent(params);
        HttpRetrofitUtil.enqueueWithContext(getContext(), apiCall, new RetrofitResponse<MineInfo>() {
            @Override
            public void success(MineInfo response) {
                // isAdded guards against a response that arrives after the fragment was detached,
                // when there is no page to update.
                if (isAdded()) {
                    handleMineInfo(response);
                }
            }

            @Override
            public void fail(BaseResponse response) {
            }

            private void handleMineInfo(MineInfo mineInfo) {
                updateMineInfo(mineInfo);
                // The box status request is chained here, so it runs only after a successful
                // profile fetch.
                loadBoxStatus();
            }
        });
    }

    private void loadBoxStatus() {
        AiDeviceManager.getInstance().getBoxStatus(new AiDeviceManager.ResultCallback() {
            @Override
            public void onSuccess(Object bean) {
                if (isAdded()) {
                    // The callback delivers an Object; it is cast to BoxBaseStatus, which this
                    // request is expected to return.
                    handleBoxStatus((BoxBaseStatus) bean);
                }
            }

            @Override
            public void onFailed(BaseResponse bean) {
            }

            private void handleBoxStatus(BoxBaseStatus boxBaseStatus) {
                // A non-OK response is routed to onFailed, which does nothing, so the Wi-Fi labels
                // keep their last state. An OK response with no data is also ignored.
                if (boxBaseStatus.isRequestOK()) {
                    if (boxBaseStatus.getData() != null) {
                        Basics basics = boxBaseStatus.getData().getBasics();
                        updateWifiStatus(boxBaseStatus.getData().getStatus(), basics);
                    }
                } else {
                    onFailed(boxBaseStatus);
                }
            }
        });
    }

    /**
     * Last box status taken from an MQTT payload. It starts null, so the first payload with a
     * non-null status always applies. Example: payload statuses "1", "1", "0" update the labels on
     * the first and third message only.
     */
    private String lastBoxStatus;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void connectSuccess(final MqttReceiverMassage message) {
        if (message != null) {
            if (TextUtils.equals(message.getCmd(), "boxStatus")) {
                // When the device manager reports STATUS_CONNECT_NOW, the status is re-queried
                // over HTTP and the payload is ignored. lastBoxStatus is not updated on this path.
                if (TextUtils.equals(AiDeviceManager.getInstance().getStatus2(), AiDeviceManager.STATUS_CONNECT_NOW)) {
                    loadBoxStatus();
                } else {
                    if (message.getPayload() != null
                            && !TextUtils.equals(lastBoxStatus, message.getPayload().getStatus())) {
                        // 避免订阅 mqtt 多次返回相同的数据
                        lastBoxStatus = message.getPayload().getStatus();
                        updateWifiStatus(message.getPayload().getStatus(), message.getPayload().getBasics());
                    }
                }
            }
            //设置底bar微信消息
            if (mtvTab != null) {
                // This badge check runs for every message, independent of the boxStatus branch
                // above. It acts only on "chatMessage" commands.
                TextView tvMsgRedWeChat = mtvTab.getTvMsgRedWeChat();
                if (tvMsgRedWeChat != null && TextUtils.equals("chatMessage", message.getCmd())) {
                    // The badge stays hidden while the chat screen is anywhere in the activity
                    // stack, since the user is already in that conversation.
                    if (!ActivityStack.getInstance().containsActivity(MqttWeiChatActivity.class)) {
                        tvMsgRedWeChat.setVisibility(View.VISIBLE);
                        mtvTab.invalidate();
                    } else {
                        tvMsgRedWeChat.setVisibility(View.GONE);
                        mtvTab.invalidate();
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with the registration in initViews. Without it, EventBus would keep delivering
        // events to a fragment whose views are unbound.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadMineInfo();
        // Views are used here without null checks, relying on onResume running while the layout is
        // bound. loadMineInfo is asynchronous, while the badge is set at once from stored prefs.
        mtvTab.refresh();
        mtvTitle.releaseImages();
        refreshMessageBadge();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchEventBus(MineEvent mineEvent) {
        // Event type codes map to destinations; codes not listed here, such as 7 and 8, fall to
        // default and do nothing.
        switch (mineEvent.getType()) {
            //基本资料编辑
            case 1:
                getContext().startActivity(new Intent(getContext(), MineInfoEditActivity.class));
                break;
            //播放历史
            case 2:
                getContext().startActivity(new Intent(getContext(), MineHistoryActivity.class));
                break;
            //我的收藏
            case 3:
                getContext().startActivity(new Intent(getContext(), MineCollectionActivity.class));
                break;
            //我的诵读人
            case 4:
                getContext().startActivity(new Intent(getContext(), MineAllAnchorActivity.class));
                break;
            //智能点播
            case 5:
                // When no box is bound, a confirm dialog is shown on the current top activity and
                // the list screen is not opened. If there is no current activity, nothing is
                // shown.
                if (AiDeviceManager.getInstance().isNotConnected()) {
                    final Activity activity = ActivityStack.getInstance().currentActivity();
                    if (activity != null) {
                        DialogConfig dialogConfig = new DialogConfig();
                        dialogConfig.setMessage(ResourceUtil.getString(R.string.str_wifi_not_bind));
                        dialogConfig.setCancelText("取消");
                        dialogConfig.setOkText("确定");
                        new ConfirmDialog(mContext, dialogConfig) {
                            @Override
                            public void cancelClickCallBack() {
                                this.dismiss();
                            }

                            @Override
                            public void okClickCallBack() {
                                // The dialog's OK opens Wi-Fi setup from the captured activity,
                                // not from this fragment.
                                activity.startActivity(new Intent(activity, WifiConfigHomeActivity.class));
                                this.dismiss();
                            }
                        }.show();
                    }
                    return;
                } else {
                    getContext().startActivity(new Intent(getContext(), BoxMusicListActivity.class));
                }
                break;
            //消息
            case 6:
                getContext().startActivity(new Intent(getContext(), MineMessageActivity.class));
                break;
            //盒子微信留言
            case 10:
                // The powered-off toast only informs; execution still continues to the checks
                // below.
                if (AiDeviceManager.getInstance().isConnecting()) {
                    Toast.makeText(getActivity().getApplicationContext(), "盒子未开机", Toast.LENGTH_SHORT).show();
                }
                if (AiDeviceManager.getInstance().isNotConnected()) {
                    final Activity activity = ActivityStack.getInstance().currentActivity();
                    if (activity != null) {
                        DialogConfig dialogConfig = new DialogConfig();
                        dialogConfig.setMessage(ResourceUtil.getString(R.string.str_wifi_not_bind));
                        dialogConfig.setCancelText("取消");
                        dialogConfig.setOkText("确定");
                        new ConfirmDialog(mContext, dialogConfig) {
                            @Override
                            public void cancelClickCallBack() {
                                this.dismiss();
                            }

                            @Override
                            public void okClickCallBack() {
                                activity.startActivity(new Intent(activity, WifiConfigHomeActivity.class));
                                this.dismiss();
                            }
                        }.show();
                    }
                    // Breaking here skips the reset and badge clearing below, so an unread badge
                    // survives until the chat screen is actually opened.
                    break;
                } else {
                    getContext().startActivity(new Intent(getContext(), MqttWeiChatActivity.class));
                }
                try {
                    // Setting the last-message time to 0 makes refreshMessageBadge hide the badge
                    // on later resumes as well.
                    DevicePrefs.setBoxLastGotMsgTime(Long.valueOf(0L));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (mtvTab != null) {
                    TextView tvMsgRedWeChat = mtvTab.getTvMsgRedWeChat();
                    if (tvMsgRedWeChat != null) {
                        tvMsgRedWeChat.setVisibility(View.GONE);
                        mtvTab.invalidate();
                    }
                }
                break;
            //听课录音
            case 9:
                // getActivity is checked because this event can arrive when the fragment is not
                // attached to an activity.
                if (getActivity() != null) {
                    getActivity().startActivity(new Intent(getContext(), MusicRecordListActivityV2.class));
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserModelChange(final AccountDataChangedEvent event) {
        //账户信息等发生变化
        loadMineInfo();
    }

    @OnClick({
            R.id.ll_play_history,
            R.id.ll_setting,
            R.id.ll_feedback,
            R.id.ll_box,
            R.id.ll_course,
            R.id.ll_recording,
            R.id.ll_wifi,
            R.id.ll_invitation,
            R.id.ll_nfc_card
    })
    public void onViewClick(View view) {
        // Each id listed in @OnClick has a case here; the view binder attaches the listeners that
        // call this method.
        switch (view.getId()) {
            //播放历史
            case R.id.ll_play_history:
                startActivity(new Intent(getContext(), MineHistoryActivity.class));
                break;
            //设置
            case R.id.ll_setting:
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
            //意见反馈
            case R.id.ll_feedback:
                // The feedback screen is started through its own start helper with the argument
                // "3" rather than a plain Intent.
                FeedBackActivity.start(getActivity(), "3");
                break;
            //点读盒子
            case R.id.ll_box:
                startActivity(new Intent(mContext, WifiConfigHomeActivity.class));
                break;
            //套课激活
            case R.id.ll_course:
                startActivity(new Intent(getContext(), BoxCourseActivity.class));
                break;
            //听课录音
            case R.id.ll_recording:
                startActivity(new Intent(mContext, MusicRecordListActivityV2.class));
                break;
            //wifi预设
            case R.id.ll_wifi:
                startActivity(new Intent(getContext(), PresetWifiActivity.class));
                break;
            case R.id.ll_invitation:
                startActivity(new Intent(mContext, InviteFamilyHomeActivity.class));
                break;
            case R.id.ll_nfc_card:
                startActivity(new Intent(mContext, MineNFCActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Shows the chat badge whenever a non-zero last-message time is stored. Opening the chat
     * through event 10 resets that time to 0, which hides the badge.
     */
    private void refreshMessageBadge() {
        if (mtvTab != null) {
            TextView tvMsgRedWeChat = mtvTab.getTvMsgRedWeChat();
            if (tvMsgRedWeChat != null) {
                if (DevicePrefs.getBoxLastGotMsgTime() != 0) {
                    tvMsgRedWeChat.setVisibility(View.VISIBLE);
                    mtvTab.invalidate();
                } else {
                    tvMsgRedWeChat.setVisibility(View.GONE);
                    mtvTab.invalidate();
                }
            }
        }
    }
}

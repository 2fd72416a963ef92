/*
 * Shows a voice chat thread with a device, loading history pages into a WeiChatAdapter and feeding
 * new clips to WeiChatPlayer. onCreate registers for EventBus events, asks for the record-audio
 * permission and wires the record view: a finished recording becomes a local item that is added
 * and queued after half a second. A pull-down at the top fetches the older page named by
 * lastChatId, but only while pageMore is "1". EventBus delivers upload status changes and MQTT
 * messages: "chatMessage" adds and queues an incoming item, and "boxStatus" passes the bluetooth
 * state to the record view. Items newer than the stored last-read time show as unread, and the
 * player's start callback moves that time forward.
 */
package com.elmenix.growthbox.dvdbusiness.aidevice.activity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import retrofit2.Call;

import com.pririfen.ptr.Pt2FrameLayout;
import com.pririfen.ptr.PtrLoadMoreHandler;
import com.pririfen.ptr.ptl.PtlFrameLayout;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.aidevice.AiDeviceManager;
import com.elmenix.growthbox.dvdbusiness.aidevice.AiDeviceApi2;
import com.elmenix.growthbox.dvdbusiness.aidevice.WeiChatPlayer;
import com.elmenix.growthbox.dvdbusiness.aidevice.adapter.WeiChatAdapter;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.WeiChatEvent;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.WeiChatListBean;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.WeiChatListContent;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.WeiChatMsg;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.WeiChatSpeaker;
import com.elmenix.growthbox.dvdbusiness.aidevice.view.WeiChatRecordView;
import com.elmenix.growthbox.dvdbusiness.course.manager.RecordManager;
import com.elmenix.growthbox.dvdbusiness.mqtt.bean.MqttReceiverMassage;
import com.elmenix.growthbox.dvdbusiness.utils.ToastUtil;
import com.elmenix.growthbox.dvdbusiness.utils.DevicePrefs;
import com.elmenix.growthbox.dvdservice.accountservice.AccountManager;
import com.elmenix.growthbox.dvdservice.accountservice.UserModel;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;
import com.elmenix.growthbox.dvdsupport.util.CollectionUtil;
import com.elmenix.growthbox.dvdsupport.util.PermissionHelper;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MqttWeiChatActivity extends Activity {

    private Pt2FrameLayout refreshLayout;
    private ListView chatListView;
    private WeiChatAdapter adapter;
    private AiDeviceManager dataManager;
    /**
     * Cursor taken from the latest response and sent as the chat id when the next older page is
     * requested.
     */
    private String lastChatId;
    /**
     * A value of "1" from the server means another older page can be fetched; any other value
     * stops pull-down loading.
     */
    private String pageMore;
    private ImageView backButton;
    private WeiChatRecordView recordView;
    private final PermissionHelper permissionHelper = new PermissionHelper();
    /**
     * Request code that onRequestPermissionsResult matches to recognise the answer to the audio
     * permission request.
     */
    public static int REQUEST_RECORD_AUDIO = 0x100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so registration happens only
        // when it is not already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setContentView(R.layout.activity_mqtt_wei_chat);
        checkRecordPermission();

        chatListView = (ListView) findViewById(R.id.rlv_mqtt_wei_chat_content);
        recordView = (WeiChatRecordView) findViewById(R.id.wcv_mqtt_wei_chat_record);
        backButton = (ImageView) findViewById(R.id.iv_wei_chat_title_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recordView.setIWeiChatListener(new WeiChatRecordView.WeiChatRecordListener() {
            @Override
            public void onRecordFinished(File file, int duration) {
                // A null file means the recording produced nothing usable, so the user is asked to
                // retry and no item is created.
                if (file == null) {
                    ToastUtil.show(getString(R.string.record_fail_please_retry));
                } else {
                    final WeiChatListContent content = new WeiChatListContent();
                    WeiChatSpeaker speaker = new WeiChatSpeaker();
                    // Identity "0" is what the adapter checks to draw a bubble on the right, so
                    // the user's own clips appear on that side.
                    speaker.setIdentity("0");
                    UserModel userModel = AccountManager.getAccountManager(MqttWeiChatActivity.this).getUserModel();
                    if (userModel != null) {
                        speaker.setName(userModel.getUserName());
                        speaker.setAvatar(userModel.getHeadImage());
                    }
                    final WeiChatMsg msg = new WeiChatMsg();
                    msg.setUrl(file.getAbsolutePath());

                    // The time is stored as an epoch-millisecond string; the unread check and the
                    // player callback parse it back into a long.
                    msg.setTime(String.valueOf(System.currentTimeMillis()));
                    msg.setDuration(String.valueOf(duration));
                    content.setPlayAnim(false);
                    content.setRead(false);
                    // The item starts at "0", distinct from "2" (sent) and "-1" (failed), the
                    // values WeiChatSender sets after an upload.
                    content.setSendStatus("0");
                    content.setMsg(msg);
                    content.setSpeaker(speaker);
                    // WeiChatSender.upload reads this file and the message duration, so both must
                    // be set before the item reaches it.
                    content.setUploadFile(file);

                    if (chatListView != null) {
                        // postDelayed runs the block on the UI thread after 500 ms; it adds the
                        // item, queues it to WeiChatPlayer and scrolls to the end.
                        chatListView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                adapter.addItem(content);
                                WeiChatPlayer.getInstance().enqueue(content);
                                chatListView.smoothScrollToPosition(adapter.getCount());
                            }
                        }, 500);
                    }

                }
            }
        });

        refreshLayout = (Pt2FrameLayout) findViewById(R.id.ptr_wei_chat_content);

        View footerView = new View(this);
        // An empty footer view is given because bottom loading does nothing here; onLoadMoreBegin
        // ends at once.
        refreshLayout.setFooterView(footerView);
        refreshLayout.setPt2Handler(new PtrLoadMoreHandler() {
            @Override
            public boolean checkCanDoLoad(PtlFrameLayout ptlFrameLayout, View view, View view1) {
                // canScrollVertically(1) is false only when the list cannot scroll further down,
                // that is, at its bottom.
                return chatListView != null && !chatListView.canScrollVertically(1);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                // The pull-down only starts when the list is already at the top, since
                // canScrollVertically(-1) is then false.
                return chatListView != null && !chatListView.canScrollVertically(-1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // With no cursor, or with pageMore other than "1", the spinner is closed at once
                // so it does not stay open.
                if (!TextUtils.isEmpty(lastChatId) && TextUtils.equals(pageMore, "1")) {
                    Call call = AiDeviceApi2.getWeiChatList(lastChatId);
                    loadMessages(call, true);
                } else {
                    refreshLayout.finishLoading();
                }
            }

            @Override
            public void onLoadMoreBegin(PtlFrameLayout ptlFrameLayout) {
                refreshLayout.finishLoading();
            }
        });

        adapter = new WeiChatAdapter(this);
        chatListView.setAdapter(adapter);

        dataManager = AiDeviceManager.getInstance();
        // The first load passes "0" as the chat id and appends the result; later pages use
        // lastChatId and are prepended.
        Call apiCall = AiDeviceApi2.getWeiChatList("0");
        loadMessages(apiCall, false);
        // When the player starts an item, its message time becomes the last-read time, the list
        // redraws and the row the adapter last bound it to is selected.
        WeiChatPlayer.getInstance().setPlayListener(new WeiChatPlayer.WeiChatPlayCallback() {
            @Override
            public void onContentStart(WeiChatListContent weiChatListContent) {
                if (weiChatListContent != null) {
                    // Long.valueOf parses the time string; a non-numeric time would throw
                    // NumberFormatException here.
                    DevicePrefs.setBoxLastReadMsgTime(Long.valueOf(weiChatListContent.getMsg().getTime()));
                    adapter.notifyDataSetChanged();
                    chatListView.setSelection(weiChatListContent.getPosition());

                }
            }

            @Override
            public void onContentFinish(WeiChatListContent weiChatListContent) {

            }
        });
    }

    /**
     * Below Android M only availability is tested and a toast is shown if recording is
     * unavailable; from M on, a missing permission is requested with REQUEST_RECORD_AUDIO whether
     * or not a rationale is due.
     */
    private void checkRecordPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            boolean hasPermission = permissionHelper.isRecordAudioAvailable();
            if (!hasPermission) {
                ToastUtil.show("请开启录音权限");
            }
        } else {
            boolean permission = permissionHelper.hasRecordAudioPermission(this);
            if (!permission) {
                // Should we show an explanation?
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.RECORD_AUDIO)) {
                    permissionHelper.requestRecordAudioPermission(this, REQUEST_RECORD_AUDIO);
                } else {
                    if (!permissionHelper.hasRecordAudioPermission(this)) {
                        permissionHelper.requestRecordAudioPermission(this, REQUEST_RECORD_AUDIO);
                    }
                }
            }
        }
    }


    /**
     * isPrepend true puts the page before the current rows (older history); false appends it and
     * scrolls to the end.
     */
    private void loadMessages(Call apiCall, final boolean isPrepend) {
        dataManager.getWeiChatList(apiCall, new AiDeviceManager.ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                onListLoaded((WeiChatListBean) data);
            }

            @Override
            public void onFailed(BaseResponse errorBean) {
                if (refreshLayout != null) {
                    refreshLayout.finishLoading();
                }
            }

            public void onListLoaded(WeiChatListBean weiChatListBean) {
                if (refreshLayout != null) {
                    // The spinner is closed before the response is checked, so it closes on both
                    // good and bad responses.
                    refreshLayout.finishLoading();
                }
                if (!weiChatListBean.isRequestOK()) {
                    // A response that is not OK goes to onFailed, which only closes the spinner;
                    // the cursor and list stay unchanged.
                    onFailed(weiChatListBean);
                } else {
                    if (weiChatListBean.getData() != null) {
                        // Each good response overwrites both the cursor and the more-pages flag,
                        // the first load included.
                        lastChatId = weiChatListBean.getData().getLastChatId();
                        pageMore = weiChatListBean.getData().getPageMore();
                        ArrayList<WeiChatListContent> items = weiChatListBean.getData().getDataList();
                        if (!CollectionUtil.isEmpty(items)) {
                            // Every loaded item is first marked read, sent and not animating, then
                            // flagged unread if its time is strictly later than the stored
                            // last-read time: with a last-read time of 1000, a message at 1500 is
                            // unread and one at 1000 is read.
                            Long lastReadTime = DevicePrefs.getBoxLastReadMsgTime();
                            for (WeiChatListContent weiChatListContent : items) {
                                weiChatListContent.setRead(true);
                                weiChatListContent.setSendStatus("2");
                                weiChatListContent.setPlayAnim(false);
                                if (lastReadTime < Long.parseLong(weiChatListContent.getMsg().getTime())) {
                                    weiChatListContent.setRead(false);
                                }
                            }
                        }

                        if (isPrepend) {
                            // Prepending does not scroll, unlike the append branch below.
                            adapter.prependItems(items);
                        } else {
                            adapter.appendItems(items);
                            chatListView.smoothScrollToPosition(adapter.getCount());
                        }
                    }
                }

            }
        });
    }

    /**
     * With no thread mode given, EventBus calls this method on whichever thread posted the event.
     */
    @Subscribe
    public void eventMessage(WeiChatEvent weiChatEvent) {
        if (weiChatEvent != null) {
            adapter.notifyDataSetChanged();
            // A failed send ("-1") not yet in the list is added and queued to the player; an
            // already listed item shows its new status through the refresh above.
            if (weiChatEvent.getaWeiChatListContent() != null && TextUtils.equals(weiChatEvent.getaWeiChatListContent().getSendStatus(), "-1")
                    && !isListed(weiChatEvent.getaWeiChatListContent())) {
                adapter.addItem(weiChatEvent.getaWeiChatListContent());
                WeiChatPlayer.getInstance().enqueue(weiChatEvent.getaWeiChatListContent());
            }
        }
    }

    /**
     * Compares by reference, so only the same object counts as listed, not an equal copy; the
     * check walks every row.
     */
    private boolean isListed(WeiChatListContent content) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == content) {
                return true;
            }
        }
        return false;
    }

    /**
     * A "chatMessage" item is built as sent and unread; if the payload is missing, msg and speaker
     * stay null and the adapter draws it on the left. "boxStatus" passes the bluetooth value from
     * the payload to the record view.
     */
    @Subscribe
    public void eventMessage(MqttReceiverMassage mqttReceiverMassage) {

        if (mqttReceiverMassage != null) {
            if (TextUtils.equals("chatMessage", mqttReceiverMassage.getCmd())) {
                WeiChatListContent weiChatListContent = new WeiChatListContent();
                weiChatListContent.setPlayAnim(false);
                weiChatListContent.setRead(false);
                weiChatListContent.setSendStatus("2");
                if (mqttReceiverMassage.getPayload() != null) {
                    weiChatListContent.setMsg(mqttReceiverMassage.getPayload().getMsg());
                    weiChatListContent.setSpeaker(mqttReceiverMassage.getPayload().getSpeaker());
                }

                adapter.addItem(weiChatListContent);
                WeiChatPlayer.getInstance().enqueue(weiChatListContent);
                chatListView.smoothScrollToPosition(adapter.getCount());
            }
            if (TextUtils.equals(mqttReceiverMassage.getCmd(), "boxStatus")) {
                String bluetoothStatus = mqttReceiverMassage.getPayload().getBasics().getBluetooth();
                if (recordView != null) {
                    recordView.setBluetoothConnectStatus(bluetoothStatus);
                }


            }
        }


    }

    /**
     * Unregisters from EventBus, releases the shared player and clears the RecordManager stage
     * listener, so none of them keeps a reference to this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        WeiChatPlayer.getInstance().release();
        RecordManager.getRecordManager().setIRecordStageListener(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_RECORD_AUDIO) {
            // An empty result array means the request was interrupted, and it is treated like a
            // denial; each denied entry shows the tip once.
            if (grantResults.length <= 0) {
                permissionHelper.showPermissionTip(getString(R.string.audio_permission_tip), this);
            } else {
                for (int i = 0; i < grantResults.length; i++) {
                    //判断是否操作了拒绝
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        permissionHelper.showPermissionTip(getString(R.string.audio_permission_tip), this);
                    }
                }

            }
        }
    }


}

/*
 * Keeps one process-wide Alibaba IoT MQTT session for the app. initAliMqtt stores the device
 * credentials and topics, sets the host, starts PersistentNet and registers for connection events;
 * each connect subscribes to the pull topic, and a successful subscribe registers this object for
 * pushes. onCommand parses each push as MqttReceiverMassage, updates device, player, chat and
 * loop-mode state by command, and reposts it on EventBus. A "quit" command that does not name this
 * device logs out, tears the session down and opens the login screen. sendMessage publishes to the
 * push topic, and canReceiveBoxPush together with isFirstRequestList and isFirstRequestId drop
 * some playStatus pushes.
 */
package com.elmenix.growthbox.dvdbusiness.mqtt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.aliyun.alink.linksdk.channel.core.base.AError;
import com.aliyun.alink.linksdk.channel.core.base.ARequest;
import com.aliyun.alink.linksdk.channel.core.base.AResponse;
import com.aliyun.alink.linksdk.channel.core.base.IOnCallListener;
import com.aliyun.alink.linksdk.channel.core.persistent.IOnSubscribeListener;
import com.aliyun.alink.linksdk.channel.core.persistent.PersistentNet;
import com.aliyun.alink.linksdk.channel.core.persistent.event.IConnectionStateListener;
import com.aliyun.alink.linksdk.channel.core.persistent.event.IOnPushListener;
import com.aliyun.alink.linksdk.channel.core.persistent.event.PersistentEventDispatcher;
import com.aliyun.alink.linksdk.channel.core.persistent.mqtt.MqttConfigure;
import com.aliyun.alink.linksdk.channel.core.persistent.mqtt.MqttInitParams;
import com.aliyun.alink.linksdk.channel.core.persistent.mqtt.request.MqttPublishRequest;
import com.elmenix.growthbox.dvdbusiness.aidevice.AiDeviceManager;
import com.elmenix.growthbox.dvdbusiness.aidevice.activity.MqttWeiChatActivity;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.Play;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.Topic;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.WeiChatListContent;
import com.elmenix.growthbox.dvdbusiness.audio.audio_float.FloatActionController;
import com.elmenix.growthbox.dvdbusiness.audio.playback.AudioPlayerManager;
import com.elmenix.growthbox.dvdbusiness.audio.playback.PlayerServiceManager;
import com.elmenix.growthbox.dvdbusiness.context.AppContextHolder;
import com.elmenix.growthbox.dvdbusiness.db.WeiChatDaoHelper;
import com.elmenix.growthbox.dvdbusiness.db.bean.WeiChatMessage;
import com.elmenix.growthbox.dvdbusiness.login.activity.AccountActivity;
import com.elmenix.growthbox.dvdbusiness.mqtt.bean.MqttReceiverMassage;
import com.elmenix.growthbox.dvdbusiness.utils.AppConfig;
import com.elmenix.growthbox.dvdbusiness.utils.DevicePrefs;
import com.elmenix.growthbox.dvdbusiness.utils.FileLogger;
import com.elmenix.growthbox.dvdservice.accountservice.AccountManager;
import com.elmenix.growthbox.dvdservice.accountservice.UserModel;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;
import com.elmenix.growthbox.dvdsupport.util.activity.ActivityStack;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.greenrobot.eventbus.EventBus;

/**
 * MQTT连接管理类
 */
public class AliMQTTManager implements IOnSubscribeListener, IConnectionStateListener, IOnPushListener {
    private static final String TAG = "AliMQTTManager";
    /**
     * Credentials stay empty until initAliMqtt copies them from a non-null Topic.
     */
    private String productKey = "";
    private String deviceName = "";
    private String deviceSecret = "";
    private String pushTopic; //推消息到服务器
    private String pullTopic; //从服务器拉消息
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * True after a successful subscribe and false after a failed one.
     */
    boolean isTopic;
    private String oldStatus;
    private boolean isStatusChange;
    private String isFirstRequestId;        //记录列表第一条数据的id


    //过滤盒子推送，防止频繁切换，只处理6秒后的数据
    private boolean canReceiveBoxPush = true;

    public boolean isFirstRequestList() {
        return isFirstRequestList;
    }

    public void setFirstRequestList(boolean firstRequestList) {
        isFirstRequestList = firstRequestList;
    }

    //为true时过滤与列表第一条数据id相同的播放状态推送
    private boolean isFirstRequestList = false;

    /**
     * After a successful logout this drops the subscription, the push listener and the MQTT
     * session, in that order, before showing login; a failed logout does nothing, so the session
     * stays up.
     */
    AccountManager.RequestListener listener = new AccountManager.RequestListener() {
        @Override
        public void onResult(BaseResponse response, UserModel userModel) {

            unSubscribeTopic();
            unReceiveTopicMessage();
            deinitMqtt();
            toLoginView();
        }

        @Override
        public void onFailure(BaseResponse response) {
        }
    };

    /**
     * Lazily creates the instance on the first call and returns that same instance on every later
     * call.
     */
    public static AliMQTTManager getInstance() {
        if (mAliMQTTManager == null) {
            mAliMQTTManager = new AliMQTTManager();
        }
        return mAliMQTTManager;
    }

    private static AliMQTTManager mAliMQTTManager = null;

    private AliMQTTManager() {
    }

    public boolean isStatusChange() {
        return isStatusChange;
    }

    public void setStatusChange(boolean statusChange) {
        isStatusChange = statusChange;
    }

    /**
     * A null Topic changes nothing and leaves any earlier credentials and topics in place.
     */
    public void initAliMqtt(Topic beans) {
        if (beans != null) {
            productKey = beans.getProductKey();
            deviceName = beans.getDeviceName();
            deviceSecret = beans.getDeviceSecret();
            pushTopic = beans.getPushTopic();
            pullTopic = beans.getPullTopic();

            MqttConfigure.mqttHost = "ssl://" + productKey + ".iot-as-mqtt.cn-shanghai.aliyuncs.com:1883";
            // 1. 接入参数 productKey、deviceName、deviceSecret
            MqttInitParams initParams = new MqttInitParams(productKey, deviceName, deviceSecret);

            // 2. 初始化mqtt建连
            Context context = AppContextHolder.getInstance().getContext();
            PersistentNet.getInstance().init(context, initParams);

            // 3. 注册连接状态监听
            registerConnectState();

            com.aliyun.alink.linksdk.tools.ALog.setLevel((byte) 1);
        }
    }

    @Override
    public boolean needUISafety() {
        return false;
    }

    /**
     * Accepting every topic means onCommand sees all pushes, not only those on pullTopic.
     */
    @Override
    public boolean shouldHandle(String topic) {
        return true;
    }

    @Override
    public void onCommand(String topic, String cmd) {
        Log.i(TAG, "onCommand:========== " + cmd);
        // Empty payloads are ignored; malformed JSON is caught below, so neither one reaches
        // EventBus.
        if (TextUtils.isEmpty(cmd)) {
            return;
        }
        Gson gson = new Gson();
        try {
            MqttReceiverMassage mqttReceiverMassage = gson.fromJson(cmd, MqttReceiverMassage.class);

            // Quit always returns before the EventBus post, so subscribers never receive it.
            if (TextUtils.equals(mqttReceiverMassage.getCmd(), "quit")) {
                String currentId = mqttReceiverMassage.getPayload() != null
                        ? mqttReceiverMassage.getPayload().getCurrent_device_id() : null;

                // A quit that names this device's id is ignored; a missing or different id
                // triggers logout.
                if (!TextUtils.isEmpty(currentId)
                        && currentId.equals(AppConfig.getInstance().getDeviceId())) {

                } else {
                    AccountManager accountManager = AccountManager.getAccountManager(ActivityStack.getInstance().getTopActivity());
                    accountManager.requestLogout(listener);
                }
                return;

            }

            // A playStatus push is dropped while canReceiveBoxPush is false, or when the
            // first-list filter is on and its musicId matches isFirstRequestId; dropped pushes are
            // not posted.
            if (TextUtils.equals(mqttReceiverMassage.getCmd(), "playStatus")) {
                if (!canReceiveBoxPush) {
                    //盒子的切换播放状态
                    return;
                }
                if (isFirstRequestList && mqttReceiverMassage.getPayload() != null) {
                    if (TextUtils.equals(isFirstRequestId, mqttReceiverMassage.getPayload().getMusicId())) {
                        return;
                    }
                }

            }

            // Unbinding marks the device as not connected and pauses local playback, then still
            // falls through to the EventBus post.
            if (TextUtils.equals(mqttReceiverMassage.getCmd(), "removeBind")) {
                AiDeviceManager.getInstance().setStatus(AiDeviceManager.STATUS_NOT_CONNECTED);
                pauseMediaPlayer();
            }

            if (TextUtils.equals(mqttReceiverMassage.getCmd(), "boxStatus")) {
                if (mqttReceiverMassage.getPayload() != null) {
                    String status = mqttReceiverMassage.getPayload().getStatus();
                    // The status is written only when it differs from the current one, so repeats
                    // of the same status cause no set call.
                    if (!TextUtils.equals(AiDeviceManager.getInstance().getStatus2(), status)) {
                        AiDeviceManager.getInstance().setStatus(mqttReceiverMassage.getPayload().getStatus());
                    }
                }
            }

            if (TextUtils.equals(mqttReceiverMassage.getCmd(), "playStatus")) {
                Play payload = mqttReceiverMassage.getPayload() != null
                        ? mqttReceiverMassage.getPayload().getPlay() : null;
                // A playStatus without play data returns here and is not posted to EventBus.
                if (payload == null) {
                    return;
                }

                if (TextUtils.equals(payload.getPlayStatus(), "0")) {
                    final AudioPlayerManager audioPlayerManager = PlayerServiceManager.getInstance().getPlayer();
                    if (audioPlayerManager != null) {
                        if (audioPlayerManager.getPlayerState() == 2 && AiDeviceManager.getInstance().isNotifyEnabled()) {
                            // Posted to mHandler so the pause runs on the main thread; it happens
                            // only when the player is in state 2 and notifications are enabled.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    audioPlayerManager.pauseRemote();
                                }
                            });
                        }
                    }
                }

                // Each value is stored only when non-empty and different from the stored one:
                // rateVolume goes to the collection id and levelVolume to the record id.
                if (!TextUtils.isEmpty(payload.getRateVolume()) && !TextUtils.equals(AiDeviceManager.getInstance().getCollectionId()
                        , payload.getRateVolume())) {
                    AiDeviceManager.getInstance().setCollectionId(payload.getRateVolume());
                }
                if (!TextUtils.isEmpty(payload.getLevelVolume()) && !TextUtils.equals(AiDeviceManager.getInstance().getRecordId()
                        , payload.getLevelVolume())) {
                    AiDeviceManager.getInstance().setRecordId(payload.getLevelVolume());
                }
            }

            if (TextUtils.equals("chatMessage", mqttReceiverMassage.getCmd())) {
                WeiChatListContent weiChatListContent = new WeiChatListContent();
                weiChatListContent.setPlayAnim(false);
                weiChatListContent.setRead(false);
                weiChatListContent.setSendStatus("2");
                // Without a payload nothing is stored, but the message is still posted below.
                if (mqttReceiverMassage.getPayload() != null) {
                    weiChatListContent.setMsg(mqttReceiverMassage.getPayload().getMsg());
                    weiChatListContent.setSpeaker(mqttReceiverMassage.getPayload().getSpeaker());
                    weiChatListContent.setChatId(mqttReceiverMassage.getPayload().getChatId());
                    insertDb(weiChatListContent);
                    if (!ActivityStack.getInstance().hasActivity(MqttWeiChatActivity.class)) {
                        //如果是正在聊天的状态不记录
                        try {
                            // A non-numeric time throws NumberFormatException, which is printed,
                            // and the last-message time is left as it was.
                            DevicePrefs.setBoxLastGotMsgTime(Long.parseLong(weiChatListContent.getMsg().getTime()));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            if (TextUtils.equals(mqttReceiverMassage.getCmd(), "mode")) {
                if (mqttReceiverMassage.getPayload() != null) {
                    String operation = mqttReceiverMassage.getPayload().getOperation();
                    // Operation "2" sets list loop and "1" single loop; any other value leaves the mode
                    // unchanged.
                    if (TextUtils.equals("2", operation)) {
                        AppConfig.getInstance().setSingleLoop(false);
                    } else if (TextUtils.equals("1", operation)) {
                        AppConfig.getInstance().setSingleLoop(true);
                    }
                }
            }

            if (TextUtils.equals(mqttReceiverMassage.getCmd(), "pause")) {
                FloatActionController.getInstance().startRefresh();
            }

            if (TextUtils.equals(mqttReceiverMassage.getCmd(), "play")) {
                FloatActionController.getInstance().stopRefresh();
            }

            // Reached by every command except quit and the playStatus pushes that returned early
            // above.
            EventBus.getDefault().post(mqttReceiverMassage);

        } catch (JsonSyntaxException e) {
            // A parse failure is only printed; no state changes and nothing is posted.
            e.printStackTrace();
        }


    }


    private void pauseMediaPlayer() {
        // Unlike the playStatus path, this pauses on the calling thread, and only when the player
        // is in state 2.
        AudioPlayerManager audioPlayerManager = PlayerServiceManager.getInstance().getPlayer();
        if (audioPlayerManager != null) {
            int state = audioPlayerManager.getPlayerState();
            if (state == 2) {
                audioPlayerManager.pauseRemote();
            }
        }
    }


    /**
     * 退出跳转到登录页面
     */
    private void toLoginView() {

        // The player is released and paused before navigating so playback stops along with the
        // session.
        FloatActionController.getInstance().hideFloatWindow();
        //销毁的时候要重置所有的参数
        if (PlayerServiceManager.getInstance().getPlayer() != null) {
            PlayerServiceManager.getInstance().getPlayer().release();
            PlayerServiceManager.getInstance().getPlayer().pausePlayback();
            PlayerServiceManager.getInstance().pause();
        }


        // With no top activity no login screen is started, yet all other activities are still
        // finished; finishing after the start keeps the new AccountActivity alive.
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (activity != null) {
            Intent intentLogin = new Intent(activity, AccountActivity.class);
            intentLogin.putExtra("dialog", true);
            activity.startActivity(intentLogin);
        }
        ActivityStack.getInstance().finishAllExcept(AccountActivity.class);
    }


    /**
     * 将微聊信息记录到数据库
     *
     * @param weiChatListContent
     */
    private void insertDb(WeiChatListContent weiChatListContent) {
        // Only the chat id and the current user's id are copied into the record; the text and
        // speaker are not stored here, and a user model must exist.
        WeiChatMessage weiChatMessage = new WeiChatMessage();

        weiChatMessage.setChatId(weiChatListContent.getChatId());

        weiChatMessage.setUserId(AccountManager.getAccountManager(ActivityStack.getInstance().getTopActivity()).getUserModel().getUserId());

        WeiChatDaoHelper.insertMessage(weiChatMessage);
    }

    @Override
    public void onConnectFail(String s) {
        // Failure is only logged; nothing here schedules a retry.
        Log.i(TAG, "阿里长连接连接失败");
    }

    @Override
    public void onConnected() {
        Log.i(TAG, "阿里长连接连接成功");
        // Subscribing on every connect restores the subscription after each reconnect.
        subscribeTopic();
    }

    @Override
    public void onDisconnect() {
        Log.i(TAG, "阿里长连接重连");
        // Both the subscription and the push listener are removed, and the next onConnected and
        // subscribe success put them back.
        unSubscribeTopic();
        unReceiveTopicMessage();
    }

    @Override
    public void onFailed(String s, AError aError) {
        // The push listener is not registered after a failed subscribe, so no pushes reach
        // onCommand.
        isTopic = false;
        Log.i(TAG, "订阅失败");


        // FileLogger is initialised on each call before writing the failure details.
        FileLogger.init(AppContextHolder.getInstance().getContext());
        FileLogger.logInfo("ali", "订阅失败-------" + aError.toString() + "-----" + aError.getMsg() + "-------" + aError.getSubMsg());

    }

    @Override
    public void onSuccess(String s) {
        isTopic = true;
        // Registering for pushes only after the subscribe succeeds means onCommand runs only once
        // the topic is live.
        receiveTopicMessage();
        Log.i(TAG, "订阅成功");
        FileLogger.init(AppContextHolder.getInstance().getContext());
        FileLogger.logInfo("ali", s + "-------订阅成功");
    }

    public void receiveDelayed() {

        // Each call posts a new runnable and none is cancelled, so the earliest pending one
        // reopens the filter: blocking at t=0s and again at t=4s reopens it at t=6s, not t=10s.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                canReceiveBoxPush = true;
            }
        }, 6 * 1000);

    }

    /**
     * 接收消息
     */
    public void receiveTopicMessage() {
        // 注册接收消息，添加消息监听
        PersistentEventDispatcher.getInstance().registerOnPushListener(this, true);
    }

    /**
     * 注册长连接状态，添加监听
     */
    public void registerConnectState() {
        // 注册连接状态，添加连接状态监听
        PersistentEventDispatcher.getInstance().registerOnTunnelStateListener(this, false);
    }

    /**
     * 发送消息
     *
     * @param msg
     */
    public void sendMessage(String msg, final SendCallback callback) {
        // A non-RPC publish to pushTopic, which is still null if initAliMqtt never received a
        // Topic; results arrive asynchronously and callback may be null.
        MqttPublishRequest request = new MqttPublishRequest();
        request.isRPC = false;
        request.topic = pushTopic;
        request.payloadObj = msg;

        PersistentNet.getInstance().asyncSend(request, new IOnCallListener() {
            @Override
            public void onSuccess(ARequest aRequest, AResponse aResponse) {
                if (callback != null) {
                    callback.onSendSuccess(aRequest, aResponse);
                }
                Log.i(TAG, "onSuccess: " + aRequest);
            }

            @Override
            public void onFailed(ARequest aRequest, AError aError) {
                Log.i(TAG, "onFailed: " + aError);
                if (callback != null) {
                    callback.onSendFailed(aRequest, aError);
                }
            }

            @Override
            public boolean needUISafety() {
                return false;
            }
        });
    }

    /**
     * 订阅主题
     */
    public void subscribeTopic() {
        // With no pull topic set, no subscribe is made and so no pushes are registered for.
        if (!TextUtils.isEmpty(pullTopic)) {
            PersistentNet.getInstance().subscribe(pullTopic, this);
        }
    }

    /**
     * 取消订阅
     */
    public void unSubscribeTopic() {
        if (!TextUtils.isEmpty(pullTopic)) {
            PersistentNet.getInstance().unSubscribe(pullTopic, this);
        }
    }

    /**
     * 注销接收消息，移除消息监听
     */
    public void unReceiveTopicMessage() {
        PersistentEventDispatcher.getInstance().unregisterOnPushListener(this);
    }

    /**
     * 注销连接状态，移除连接状态监听
     */
    public void unRegisterConnectState() {
        PersistentEventDispatcher.getInstance().unregisterOnTunnelStateListener(this);
    }

    public void deinitMqtt() {
        // Only the connection-state listener is removed here; the logout path unsubscribes and
        // removes the push listener before calling this.
        Log.d(TAG, "disconnect ");
        unRegisterConnectState();
        PersistentNet.getInstance().destroy();
    }

    /**
     * Used with isFirstRequestList to drop playStatus pushes whose musicId equals this id.
     */
    public void setIsFirstRequestId(String firstId) {
        this.isFirstRequestId = firstId;
    }


    public interface SendCallback {
        void onSendSuccess(ARequest aRequest, AResponse aResponse);

        void onSendFailed(ARequest aRequest, AError aError);
    }

    /**
     * Every call, with either value, schedules canReceiveBoxPush to become true six seconds later,
     * so blocking is always temporary.
     */
    public void setCanReceiveBoxPush(boolean canReceiveBoxPush) {
        this.canReceiveBoxPush = canReceiveBoxPush;
        receiveDelayed();
    }
}

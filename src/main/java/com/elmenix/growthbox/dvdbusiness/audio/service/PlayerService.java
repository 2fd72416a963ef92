/*
 * Bound service that owns an AudioPlayerManager and pauses, stops or resets it in response to
 * EventBus events, phone call states and a tap on its ongoing notification. onCreate registers the
 * EventBus subscriber, the phone listener and the close receiver, and onDestroy undoes all three,
 * so the two methods must stay paired. The service enters the foreground only when an AudioEvent
 * asks for it.
 */
package com.elmenix.growthbox.dvdbusiness.audio.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.aidevice.AiDeviceManager;
import com.elmenix.growthbox.dvdbusiness.audio.bean.AudioEvent;
import com.elmenix.growthbox.dvdbusiness.audio.bean.MediaPlayerListChild;
import com.elmenix.growthbox.dvdbusiness.audio.bean.NetworkConnectEvent;
import com.elmenix.growthbox.dvdbusiness.audio.playback.AudioPlayerManager;
import com.elmenix.growthbox.dvdbusiness.widget.dialog.ConfirmDialog;
import com.elmenix.growthbox.dvdbusiness.widget.dialog.DialogConfig;
import com.elmenix.growthbox.dvdservice.accountservice.AccountDataChangedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayerService extends Service {

    /**
     * Created in onCreate and created again lazily by getPlayer; every handler checks it for null
     * because releasePlayer may clear it.
     */
    private AudioPlayerManager player;
    //通知id
    private int notificationId = 0x801;
    //通知管理器
    private NotificationManager notificationManager;

    /**
     * Both are set in registerPhoneListener and reused by unregisterPhoneListener, which stops
     * listening on the same listener instance.
     */
    private TelephonyManager telephonyManager;
    private PhoneCallListener phoneListener;

    private NotificationReceiver notificationReceiver;

    private void registerPhoneListener() {
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        phoneListener = new PhoneCallListener();
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    private void unregisterPhoneListener() {
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
    }

    /**
     * Builds the ongoing notification. On Android O and later it first creates or updates a
     * minimum-importance channel, because notifications there need a channel. It then fills a
     * custom RemoteViews layout with a fixed title, text and logo.
     */
    public Notification buildNotification() {
        Notification.Builder notificationBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                NotificationChannel channel = new NotificationChannel("com.elmenix.growthbox.audioPlay", "audio player", NotificationManager.IMPORTANCE_MIN);
                channel.enableLights(true); //是否开启指示灯
                channel.setLightColor(Color.RED); //指示灯颜色
                channel.setShowBadge(true); //是否显示桌面图标角标
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                manager.createNotificationChannel(channel);
            }
            notificationBuilder = new Notification.Builder(this, "com.elmenix.growthbox.audioPlay");

        } else {
            notificationBuilder = new Notification.Builder(this);
        }

        // The builder is built empty; the icon, content view and flags are then set on the
        // Notification's legacy public fields.
        Notification notification = notificationBuilder.build();
        RemoteViews remoteViews = new RemoteViews(this.getPackageName(), R.layout.player_notification_test);
        remoteViews.setTextViewText(R.id.tv_notification_title, "成长盒子APP");//设置文本
        remoteViews.setTextViewText(R.id.tv_notification_desc, "正在播放音频");//设置文本

        remoteViews.setImageViewResource(R.id.course_notification_image, R.mipmap.box_logo);//设置图片资源

        // The close button sends this broadcast action, which matches the filter
        // NotificationReceiver is registered with in onCreate. Request code 0 with
        // FLAG_UPDATE_CURRENT reuses one PendingIntent across rebuilds.
        Intent closeIntent = new Intent("growthBox.PlayerService.ACTION_CLOSE_NOTIFICATION");
        PendingIntent closeIntent1 = PendingIntent.getBroadcast(this, 0, closeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.rl_notification_close, closeIntent1);//点击关闭通知

        notification.icon = R.mipmap.box_logo;

        notification.contentView = remoteViews;

        // Assigning the field instead of OR-ing leaves FLAG_ONGOING_EVENT as the only flag, so the
        // user cannot swipe the notification away.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        return notification;
    }

    /**
     * Code 8388609 puts the service in the foreground with the notification. Code 8388610, which
     * DVDAlarmReceiver posts for an audio_timing_close alarm, stops playback. Other codes are
     * ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void audioEvent(AudioEvent event) {
        switch (event.getAudioType()) {
            case 8388609:
                showForegroundNotification();
                break;
            case 8388610:
                if (player != null) {
                    player.stopPlayback();
                }
                break;
        }
    }

    public AudioPlayerManager getPlayer() {
        if (player == null) {
            player = new AudioPlayerManager();
        }
        return player;
    }

    /**
     * Only drops the reference; it does not stop or reset the player first.
     */
    public void releasePlayer() {
        if (player != null) {
            player = null;
        }
    }


    /**
     * startForeground already posts the notification under notificationId; the notify call then
     * posts a second, freshly built copy under the same id, which replaces the first.
     */
    public void showForegroundNotification() {
        startForeground(notificationId, buildNotification());
        if (notificationManager != null) {
            notificationManager.notify(notificationId, buildNotification());
        }
    }

    public void hideForegroundNotification() {
        stopForeground(true);
        if (notificationManager != null) {
            notificationManager.cancel(notificationId);
        }
    }

    public class LocalBinder extends Binder {
        public PlayerService getService() {
            return PlayerService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        player = new AudioPlayerManager();
        // Pairs with unregister in onDestroy; without this call the four @Subscribe methods below
        // receive nothing.
        EventBus.getDefault().register(this);

        registerPhoneListener();
        notificationReceiver = new NotificationReceiver();
        registerReceiver(notificationReceiver, new IntentFilter("growthBox.PlayerService.ACTION_CLOSE_NOTIFICATION"));


    }

    /**
     * Tears down in reverse of onCreate: EventBus, the phone listener, the notification and
     * foreground state, then the close receiver. The player itself is left as it is.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterPhoneListener();
        hideForegroundNotification();
        unregisterReceiver(notificationReceiver);
        stopForeground(true);
    }

    /**
     * When the account change includes key_visitor_status, the player is reset and its current
     * track cleared, so playback state from the previous account is not kept.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserDataChanged(AccountDataChangedEvent event) {
        if (event.isDataChanged("key_visitor_status")) {
            if (player != null) {
                player.resetPlayer();
                player.setCurrentTrack((MediaPlayerListChild) null);
            }
        }
    }

    /**
     * Second subscriber for AudioEvent, so every AudioEvent reaches both this method and
     * audioEvent. Code 8388612 resets the player and clears its track only when the event's album
     * id equals the player's album id; TextUtils.equals treats two nulls as equal.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setContentHeight(AudioEvent event) {
        if (player == null) {
            return;
        }
        switch (event.getAudioType()) {
            case 8388612:
                if (TextUtils.equals(event.getAlbumId(), player.getAlbumId())) {
                    player.resetPlayer();
                    player.setCurrentTrack((MediaPlayerListChild) null);
                }
                break;

        }
    }


    /**
     * Pauses playback when a call starts ringing or goes off-hook, unless AiDeviceManager reports
     * notifications enabled. The idle state is not handled, so playback does not resume after the
     * call.
     */
    class PhoneCallListener extends PhoneStateListener {


        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            super.onCallStateChanged(state, phoneNumber);
            if (player == null) {
                return;
            }
            if (AiDeviceManager.getInstance().isNotifyEnabled()) {
                return;
            }
            switch (state) {
                case TelephonyManager.CALL_STATE_OFFHOOK://打电话没等别人接
                    //打电话需要暂停音频
                    player.pausePlayer();
                    break;
                case TelephonyManager.CALL_STATE_RINGING://电话等待接听
                    player.pausePlayer();
                    //打电话需要暂停音频
                    break;
            }
        }
    }


    /**
     * Handles the close tap from the notification: it removes the notification and foreground
     * state, then pauses the player rather than stopping it.
     */
    public class NotificationReceiver extends BroadcastReceiver {
        @SuppressLint("WrongConstant")
        @Override
        public void onReceive(Context context, Intent intent) {
            hideForegroundNotification();
            if (player != null) {
                player.pausePlayer();
            }
        }
    }

    /**
     * Reacts only to type 1, the mobile-data event from NetWorkConnectStateReceiver: it stops
     * playback and asks the user before using mobile data. Wi-Fi and no-network events change
     * nothing here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void netEvent(NetworkConnectEvent event){
        if (event==null){
            return;
        }
        switch (event.getType()){
            case 1:
                // Skipped when the player was released; play state 2 is taken as playing here.
                if (player != null && player.getPlayerState() == 2 && !AiDeviceManager.getInstance().isNotifyEnabled()) {
                    player.stopPlayback();
                    showMobileDataDialog();
                }

        }
    }

    /**
     * 在没有wifi的情况下 使用流量播放给出提示
     */
    public void showMobileDataDialog() {
        // With no current activity no dialog appears, and playback stays stopped after netEvent.
        Activity currentActivity = com.elmenix.growthbox.dvdsupport.util.activity.ActivityStack.getInstance().getCurrentActivity();
        if (currentActivity != null) {

            DialogConfig dialogConfig = new DialogConfig();
            dialogConfig.setType(2);
            dialogConfig.setContent((CharSequence) "未使用WiFi，是否使用流量播放？");
            dialogConfig.setCancelText(R.string.default_cancel);
            dialogConfig.setConfirmText(R.string.default_confirm);
            // Confirm restarts playback through startPlayback; cancel does nothing, so the player
            // stays stopped.
            new ConfirmDialog(currentActivity, dialogConfig) {
                @Override
                public void cancelClickCallBack() {
                }

                @Override
                public void okClickCallBack() {
                    if (player != null){
                        player.startPlayback();
                    }
                }
            }.show();

        }
    }
}

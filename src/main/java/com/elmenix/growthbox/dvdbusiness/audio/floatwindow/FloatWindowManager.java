/*
 * Keeps one process-wide manager for the floating audio window. It listens to every activity's
 * lifecycle, showing the float on allowed screens and hiding it on excluded ones or when
 * ActivityStack reports no activities, and it forwards player events to FloatActionController.
 * init must run before getInstance returns anything but null, and attach then sets up the float,
 * its click handler, the player listener and the saved history, in that order. currentChild is the
 * shared state: it is set from restored history or from player onStart, reapplied whenever the
 * float is shown, and it decides where a tap leads.
 */
package com.elmenix.growthbox.dvdbusiness.audio.floatwindow;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.elmenix.growthbox.dvdbusiness.aidevice.activity.MqttWeiChatActivity;
import com.elmenix.growthbox.dvdbusiness.audio.activity.AudioPlayerActivity;
import com.elmenix.growthbox.dvdbusiness.audio.audio_float.FloatActionController;
import com.elmenix.growthbox.dvdbusiness.audio.audio_float.callback.FloatCallback;
import com.elmenix.growthbox.dvdbusiness.audio.audio_float.helper.FloatWindowHelper;
import com.elmenix.growthbox.dvdbusiness.audio.bean.MediaPlayerListChild;
import com.elmenix.growthbox.dvdbusiness.audio.listener.MediaPlayerListener;
import com.elmenix.growthbox.dvdbusiness.audio.playback.AudioPlayerManager;
import com.elmenix.growthbox.dvdbusiness.audio.playback.PlayerServiceManager;
import com.elmenix.growthbox.dvdbusiness.audio.service.PlayerService;
import com.elmenix.growthbox.dvdbusiness.baby.activity.BabyAllClassActivity;
import com.elmenix.growthbox.dvdbusiness.context.GrowthApplication;
import com.elmenix.growthbox.dvdbusiness.course.activity.DVDCourseLiveActivity;
import com.elmenix.growthbox.dvdbusiness.h5.H5BrowserActivity;
import com.elmenix.growthbox.dvdbusiness.home.activity.SimplePreviewPhotoActivity;
import com.elmenix.growthbox.dvdbusiness.home.activity.SplashActivity;
import com.elmenix.growthbox.dvdbusiness.login.activity.AccountActivity;
import com.elmenix.growthbox.dvdbusiness.login.activity.EvaluationActivity;
import com.elmenix.growthbox.dvdbusiness.login.activity.InformationActivity;
import com.elmenix.growthbox.dvdbusiness.login.activity.InterestTypeActivity;
import com.elmenix.growthbox.dvdbusiness.login.activity.StartEvaluationActivity;
import com.elmenix.growthbox.dvdbusiness.login.activity.WelcomeEvaluationActivity;
import com.elmenix.growthbox.dvdbusiness.mine.activity.BoxMusicListActivity;
import com.elmenix.growthbox.dvdbusiness.mine.activity.CreateRecordActivity;
import com.elmenix.growthbox.dvdbusiness.mine.activity.MusicRecordActivity;
import com.elmenix.growthbox.dvdbusiness.mine.activity.MusicRecordListActivityV2;
import com.elmenix.growthbox.dvdbusiness.mine.activity.RectanglePhotoActivity;
import com.elmenix.growthbox.dvdbusiness.mine.config.WifiConfigHomeActivity;
import com.elmenix.growthbox.dvdbusiness.qr.QRCaptureActivity;
import com.elmenix.growthbox.dvdbusiness.utils.DevicePrefs;
import com.elmenix.growthbox.dvdservice.adservice.AdActivity;
import com.elmenix.growthbox.dvdsupport.util.CollectionUtil;
import com.elmenix.growthbox.dvdsupport.util.activity.ActivityFilter;
import com.elmenix.growthbox.dvdsupport.util.activity.ActivityStack;
import com.google.gson.Gson;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.mob.tools.MobUIShell;
import com.zhihu.matisse.internal.ui.AlbumPreviewActivity;
import com.zhihu.matisse.internal.ui.SelectedPreviewActivity;
import com.zhihu.matisse.ui.MatisseActivity;

import java.util.List;

/**
 * 播放器 悬浮窗 管理类
 */
public class FloatWindowManager {
    /**
     * Log tag for the foreground and background messages.
     */
    private String tag ="AudioFloatWindowManager";
    private static FloatWindowManager instance;
    private Context context;

    /**
     * Count of started minus stopped activities since registration; it drops below zero only if an
     * activity that started before registration later stops.
     */
    private int activityCount = 0;
    private AudioPlayerManager audioPlayer;
    private MediaPlayerListChild currentChild;
    /**
     * Maps player events onto FloatActionController: failure, exception, resume, finish, buffering
     * and stop call startRefresh, while start, pause, progress change and progress reset call
     * stopRefresh.
     */
    private MediaPlayerListener playerListener = new MediaPlayerListener() {
        @Override
        public void onStart(MediaPlayerListChild child) {
            // A null child is ignored entirely.
            if (child != null) {
                // The first child seen is adopted outright.
                if (currentChild == null) {
                    FloatActionController.getInstance().setMediaPlayerListChild(child);
                    currentChild = child;
                    FloatActionController.getInstance().stopRefresh();
                } else {
                    // Later children replace currentChild only when TextUtils.equals finds that
                    // the new getMusicId() and the stored getMusic() differ; two nulls count as
                    // equal, and then both the update and stopRefresh are skipped.
                    if (!TextUtils.equals(child.getMusicId(), currentChild.getMusic())) {
                        FloatActionController.getInstance().setMediaPlayerListChild(child);
                        currentChild = child;
                        FloatActionController.getInstance().stopRefresh();
                    }
                }
            }
        }

        @Override
        public void onFailure(MediaPlayerListChild child, MediaPlayer mediaPlayer, int frameworkErr, int implErr) {
            FloatActionController.getInstance().startRefresh();
        }

        @Override
        public void onException(MediaPlayerListChild child, Exception e) {
            FloatActionController.getInstance().startRefresh();
        }

        @Override
        public void onPause(MediaPlayerListChild child) {
            FloatActionController.getInstance().stopRefresh();
        }

        @Override
        public void onResume(MediaPlayerListChild child) {
            FloatActionController.getInstance().startRefresh();
        }

        @Override
        public void onFinish(MediaPlayerListChild child) {
            FloatActionController.getInstance().startRefresh();
        }

        @Override
        public void onProgressChanged(MediaPlayerListChild child) {
            FloatActionController.getInstance().stopRefresh();
        }

        @Override
        public void onProgressReset(MediaPlayerListChild child) {
            FloatActionController.getInstance().stopRefresh();
        }

        @Override
        public void onBuffering(MediaPlayerListChild child) {
            FloatActionController.getInstance().startRefresh();
        }

        @Override
        public void onStop(MediaPlayerListChild child) {
            FloatActionController.getInstance().startRefresh();
        }
    };

    /**
     * Public and static so FloatLayout.onDraw can read position[1] and displayFlag; both start at
     * 0.
     */
    public static int[] position = new int[2];
    public static int displayFlag;

    private FloatWindowManager(Context context) {
        this.context = context;
        // Registration happens during construction, so GrowthApplication.getInstance() must
        // already be available when init runs.
        registerLifecycleCallbacks();
    }

    /**
     * Returns null until init has been called.
     */
    public static FloatWindowManager getInstance() {
        return instance;
    }

    public static void init(Context context) {
        // Later calls keep the first instance and ignore the context they pass.
        if (instance == null) {
            instance = new FloatWindowManager(context);
        }
    }

    // 不需要显示的activity
    private boolean shouldShowFloat(Activity activity) {
        // True only for activities in this app's package that are none of the listed types;
        // resuming any excluded screen hides the float.
        return TextUtils.equals(activity.getPackageName(), "com.elmenix.growthbox")
                && !TextUtils.equals(activity.getPackageName(), "com.tencent.mm")
                && !(activity instanceof AudioPlayerActivity)
                && !(activity instanceof AccountActivity)
                && !(activity instanceof MobUIShell)
                && !(activity instanceof DVDCourseLiveActivity)
                && !(activity instanceof H5BrowserActivity)
                && !(activity instanceof RectanglePhotoActivity)
                && !(activity instanceof InformationActivity)
                && !(activity instanceof CaptureActivity)
                && !(activity instanceof QRCaptureActivity)
                && !(activity instanceof BabyAllClassActivity)
                && !(activity instanceof BoxMusicListActivity)
                && !(activity instanceof MusicRecordActivity)
                && !(activity instanceof MqttWeiChatActivity)
                && !(activity instanceof WifiConfigHomeActivity)
                && !(activity instanceof StartEvaluationActivity)
                && !(activity instanceof EvaluationActivity)
                && !(activity instanceof WelcomeEvaluationActivity)
                && !(activity instanceof InterestTypeActivity)
                && !(activity instanceof SplashActivity)
                && !(activity instanceof MatisseActivity)
                && !(activity instanceof AlbumPreviewActivity)
                && !(activity instanceof SelectedPreviewActivity)
                && !(activity instanceof SimplePreviewPhotoActivity)
                && !(activity instanceof AdActivity)
                && !(activity instanceof CreateRecordActivity)
                && !(activity instanceof MusicRecordListActivityV2)
                ;
    }

    // 注册前后台切换活动监听
    private void registerLifecycleCallbacks() {
        Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Logs only when stops have outnumbered starts, for example after an activity that
                // started before registration has stopped.
                if (activityCount < 0) {
                    Log.i(tag, "后台恢复到前台");
                }
                activityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (shouldShowFloat(activity)) {
                    // The Handler posts to the thread that delivers lifecycle callbacks; after 400
                    // ms the float is shown and the current child, if any, is pushed again so the
                    // cover matches playback.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            FloatActionController.getInstance().showFloatWindow();
                            if (currentChild != null) {
                                FloatActionController.getInstance().setMediaPlayerListChild(currentChild);
                            }
                        }
                    }, 400);
                } else {
                    // Excluded screens hide the float at once, and disappear(false) is called
                    // right after hideFloatWindow.
                    FloatActionController.getInstance().hideFloatWindow();
                    FloatActionController.getInstance().disappear(false);

                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityCount--;
                // Whether the float is hidden depends on the list that ActivityStack returns for a
                // filter that rejects every activity.
                List<Activity> activityList = ActivityStack.getInstance().getActivities(new ActivityFilter() {
                    @Override
                    public boolean filter(Activity activity) {
                        return false;
                    }
                });
                // A value of -11 in the log means the list was null.
                Log.i(tag, "前台进入到后台-----" + (activityList != null ? activityList.size() : -11));
                // The float is hidden only when that list is empty; a stop while other activities
                // are still listed leaves it showing.
                if (CollectionUtil.isEmpty(activityList)) {
                    FloatActionController.getInstance().hideFloatWindow();
                    FloatActionController.getInstance().disappear(false);

                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        };
        GrowthApplication.getInstance().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    // 恢复播放历史
    public void restore() {
        // History is a MediaPlayerListChild in JSON from DevicePrefs; empty history, a null parse
        // result or a parse exception each fall back to updateFloatWindow and leave currentChild
        // unchanged.
        String history = DevicePrefs.getAudioHistory();
        if (!TextUtils.isEmpty(history)) {
            try {
                MediaPlayerListChild mediaPlayerListChild = new Gson().fromJson(history, MediaPlayerListChild.class);
                if (mediaPlayerListChild != null) {
                    currentChild = mediaPlayerListChild;
                    // audioPlayer is set only inside the service-ready callback, so while it is
                    // null, or while its state is anything other than 2, startRefresh runs.
                    if (audioPlayer != null && audioPlayer.getPlayerState() == 2) {
                        FloatActionController.getInstance().stopRefresh();
                    } else {
                        FloatActionController.getInstance().startRefresh();
                    }
                    // The child is handed over after the refresh state is set, whichever branch
                    // ran.
                    FloatActionController.getInstance().setMediaPlayerListChild(mediaPlayerListChild);
                } else {
                    FloatActionController.getInstance().updateFloatWindow();
                }
            } catch (Exception e) {
                e.printStackTrace();
                FloatActionController.getInstance().updateFloatWindow();
            }
        } else {
            FloatActionController.getInstance().updateFloatWindow();
        }
    }

    //  播放器 悬浮窗  管理 附上
    public void attach() {
        // Steps run in a fixed order: the helper gets the context, the float is attached, the
        // click callback is set, the service binding is requested, and only then does restore read
        // audioPlayer, which it sees only if the service callback has already run.
        FloatWindowHelper.getInstance().init(context);
        FloatActionController.getInstance().attachFloatWindow();
        FloatActionController.getInstance().setCallback(new FloatCallback() {
            @Override
            public void onFloatClick() {
                // Nothing happens if ActivityStack has no current activity.
                Activity activity = ActivityStack.getInstance().getCurrentActivity();
                if (activity != null) {
                    // With no current child, a tap opens the class list; otherwise it opens the
                    // player with that child's album id, music id and type, and both intents carry
                    // TAG_FROM set to floatWindow.
                    if (currentChild == null){
                        Intent intent = new Intent(activity, BabyAllClassActivity.class);
                        intent.putExtra("TAG_FROM","floatWindow");
                        activity.startActivity(intent);
                    }else {
                        Intent intent = new Intent(activity, AudioPlayerActivity.class);
                        String albumId = currentChild.getAlbumId();
                        String musicId = currentChild.getMusicId();
                        String type = currentChild.getType();
                        intent.putExtra("TAG_FROM","floatWindow");
                        intent.putExtra("album_id", albumId);
                        intent.putExtra("music_id", musicId);
                        intent.putExtra("type", type);
                        activity.startActivity(intent);
                    }

                }
            }

            @Override
            public void onFloatShow() {
            }

            @Override
            public void onFloatHide() {
            }
        });

        bindPlayerService();
        restore();
    }
    //绑定播放服务
    public void bindPlayerService() {
        // audioPlayer and the listener are set only once the service is connected, and each call
        // of this method registers playerListener through addPlayerListener once more.
        PlayerServiceManager.getInstance().runWhenConnected(new PlayerServiceManager.ServiceReadyCallback() {
            @Override
            public void onServiceReady(PlayerService service) {
                audioPlayer = service.getPlayer();
                audioPlayer.addPlayerListener(playerListener);
            }
        });

    }
}

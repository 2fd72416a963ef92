/*
 * Plays course voice messages one at a time, either on a local CourseVoicePlayer or, when
 * AiDeviceManager reports vibrate enabled, by asking the connected box to play them. One lazily
 * created instance holds the adapter, the current message and a queue of positioned
 * DVDCoursePlayVoiceMessage entries. playMedia starts a message; when continuous play is on, each
 * local completion calls execute, which dequeues the next entry lying after currentPlayMessage.
 * updataMediaList replaces or extends the queue and restarts the chain if it had run dry. Callers
 * hear about starts, ends and scroll targets through MediaPlayerStatus, and protectStop or release
 * end playback.
 */
package com.elmenix.growthbox.dvdbusiness.course.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.elmenix.growthbox.dvdbusiness.aidevice.AiDeviceManager;
import com.elmenix.growthbox.dvdbusiness.context.AppContextHolder;
import com.elmenix.growthbox.dvdbusiness.course.CourseVoicePlayer;
import com.elmenix.growthbox.dvdbusiness.course.adapter.DVDCourseMessageAdapter;
import com.elmenix.growthbox.dvdbusiness.course.model.VoiceReadEvent;
import com.elmenix.growthbox.dvdbusiness.course.model.message.DVDCoursePlayVoiceMessage;
import com.elmenix.growthbox.dvdbusiness.course.model.message.DVDCourseVoiceMessage;
import com.elmenix.growthbox.dvdbusiness.utils.ToastUtil;
import com.elmenix.growthbox.dvdbusiness.utils.AnalyticsUtil;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;
import com.elmenix.growthbox.dvdsupport.util.CollectionUtil;

import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;

import org.greenrobot.eventbus.EventBus;

public class DVDCourseMediaPlayerManage {

    private static String LOG_TAG = "DVDCourseMPlayerManage";

    private DVDCourseMessageAdapter mAdapter;
    private CourseVoicePlayer mMediaPlayer;
    /**
     * Set true once the player or the box accepts a message, and false on completion, failure,
     * pause or stop; updataMediaList reads it to tell whether a continuous run has stalled.
     */
    public boolean isPlaying = false;
    /**
     * URI string of the message last handed to the player or box, also reported when playback
     * throws.
     */
    public String playingPath;
    public DVDCourseVoiceMessage mCurrentVoiceMessage;
    /**
     * Optional listener; every callback checks it for null, and release clears it.
     */
    private MediaPlayerStatus mediaPlayerStatus;
    /**
     * When true, a local completion calls execute to play the next queued entry; loadFail switches
     * it off.
     */
    public boolean isContinuePlay;//是否开启连播
    /**
     * Stored by reference, not copied; protectStop sets it to null, which turns execute and
     * single-message updates into no-ops.
     */
    private LinkedBlockingQueue<DVDCoursePlayVoiceMessage> mLinkedBlockingQueue;
    /**
     * execute reads this once, when it finds the next entry to play, and then resets it to -1.
     */
    private int isNeedScroll = -1;//判断是否需要滚动 1:setLinkedBlockingQueue 2:addLinkedBlockingQueue；
    /**
     * Bound to the main looper and used only to show the failure toast.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Reference position: execute and getPlayVoiceMessage discard queued entries whose position is
     * not greater than this one's.
     */
    private DVDCoursePlayVoiceMessage currentPlayMessage;//播放对象
    /**
     * Null until execute polls an entry or onCompletion fills it in; playMedia resets it to null.
     */
    public DVDCoursePlayVoiceMessage playVoiceMessage;//当前要播放的对象
    private Context context;

    public static DVDCourseMediaPlayerManage playerManage;


    private DVDCourseMediaPlayerManage() {
    }


    /**
     * The constructor is private, so this lazy getter is the only way to obtain the shared
     * instance.
     */
    public static DVDCourseMediaPlayerManage getDVDCourseMediaPlayerManage() {
        if (playerManage == null) {
            playerManage = new DVDCourseMediaPlayerManage();
        }
        return playerManage;
    }


    /**
     * 递归移除队首中位置不超过给定消息位置的条目
     *
     * @param coursePlayVoiceMessage
     */
    private void getPlayVoiceMessage(DVDCoursePlayVoiceMessage coursePlayVoiceMessage) {
        if (mLinkedBlockingQueue != null && coursePlayVoiceMessage != null) {
            DVDCoursePlayVoiceMessage first = mLinkedBlockingQueue.peek();
            if (first != null) {
                // Only the head is examined. Example: with head positions 3, 5, 8 and a message at
                // 5, entries 3 and 5 are polled and 8 stays; an entry at 4 sitting behind the 8
                // would also stay.
                if (first.getPosition() <= coursePlayVoiceMessage.getPosition()) {
                    mLinkedBlockingQueue.poll();//出队
                    getPlayVoiceMessage(coursePlayVoiceMessage);
                }
            }
        }
    }


    /**
     * 语音播放失败
     */
    private void loadFail() {

        // The toast is posted through the main-looper handler, so it is shown on the main thread
        // whichever thread reports the error.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show("语音播放失败");
            }
        });

        if (mCurrentVoiceMessage != null) {
            // 6 is the send state this class sets on failure; onStart sets 2.
            mCurrentVoiceMessage.setSendState(6);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        // Clearing continuous play means no later completion calls execute, so a failed item ends
        // the chain.
        isContinuePlay = false;
    }

    /**
     * 播放box的语音文件
     *
     * @param voiceMessage
     */
    private void requestPushSoundToBox(final DVDCourseVoiceMessage voiceMessage) {
        // A null message means there is nothing to send, so the queue is advanced instead.
        if (voiceMessage == null) {
            execute();
        } else {
            // The box is identified by course id and uuid; local state changes only inside the
            // callback, after the box answers.
            AiDeviceManager.getInstance().requestWithTwoKeys(voiceMessage.getCourseId(), voiceMessage.getUuid(), new AiDeviceManager.ResultCallback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    if (baseResponse.isRequestOK()) {
                        isPlaying = true;
                        // Marks mCurrentVoiceMessage rather than the argument; when called from
                        // playMedia or execute, both are the same object.
                        playingPath = mCurrentVoiceMessage.getUri().toString();
                        mCurrentVoiceMessage.setIsPlay(true);
                        mCurrentVoiceMessage.setReadState(1);
                        if (mAdapter != null) {
                            mAdapter.reversePlayStatus(mCurrentVoiceMessage);
                            mAdapter.notifyDataSetChanged();
                        }
                        if (mediaPlayerStatus != null) {
                            mediaPlayerStatus.playerStart(mCurrentVoiceMessage);
                        }
                    } else {
                        // A non-OK response goes to onFailed, whose body is empty, so the message
                        // stays unmarked and isPlaying is unchanged.
                        onFailed(baseResponse);
                    }
                }

                @Override
                public void onFailed(BaseResponse errorInfo) {
                }
            });
        }

    }

    public DVDCourseVoiceMessage getCurrentVoiceMessage() {
        return mCurrentVoiceMessage;
    }

    public LinkedBlockingQueue<DVDCoursePlayVoiceMessage> getPlayingList() {
        return mLinkedBlockingQueue;
    }

    public void pauseVoiceOfBox() {
        // The local flags and the adapter are cleared whatever happens; the pause command below is
        // only attempted on the box path.
        isPlaying = false;
        if (mCurrentVoiceMessage != null) {
            mCurrentVoiceMessage.setIsPlay(false);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

        // vibrate is on ? so send pause content
        if (AiDeviceManager.getInstance().isVibrateEnabled()) {
            if (AiDeviceManager.getInstance().isConnected()) {
                // A device id equal to DEFAULT_STATUS blocks the command and only shows a toast.
                if (TextUtils.equals(AiDeviceManager.getInstance().getDeviceId(), AiDeviceManager.DEFAULT_STATUS)) {
                    ToastUtil.showToast("设备当前处于蓝牙连接模式,请关闭后重试");
                } else {
                    // Sends a pause command with the other four keys empty; a non-OK reply reaches
                    // the empty onFailed and is ignored.
                    AiDeviceManager.getInstance().requestWithFiveKeys("pause", "", "", "", "", new AiDeviceManager.ResultCallback<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse baseResponse) {
                            if (!baseResponse.isRequestOK()) {
                                onFailed(baseResponse);
                            }
                        }

                        @Override
                        public void onFailed(BaseResponse errorInfo) {
                        }
                    });
                }
            }
        }
    }

    /**
     * 播放多条语音时候，所调用的方法
     *
     * @param context
     * @param coursePlayVoiceMessage
     * @param mAdapter
     * @param coursePlayVoiceMessages
     */
    public void playMedia(Context context, DVDCoursePlayVoiceMessage coursePlayVoiceMessage, DVDCourseMessageAdapter mAdapter, LinkedBlockingQueue<DVDCoursePlayVoiceMessage> coursePlayVoiceMessages) {
        // Resetting playVoiceMessage to null tells onCompletion that nothing has been dequeued
        // since this call.
        mLinkedBlockingQueue = coursePlayVoiceMessages;
        this.mAdapter = mAdapter;
        currentPlayMessage = coursePlayVoiceMessage;
        playVoiceMessage = null;
        this.context = context;
        // With a null argument, mCurrentVoiceMessage keeps its previous value, so the call below
        // plays the last message again.
        if (coursePlayVoiceMessage != null) {
            mCurrentVoiceMessage = coursePlayVoiceMessage.getDvdCourseVoiceMessage();
        }
        playerVoice(mCurrentVoiceMessage);
    }

    /**
     * 只设置播放状态，不开始播放
     *
     * @param context
     * @param coursePlayVoiceMessage
     * @param mAdapter
     * @param coursePlayVoiceMessages
     */
    public void playMediaBoxFirst(Context context, DVDCoursePlayVoiceMessage coursePlayVoiceMessage, DVDCourseMessageAdapter mAdapter, LinkedBlockingQueue<DVDCoursePlayVoiceMessage> coursePlayVoiceMessages) {
        // Same state setup as playMedia without calling playerVoice, so a later execute or
        // completion carries on from this message.
        mLinkedBlockingQueue = coursePlayVoiceMessages;
        this.mAdapter = mAdapter;
        currentPlayMessage = coursePlayVoiceMessage;
        playVoiceMessage = null;
        this.context = context;
        if (coursePlayVoiceMessage != null) {
            mCurrentVoiceMessage = coursePlayVoiceMessage.getDvdCourseVoiceMessage();
        }
    }


    public void playerVoice(final DVDCourseVoiceMessage message) {
        if (AiDeviceManager.getInstance().isVibrateEnabled()) {
            if (AiDeviceManager.getInstance().isConnected()) {
                // On the box path, a connected device whose id equals DEFAULT_STATUS gets only a
                // toast, and nothing is played.
                if (TextUtils.equals(AiDeviceManager.getInstance().getDeviceId(), AiDeviceManager.DEFAULT_STATUS)) {
                    ToastUtil.showToast("设备当前处于蓝牙连接模式,请关闭后重试");
                } else {
                    requestPushSoundToBox(message);
                }
            } else {// not connected
                // With the box not connected, a toast chosen by getStatus2 is shown; nothing plays
                // and no completion fires, so a continuous run stops here.
                if (TextUtils.equals(AiDeviceManager.getInstance().getStatus2(), AiDeviceManager.STATUS_CONNECT_NOW)) //未连接
                    ToastUtil.show("盒子未连接");
                else if (TextUtils.equals(AiDeviceManager.getInstance().getStatus2(), AiDeviceManager.STATUS_CONNECTING)) // 未开机
                    ToastUtil.show("盒子未开机");
                else // 未绑定
                    ToastUtil.show("盒子未绑定");
            }

        } else {
            // vibrate off , do play the message
            if (mMediaPlayer == null) {
                // The player is created once and reused until protectStop releases it.
                mMediaPlayer = new CourseVoicePlayer();
            }
            // The listener is replaced on every call; its callbacks read the fields, not the
            // message argument.
            mMediaPlayer.setListener(new CourseVoicePlayer.Listener() {
                @Override
                public void onStart(CourseVoicePlayer player) {
                    if (mCurrentVoiceMessage != null) {
                        mCurrentVoiceMessage.setSendState(2);
                    }
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onCompletion(CourseVoicePlayer player) {
                    // A null value means this playback came from playMedia rather than execute. It
                    // is set to currentPlayMessage, and the queue head is trimmed up to that
                    // message. Example: current at 5 with queue 3, 5, 8 leaves 8 to play next.
                    if (playVoiceMessage == null) {
                        playVoiceMessage = currentPlayMessage;
                        getPlayVoiceMessage(currentPlayMessage);
                    }
                    isPlaying = false;
                    if (isContinuePlay && mediaPlayerStatus != null) {//连播状态
                        // playerEnd receives the entry that just finished, and only in continuous
                        // mode.
                        mediaPlayerStatus.playerEnd(playVoiceMessage);
                    }
                    if (mCurrentVoiceMessage != null) {
                        mCurrentVoiceMessage.setIsPlay(false);
                    }
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    // 完成后，查询列表中的下一条消息
                    if (isContinuePlay) {
                        execute();
                    }
                }

                @Override
                public boolean onError(CourseVoicePlayer player, CourseVoicePlayer.VoicePlayException e) {
                    // Every local playback error goes through loadFail, which also stops
                    // continuous play.
                    loadFail();
                    return false;
                }
            });

            try {
                // The path is recorded before play, so a thrown exception still reports the URL
                // that was attempted.
                playingPath = message.getUri().toString();
                mMediaPlayer.play(message);
                isPlaying = true;
                if (mCurrentVoiceMessage != null) {
                    // VoiceReadEvent is posted only when the read state changes from 2 to 1, so
                    // replaying a message that is already read posts nothing.
                    if (2 == mCurrentVoiceMessage.getReadState()) {
                        //发送语音已读取事件
                        EventBus.getDefault().post(new VoiceReadEvent());
                    }
                    mCurrentVoiceMessage.setIsPlay(true);
                    mCurrentVoiceMessage.setReadState(1);
                    if (mAdapter != null) {
                        mAdapter.reversePlayStatus(mCurrentVoiceMessage);
                        mAdapter.notifyDataSetChanged();
                    }
                    if (mediaPlayerStatus != null) {
                        mediaPlayerStatus.playerStart(mCurrentVoiceMessage);
                    }
                }
            } catch (Exception e) {
                // The failure is reported with empty course and message ids when there is no
                // current message.
                HashMap<String, String> map = new HashMap<>();
                String courseId = "";
                String messageId = "";
                if (mCurrentVoiceMessage != null) {
                    messageId = mCurrentVoiceMessage.getUuid();
                    courseId = mCurrentVoiceMessage.getCourseId();
                }
                map.put("courseId", courseId);
                map.put("messageId", messageId);
                map.put("url", playingPath);
                map.put("type", "voice");
                AnalyticsUtil.reportEvent(AppContextHolder.getInstance().getContext(), "dvd_messageLoading_fail", map);
                isPlaying = false;
                e.printStackTrace();
                if (mCurrentVoiceMessage != null) {
                    mCurrentVoiceMessage.setIsPlay(false);
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Releases and drops the player, so the next local playerVoice creates a fresh one;
     * isContinuePlay is left as it is.
     */
    public void protectStop() {
        isPlaying = false;
        if (mCurrentVoiceMessage != null) {
            mCurrentVoiceMessage.setIsPlay(false);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // With the queue null, execute and the single-message updataMediaList do nothing until a
        // queue is set again.
        mLinkedBlockingQueue = null;
    }

    public void release(Context context) {
        protectStop();
        if (mAdapter != null) {
            // The adapter is dropped only if it belongs to the given context, so closing one
            // screen does not clear an adapter set by another.
            if (mAdapter.getContext() == context) {
                mAdapter = null;
            }
        }
        mediaPlayerStatus = null;
    }


    public void setCurrentPlayMessage(DVDCoursePlayVoiceMessage currentPlayMessage) {
        this.currentPlayMessage = currentPlayMessage;
    }

    public void setCurrentVoiceMessage(DVDCourseVoiceMessage currentVoiceMessage) {
        mCurrentVoiceMessage = currentVoiceMessage;
    }

    /**
     * Unlike updataMediaList, this neither trims the queue nor restarts playback.
     */
    public void setLinkedBlockingQueue(LinkedBlockingQueue<DVDCoursePlayVoiceMessage> linkedBlockingQueue) {
        mLinkedBlockingQueue = linkedBlockingQueue;
    }

    public void setMediaPlayerStatus(MediaPlayerStatus mediaPlayerStatus) {
        this.mediaPlayerStatus = mediaPlayerStatus;
    }

    public void setPlayVoiceMessage(DVDCoursePlayVoiceMessage playVoiceMessage) {
        this.playVoiceMessage = playVoiceMessage;
    }

    public void setPlayingPath(String playingPath) {
        this.playingPath = playingPath;
    }

    /**
     * 连播,更新播放列表
     * @param coursePlayVoiceMessage
     */
    public void updataMediaList(DVDCoursePlayVoiceMessage coursePlayVoiceMessage) {
        // A null queue means protectStop ended continuous play, so there is nothing to extend.
        if (coursePlayVoiceMessage != null && mLinkedBlockingQueue != null) {
            // An empty queue combined with no playback means a continuous run was waiting for more
            // items, so the new message is played right away.
            if (isContinuePlay && CollectionUtil.isEmpty(mLinkedBlockingQueue) && !isPlaying) {
                mLinkedBlockingQueue.add(coursePlayVoiceMessage);
                // Makes execute call playerEnd with the previous message once the new entry is
                // dequeued.
                isNeedScroll = 2;
                execute();
            } else {
                // The add goes onto the shared queue, and the completion chain that is already
                // running picks it up.
                mLinkedBlockingQueue.add(coursePlayVoiceMessage);//注意是线程安全的
            }
        }
    }


    /**
     * 连播,更新播放列表
     *
     * @param linkedBlockingQueue
     */
    public void updataMediaList(LinkedBlockingQueue<DVDCoursePlayVoiceMessage> linkedBlockingQueue) {
        // An empty incoming queue leaves the current queue in place.
        if (!CollectionUtil.isEmpty(linkedBlockingQueue)) {

            // Playback restarts only when continuous play is on, the old queue is empty and
            // nothing is playing.
            if (isContinuePlay && CollectionUtil.isEmpty(mLinkedBlockingQueue) && !isPlaying) {
                mLinkedBlockingQueue = linkedBlockingQueue;
                // Makes execute ask the listener to scroll to the position of the entry it picks.
                isNeedScroll = 1;
                if (currentPlayMessage != null) {
                    // Entries up to the current message are trimmed, so the replacement queue does
                    // not replay items already heard.
                    getPlayVoiceMessage(currentPlayMessage);
                }
                execute();
            } else {
                // Otherwise the queue is only swapped, and the next completion continues from the
                // new queue.
                mLinkedBlockingQueue = linkedBlockingQueue;
                if (currentPlayMessage != null) {
                    getPlayVoiceMessage(currentPlayMessage);
                }
            }
        }

    }

    /**
     * 连续播放接口
     */
    public interface MediaPlayerStatus {
        /**
         * 播放开始
         *
         * @param courseVoiceMessage
         */
        void playerStart(DVDCourseVoiceMessage courseVoiceMessage);

        /**
         * 播放结束 用来自动跳转到下一个播放
         *
         * @param coursePlayVoiceMessage
         */
        void playerEnd(DVDCoursePlayVoiceMessage coursePlayVoiceMessage);

        /**
         * 滚动到目标位置
         *
         * @param position
         */
        void scrollTargetPosition(int position);
    }


    /**
     * 递归播放
     */
    private void execute() {
        // Polls until it finds an entry lying after currentPlayMessage. Example: current at 5 with
        // queue 4, 5, 7: 4 and 5 are dropped in two recursive calls, and 7 plays. When
        // currentPlayMessage is null, every polled entry is skipped. Each skipped entry adds one
        // stack frame.
        if (mLinkedBlockingQueue != null) {
            playVoiceMessage = mLinkedBlockingQueue.poll();//出队
            if (playVoiceMessage != null) {
                if (currentPlayMessage == null || playVoiceMessage.getPosition() <= currentPlayMessage.getPosition()) {
                    execute();
                } else {
                    if (isNeedScroll != -1) {
                        switch (isNeedScroll) {
                            case 1://更新播放列表
                                if (mediaPlayerStatus != null) {
                                    mediaPlayerStatus.scrollTargetPosition(playVoiceMessage.getPosition());
                                }
                                break;
                            case 2://新增消息
                                if (mediaPlayerStatus != null) {
                                    mediaPlayerStatus.playerEnd(currentPlayMessage);
                                }
                                break;
                            default:
                                break;
                        }
                        isNeedScroll = -1;
                    }
                    // The picked entry becomes the new reference position before playing, so the
                    // next completion skips everything up to it.
                    mCurrentVoiceMessage = playVoiceMessage.getDvdCourseVoiceMessage();
                    currentPlayMessage = playVoiceMessage;
                    if (mCurrentVoiceMessage != null) {
                        playerVoice(mCurrentVoiceMessage);
                    } else {
                        // An entry without a voice message is skipped, and the next one is polled.
                        execute();
                    }
                }
            }
        }

    }

}

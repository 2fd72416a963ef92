/*
 * Plays chat voice messages one after another through a single lazily created instance. playQueue
 * stores the caller's queue and starts one message. When a message finishes, if autoPlayNext is
 * on, playNextInQueue polls the queue for the next entry whose position is greater than the
 * current one and whose speaker identity is not "0". enqueue adds messages and restarts playback
 * when autoplay is on but nothing is playing. Each start, finish, error and stop updates the
 * message's play-animation flag and posts a WeiChatEvent on EventBus. Starting a message also
 * pauses the main audio player if it is in state 2.
 */
package com.elmenix.growthbox.dvdbusiness.aidevice;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.elmenix.growthbox.dvdbusiness.aidevice.bean.WeiChatEvent;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.WeiChatListContent;
import com.elmenix.growthbox.dvdbusiness.audio.listener.AudioPlayerListener;
import com.elmenix.growthbox.dvdbusiness.audio.playback.AudioPlayer;
import com.elmenix.growthbox.dvdbusiness.audio.playback.AudioPlayerManager;
import com.elmenix.growthbox.dvdbusiness.audio.playback.PlayerServiceManager;
import com.elmenix.growthbox.dvdsupport.util.CollectionUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.LinkedBlockingQueue;

public class WeiChatPlayer {
    /**
     * getInstance creates the instance without locking, so a race between two threads could create
     * two objects.
     */
    public static WeiChatPlayer instance;
    private AudioPlayer player;
    private WeiChatListContent currentContent;
    private LinkedBlockingQueue<WeiChatListContent> queue;
    /**
     * Set true on start, and also left true after a finish when autoPlayNext is off; set false by
     * stop, errors and failures. playQueue and enqueue branch on this flag.
     */
    public boolean playing = false;
    private WeiChatPlayCallback listener;
    public String audioUrl;
    /**
     * Together with audioUrl, this identifies the message that is loaded, so playQueue can tell a
     * second tap on the same message from a tap on a new one.
     */
    public int position;
    public boolean autoPlayNext;
    private WeiChatListContent pendingContent;
    private WeiChatPlayer(){

    }

    public static WeiChatPlayer getInstance(){
        if(instance == null){
            instance = new WeiChatPlayer();
        }
        return instance;
    }

    // Pauses the main audio player while a chat message is playing
    private void pauseCurrentAudio(){
        AudioPlayerManager manager = PlayerServiceManager.getInstance().getPlayer();
        // Only a player in state 2 is paused; a player in any other state is left alone.
        if(manager != null && manager.getPlayerState() == 2){
            manager.pausePlayer();
        }
    }

    private void playNextInQueue(){
        if(queue == null){
            stop();
        }else{
            // Entries are polled and dropped until one has a greater position than the current
            // message and a speaker whose identity is not "0". For example, with current position
            // 3, entries at 2 and 3 are discarded and one at 5 plays. Each skipped entry costs one
            // recursive call.
            WeiChatListContent weiChatListContent = queue.poll();
            if(weiChatListContent == null){
                stop();
            }else if(weiChatListContent.getPosition() > currentContent.getPosition()
                    && weiChatListContent.getSpeaker() != null
                    && !TextUtils.equals(weiChatListContent.getSpeaker().getIdentity(), "0")){
                currentContent = weiChatListContent;
                play(currentContent);
            }else{
                playNextInQueue();
            }
        }
    }

    public void play(final WeiChatListContent content){
        if(player == null){
            player = new AudioPlayer();
        }
        // A new listener replaces the old one on every play. Its events carry the content captured
        // here, while the flag updates go to whatever currentContent is at callback time.
        player.setListener(new AudioPlayerListener() {
            @Override
            public void onError(String playUrl, Exception e) {
                playing = false;
                if(currentContent != null){
                    currentContent.setPlayAnim(false);
                    EventBus.getDefault().post(new WeiChatEvent(content));
                }
            }

            @Override
            public void onPause(String playUrl, MediaPlayer mediaPlayer) {

            }

            @Override
            public void onPlayerFailure(String playUrl, MediaPlayer mediaPlayer, int what, int extra) {
                playing = false;
                if(currentContent != null){
                    currentContent.setPlayAnim(false);
                    EventBus.getDefault().post(new WeiChatEvent(content));
                }
            }

            @Override
            public void onPlayerFinish(String playUrl, MediaPlayer mediaPlayer) {
                if(currentContent != null){
                    if(listener != null){
                        listener.onContentFinish(currentContent);
                    }
                    currentContent.setPlayAnim(false);
                    EventBus.getDefault().post(new WeiChatEvent(content));
                }
                // With autoplay on, the next queued entry starts; otherwise nothing follows and
                // playing is left true.
                if(autoPlayNext){
                    playNextInQueue();
                }else{
                    playing = true;
                }
            }

            @Override
            public void onPlayerProgress(String playUrl, int currentPos, MediaPlayer mediaPlayer) {

            }

            @Override
            public void onPlayerProgressReset() {

            }

            @Override
            public void onPlayerStart(String playUrl, MediaPlayer mediaPlayer) {
                playing = true;
                if(currentContent != null){
                    if(listener != null){
                        listener.onContentStart(currentContent);
                    }
                    currentContent.setPlayAnim(true);
                    currentContent.setRead(true);
                    EventBus.getDefault().post(new WeiChatEvent(content));
                }
            }

            @Override
            public void onResume(String playUrl, MediaPlayer mediaPlayer) {

            }
        });
        // content and its getMsg() must be non-null here. The fields are set before player.play so
        // the callbacks and playQueue see the new message.
        currentContent = content;
        audioUrl = currentContent.getMsg().getUrl();
        position = currentContent.getPosition();
        player.play(audioUrl);
        // The main audio is paused after the chat audio has been asked to start.
        pauseCurrentAudio();
    }

    public void playQueue(WeiChatListContent pending, LinkedBlockingQueue<WeiChatListContent> queue){

        // The queue is stored before the null check, so even a call that returns early replaces
        // the queue.
        this.queue = queue;
        pendingContent = pending;
        if(pendingContent == null || pendingContent.getMsg() == null){
            return;
        }
        String url = pendingContent.getMsg().getUrl();
        int position = pendingContent.getPosition();
        if(playing){
            // When the same url and position are tapped while playing, playback stops and autoplay
            // turns off; a different message stops the current one and falls through to start the
            // new one.
            if(TextUtils.equals(url, this.audioUrl) && this.position == position){
                this.stop();
                playing = false;
                autoPlayNext = false;
                return;
            }else{
                instance.stop();
            }
        }
        autoPlayNext = true;
        play(pendingContent);
    }

    public void setPlayListener(WeiChatPlayCallback callback){
        listener = callback;
    }

    public void release(){
        stop();
        // Setting position to -1 and audioUrl to null means the next playQueue does not match an
        // old message.
        position = -1;
        audioUrl = null;
        queue = null;
        currentContent = null;
        pendingContent = null;
        listener = null;
    }

    public void enqueue(WeiChatListContent content){
        // Content is added only when a queue exists and is not empty, so an empty queue silently
        // ignores new messages.
        if(content == null || CollectionUtil.isEmpty(queue)){
            return;
        }
        // When autoplay is on but nothing is playing, the new entry is added and playback resumes
        // from the queue straight away.
        if(autoPlayNext && !playing){
            queue.add(content);
            playNextInQueue();
        }else{
            queue.add(content);
        }
    }

    public void stop(){
        playing = false;
        if(currentContent != null){
            currentContent.setPlayAnim(false);
            // A null content tells listeners that no message is playing any more.
            EventBus.getDefault().post(new WeiChatEvent(null));
        }
        if(player != null){
            // The AudioPlayer object is released but kept, and play() reuses the same object
            // afterwards.
            player.release();
        }
    }
    public interface WeiChatPlayCallback{
        void onContentStart(WeiChatListContent content);
        void onContentFinish(WeiChatListContent content);
    }
}

/*
 * Holds the track list of one owner and fills it from the media-player request service.
 * loadPlaylist asks for the list around a track with sort "0" and replaces the whole list.
 * loadPage fetches a neighbouring page and appends it (sort 1, sent as "-1") or prepends it (sort
 * 2, sent as "1"). Each kind of load has its own in-flight flag, so a second call of the same kind
 * is dropped until the first callback arrives. Access tokens from responses are stored in
 * AppConfig and sent with the next request, and the last full playlist response backs
 * getMediaAttr.
 */
package com.elmenix.growthbox.dvdbusiness.audio.playback;

import android.text.TextUtils;
import android.util.Log;

import com.elmenix.growthbox.dvdbusiness.audio.bean.MediaPlayerBean;
import com.elmenix.growthbox.dvdbusiness.audio.bean.MediaPlayerListChild;
import com.elmenix.growthbox.dvdbusiness.audio.bean.MediaPlayerRequest;
import com.elmenix.growthbox.dvdbusiness.audio.util.PlayerRequestUtil;
import com.elmenix.growthbox.dvdbusiness.mqtt.AliMQTTManager;
import com.elmenix.growthbox.dvdbusiness.utils.AppConfig;
import com.elmenix.growthbox.dvdbusiness.utils.ToastUtil;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;
import com.elmenix.growthbox.dvdsupport.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class MediaPlaylist {
    /**
     * One list changed in place by both load methods; getPlayList hands out this same instance, so
     * callers see later loads.
     */
    private List<MediaPlayerListChild> playList;
    /**
     * In-flight guards. Each is cleared at the start of its callback, so a listener may start the
     * next load from inside that callback.
     */
    private boolean requestingPlaylist;
    private boolean requestingPage;
    private int quality;
    /**
     * Last loadPlaylist response that carried data, read by getMediaAttr; page loads never change
     * it.
     */
    private MediaPlayerBean lastResponse;
    private String ownerId;

    public MediaPlaylist(String ownerId) {
        this.quality = AppConfig.getInstance().getCode();
        this.playList = new ArrayList();
        this.requestingPlaylist = false;
        this.requestingPage = false;
        this.ownerId = ownerId;
    }

    public interface PlaylistListener {
        /**
         * Playlist is loaded and replaces the current list; called with null when loading failed.
         */
        void onPlaylistLoaded(List<MediaPlayerListChild> list);

        /**
         * Page is loaded and inserted at the start of the current list; called with null when loading failed.
         */
        void onPagePrepended(List<MediaPlayerListChild> list);

        /**
         * Page is loaded and added to the end of the current list; called with null when loading failed.
         */
        void onPageAppended(List<MediaPlayerListChild> list);

    }

    /**
     * Empty implementations, so callers override only the callbacks they need.
     */
    public static class PlaylistListenerAdapter implements PlaylistListener {

        @Override
        public void onPlaylistLoaded(List<MediaPlayerListChild> list) {
        }

        @Override
        public void onPagePrepended(List<MediaPlayerListChild> list) {
        }

        @Override
        public void onPageAppended(List<MediaPlayerListChild> list) {
        }
    }

    public List<MediaPlayerListChild> getPlayList() {
        return playList;
    }

    /**
     * Maps the page direction to the callback that receives null: 1 to onPageAppended, 2 to
     * onPagePrepended. Any other value notifies nobody.
     */
    private void notifyEmptyResult(int sort, PlaylistListener listener) {
        if (sort == 1) {
            if (listener != null)
                listener.onPageAppended(null);
        } else if (sort == 2) {
            if (listener != null)
                listener.onPagePrepended(null);
        }
    }

    /**
     * Only non-empty values overwrite the stored token and expiry, so a response without a token
     * keeps the previous ones.
     */
    private void saveToken(MediaPlayerBean.MediaPlayerData data) {
        if (data.getXmlyToken() != null) {
            if (!TextUtils.isEmpty(data.getXmlyToken().getAccess_token())) {
                AppConfig.getInstance().saveToken(data.getXmlyToken().getAccess_token());
            }
            if (!TextUtils.isEmpty(data.getXmlyToken().getExpires_in())) {
                AppConfig.getInstance().saveExpires(data.getXmlyToken().getExpires_in());
            }
        }
    }

    /**
     * Returns with no callback when a page load is already running. Sort 1 loads toward the end of
     * the list and 2 toward the start; any other value leaves the request sort unset and changes
     * nothing.
     */
    public void loadPage(String albumId, String musicId, final int sort, String type,
                         final PlaylistListener listener) {
        if (requestingPage) {
            return;
        }
        requestingPage = true;
        MediaPlayerRequest request = new MediaPlayerRequest();
        request.setAlbumId(albumId);
        request.setAccess_token(AppConfig.getInstance().getToken());
        request.setExpires_in(AppConfig.getInstance().getExpires());
        if (sort == 1) {
            request.setSort("-1");
        } else if (sort == 2) {
            request.setSort("1");
        }
        request.setType(type);
        request.setMusicId(musicId);
        PlayerRequestUtil.requestMediaPlayer(request, new PlayerRequestUtil.RequestCallback<MediaPlayerBean>() {

            @Override
            public void onSuccess(MediaPlayerBean bean) {
                requestingPage = false;
                // An unsuccessful response takes the same path as a failed request: an
                // empty-result callback and the server message as a toast.
                if (!bean.isSuccess()) {
                    onResponse(bean);
                    return;
                }
                Log.i("MediaAlbumModel", "onSuccess");
                MediaPlayerBean.MediaPlayerData data = bean.getData();
                if (data != null) {
                    saveToken(data);
                    List<MediaPlayerListChild> dataList = data.getDataList();
                    if (dataList != null) {
                        // For example, a page of 20 items with sort 2 is inserted at index 0, so
                        // every existing item moves 20 places toward the end.
                        if (sort == 1) {
                            playList.addAll(dataList);
                            if (listener != null)
                                listener.onPageAppended(dataList);
                        } else if (sort == 2) {
                            playList.addAll(0, dataList);
                            if (listener != null)
                                listener.onPagePrepended(dataList);
                        }
                        return;
                    }
                }
                // Reached when the response has no data or no list.
                notifyEmptyResult(sort, listener);
            }

            @Override
            public void onResponse(BaseResponse baseResponse) {
                requestingPage = false;
                notifyEmptyResult(sort, listener);
                if (!TextUtils.isEmpty(baseResponse.getMsg())) {
                    ToastUtil.showToast(baseResponse.getMsg());
                }
            }
        });
    }

    /**
     * Load playlist. Note, if loaded successfully, this will override the current list.
     */
    public void loadPlaylist(String albumId, String id, String type, final PlaylistListener listener) {
        if (requestingPlaylist) {
            return;
        }
        requestingPlaylist = true;
        MediaPlayerRequest request = new MediaPlayerRequest();
        request.setAccess_token(AppConfig.getInstance().getToken());
        request.setExpires_in(AppConfig.getInstance().getExpires());
        request.setAlbumId(albumId);
        request.setMusicId(id);
        request.setSort("0");
        request.setType(type);
        // Set before the request and cleared on every callback path below, so other code sees true
        // while the first list is being fetched.
        AliMQTTManager.getInstance().setFirstRequestList(true);
        PlayerRequestUtil.requestMediaPlayer(request, new PlayerRequestUtil.RequestCallback<MediaPlayerBean>() {
            @Override
            public void onSuccess(MediaPlayerBean bean) {
                requestingPlaylist = false;
                if (!bean.isSuccess()) {
                    onResponse(bean);
                    AliMQTTManager.getInstance().setFirstRequestList(false);
                    return;
                }
                MediaPlayerBean.MediaPlayerData data = bean.getData();
                if (data != null) {
                    lastResponse = bean;
                    saveToken(data);
                    List<MediaPlayerListChild> dataList = data.getDataList();
                    // An empty or missing list leaves the current list as it was; only a non-empty
                    // one replaces it.
                    if (!CollectionUtil.isEmpty(dataList)) {
                        playList.clear();
                        playList.addAll(dataList);
                        if (listener != null)
                            listener.onPlaylistLoaded(dataList);
                        AliMQTTManager.getInstance().setFirstRequestList(false);
                        return;
                    }
                    Log.i("playMedia", "playMedia:----没有找到该音频文件哦---5: ");
                } else {
                    Log.i("playMedia", "playMedia:----没有找到该音频文件哦---6: ");
                    // Only a response without data notifies the listener with null here; an empty
                    // list notifies nobody.
                    if (listener != null)
                        listener.onPlaylistLoaded(null);
                }
                AliMQTTManager.getInstance().setFirstRequestList(false);
            }

            @Override
            public void onResponse(BaseResponse baseResponse) {
                requestingPlaylist = false;
                if (listener != null)
                    listener.onPlaylistLoaded(null);
                if (!TextUtils.isEmpty(baseResponse.getMsg())) {
                    ToastUtil.showToast(baseResponse.getMsg());
                }
                AliMQTTManager.getInstance().setFirstRequestList(false);
            }
        });
    }

    public String getOwnerId() {
        return ownerId;
    }

    public MediaPlayerBean.MediaAttr getMediaAttr() {
        // Null until a loadPlaylist call has succeeded with data.
        return lastResponse != null && lastResponse.getData() != null ? lastResponse.getData().getAttr() : null;
    }
}

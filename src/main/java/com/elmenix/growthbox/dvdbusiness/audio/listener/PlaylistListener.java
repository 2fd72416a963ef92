package com.elmenix.growthbox.dvdbusiness.audio.listener;

import com.elmenix.growthbox.dvdbusiness.audio.bean.MediaPlayerListChild;

import java.util.List;

/**
 * Notifies when the playlist is loaded, or a page is added before or after it; each call passes
 * the items concerned.
 */
public interface PlaylistListener {

    void onPlaylistLoaded(List<MediaPlayerListChild> lists);

    void onPagePrepended(List<MediaPlayerListChild> lists);

    void onPageAppended(List<MediaPlayerListChild> lists);

}

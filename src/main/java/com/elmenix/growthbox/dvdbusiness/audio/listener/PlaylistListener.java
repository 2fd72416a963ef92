package com.elmenix.growthbox.dvdbusiness.audio.listener;

import com.elmenix.growthbox.dvdbusiness.audio.bean.MediaPlayerListChild;

import java.util.List;

/**
 * Notifies when the playlist is loaded, replaced or emptied; each call passes the list as it
 * stands.
 */
public interface PlaylistListener {

    void onPlaylistLoaded(List<MediaPlayerListChild> lists);

    void onPlaylistUpdated(List<MediaPlayerListChild> lists);

    void onPlaylistCleared(List<MediaPlayerListChild> lists);

}

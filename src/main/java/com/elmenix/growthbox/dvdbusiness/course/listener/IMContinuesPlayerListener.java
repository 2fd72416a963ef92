/*
 * Callback contract for continuous playback of items of type T, including scroll-to-position
 * requests.
 */
package com.elmenix.growthbox.dvdbusiness.course.listener;

public interface IMContinuesPlayerListener<T> {

    void onPlayStart(T t);

    void onPlayEnd(T t);

    void onLoadSuccess(T t);

    void onPlayError(Exception e, T t);


    void onScrollToNextVoicePosition(int position);

}

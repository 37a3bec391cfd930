package com.galsania.avlib.listener;

import com.galsania.avlib.bean.EventMessage;

/**
 * Hears what the video view shows: loading, loaded, played to the end, and the media events of its
 * stream.
 */
public interface OnVideoViewListener {

    void onLoading();

    void onHideLoading();

    void onPlayComplete();

    void onVideoMessage(EventMessage message);
}

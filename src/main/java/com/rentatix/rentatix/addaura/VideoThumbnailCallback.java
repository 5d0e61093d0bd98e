package com.rentatix.rentatix.addaura;

import android.graphics.Bitmap;

import com.rentatix.rentatix.ui.ImageLoadListener;

/** Keeps a loaded video thumbnail on its result, which sends it with the video URL when chosen. */
final class VideoThumbnailCallback implements ImageLoadListener {
    final VideoListAdapter adapter;
    final VideoResult result;

    VideoThumbnailCallback(VideoListAdapter adapterIn, VideoResult resultIn) {
        adapter = adapterIn;
        result = resultIn;
    }

    @Override
    public final void onImageLoaded(Bitmap bitmap) {
        result.setThumbnail(bitmap);
    }
}

package com.alipay.zoloz.toyger.doc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/**
 * Stand-in for the capture SDK's document algorithm (a native camera-frame analyser that can't be had here).
 * There is no camera: once started (and after each reset) it reports one frame in which a whole, sharp document
 * is seen, then completes with an empty picture, on the main thread.
 */
public class ToygerDocService {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ToygerDocCallback callback;

    public boolean init(Context context, ToygerDocCallback callback, String algorithmConfig, String uploadConfig,
                        Map<String, Object> extra) {
        this.callback = callback;
        scan();
        return true;
    }

    public void config(String algorithmConfig, String uploadConfig) {
    }

    public void reset() {
        handler.removeCallbacksAndMessages(null);
        scan();
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        callback = null;
    }

    private void scan() {
        handler.post(() -> {
            if (callback == null) {
                return;
            }
            ToygerDocState state = new ToygerDocState();
            state.hasDoc = true;
            state.isCompleted = true;
            callback.onStateUpdated(state, new ToygerDocAttr(), null);
            callback.onComplete(0, new byte[0], new byte[0], true);
        });
    }
}

package com.alipay.mobile.security.faceauth.model;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Stand-in for the capture SDK's scan countdown: counts the given time down on the main thread, telling its
 * listener the time left once a second until it has run out.
 */
public class DetectTimerTask {
    private static final int STEP_MILLIS = 1000;

    public interface TimerListener {
        void countdown(int remainMillis);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int timeoutMillis;
    private int remainMillis;
    private long lastTick;
    private boolean running;
    private TimerListener listener;

    public DetectTimerTask(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
        this.remainMillis = timeoutMillis;
    }

    public void setTimerTaskListener(TimerListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        lastTick = SystemClock.uptimeMillis();
        handler.postDelayed(this::tick, STEP_MILLIS);
    }

    public void stop() {
        running = false;
        handler.removeCallbacksAndMessages(null);
    }

    public void reset() {
        stop();
        remainMillis = timeoutMillis;
    }

    public boolean isTimeOut() {
        return remainMillis <= 0;
    }

    public int getRemainTime() {
        return Math.max(remainMillis, 0);
    }

    private void tick() {
        long now = SystemClock.uptimeMillis();
        remainMillis -= (int) (now - lastTick);
        lastTick = now;
        if (isTimeOut()) {
            running = false;
        } else {
            handler.postDelayed(this::tick, STEP_MILLIS);
        }
        if (listener != null) {
            listener.countdown(getRemainTime());
        }
    }
}

/*
 * Hosts a translucent GL surface placed in the media-overlay layer. It uses an OpenGL ES 2 context
 * unless AppConfig asks for ES 1, and a Timer firing every 33 ms drives its rendering. show,
 * onResume and setRenderer start that timer and queue a start runnable on the GL thread; hide and
 * onPause queue their own runnables and cancel the timer. fetchResult blocks its caller until a
 * task queued on the GL thread writes resultText. An empty string, as set by handleOutOfMemory,
 * means failure.
 */
package com.rentatix.rentatix.ui;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.View;

import com.rentatix.rentatix.application.AppConfig;
import com.rentatix.rentatix.application.Logger;
import com.rentatix.rentatix.interfaces.Showable;
import com.rentatix.rentatix.trackingar.ScreenshotCallback;

import java.util.Timer;

public class GLContainer extends GLSurfaceView implements Showable {

    /**
     * Written on the GL thread and polled by fetchResult; it is volatile so the polling thread
     * sees the write.
     */
    volatile String resultText;
    volatile boolean interrupted;
    Logger logger;
    private int savedVisibility;
    private MainOnTouchListener touchListener;
    private Timer renderTimer;
    ScreenshotRenderer renderer;

    public GLContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        logger = new Logger("GL container");
        savedVisibility = 0;
        if (!AppConfig.useOpenGlEs1) {
            // Must run before setRenderer, which the constructor calls further down.
            setEGLContextClientVersion(2);
        }
        touchListener = new MainOnTouchListener();
        setOnTouchListener(touchListener);
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        setZOrderMediaOverlay(true);
        savedVisibility = getVisibility();
        renderer = new ScreenshotRenderer();
        setRenderer(renderer);
    }

    private void stopTimer() {
        // A cancelled Timer cannot be scheduled again, so the field is cleared and startTimer
        // builds a fresh one.
        if (renderTimer != null) {
            renderTimer.cancel();
            renderTimer.purge();
            renderTimer = null;
        }
    }

    private void startTimer() {
        if (renderTimer == null) {
            renderTimer = new Timer();
            renderTimer.schedule(new RenderTimerTask(this, (byte)0), 0L, 33L);
        }
        queueEvent(new StartRenderRunnable(this));
    }

    public final void show() {
        setVisibility(View.VISIBLE);
        startTimer();
    }

    public final void fetchResult(ScreenshotCallback callback) {
        resultText = null;
        interrupted = false;
        queueEvent(new ContainerLoadTask(this));
        // wait for the GL thread to deliver the result
        do {
            try {
                // Polls every 10 ms. Calling this on the GL thread would never return, because the
                // queued task could not run.
                Thread.sleep(10L);
            } catch (InterruptedException e1) {
                interrupted = true;
            }
        } while (resultText == null && !interrupted);
        if (interrupted || "".equals(resultText)) {
            callback.onFailure();
        } else {
            callback.onResult(resultText);
        }
    }

    public final void hide() {
        queueEvent(new HideRunnable(this));
        stopTimer();
    }

    /** A screenshot ran out of memory: the waiting {@link #fetchResult} reports a failure. */
    final void handleOutOfMemory() {
        resultText = "";
    }

    public final int getDefaultVisibility() {
        return 0;
    }

    public void onPause() {
        queueEvent(new PauseRunnable(this));
        stopTimer();
        super.onPause();
    }

    public void onResume() {
        super.onResume();
        startTimer();
    }

    public void setRenderer(android.opengl.GLSurfaceView.Renderer r) {
        super.setRenderer(r);
        // A render mode can only be set once a renderer exists, so it follows super.setRenderer.
        setRenderMode(0);
        startTimer();
    }
}

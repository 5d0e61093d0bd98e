/*
 * GLSurfaceView renderer that draws the tracker's augmentations each frame and can also render a
 * separate screenshot pass, read it back and save it as a JPEG. onSurfaceChanged hands the surface
 * size to the tracker and records it for the viewport and readback. captureScreenshot relies on
 * those recorded sizes, so it needs a surface change first and must run on the thread that owns
 * the GL context.
 */
package com.rentatix.rentatix.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.view.Display;
import android.view.WindowManager;

import com.rentatix.rentatix.application.AppConfig;
import com.rentatix.rentatix.application.DataManager;
import com.rentatix.rentatix.application.Logger;
import com.rentatix.rentatix.interfaces.ArTracker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class ScreenshotRenderer implements GLSurfaceView.Renderer
{
    private final Logger renderLog = new Logger("render");
    private int[] textureIds;
    private int currentTexture;
    
    private int viewWidth = 0;
    private int viewHeight = 0;
    
    private final ArTracker scene;
    
    public ScreenshotRenderer()
    {
        scene = DataManager.get().getRenderer();
    }
    
    /**
     * Writes tmp/screenshot.jpg under external storage at full JPEG quality, replacing any earlier
     * file, and returns its absolute path; an unwritable directory or an IOException yields an
     * empty string.
     */
    private static String saveScreenshot(final Bitmap bitmap)
    {
        String path = "";
        try
        {
            final File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/tmp/");
            if (!dir.exists())
            {
                // If creation fails, canWrite below is false and nothing is written.
                dir.mkdir();
            }
            if (dir.canWrite())
            {
                final File file = new File(dir, "screenshot.jpg");
                final FileOutputStream fos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.close();
                path = file.getAbsolutePath();
            }
        }
        catch (IOException e)
        {
            // in the case of IOException return empty string
        }
        return path;
    }
    
    public final String captureScreenshot()
    {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(0, 0, viewWidth, viewHeight);
        
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClearDepthf(1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        scene.renderScreenshotAugmentations();
        
        final int initialCameraOrientation = DataManager.get().getDataLoader().getRotation();
        final WindowManager w = (WindowManager)DataManager.get().getSystemService(Context.WINDOW_SERVICE);
        final Display display = w.getDefaultDisplay();
        int currentRotation = display.getRotation();

        int rotateScreenshot = 0;
        // A rotation of -1 from the loader means no rotation is applied; otherwise the display
        // rotation constant (0 to 3) is turned into degrees and added, e.g. 90 with ROTATION_90
        // (1) gives 180.
        if (initialCameraOrientation == -1)
        {
            rotateScreenshot = 0;
        }
        else
        {
            rotateScreenshot = initialCameraOrientation + (currentRotation * 90);
        }
        
        Matrix correction = new Matrix();
        // glReadPixels returns rows bottom-up, so the image is flipped vertically before it is
        // rotated.
        correction.postScale(1, -1);
        correction.postRotate(rotateScreenshot);
        
        // Four bytes per RGBA pixel; a 1080x1920 surface needs 8,294,400 bytes of direct memory.
        final int size = viewWidth * 4 * viewHeight;
        ByteBuffer rgbaBuf = ByteBuffer.allocateDirect(size);

        GLES20.glReadPixels(0, 0, viewWidth, viewHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE,
                rgbaBuf);

        Bitmap b1 = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        b1.copyPixelsFromBuffer(rgbaBuf);
        
        Bitmap b2 = Bitmap.createBitmap(b1, 0, 0, viewWidth, viewHeight, correction, true);
        // Only the flipped and rotated copy is kept for saving; the raw readback bitmap is
        // recycled.
        b1.recycle();
        rgbaBuf.clear();
        
        String path = saveScreenshot(b2);
        return path;
    }

    @Override
    public final void onDrawFrame(final GL10 gl)
    {
        // Work the tracker queued for the GPU runs first, on the GL thread, before the frame is
        // cleared and drawn.
        scene.doScheduledGpuWork();
        
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(0, 0, viewWidth, viewHeight);
        
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClearDepthf(1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        scene.renderAugmentations();
        // Blocks until every submitted GL command has completed before the frame returns.
        GLES20.glFinish();
    }

    @Override
    public final void onSurfaceChanged(final GL10 gl, final int width, final int height)
    {
        // Portrait swaps width and height for the tracker, while viewWidth and viewHeight keep the
        // unswapped surface size used for the viewport and readback.
        if (AppConfig.portrait)
        {
            scene.setupGlCamera(height, width, false);
        }
        else
        {
            scene.setupGlCamera(width, height, true);
        }
        
        viewWidth = width;
        viewHeight = height;
    }

    @Override
    public final void onSurfaceCreated(final GL10 gl, final EGLConfig config)
    {
        textureIds = new int[2];
        
        GLES20.glGenTextures(2, textureIds, 0);
        currentTexture = 0;
    }
}

package com.rentatix.rentatix.trackingar;


import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import com.rentatix.rentatix.R;
import com.rentatix.rentatix.application.DataManager;
import com.rentatix.rentatix.exceptions.RentatixNumberedException;
import java.io.IOException;
import java.util.List;

/**
 * The device camera (android.hardware.Camera): the preview sizes the SDK chooses from, and the open camera
 * whose preview the AR view shows and feeds to the tracker.
 */
public final class CameraPreviewSizes implements Camera.PreviewCallback {
    /** The preview the tracker works best with; the closest supported size is taken. */
    private static final int PREFERRED_WIDTH = 640;
    private static final int PREFERRED_HEIGHT = 480;

    /** The camera whose preview is shown (the last one opened), for {@link #takePicture}. */
    private static CameraPreviewSizes open;

    private final Camera camera;
    private boolean previewing = false;
    private Camera.PreviewCallback pictureCallback;

    /** Opens the back camera. */
    public CameraPreviewSizes() throws RentatixNumberedException {
        try {
            camera = Camera.open();
        } catch (RuntimeException inUse) {
            throw new RentatixNumberedException(R.string.rentatix_cameraBeingUsedError);
        }
        if (camera == null) {
            throw new RentatixNumberedException(R.string.rentatix_noPreviewSizeError);
        }
        Camera.Size size = bestSize(camera.getParameters().getSupportedPreviewSizes());
        if (size != null) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPreviewSize(size.width, size.height);
            camera.setParameters(parameters);
        }
        open = this;
    }

    /** The next preview frame of the open camera goes to the callback as the picture taken. */
    public static void takePicture(Camera.PreviewCallback callback) {
        if (open != null) {
            open.pictureCallback = callback;
        }
    }

    /** The preview sizes of the back camera; throws the "no preview size" error if there is no camera. */
    public static List<Camera.Size> getPreviewSizes(Context context) throws RentatixNumberedException {
        if (Camera.getNumberOfCameras() == 0) {
            throw new RentatixNumberedException(context, R.string.rentatix_noPreviewSizeError);
        }
        Camera camera;
        try {
            camera = Camera.open();
        } catch (RuntimeException inUse) {
            throw new RentatixNumberedException(context, R.string.rentatix_cameraBeingUsedError);
        }
        if (camera == null) {
            throw new RentatixNumberedException(context, R.string.rentatix_noPreviewSizeError);
        }
        try {
            return camera.getParameters().getSupportedPreviewSizes();
        } finally {
            camera.release();
        }
    }

    /** The preview size the SDK uses on this device, or null if the camera offers none. */
    public static Camera.Size getPreviewSize(Context context) throws RentatixNumberedException {
        return bestSize(getPreviewSizes(context));
    }

    private static Camera.Size bestSize(List<Camera.Size> sizes) {
        Camera.Size best = null;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                if (best == null || distance(size) < distance(best)) {
                    best = size;
                }
            }
        }
        return best;
    }

    private static int distance(Camera.Size size) {
        return Math.abs(size.width * size.height - PREFERRED_WIDTH * PREFERRED_HEIGHT);
    }

    public final void attachSurface(SurfaceHolder holder) throws RentatixNumberedException {
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            throw new RentatixNumberedException(R.string.rentatix_cameraBeingUsedError);
        }
        startPreview();
    }

    public final void detachSurface(SurfaceHolder holder) {
        stopPreview();
        camera.release();
        if (open == this) {
            open = null;
        }
    }

    public final void startPreview() throws RentatixNumberedException {
        if (!previewing) {
            try {
                camera.setPreviewCallback(this);
                camera.startPreview();
            } catch (RuntimeException e) {
                throw new RentatixNumberedException(R.string.rentatix_cameraBeingUsedError);
            }
            previewing = true;
        }
    }

    public final void stopPreview() {
        if (previewing) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    public final boolean isAutoFocusEnabled() {
        String mode = camera.getParameters().getFocusMode();
        return Camera.Parameters.FOCUS_MODE_AUTO.equals(mode) || Camera.Parameters.FOCUS_MODE_MACRO.equals(mode);
    }

    public final void triggerAutoFocus() {
        if (isAutoFocusEnabled()) {
            camera.autoFocus(null);
        }
    }

    /** Each preview frame goes to the tracker; the first one after {@link #takePicture} is also the picture. */
    @Override
    public final void onPreviewFrame(byte[] frame, Camera camera) {
        DataManager.get().getRenderer().processFrame(frame, true, false, null);
        Camera.PreviewCallback picture = pictureCallback;
        pictureCallback = null;
        if (picture != null) {
            picture.onPreviewFrame(frame, camera);
        }
    }
}

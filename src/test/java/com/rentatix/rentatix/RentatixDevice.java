package com.rentatix.rentatix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.hardware.Camera;
import android.view.View;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import briraVan.bblive.HomeActivity;
import briraVan.bblive.StartRunner;
import com.rentatix.rentatix.application.DataManager;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import stubserver.StubServers;

/** Test helper: a device the AR view runs on, the stub server, and the SDK started from the host app. */
final class RentatixDevice {
    private RentatixDevice() {
    }

    /** A phone with a back camera, location and OpenGL ES 2.0, the app's content providers created; the SDK's server runs. */
    static void prepare() throws Exception {
        StubServers.startAll();
        StartRunner.createProviders();
        Context context = ApplicationProvider.getApplicationContext();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(context.getPackageManager()).setSystemFeature("android.hardware.location", true);
        shadowOf(context.getPackageManager()).setSystemFeature("android.hardware.camera", true);
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
    }

    /** The SDK's singleton outlives a test's application: it is shut down and dropped after each test. */
    static void reset() throws Exception {
        Field instance = DataManager.class.getDeclaredField("s_instance");
        instance.setAccessible(true);
        if (instance.get(null) != null) {
            DataManager.get().shutdown();
            instance.set(null, null);
        }
    }

    /** The intent that the host's home button starts. */
    static Intent homeButtonIntent() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(briraVan.bblive.R.id.aurasmabtn).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /** Runs the splash of the given intent until it starts its next activity, and returns that intent. */
    static Intent runSplash(Intent intent) throws InterruptedException {
        SetupActivity splash = Robolectric.buildActivity(SetupActivity.class, intent).setup().get();
        splash.onWindowFocusChanged(true);
        return waitForStart(splash);
    }

    static Intent waitForStart(Activity activity) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            settle();
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) {
                return started;
            }
        }
        throw new AssertionError("no activity started");
    }

    /** Lets the main looper run (with its clock) and the background requests reach the server. */
    static void settle() throws InterruptedException {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Thread.sleep(50);
        ShadowLooper.idleMainLooper();
    }

    /** Waits for a dialog with a message and returns the message of the latest one. */
    static String dialogMessage() throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int d = shown.size() - 1; d >= 0; d--) {
                View message = shown.get(d).findViewById(R.id.rentatix_errorMessage);
                if (message != null) {
                    return ((TextView) message).getText().toString();
                }
            }
            settle();
        }
        throw new AssertionError("no dialog shown");
    }
}

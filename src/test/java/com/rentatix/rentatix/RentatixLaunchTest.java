package com.rentatix.rentatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.hardware.Camera;
import androidx.test.core.app.ApplicationProvider;
import briraVan.bblive.HomeActivity;
import com.rentatix.rentatix.trackingar.TrackingActivity;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import stubserver.StubServers;

@RunWith(RobolectricTestRunner.class)
public class RentatixLaunchTest {

    @Before
    public void device() throws Exception {
        StubServers.startAll();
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

    @Test
    public void homeButtonLeadsThroughTheSplashToTheTrackingScreen() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(briraVan.bblive.R.id.aurasmabtn).performClick();
        Intent toSplash = shadowOf(home).getNextStartedActivity();
        assertEquals(SetupActivity.class.getName(), toSplash.getComponent().getClassName());

        ActivityController<SetupActivity> splash = Robolectric.buildActivity(SetupActivity.class, toSplash).setup();
        splash.get().onWindowFocusChanged(true);
        Intent next = waitForStart(splash.get());
        assertEquals(TrackingActivity.class.getName(), next.getComponent().getClassName());
        TrackingActivity tracking = Robolectric.buildActivity(TrackingActivity.class, next).setup().get();
        assertNotNull(tracking.findViewById(R.id.rentatix_mainView));
    }

    static Intent waitForStart(Activity activity) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) return started;
            Thread.sleep(50);
        }
        throw new AssertionError("nothing started");
    }
}

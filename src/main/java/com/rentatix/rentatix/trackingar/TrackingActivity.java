package com.rentatix.rentatix.trackingar;


import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SlidingDrawer;
import com.rentatix.rentatix.Augmentation;
import com.rentatix.rentatix.Aura;
import com.rentatix.rentatix.R;
import com.rentatix.rentatix.addaura.SelectAugmentationActivity;
import com.rentatix.rentatix.addaura.SelectionState;
import com.rentatix.rentatix.channellist.ChannelsTabBar;
import com.rentatix.rentatix.application.AppConfig;
import com.rentatix.rentatix.application.DataManager;
import com.rentatix.rentatix.help.HelpMainActivity;
import com.rentatix.rentatix.interfaces.ArTracker;
import com.rentatix.rentatix.ui.TakePictureView;

/**
 * The AR camera view that the SDK's splash opens: {@link MainActivity} on its tracker layout, with the
 * buttons that {@link AppConfig} shows (channels, create, help, screenshot) and the happenings tray.
 */
public class TrackingActivity extends MainActivity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rentatix_tracker);
        showButton(R.id.rentatix_channels, AppConfig.showChannels, new Intent(this, ChannelsTabBar.class));
        setupCapture();
        showButton(R.id.rentatix_help, AppConfig.showHelp, new Intent(this, HelpMainActivity.class));
        View screenshot = findViewById(R.id.rentatix_screenshot_button);
        screenshot.setVisibility(AppConfig.showTrackingButtons ? View.VISIBLE : View.GONE);
        screenshot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setOverlay(new ScreenshotOverlay(TrackingActivity.this));
            }
        });
        findViewById(R.id.rentatix_happeningTrayContainer).setVisibility(AppConfig.showTray ? View.VISIBLE : View.GONE);
    }

    /** The create button starts a new aura in the capture view; its picture goes on to choosing the augmentation. */
    private void setupCapture() {
        final TakePictureView capture = (TakePictureView) findViewById(R.id.rentatix_ImageSwitcher_QuestionImage).getParent();
        capture.setup(((RentatixMainView) findViewById(R.id.rentatix_mainView)).camera, null, new Runnable() {
            @Override
            public void run() {
                capture.hide();
                startActivity(new Intent(TrackingActivity.this, SelectAugmentationActivity.class));
            }
        }, null);
        View create = findViewById(R.id.rentatix_createHappeningButton);
        create.setVisibility(AppConfig.showCreate ? View.VISIBLE : View.GONE);
        create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // a new aura: nothing of the one made before (its world, channel, item) carries over
                SelectionState.reset();
                capture.show();
            }
        });
    }

    private void showButton(int id, boolean shown, final Intent intent) {
        View button = findViewById(id);
        button.setVisibility(shown ? View.VISIBLE : View.GONE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(intent);
            }
        });
    }

    /** A happening chosen in the tray: the tray closes and the tracker shows the aura's augmentation. */
    public final void selectAura(final Aura aura) {
        ((SlidingDrawer) findViewById(R.id.rentatix_drawer)).animateClose();
        ArTracker tracker = DataManager.get().getRenderer();
        for (Augmentation augmentation : tracker.getAugmentations()) {
            if (aura.getAuraId().equals(augmentation.getAuraId())) {
                tracker.createFixedAugmentation(augmentation.getLinkId(), Integer.parseInt(augmentation.getAugRevId()), 0, null, false, 0);
                return;
            }
        }
    }
}

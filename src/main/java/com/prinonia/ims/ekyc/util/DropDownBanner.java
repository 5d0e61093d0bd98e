/*
 * Shows a one-line message banner that slides down inside a parent view group and slides back out
 * when it is closed. The Builder collects the parent, message, height, animation length,
 * interpolators and a success flag. Its build constructs the banner, which inflates the layout
 * through data binding, removes any banner already tagged in that parent and attaches itself. show
 * and hide then run the two translate animations on the inflated content, and hide leaves the
 * content gone once its animation ends.
 */
package com.prinonia.ims.ekyc.util;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.prinonia.ims.ekyc.R;
import com.prinonia.ims.ekyc.databinding.ErrorBannerBasicBinding;

@SuppressWarnings("unused")
public class DropDownBanner extends LinearLayout {

    private static final String ERROR_BANNER_TAG = "Error Banner";
    private int heightPixel;
    private int animationLengthMills;
    private Animation fadeIn;
    private Animation fadeOut;
    private boolean success;
    private Interpolator interpolatorIn;
    private Interpolator interpolatorOut;
    private ErrorBannerBasicBinding binding;

    /**
     * Takes every setting from the builder. The inflated layout is added as this view's child only
     * after this view is in the parent.
     */
    public DropDownBanner(Builder builder) {
        super(builder.context);
        heightPixel = builder.heightPixel;
        interpolatorIn = builder.interpolatorIn;
        interpolatorOut = builder.interpolatorOut;
        animationLengthMills = builder.animationLengthMills;
        success = builder.success;

        // The inflater comes from the parent's context, while the view itself uses
        // builder.context.
        LayoutInflater inflater = (LayoutInflater) builder.parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The layout is inflated against the parent for its layout params but is not attached to
        // it; it is added to this view further down.
        binding = DataBindingUtil.inflate(inflater, R.layout.error_banner_basic, builder.parent, false);

        // Success banners get a green background; otherwise the layout keeps its own background.
        if (success) {
            binding.getRoot().setBackgroundColor(getResources().getColor(R.color.success_green));
        }
        binding.tvErrorMessage.setText(builder.warningMessage);
        setupAction();

        initializeAnimation();
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Any view already carrying the banner tag is removed first, so each parent holds at most
        // one banner built this way. For example, showing a second message drops the first banner
        // at once, without its hide animation.
        View basic = builder.parent.findViewWithTag(ERROR_BANNER_TAG);

        if (basic != null)
            builder.parent.removeView(basic);
        this.setTag(ERROR_BANNER_TAG);
        builder.parent.addView(this);

        this.addView(binding.getRoot());
    }

    private void initializeAnimation() {
        // The slide-in starts one banner height above and ends in place, while the slide-out moves
        // up by twice the height; with 80 px, it comes in from -80 and goes out to -160.
        fadeIn = new TranslateAnimation(0.0f, 0.0f, -heightPixel, 0.0f);
        fadeIn.setDuration(animationLengthMills);

        fadeOut = new TranslateAnimation(0.0f, 0.0f, 0.0f, -(heightPixel * 2));
        fadeOut.setDuration(animationLengthMills);

        // A null interpolator leaves the animation's default in place.
        if (interpolatorIn != null) {
            fadeIn.setInterpolator(interpolatorIn);
        }
        if (interpolatorOut != null) {
            fadeOut.setInterpolator(interpolatorOut);
        }
    }

    private void setupAction() {
        binding.ivErrorCancel.setOnClickListener(view -> hide());
    }


    @SuppressWarnings("WeakerAccess")
    public void hide() {
        // Hiding content that is not visible does nothing, so repeated calls do not restart the
        // animation.
        if (binding.getRoot().getVisibility() != VISIBLE) {
            return;
        }

        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The content becomes GONE only after the slide-out ends, and that is the state
                // show checks for.
                DropDownBanner.this.binding.getRoot().setVisibility(View.GONE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        binding.getRoot().startAnimation(fadeOut);
    }

    @SuppressWarnings("WeakerAccess")
    public void show() {
        // Showing acts only when the content is not visible, so a banner already on screen is not
        // animated again.
        if (binding.getRoot().getVisibility() != VISIBLE) {
            binding.getRoot().setVisibility(VISIBLE);
            binding.getRoot().startAnimation(fadeIn);
        }
    }

    @SuppressWarnings("WeakerAccess")
    public static class Builder {
        private Context context;
        private ViewGroup parent;
        private String warningMessage;
        private int heightPixel;
        private int animationLengthMills;
        private Interpolator interpolatorIn;
        private Interpolator interpolatorOut;
        private boolean success;

        /**
         * The defaults are the try-again string as the message, an 80 px height, a 500 ms
         * animation, linear interpolators both ways and error styling. The setters are
         * package-private, so only this package can change them.
         */
        public Builder(Context context, ViewGroup parent) {
            this.context = context;
            this.parent = parent;
            warningMessage = context.getString(R.string.error_tryAgain_upper);
            heightPixel = 80;
            animationLengthMills = 500;
            interpolatorIn = new LinearInterpolator();
            interpolatorOut = new LinearInterpolator();
            success = false;
        }

        Builder animationLength(int animationLengthMills) {
            this.animationLengthMills = animationLengthMills;
            return this;
        }

        DropDownBanner build() {
            return new DropDownBanner(this);
        }

        Builder interpolatorIn(Interpolator interpolator) {
            interpolatorIn = interpolator;
            return this;
        }

        Builder interpolatorOut(Interpolator interpolator) {
            interpolatorOut = interpolator;
            return this;
        }


        /**
         * @param hint displayed error message.
         * @return DropDownBanner.Builder
         */
        Builder message(String hint) {
            warningMessage = hint;
            return this;
        }

        Builder success(boolean success) {
            this.success = success;
            return this;
        }

    }
}

/*
 * Detail panel for one aura, laid over the map. bindAura fills in the name, the training image and
 * the buttons that fit the aura's state. placeOverlay sizes the inner layout by setting its left
 * and bottom margins, and caches the view size per orientation. When no usable size exists yet,
 * placeOverlay applies the minimum margins and lets onMeasure retry.
 */
package com.rentatix.rentatix.happeningmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentatix.rentatix.Aura;
import com.rentatix.rentatix.R;
import com.rentatix.rentatix.actions.TrainingImageAction;
import com.rentatix.rentatix.application.Logger;
import com.rentatix.rentatix.ui.URLLoadingImageView;

public class MoreAuraView extends LinearLayout {
    private static final Logger log;
    /**
     * These are the last arguments given to placeOverlay, kept so that onMeasure and relayout can
     * repeat the placement.
     */
    private double aspectRatio;
    private int bottomMargin;
    private boolean landscape;
    /**
     * Cached view sizes for landscape and portrait; each stays at -1 until a size that matches
     * that orientation has been seen.
     */
    private int landscapeHeight;
    private int landscapeWidth;
    private int leftMargin;
    /**
     * Set when placement met a zero width or height; the next onMeasure then repeats placeOverlay.
     */
    private boolean needsLayout;
    private int portraitHeight;
    private int portraitWidth;
    /**
     * Set when the view was not visible during placement; the next placeOverlay call then only
     * stores its arguments and returns.
     */
    private boolean skipLayout;

    static {
        log = new Logger("MoreAura");
    }

    public MoreAuraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.skipLayout = false;
        this.needsLayout = false;
        this.landscapeWidth = -1;
        this.landscapeHeight = -1;
        this.portraitWidth = -1;
        this.portraitHeight = -1;
    }

    public final void placeOverlay(double aspect, int minLeftMargin, int minBottomMargin, boolean isLandscape, boolean force) {
        this.aspectRatio = aspect;
        this.leftMargin = minLeftMargin;
        this.bottomMargin = minBottomMargin;
        this.landscape = isLandscape;
        if (this.skipLayout) {
            this.skipLayout = false;
            return;
        }
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.rentatix_overall_layout);
        LayoutParams relativeLayoutParams = (LayoutParams) layout.getLayoutParams();
        int w = getWidth();
        int h = getHeight();
        // A cached size for the requested orientation is used instead of the current size, which
        // may still belong to the previous orientation.
        if (isLandscape && this.landscapeWidth > 0 && this.landscapeHeight > 0) {
            w = this.landscapeWidth;
            h = this.landscapeHeight;
        } else if (isLandscape || this.portraitWidth <= 0 || this.portraitHeight <= 0) {
            // When there is no usable size (zero, forced, or shaped for the other orientation),
            // only the minimum margins are applied and nothing is cached.
            if (force || w == 0 || h == 0 || ((isLandscape && w < h) || (!isLandscape && w > h))) {
                if (w == 0 || h == 0) {
                    this.needsLayout = true;
                } else if (getVisibility() != 0) {
                    this.skipLayout = true;
                }
                relativeLayoutParams.leftMargin = minLeftMargin;
                relativeLayoutParams.bottomMargin = minBottomMargin;
                layout.setLayoutParams(relativeLayoutParams);
                return;
            }
            // A size is cached only when its shape matches the orientation: wide or square for
            // landscape, tall or square for portrait.
            if (isLandscape && w >= h) {
                this.landscapeWidth = w;
                this.landscapeHeight = h;
            } else if (!isLandscape && w <= h) {
                this.portraitWidth = w;
                this.portraitHeight = h;
            }
        } else {
            w = this.portraitWidth;
            h = this.portraitHeight;
        }
        int xSpace = w - minLeftMargin;
        int ySpace = h - minBottomMargin;
        // Each bound is capped by the free space. In portrait the panel is 240 to 400 wide and 300
        // to 800 high; landscape swaps these ranges.
        int maxWidth = Math.min(isLandscape ? 800 : 400, xSpace);
        int maxHeight = Math.min(isLandscape ? 400 : 800, ySpace);
        int minWidth = Math.min(isLandscape ? 300 : 240, xSpace);
        int minHeight = Math.min(isLandscape ? 240 : 300, ySpace);
        // The side that limits the aspect ratio gets its maximum, and the other side is derived
        // from it but kept at or above its minimum. Example, portrait 480 by 800 with margins of
        // 50 and aspect 1.5: the spaces are 430 and 750 and the maximum is 400 by 750. Since 1.5
        // exceeds 400/750, the width is 400 and the height is max(266, 300) = 300.
        if (aspect > ((double) maxWidth) / ((double) maxHeight)) {
            h = Math.max((int) (((double) maxWidth) / aspect), minHeight);
            w = maxWidth;
        } else {
            w = Math.max((int) (((double) maxHeight) * aspect), minWidth);
            h = maxHeight;
        }
        // Unused space goes into the margins; in that example the left margin is 50 + (430 - 400)
        // = 80 and the bottom margin is 50 + (750 - 300) = 500.
        relativeLayoutParams.leftMargin = minLeftMargin + Math.max(xSpace - w, 0);
        relativeLayoutParams.bottomMargin = minBottomMargin + Math.max(ySpace - h, 0);
        layout.setLayoutParams(relativeLayoutParams);
    }

    public final void bindAura(Aura aura, Bitmap bitmap, OnClickListener ftCallback, OnClickListener directionsCallback, OnClickListener trashCallback, OnClickListener ratingCallback, OnClickListener subscribeCallback) {
        ((TextView) findViewById(R.id.rentatix_happening_item_title)).setText(aura.getName());
        ((URLLoadingImageView) findViewById(R.id.rentatix_icon)).loadScaled(TrainingImageAction.buildTrainingImageUrl(aura.getWorldId()), null, bitmap, ImageView.ScaleType.FIT_CENTER, false);
        LinearLayout normalStuffLayout = (LinearLayout) findViewById(R.id.rentatix_non_subs_layout);
        Button subscribeButton = (Button) findViewById(R.id.rentatix_subs_aura_button);
        // Owned or subscribed auras, and any aura when no subscribe callback is given, get the
        // normal buttons. Other auras see only the subscribe button.
        if (aura.isOwned() || aura.isChannelSubscribed() || subscribeCallback == null) {
            normalStuffLayout.setVisibility(View.VISIBLE);
            subscribeButton.setVisibility(View.GONE);
            boolean isOwned = aura.isOwned();
            ((ImageButton) findViewById(R.id.rentatix_ft_button)).setOnClickListener(ftCallback);
            ((ImageButton) findViewById(R.id.rentatix_direction_button)).setOnClickListener(directionsCallback);
            ImageButton trashButton = (ImageButton) findViewById(R.id.rentatix_trash_button);
            ImageButton ratingButton = (ImageButton) findViewById(R.id.rentatix_rating_button);
            if (isOwned) {
                trashButton.setOnClickListener(trashCallback);
                trashButton.setVisibility(View.VISIBLE);
                ratingButton.setVisibility(View.GONE);
                return;
            }
            trashButton.setVisibility(View.GONE);
            ratingButton.setOnClickListener(ratingCallback);
            ratingButton.setVisibility(View.VISIBLE);
            return;
        }
        normalStuffLayout.setVisibility(View.GONE);
        subscribeButton.setOnClickListener(subscribeCallback);
        subscribeButton.setVisibility(View.VISIBLE);
    }

    public final void relayout(boolean isLandscape) {
        placeOverlay(this.aspectRatio, 50, 50, isLandscape, true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.needsLayout) {
            this.needsLayout = false;
            // Placement is repeated only when both measure specs are non-zero, with force false so
            // that a matching size can now be cached.
            if (!(widthMeasureSpec == 0 || heightMeasureSpec == 0)) {
                placeOverlay(this.aspectRatio, this.leftMargin, this.bottomMargin, this.landscape, false);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        setVisibility(View.GONE);
        return true;
    }
}

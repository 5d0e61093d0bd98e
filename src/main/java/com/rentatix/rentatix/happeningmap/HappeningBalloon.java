/*
 * Popup view shown above a tapped map marker. It inflates the balloon layout into an inner
 * LinearLayout and keeps the title, snippet and more-button views, and bind copies an
 * OverlayItem's title and snippet into them. The marker overlay creates one balloon lazily,
 * rebinds it on each tap, and reaches the snippet view and the more button through the getters.
 */
package com.rentatix.rentatix.happeningmap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentatix.rentatix.R;
import com.google.android.maps.OverlayItem;

public final class HappeningBalloon extends FrameLayout {
    private final ImageView moreButton;
    private final LinearLayout overlayItemView;
    private final TextView snippetView;
    private final TextView titleView;

    public HappeningBalloon(Context context) {
        super(context);
        setPadding(10, 0, 10, 0);
        this.overlayItemView = new LinearLayout(context);
        this.overlayItemView.setVisibility(View.VISIBLE);
        // The layout is inflated with the inner LinearLayout as its parent, so the returned view
        // is that LinearLayout and the three lookups search inside it.
        View v = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.rentatix_happeningballoon, this.overlayItemView);
        this.titleView = (TextView) v.findViewById(R.id.rentatix_happening_item_title);
        this.snippetView = (TextView) v.findViewById(R.id.rentatix_happening_item_snippet);
        this.moreButton = (ImageView) v.findViewById(R.id.rentatix_more_button);
        LayoutParams lp = new LayoutParams(-2, -2);
        lp.gravity = 0;
        addView(this.overlayItemView, lp);
    }

    public final TextView getSnippetView() {
        return this.snippetView;
    }

    public final void bind(OverlayItem item) {
        this.overlayItemView.setVisibility(View.VISIBLE);
        // A null title or snippet hides its view so the balloon shrinks; an empty string still
        // shows, as an empty line.
        if (item.getTitle() != null) {
            this.titleView.setVisibility(View.VISIBLE);
            this.titleView.setText(item.getTitle());
        } else {
            this.titleView.setVisibility(View.GONE);
        }
        if (item.getSnippet() != null) {
            this.snippetView.setVisibility(View.VISIBLE);
            this.snippetView.setText(item.getSnippet());
        } else {
            this.snippetView.setVisibility(View.GONE);
        }
    }

    public final ImageView getMoreButton() {
        return this.moreButton;
    }
}

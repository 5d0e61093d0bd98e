package com.rentatix.rentatix.addaura;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rentatix.rentatix.R;

/**
 * The augmentation screen's body: search field, tabs, type options and the result list, whose one header
 * row says what to choose (the screen counts list positions from after it).
 */
public class SelectAugmentationView extends LinearLayout {
    public SelectAugmentationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final String getSearchText() {
        return ((TextView) findViewById(R.id.rentatix_searchForAuraText)).getText().toString();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        TextView header = new TextView(getContext());
        header.setText(R.string.rentatix_chooseMedia);
        ((ListView) findViewById(android.R.id.list)).addHeaderView(header, null, false);
    }
}

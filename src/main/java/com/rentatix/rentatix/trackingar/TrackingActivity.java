package com.rentatix.rentatix.trackingar;


import android.os.Bundle;
import com.rentatix.rentatix.R;

/** The AR camera view that the SDK's splash opens: {@link MainActivity} on its tracker layout. */
public class TrackingActivity extends MainActivity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rentatix_tracker);
    }
}

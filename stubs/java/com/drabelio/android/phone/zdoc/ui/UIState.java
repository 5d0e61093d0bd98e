package com.drabelio.android.phone.zdoc.ui;

/** Stand-in for the capture SDK's document-scan screen states (see BaseDocFragment). */
public enum UIState {
    CAPTURE,
    ALERT,
    SCAN_SUCCESS
}

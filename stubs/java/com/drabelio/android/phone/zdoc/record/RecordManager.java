package com.drabelio.android.phone.zdoc.record;

import com.alipay.mobile.security.bio.utils.BioLog;

import java.util.Map;

/** Stand-in for the capture SDK's behaviour recorder: writes each event of the scan to the log. */
public class RecordManager {
    private int retries;

    public void appendBasicCheck(String check) {
        BioLog.i("zdoc check " + check);
    }

    /** Records the prompt shown for a frame when it differs from the one shown before; gives the new one. */
    public int recordActionPrompt(String prompt, int previous, int current) {
        if (previous != current) {
            BioLog.i("zdoc prompt " + prompt);
        }
        return current;
    }

    public void recordStartScan() {
        BioLog.i("zdoc scan started (retry " + retries + ")");
    }

    public void recordEndScan(boolean success) {
        BioLog.i("zdoc scan ended, success " + success);
    }

    public void recordCompressResult(Map<String, Object> result) {
        BioLog.i("zdoc compress " + result);
    }

    public void recordOverTime() {
        BioLog.i("zdoc scan timed out");
    }

    public void retry() {
        retries++;
    }

    public void recordAlertAppear(String alert) {
        BioLog.i("zdoc alert " + alert);
    }
}

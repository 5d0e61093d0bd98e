/*
 * Runs one page of a document scan, in which a document detection service analyses frames and a
 * countdown timer limits how long the scan may take. The first capture creates the service with
 * the public key, the mask frame mapped to picture coordinates and this page's algorithm and
 * upload settings. Each state update becomes a recorded check and user prompt. The first
 * completion stores the returned content and key bytes, stops the timer and switches the UI to
 * success. A timeout or a return from the background raises an alert whose retry rebuilds the
 * timer, and the retry count decides between offering retry and quitting. The isCompleted flag is
 * shared by the service callbacks and handleCapture, so callbacks after completion are ignored
 * until the next capture clears it.
 */
package com.drabelio.android.phone.zdoc.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.security.bio.utils.BioLog;
import com.alipay.mobile.security.faceauth.model.DetectTimerTask;
import com.alipay.zoloz.toyger.doc.ToygerDocAttr;
import com.alipay.zoloz.toyger.doc.ToygerDocCallback;
import com.alipay.zoloz.toyger.doc.ToygerDocService;
import com.alipay.zoloz.toyger.doc.ToygerDocState;
import com.drabelio.android.phone.zdoc.R;
import com.drabelio.android.phone.zdoc.module.AlgorithmModule;
import com.drabelio.android.phone.zdoc.module.CollModule;
import com.drabelio.android.phone.zdoc.module.DocModule;
import com.drabelio.android.phone.zdoc.module.UploadModule;
import com.drabelio.android.phone.zdoc.ui.UIState;

import java.util.HashMap;
import java.util.Map;

public class ZdocScanFragment extends BaseDocFragment {

    private final String TAG = ZdocScanFragment.class.getName();
    DetectTimerTask mDetectTimerTask;
    /**
     * Holds the value recordActionPrompt last returned and hands it back on the next call; it
     * starts at -1 before any prompt is recorded.
     */
    int mCurrentMessage = -1;
    private ToygerDocService mToygerDocService;
    /**
     * Result of the latest init call; false makes initAlgorithm schedule another attempt.
     */
    private boolean isAlgorithmStarted = false;
    private Handler mRetryHandler;
    private UploadModule mUploadModule;
    private AlgorithmModule mAlgorithmModule;
    /**
     * Set by the first onComplete; while it is true, onComplete and onStateUpdated return at once.
     * It is cleared by handleCapture and onDestroy.
     */
    boolean isCompleted = false;
    private boolean isGetPreviewingImg = false;

    /**
     * Always returns 0, so the service is configured with rotateTimes 0.
     */
    private int getRotateTimes() {
        int rotTimes = 0;
        return rotTimes;
    }

    /**
     * 处理算法回调状态机
     *
     * @param toygerDocState
     */
    final void handleOnStatusUpdated(ToygerDocState toygerDocState) {
        Map<String, String> props = new HashMap<String, String>(2);
        props.put("pageNumber", Integer.toString(mCurrentPageNumber));
        // The checks run in a fixed priority order and only the first failing one is recorded. For
        // example, a complete document that is both reflected and blurry is reported as
        // doc_reflection only. A frame that passes every check records nothing. Each branch
        // appends its check name and stores the prompt result, passing its own numeric argument.
        if (!toygerDocState.hasDoc) {
            mRecordManager.appendBasicCheck("doc_nodetect");
            mCurrentMessage = mRecordManager.recordActionPrompt("doc_nodetect",
                mCurrentMessage, 1);
        } else if (!toygerDocState.isCompleted) {
            mRecordManager.appendBasicCheck("doc_incomplete");
            mCurrentMessage = mRecordManager.recordActionPrompt("doc_incomplete",
                mCurrentMessage, 0);
        } else if (toygerDocState.isReflected) {
            mRecordManager.appendBasicCheck("doc_reflection");
            mCurrentMessage = mRecordManager.recordActionPrompt("doc_reflection",
                mCurrentMessage, 3);
        } else if (toygerDocState.isBlur) {
            mRecordManager.appendBasicCheck("doc_vague");
            mCurrentMessage = mRecordManager.recordActionPrompt("doc_vague",
                mCurrentMessage, 2);
        } else if (toygerDocState.isCopy) {
            mRecordManager.appendBasicCheck("doc_copyreject");
            mCurrentMessage = mRecordManager.recordActionPrompt("doc_copyreject",
                mCurrentMessage, 4);
        }
        startProcessImg();
    }

    /**
     * Builds a fresh service and releases any earlier one first, so only one instance is held. If
     * init fails, it posts itself again after 300 ms and keeps retrying until init succeeds or
     * onDestroy removes the pending callback. On success, the scan start is recorded.
     */
    private void initAlgorithm() {
        if (this.mToygerDocService != null) {
            this.mToygerDocService.release();
        }
        this.mToygerDocService = new ToygerDocService();
        Map<String, Object> configMap = new HashMap<String, Object>(3);
        configMap.put("pubkey", this.mUploadManager.getmPublicKey());
        // The mask view's document frame is mapped into picture coordinates before it is handed to
        // the service.
        configMap.put("docFrameRect", mappingToPic(this.mDefaultMaskView.getDocFrame()));
        configMap.put("rotateTimes", getRotateTimes());
        BioLog.i("zdoc mToygerDocService.init");
        this.isAlgorithmStarted = this.mToygerDocService.init(getActivity().getApplicationContext(),
            new ToygerDocCallback() {
                @Override
                public PointF onAlignDepthPoint(PointF pointF) {
                    return null;
                }

                @Override
                public boolean onComplete(int i, byte[] bArr, byte[] bArr2, boolean z) {
                    BioLog.i("zdoc onComplete");
                    // Only the first completion is handled; later ones return immediately until
                    // handleCapture clears the flag.
                    if (ZdocScanFragment.this.isCompleted) {
                        return false;
                    }
                    ZdocScanFragment.this.isCompleted = true;
                    ZdocScanFragment.this.mRecordManager.recordEndScan(true);
                    ZdocScanFragment.this.mContent = bArr;
                    ZdocScanFragment.this.mKey = bArr2;
                    ZdocScanFragment.this.mIsUTF8 = z;
                    // The timer is stopped here so the countdown does not go on to report a
                    // timeout for a finished scan.
                    if (ZdocScanFragment.this.mDetectTimerTask != null) {
                        ZdocScanFragment.this.mDetectTimerTask.stop();
                    }
                    // Upload completion and the switch to the success state are applied through
                    // runOnUiThread because they touch the UI.
                    ZdocScanFragment.this.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            ZdocScanFragment.this.mUploadManager.onComplete();
                            ZdocScanFragment.this.updateUI(UIState.SCAN_SUCCESS);
                        }
                    });
                    return false;
                }

                @Override
                public boolean onEvent(int eventCode, Map<String, Object> map) {
                    BioLog.i("zdoc onEvent eventCode = " + eventCode);
                    // Codes -4, -5 and -2 each raise the system error alert, and -7 passes its map
                    // to recordCompressResult; any other code is only logged.
                    if (eventCode == -4
                            || eventCode == -5) {
                        alertSystemError();
                    }
                    if (eventCode == -7) {
                        ZdocScanFragment.this.mRecordManager.recordCompressResult(map);
                    }
                    if (eventCode == -2) {
                        alertSystemError();
                    }
                    return false;
                }

                @Override
                public boolean onHighQualityFrame(Bitmap bitmap, ToygerDocAttr toygerDocAttr) {
                    return false;
                }

                @Override
                public boolean onStateUpdated(ToygerDocState toygerDocState, ToygerDocAttr toygerDocAttr,
                                              Map<String, Object> map) {
                    // After completion, state updates are dropped so no further prompts are
                    // recorded.
                    if (ZdocScanFragment.this.isCompleted) {
                        return false;
                    }
                    ZdocScanFragment.this.handleOnStatusUpdated(toygerDocState);
                    return false;
                }
            }, JSON.toJSONString(this.mAlgorithmModule), JSON.toJSONString(this.mUploadModule), configMap);
        // When init fails, the retry runs after 300 ms, and each attempt calls initAlgorithm
        // again, which releases the failed instance first.
        if (!this.isAlgorithmStarted) {
            this.mRetryHandler = new Handler();
            this.mRetryHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ZdocScanFragment.this.initAlgorithm();
                }
            }, 300);
        } else {
            this.mRecordManager.recordStartScan();
        }
    }

    private void initCountDownTimer() {
        // The page's scan timeout is given in seconds and converted to milliseconds; for example,
        // a timeout of 30 gives 30000 ms. The index selects the module for the current page.
        this.mDetectTimerTask = new DetectTimerTask(
            this.mZdocRemoteConfig.getModules().get(this.mCurrentPageNumberIndex).getColl()
                .getScanTimeout() * 1000);
        this.mDetectTimerTask.setTimerTaskListener(new DetectTimerTask.TimerListener() {
            @Override

            public void countdown(int i) {
                // On timeout, the overtime, the failed scan end and a retry are all recorded
                // before any alert logic runs.
                if (ZdocScanFragment.this.mDetectTimerTask != null && ZdocScanFragment.this.mDetectTimerTask
                        .isTimeOut()) {
                    ZdocScanFragment.this.mRecordManager.recordOverTime();
                    ZdocScanFragment.this.mRecordManager.recordEndScan(false);
                    ZdocScanFragment.this.mRecordManager.retry();
                    // With no dialog helper, or with an alert already on screen, nothing more
                    // happens, so later ticks after the timeout do not stack alerts.
                    if (ZdocScanFragment.this.mDialogHelper == null || ZdocScanFragment.this.mDialogHelper
                            .isShowing()) {
                        return;
                    }
                    ZdocScanFragment.this.updateUI(UIState.ALERT);
                    // While retries remain, the user may retry or exit; once mCurrentRetryTimes
                    // reaches mMaxRetryTimes the page quits without asking. For example, starting
                    // from 0 with a maximum of 2, the third timeout goes straight to
                    // failQuit(null).
                    if (ZdocScanFragment.this.mCurrentRetryTimes < ZdocScanFragment.this.mMaxRetryTimes) {
                        ZdocScanFragment.this.mRecordManager.recordAlertAppear("overtime_error");
                        ZdocScanFragment.this.mDialogHelper.alert(
                            ZdocScanFragment.this.getString(R.string.alert_timeout_error_title),
                            ZdocScanFragment.this.getString(R.string.alert_timeout_error_msg),
                            ZdocScanFragment.this.getString(R.string.btn_retry),
                            new OnClickListener() {

                                public void onClick(View view) {
                                    // Retry clears the previous result, builds a new timer from
                                    // the current page's timeout, starts it and then counts the
                                    // retry.
                                    ZdocScanFragment.this.updateUI(UIState.CAPTURE);
                                    ZdocScanFragment.this.mContent = null;
                                    ZdocScanFragment.this.mKey = null;
                                    ZdocScanFragment.this.initCountDownTimer();
                                    ZdocScanFragment.this.mDetectTimerTask.start();
                                    ZdocScanFragment.this.mCurrentRetryTimes = ZdocScanFragment.this.mCurrentRetryTimes + 1;
                                }
                            }, ZdocScanFragment.this.getString(R.string.btn_exit), new OnClickListener() {

                            public void onClick(View view) {
                                final Runnable closeFailPage = new Runnable() {

                                    public void run() {
                                    }
                                };
                                // Exit quits with a runnable that does nothing, while the
                                // out-of-retries path passes null.
                                ZdocScanFragment.this.failQuit(closeFailPage);
                            }
                        });
                    } else {
                        ZdocScanFragment.this.failQuit(null);
                    }
                } else {
                    // Before the timeout, each tick refreshes the round text with the whole
                    // seconds left, drawn in white; for example, 12500 ms remaining shows 12.
                    ZdocScanFragment.this.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            int i;
                            if (ZdocScanFragment.this.mTxtRoundText != null && ZdocScanFragment.this.mDetectTimerTask != null) {
                                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                                spannableStringBuilder.append(String.valueOf(ZdocScanFragment.this.mDetectTimerTask.getRemainTime() / 1000));
                                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                                    Color.parseColor("#ffffff"));
                                String str = "";
                                if (ZdocScanFragment.this.mDetectTimerTask.getRemainTime() / 1000 <= 10) {
                                    str = str + "0";
                                    i = 1;
                                } else {
                                    i = 0;
                                }
                                // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, and the span covers
                                // the whole number.
                                spannableStringBuilder.setSpan(foregroundColorSpan, 0, spannableStringBuilder.length(),
                                    33);
                                ZdocScanFragment.this.mTxtRoundText.setText(spannableStringBuilder);
                            }
                        }
                    });
                }
            }
        });
    }

    private void startProcessImg() {
    }

    /**
     * Rebuilds the algorithm and upload settings from the current page's module. The algorithm
     * module is taken from the page module and changed in place with the collection's algo type.
     * The upload module takes its doc type and page number from the collection and its ratio from
     * the whole remote config. An existing service is reconfigured with both serialised by
     * fastjson; otherwise initAlgorithm serialises them when it runs.
     */
    protected void formatConfigs() {
        super.formatConfigs();
        DocModule zdocModule = this.mZdocRemoteConfig.getModules().get(this.mCurrentPageNumberIndex);
        CollModule collModule = zdocModule.getColl();
        this.mAlgorithmModule = zdocModule.getAlgorithm();
        this.mAlgorithmModule.setAlgoType(collModule.getAlgoType());
        this.mUploadModule = new UploadModule();
        this.mUploadModule.setDocType(collModule.getDocType());
        this.mUploadModule.setPageNo(collModule.getPageNo());
        this.mUploadModule.setRatio(this.mZdocRemoteConfig.getRatio());
        if (this.mToygerDocService != null) {
            this.mToygerDocService.config(JSON.toJSONString(this.mAlgorithmModule), JSON.toJSONString(this.mUploadModule));
        }
    }

    /**
     * Any alert pauses the countdown.
     */
    protected void handleAlert(UIState uIState) {
        super.handleAlert(uIState);
        if (this.mDetectTimerTask != null) {
            this.mDetectTimerTask.stop();
        }
    }

    protected void handleCapture() {
        super.handleCapture();
        // The first capture starts the algorithm; later ones reuse it.
        if (this.mToygerDocService == null) {
            initAlgorithm();
        }
        // After a finished scan, clearing the flag and resetting the service lets the callbacks be
        // processed again for the new capture.
        if (this.isCompleted) {
            this.isCompleted = false;
            if (this.mToygerDocService != null) {
                this.mToygerDocService.reset();
            }
        }
        // The timer built in onCreate restarts from its full time on every capture.
        if (this.mDetectTimerTask != null) {
            this.mDetectTimerTask.reset();
            this.mDetectTimerTask.start();
        }
    }

    protected void handleUserConfirm() {
        super.handleUserConfirm();
        if (this.mDetectTimerTask != null) {
            this.mDetectTimerTask.stop();
        }
    }

    /**
     * The timer is created here so that it exists before the first capture; it reads the current
     * page index, so that index must already be valid.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initCountDownTimer();
    }

    /**
     * Tears down in order: it stops and detaches the timer, clears both flags, cancels any pending
     * init retry, then releases the service, so a later capture would build a new one.
     */
    public void onDestroy() {
        super.onDestroy();
        if (this.mDetectTimerTask != null) {
            this.mDetectTimerTask.stop();
            this.mDetectTimerTask.setTimerTaskListener(null);
            this.mDetectTimerTask = null;
        }
        this.isCompleted = false;
        this.isAlgorithmStarted = false;
        if (this.mRetryHandler != null) {
            this.mRetryHandler.removeCallbacksAndMessages(null);
        }
        if (this.mToygerDocService != null) {
            this.mToygerDocService.release();
            this.mToygerDocService = null;
        }
    }

    public void onRestart() {
        super.onRestart();
        // The interrupt alert is raised only when the page comes back while capturing and no
        // dialog is showing.
        if (this.mCurrentState == UIState.CAPTURE && this.mDialogHelper != null && !this.mDialogHelper.isShowing()) {
            updateUI(UIState.ALERT);
            this.mRecordManager.recordAlertAppear("backstage_interrupt");
            this.mDialogHelper.alert(getString(R.string.alert_interrupt_error_title), getString(R.string.alert_interrupt_error_msg),
                getString(R.string.btn_retry), new OnClickListener() {

                    public void onClick(View view) {
                        // Retry here rebuilds both the timer and the service, then counts and
                        // records the retry; this handler does not start the new timer.
                        ZdocScanFragment.this.updateUI(UIState.CAPTURE);
                        ZdocScanFragment.this.mContent = null;
                        ZdocScanFragment.this.mKey = null;
                        ZdocScanFragment.this.initCountDownTimer();
                        ZdocScanFragment.this.initAlgorithm();
                        ZdocScanFragment.this.mCurrentRetryTimes = ZdocScanFragment.this.mCurrentRetryTimes + 1;
                        ZdocScanFragment.this.mRecordManager.retry();
                    }
                }, getString(R.string.btn_exit), new OnClickListener() {

                    public void onClick(View view) {
                        final Runnable closeFailPage = new Runnable() {

                            public void run() {
                            }
                        };
                        ZdocScanFragment.this.failQuit(closeFailPage);
                    }
                });
        }
    }

    /**
     * Stopping here pauses the countdown while the page is hidden, and onRestart then asks the
     * user whether to retry or exit.
     */
    public void onStop() {
        super.onStop();
        if (this.mDetectTimerTask != null) {
            this.mDetectTimerTask.stop();
        }
    }
}

/*
 * onCreate reads scanTimeout (20 when absent) into a one-page ID_CARD config, sets up the helpers
 * and then calls the formatConfigs hook; onCreateView builds the views and onViewCreated enters
 * CAPTURE. formatConfigs and each handle hook have empty bodies here. Confirm runs
 * handleUserConfirm, removes the fragment, then passes mContent, mKey and mIsUTF8 to the listener;
 * exit and alertSystemError both go through failQuit.
 */
package com.drabelio.android.phone.zdoc.fragment;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.zoloz.zface.manager.UploadManager;
import com.drabelio.android.phone.zdoc.R;
import com.drabelio.android.phone.zdoc.manager.DocUploadManager;
import com.drabelio.android.phone.zdoc.module.CollModule;
import com.drabelio.android.phone.zdoc.module.DocModule;
import com.drabelio.android.phone.zdoc.module.ZdocRemoteConfig;
import com.drabelio.android.phone.zdoc.record.RecordManager;
import com.drabelio.android.phone.zdoc.ui.DialogHelper;
import com.drabelio.android.phone.zdoc.ui.DocMaskView;
import com.drabelio.android.phone.zdoc.ui.UIState;

import java.util.Collections;

/**
 * Stand-in for the capture SDK's document-scan screen base (see com.ap.drabelio.hummer.api.EkycFacade): one page
 * scanned over a plain mask, with the countdown text, "confirm" (shown once the page is scanned) and "exit".
 * Arguments: "ekycId" (the run) and "scanTimeout" (seconds). The end of the page goes to its DocListener.
 */
public class BaseDocFragment extends Fragment {

    /** Told how the page ends: confirmed by the user with its picture, or quit. */
    public interface DocListener {
        void onConfirmed(byte[] content, byte[] key, boolean isUTF8);

        void onQuit();
    }

    protected int mCurrentPageNumber = 1;
    protected int mCurrentPageNumberIndex = 0;
    protected RecordManager mRecordManager;
    protected DocUploadManager mUploadManager;
    protected DocMaskView mDefaultMaskView;
    protected ZdocRemoteConfig mZdocRemoteConfig;
    protected byte[] mContent;
    protected byte[] mKey;
    protected boolean mIsUTF8;
    protected DialogHelper mDialogHelper;
    protected int mCurrentRetryTimes = 0;
    protected int mMaxRetryTimes = 2;
    protected TextView mTxtRoundText;
    protected UIState mCurrentState;

    private DocListener docListener;
    private Button confirmButton;

    public void setDocListener(DocListener docListener) {
        this.docListener = docListener;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        CollModule page = new CollModule(arguments.getInt("scanTimeout", 20), "doc", "ID_CARD", mCurrentPageNumber);
        mZdocRemoteConfig = new ZdocRemoteConfig(Collections.singletonList(new DocModule(page)), 0.8f);
        mRecordManager = new RecordManager();
        mUploadManager = new DocUploadManager(UploadManager.getPublicKey(getActivity(), 0));
        mDialogHelper = new DialogHelper(getActivity());
        formatConfigs();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        root.setBackgroundColor(Color.DKGRAY);
        root.setClickable(true);
        mDefaultMaskView = new DocMaskView(getActivity());
        root.addView(mDefaultMaskView);
        mTxtRoundText = new TextView(getActivity());
        mTxtRoundText.setTextColor(Color.WHITE);
        root.addView(mTxtRoundText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        LinearLayout buttons = new LinearLayout(getActivity());
        confirmButton = button(buttons, R.string.ekyc_capture_confirm, "confirm", v -> {
            handleUserConfirm();
            close();
            if (docListener != null) {
                docListener.onConfirmed(mContent, mKey, mIsUTF8);
            }
        });
        button(buttons, R.string.btn_exit, "exit", v -> failQuit(null));
        root.addView(buttons, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        return root;
    }

    private Button button(LinearLayout parent, int text, String tag, View.OnClickListener listener) {
        Button button = new Button(getActivity());
        button.setText(text);
        button.setTag(tag);
        button.setOnClickListener(listener);
        parent.addView(button);
        return button;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        updateUI(UIState.CAPTURE);
    }

    protected void updateUI(UIState state) {
        mCurrentState = state;
        confirmButton.setVisibility(state == UIState.SCAN_SUCCESS ? View.VISIBLE : View.GONE);
        if (state == UIState.CAPTURE) {
            handleCapture();
        } else if (state == UIState.ALERT) {
            handleAlert(state);
        }
    }

    /** The mask's frame in the picture's coordinates (the picture is the size of the preview here). */
    protected Rect mappingToPic(Rect frame) {
        return new Rect(frame);
    }

    protected void runOnUiThread(Runnable runnable) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(runnable);
        }
    }

    protected void alertSystemError() {
        failQuit(null);
    }

    /** Leaves the scan as quit; the runnable (if any) runs once the screen is closed. */
    protected void failQuit(Runnable afterClose) {
        close();
        if (afterClose != null) {
            afterClose.run();
        }
        if (docListener != null) {
            docListener.onQuit();
        }
    }

    private void close() {
        if (isAdded()) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    protected void formatConfigs() {
    }

    protected void handleAlert(UIState state) {
    }

    protected void handleCapture() {
    }

    protected void handleUserConfirm() {
    }

    public void onRestart() {
    }
}

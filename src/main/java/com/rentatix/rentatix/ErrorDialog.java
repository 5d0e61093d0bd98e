/*
 * Shows one message with an OK button in a cancelable dialog that also closes on a touch outside
 * it; when a cancel Runnable is given, it becomes the dialog's cancel listener.
 */
package com.rentatix.rentatix;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public final class ErrorDialog extends Dialog {

	public ErrorDialog(Context context, int messageId) {
		this(context, messageId, null);
	}
	
	/**
	 * The title id may be zero, which hides the title bar, but the message id is always applied; a
	 * null onCancel attaches no cancel listener.
	 */
	public ErrorDialog(Context context, int messageId, int titleId, final Runnable onCancel) {
		super(context, R.style.rentatix_rounded_dark_gray_dialog);
    	if (titleId != 0) {
			setTitle(titleId);
		} else {
		    requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		
        setContentView(R.layout.rentatix_error_dialog);
        setCancelable(true);
    	setCanceledOnTouchOutside(true);
		
		((TextView) findViewById(R.id.rentatix_errorMessage)).setText(messageId);
		((Button) findViewById(R.id.rentatix_okButton)).setOnClickListener(new ErrorOkListener(this));
		if (onCancel != null) {
			setOnCancelListener(new ErrorCancelListener(this, onCancel));
		}
	}
	
	public ErrorDialog(Context context, int messageId, final Runnable onCancel) {
		this(context, messageId, 0, onCancel);
	}
}

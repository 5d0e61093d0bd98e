/*
 * Builds a non-cancelable modal with a message and OK and cancel buttons, using a fixed theme and
 * layout. The main constructor inflates the layout, keeps the message view and both buttons, and
 * gives each button a listener that holds this dialog and the given Runnable. The setters later
 * change the text or put override listeners on those kept views.
 */
package com.rentatix.rentatix;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public final class CustomAlertDialog extends Dialog {

	private final TextView messageView;
	private final Button okButton;
	private final Button cancelButton;

	public CustomAlertDialog(Context context) {
		this(context, 0, 0, null, null);
	}
	
	/**
	 * A zero message or title id means none. A zero title removes the title bar, which has to be
	 * requested before setContentView. A zero message keeps the layout's own text.
	 */
	public CustomAlertDialog(Context context, int messageId, int titleId, final Runnable onOk, final Runnable onCancel) {
		super(context, R.style.rentatix_rounded_dark_gray_dialog);
    	if (titleId != 0) {
			setTitle(titleId);
		} else {
		    requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		
        setContentView(R.layout.rentatix_custom_alert_dialog);
        setCancelable(false);
        messageView = ((TextView) findViewById(R.id.rentatix_errorMessage));
		if (messageId != 0) {
			messageView.setText(messageId);
		}
		
		okButton = (Button) findViewById(R.id.rentatix_okButton);
		okButton.setOnClickListener(new AlertOkListener(this, onOk));
		
		cancelButton = (Button) findViewById(R.id.rentatix_cancelButton);
		cancelButton.setOnClickListener(new AlertCancelListener(this, onCancel));
	}
	
	public CustomAlertDialog(Context context, int messageId, final Runnable onOk, final Runnable onCancel) {
		this(context, messageId, 0, onOk, onCancel);
	}


	public final void setOkText(int resId) {
		okButton.setText(resId);
	}
	
	public final void setOkListener(final Runnable onOk) {
		okButton.setOnClickListener(new AlertOkOverrideListener(this, onOk));
		
	}
	
	public final void setMessage(final String message) {
		messageView.setText(message);
	}
	
	public final void setCancelListener(final Runnable onCancel) {
		cancelButton.setOnClickListener(new AlertCancelOverrideListener(this, onCancel));
	}
}

/*
 * Shows the user's name in bold and enables exactly one of the sign-in and sign-off buttons,
 * chosen by the session state, with click listeners that receive this activity.
 */
package com.rentatix.rentatix;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.style.StyleSpan;
import android.widget.Button;
import android.widget.TextView;

import com.rentatix.rentatix.application.DataManager;

/**
 * Activity that shows the current user with sign-in and sign-off buttons
 */
public class SettingsActivity extends Activity {

	/**
	 * Looks the button up by id, so it only works after setContentView has inflated the layout.
	 */
	private void setButtonEnabled(int id, boolean isEnabled) {
		Button btn = (Button) findViewById(id);
		btn.setEnabled(isEnabled);
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the data manager from the application context before DataManager.get() is used
        // below for the session.
        DataManager.restore(this.getApplicationContext());
        setContentView(R.layout.rentatix_me);
        
        TextView name = (TextView) findViewById(R.id.rentatix_lblUser);
        // BufferType.SPANNABLE makes getText return a Spannable, so the cast below holds and the
        // bold span can cover the name from 0 to its length.
        name.setText(DataManager.get().getSessionManager().getUsername(), TextView.BufferType.SPANNABLE);
        Spannable s = (Spannable) name.getText();
        s.setSpan(new StyleSpan(Typeface.BOLD), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
        
        if (DataManager.get().getSessionManager().isLoggedIn()) {
        	setButtonEnabled(R.id.rentatix_btnSignIn, false);
        	setButtonEnabled(R.id.rentatix_btnSignOff, true);
        } else {
        	setButtonEnabled(R.id.rentatix_btnSignIn, true);
        	setButtonEnabled(R.id.rentatix_btnSignOff, false);
        }
        
        ((Button) findViewById(R.id.rentatix_btnSignIn)).setOnClickListener(new SignInClickListener(this));
        ((Button) findViewById(R.id.rentatix_btnSignOff)).setOnClickListener(new SignOffClickListener(this));
    }
}

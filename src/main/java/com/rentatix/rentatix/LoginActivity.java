/*
 * Runs a registration form that checks the username, password, confirmation and an optional email,
 * then submits them as a background job through DataManager. If a session is already logged in,
 * onCreate finishes at once with RESULT_OK instead of showing the form. Key and click listeners
 * set up in onCreate drive submission, and onCreateDialog maps dialog ids to a progress dialog or
 * error messages. The running request is held in loginTask so onDestroy can cancel it; finishLogin
 * clears it once the request ends.
 */
package com.rentatix.rentatix;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.rentatix.rentatix.actions.LoginRequest;
import com.rentatix.rentatix.application.DataManager;
import com.rentatix.rentatix.ui.ActivityThemer;
import com.rentatix.rentatix.ui.RentatixWindowView;
import com.startapp.sdk.adsbase.StartAppAd;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A simple registration form
 */
public class LoginActivity extends Activity {
	/**
	 * Sent as the result when the user backs out; it differs from the RESULT_OK sent when a
	 * session already exists.
	 */
	public static int resultCode = 1;
	LoginRequest loginTask;

	Button actionButton;

	private RentatixWindowView windowView;
	
	/**
	 * Reason for the last failed validateInputs call. It only means something when that call
	 * returned false, since a valid form can leave it at EX_INVALID_USERNAME.
	 */
	ValidationCode validationCode = ValidationCode.EX_NONE;

	final void hideKeyboard() {
		EditText username = (EditText) findViewById(R.id.rentatix_txt_username);
		EditText password = (EditText) findViewById(R.id.rentatix_txt_password);
		EditText email = (EditText) findViewById(R.id.rentatix_txt_email);

		// Each field's window token is passed so the soft keyboard closes whichever field had
		// focus.
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(password.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(email.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(username.getWindowToken(), 0);
	}
	
	protected final boolean validateInputs() {

		boolean isValid = false;
		EditText usernameControl = (EditText) findViewById(R.id.rentatix_txt_username);
		// Usernames need three or more characters, each a letter, digit, dot, underscore or
		// hyphen: "ab" fails, "a.b" passes.
		Pattern p = Pattern.compile("[A-Za-z0-9._-]{3,}");
		Matcher m =p.matcher(usernameControl.getText());

		// Set before the checks so an early failure already carries its reason; later steps
		// overwrite it.
		validationCode = ValidationCode.EX_INVALID_USERNAME;
		if (m.matches()) {
			EditText passwordControl = (EditText) findViewById(R.id.rentatix_txt_password);
			EditText passwordConfirm = (EditText) findViewById(R.id.rentatix_txt_confirm_password);
			isValid = true;
			// An empty password fails before the confirmation is compared.
			if (passwordControl.getText().length() ==0) {
				validationCode = ValidationCode.EX_INVALID_PASSWORD;
				isValid = false;
			} else if (!passwordControl.getText().toString().equals(passwordConfirm.getText().toString())) {
				validationCode = ValidationCode.EX_INVALID_CONFIRMATION;
				isValid = false;
			}
			if (isValid) {

				EditText emailControl = (EditText) findViewById(R.id.rentatix_txt_email);
				isValid = true;
				// The email is optional: an empty field skips this check and keeps the form valid.
				if (emailControl.getText().length() !=0) {
					Pattern pEmail = Pattern.compile("\\s|^[^\\s@]+@[^\\s@]+(\\.[^\\s@.]+)*\\.[A-Za-z]{2,4}$");
					Matcher mEmail = pEmail.matcher(emailControl.getText());
					isValid = false;
					validationCode = ValidationCode.EX_INVALID_EMAIL;
					if (mEmail.matches()) {
						isValid = true;
					}
				}
			}
		}
		return isValid;
	}

	public final void submitLogin() {
		this.hideKeyboard();

		EditText username = (EditText) findViewById(R.id.rentatix_txt_username);
		EditText password = (EditText) findViewById(R.id.rentatix_txt_password);
		String sUsername = username.getText().toString();
		String sPassword = password.getText().toString();
		EditText email = (EditText) findViewById(R.id.rentatix_txt_email);
		String sEmail = email.getText().toString();
		// The job receives this activity and the three raw values. DataManager runs it, and
		// loginTask keeps it for cancellation.
		loginTask = new LoginJob(this, sUsername, sPassword,sEmail);
		DataManager.get().execute(loginTask);
	}

	/**
	 * Handles back key
	 */
	/** The login request has ended: there is nothing left to cancel. */
	final void finishLogin() {
		loginTask = null;
	}

	@Override
	public void onBackPressed() {
		// The result is set before super.onBackPressed finishes the activity, so the caller
		// receives it.
		this.setResult(resultCode);

		super.onBackPressed();

		StartAppAd.onBackPressed(this);
	}

	/**
	 * Handles rotation etc.
	 */
	@Override
	public void onConfigurationChanged(final Configuration newConfig) {

		this.windowView.captureBackground();

		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Handles view creation.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		ActivityThemer.apply(this);

		// Restored first because the session check below goes through DataManager.get().
		DataManager.restore(this.getApplicationContext());		

		//Check that we're not logged in.
		if (!DataManager.get().getSessionManager().isLoggedIn()) 
		{
			this.setContentView(R.layout.rentatix_login);
			
			// We're using a bespoke Window
			this.windowView = (RentatixWindowView)findViewById(R.id.rentatix_container);
			this.windowView.setTitle(this.getString(R.string.rentatix_Register));
			
			// One listener instance serves the username and both password fields, while the email
			// field gets its own listener.
			LoginKeyListener keyListener = new LoginKeyListener(this);
			EditText editUsernameControl = (EditText) findViewById(R.id.rentatix_txt_username);
			EditText editPasswordControl = (EditText) findViewById(R.id.rentatix_txt_password);
			EditText editPasswordConfirmControl = (EditText) findViewById(R.id.rentatix_txt_confirm_password);
			editUsernameControl.setOnKeyListener(keyListener);
			editPasswordControl.setOnKeyListener(keyListener);
			editPasswordConfirmControl.setOnKeyListener(keyListener);
			EditText editEmailControl = (EditText) findViewById(R.id.rentatix_txt_email);
			actionButton = (Button) findViewById(R.id.rentatix_btnAction);
			editEmailControl.setOnKeyListener(new EmailKeyListener(this));
			actionButton.setOnClickListener(new LoginClickListener(this));

		} 
		else  {
			LoginActivity.this.setResult(RESULT_OK);
			LoginActivity.this.finish();
		}
	}

	
	
	
	
	/**
	 * Displays progress and error dialogs.
	 */
	@Override
	protected Dialog onCreateDialog(final int id)
	{
		
		Dialog dialog = null;

		// -1 is the progress dialog. Every other id is a string resource whose text the error
		// dialog shows, and unknown ids fall back to the generic login failure message.
		if (id == -1) {
			ProgressDialog progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(
				getResources().getString(R.string.rentatix_wait_message));
			progressDialog.setIndeterminate(true);
			// The user cannot dismiss it, so it stays until code removes it.
			progressDialog.setCancelable(false);
			dialog = progressDialog;
		}		
		else if (id == R.string.rentatix_loginAuthenticationError) {
			dialog = new ErrorDialog( this ,R.string.rentatix_loginAuthenticationError );
		}
		else if (id == R.string.rentatix_networkError) {
			dialog = new ErrorDialog(this, R.string.rentatix_networkError);
		}
		else if (id == R.string.rentatix_loginCookieError) {
			dialog = new ErrorDialog(this, R.string.rentatix_loginCookieError);
		}
		else if (id == R.string.rentatix_databaseError) {
			dialog = new ErrorDialog(this, R.string.rentatix_databaseError);
		}
		else if (id == R.string.rentatix_basicDownloadManagerError) {
			dialog = new ErrorDialog(this, R.string.rentatix_basicDownloadManagerError);
		}
		else if (id == R.string.rentatix_InvalidUsername) {
			dialog = new ErrorDialog(this, R.string.rentatix_InvalidUsername);
		}
		else if (id == R.string.rentatix_noMatchPassword) {
			dialog = new ErrorDialog(this, R.string.rentatix_noMatchPassword);
		}
		else if (id == R.string.rentatix_InvalidPassword) {
			dialog = new ErrorDialog(this, R.string.rentatix_InvalidPassword);
		}
		else if (id == R.string.rentatix_InvalidUsernameOrPassword) {
			dialog = new ErrorDialog(this, R.string.rentatix_InvalidUsernameOrPassword);
		}
		else if (id == R.string.rentatix_InvalidEmailAddress) {
			dialog = new ErrorDialog(this, R.string.rentatix_InvalidEmailAddress);
		}
		else if (id == R.string.rentatix_usernameTakenError) {
			dialog = new ErrorDialog(this, R.string.rentatix_usernameTakenError);
		}
		else if (id == R.string.rentatix_LoginFailure) {
			dialog = new ErrorDialog(this, R.string.rentatix_LoginFailure);
		}
		else {
			dialog = new ErrorDialog(this, R.string.rentatix_LoginFailure);
		}

		return dialog;
	}
	
	@Override
	protected void onDestroy() {
		// Only a request still running is cancelled, because finishLogin nulls the field once the
		// request ends.
		if (loginTask != null) {
			loginTask.cancel();
		}
		super.onDestroy();
	}
}

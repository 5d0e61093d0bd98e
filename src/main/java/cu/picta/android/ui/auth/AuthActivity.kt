/*
 * Hosts the sign-in flow. On creation it loads SignInFragment as the root fragment in
 * auth_container. When a sign-in completes through the AuthActions callback, it returns RESULT_OK
 * with a MainActivity intent and then finishes.
 */
package cu.picta.android.ui.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import cu.picta.android.R
import cu.picta.android.base.activity.AbstractActivity
import cu.picta.android.ui.auth.signin.SignInFragment
import cu.picta.android.ui.common.actions.AuthActions
import cu.picta.android.ui.main.MainActivity

import dagger.android.AndroidInjection

class AuthActivity : AbstractActivity(), AuthActions {

    override fun inject() {
        AndroidInjection.inject(this)
    }

    override fun layout(): Int = R.layout.auth_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lookup stops a second SignInFragment from being added when the activity is recreated
        // and the earlier fragment is restored.
        val fragment = findFragment(SignInFragment::class.java)
        if (fragment == null) {
            loadRootFragment(R.id.auth_container, SignInFragment.newInstance())
        }
    }

    override fun onSignIn() {
        // The intent from MainActivity.newIntent is copied into a new Intent and handed back to
        // whichever caller started this activity for a result.
        setResult(Activity.RESULT_OK, Intent(MainActivity.newIntent(this)))
        finish()
    }

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, AuthActivity::class.java)
        }
    }
}

/*
 * Base activity that runs subclass injection, sets the subclass layout, and hands Dagger's
 * fragment injector to the fragments it hosts. Subclasses supply inject(), which must fill
 * fragmentInjector, and layout().
 */
package cu.picta.android.base.activity

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector

import javax.inject.Inject

import me.yokeyword.fragmentation.SupportActivity

abstract class AbstractActivity : SupportActivity(), HasSupportFragmentInjector {

    @Inject
    lateinit var fragmentInjector: DispatchingAndroidInjector<Fragment>

    override fun supportFragmentInjector(): AndroidInjector<Fragment> {
        return fragmentInjector
    }

    abstract fun inject()

    abstract fun layout(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that fragments restored there already find
        // fragmentInjector set.
        inject()
        super.onCreate(savedInstanceState)
        setContentView(layout())
    }

    fun enableFullScreen(isEnabled: Boolean) {
        if (isEnabled) {
            // Assigning replaces every other system UI flag instead of adding to them.
            window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_FULLSCREEN)
        } else {
            window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_VISIBLE)
        }
    }

}

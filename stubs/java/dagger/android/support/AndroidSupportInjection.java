/*
 * Stand-in for dagger-android-support 2.21 (its androidx form is not served): injects an androidx Fragment
 * through the injector of the nearest parent fragment, else of its activity, else of the application, that
 * implements HasSupportFragmentInjector.
 */
package dagger.android.support;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public final class AndroidSupportInjection {
    private AndroidSupportInjection() {
    }

    public static void inject(Fragment fragment) {
        HasSupportFragmentInjector holder = null;
        for (Fragment parent = fragment.getParentFragment(); parent != null; parent = parent.getParentFragment()) {
            if (parent instanceof HasSupportFragmentInjector) {
                holder = (HasSupportFragmentInjector) parent;
                break;
            }
        }
        if (holder == null) {
            Activity activity = fragment.getActivity();
            if (activity instanceof HasSupportFragmentInjector) {
                holder = (HasSupportFragmentInjector) activity;
            } else if (activity != null && activity.getApplication() instanceof HasSupportFragmentInjector) {
                holder = (HasSupportFragmentInjector) activity.getApplication();
            } else {
                throw new IllegalArgumentException("No injector was found for " + fragment.getClass().getCanonicalName());
            }
        }
        holder.supportFragmentInjector().inject(fragment);
    }
}

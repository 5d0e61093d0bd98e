/*
 * Stand-in for dagger-android-support 2.21 (served, but its HasSupportFragmentInjector is typed with the old
 * support-library Fragment): the same interface over androidx Fragments.
 */
package dagger.android.support;

import androidx.fragment.app.Fragment;

import dagger.android.AndroidInjector;

public interface HasSupportFragmentInjector {
    AndroidInjector<Fragment> supportFragmentInjector();
}

/*
 * Stand-in for dagger-android-support 2.21 (its androidx form is not served): the module named by the
 * component. Nothing regenerates the component here, so it binds nothing.
 */
package dagger.android.support;

import dagger.Module;

@Module
public abstract class AndroidSupportInjectionModule {
    private AndroidSupportInjectionModule() {
    }
}

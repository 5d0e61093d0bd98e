/*
 * Generates Dagger subcomponents that inject MainActivity and AuthActivity. Each one also installs
 * FragmentBuildersModule, so fragments hosted in either activity can be injected too.
 */
package cu.picta.android.di.module

import cu.picta.android.ui.auth.AuthActivity
import cu.picta.android.ui.main.MainActivity

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ActivityModule {

    @ContributesAndroidInjector(modules = [FragmentBuildersModule::class])
    internal abstract fun contributeMainActivity(): MainActivity

    @ContributesAndroidInjector(modules = [FragmentBuildersModule::class])
    internal abstract fun contributeAuthActivityActivity(): AuthActivity
}

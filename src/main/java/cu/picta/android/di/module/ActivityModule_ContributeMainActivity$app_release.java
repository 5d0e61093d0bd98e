/*
 * Gives MainActivity its own subcomponent, a child of any component that includes this module, so
 * dagger-android can inject it.
 */
package cu.picta.android.di.module;

import cu.picta.android.ui.main.MainActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Listing the subcomponent here makes its Builder available to the map binding below.
 */
@Module(subcomponents = ActivityModule_ContributeMainActivity$app_release.MainActivitySubcomponent.class)
public abstract class ActivityModule_ContributeMainActivity$app_release {

    /**
     * Maps MainActivity to this builder, so injecting that activity creates this subcomponent
     * together with FragmentBuildersModule.
     */
    @Binds
    @IntoMap
    @ClassKey(MainActivity.class)
    public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MainActivitySubcomponent.Builder builder);

    /**
     * FragmentBuildersModule's bindings live in this child, not in the parent component.
     */
    @Subcomponent(modules = {FragmentBuildersModule.class})
    public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {

        // AndroidInjector.Builder seeds the MainActivity instance, so bindings inside can depend
        // on it.
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MainActivity> {
        }
    }
}

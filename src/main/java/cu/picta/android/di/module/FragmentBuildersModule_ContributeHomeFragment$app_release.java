/*
 * Declares how HomeFragment gets injected: a subcomponent for that fragment type, whose builder is
 * offered as the injector factory for the HomeFragment class.
 */
package cu.picta.android.di.module;

import cu.picta.android.ui.home.HomeFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
        subcomponents =
                FragmentBuildersModule_ContributeHomeFragment$app_release.HomeFragmentSubcomponent
                        .class)
public abstract class FragmentBuildersModule_ContributeHomeFragment$app_release {

    /**
     * Adds the builder to a map keyed by fragment class; a second entry under HomeFragment.class
     * in the same map would be rejected as a duplicate key.
     */
    @Binds
    @IntoMap
    @ClassKey(HomeFragment.class)
    public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            HomeFragmentSubcomponent.Builder builder);

    @Subcomponent()
    public interface HomeFragmentSubcomponent extends AndroidInjector<HomeFragment> {

        @Subcomponent.Builder()
        @SuppressWarnings("java:S110")
        abstract class Builder extends AndroidInjector.Builder<HomeFragment> {
        }
    }
}

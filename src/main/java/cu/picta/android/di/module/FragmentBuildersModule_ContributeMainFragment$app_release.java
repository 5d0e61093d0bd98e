/*
 * Makes MainFragment injectable: its subcomponent is listed on the module, and its builder is
 * stored as the factory under MainFragment.class.
 */
package cu.picta.android.di.module;

import cu.picta.android.ui.main.MainFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
        subcomponents =
                FragmentBuildersModule_ContributeMainFragment$app_release.MainFragmentSubcomponent
                        .class)
public abstract class FragmentBuildersModule_ContributeMainFragment$app_release {

    /**
     * Binds rather than provides, so no method body runs; the builder instance itself becomes the
     * map value for this key.
     */
    @Binds
    @IntoMap
    @ClassKey(MainFragment.class)
    public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MainFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface MainFragmentSubcomponent extends AndroidInjector<MainFragment> {

        @Subcomponent.Builder
        @SuppressWarnings("java:S110")
        abstract class Builder extends AndroidInjector.Builder<MainFragment> {
        }
    }

}

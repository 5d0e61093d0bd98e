/*
 * Registers NextContentFragment with the fragment injector map: the module names a subcomponent
 * for it, and its builder serves as the factory looked up by the fragment's class.
 */
package cu.picta.android.di.module;

import cu.picta.android.ui.player.nextcontent.NextContentFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
        subcomponents =
        FragmentBuildersModule_ContributeNextContentFragment$app_release.NextContentFragmentSubcomponent
                        .class)
public abstract class FragmentBuildersModule_ContributeNextContentFragment$app_release {

    @Binds
    @IntoMap
    @ClassKey(NextContentFragment.class)
    public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            NextContentFragmentSubcomponent.Builder builder);

    /**
     * Extends AndroidInjector for NextContentFragment, so its inject method takes that fragment
     * type and fills the fragment's injected members.
     */
    @Subcomponent
    public interface NextContentFragmentSubcomponent extends AndroidInjector<NextContentFragment> {

        @Subcomponent.Builder
        @SuppressWarnings("java:S110")
        abstract class Builder extends AndroidInjector.Builder<NextContentFragment> {
        }
    }
}

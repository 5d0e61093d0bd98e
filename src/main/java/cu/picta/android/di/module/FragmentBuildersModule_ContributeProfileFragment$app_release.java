/*
 * Provides injection for ProfileFragment: the module declares its subcomponent and binds the
 * subcomponent's builder into the factory map under ProfileFragment.class.
 */
package cu.picta.android.di.module;

import cu.picta.android.ui.profile.ProfileFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
        subcomponents =
                FragmentBuildersModule_ContributeProfileFragment$app_release.ProfileFragmentSubcomponent
                        .class)
public abstract class FragmentBuildersModule_ContributeProfileFragment$app_release {

    /**
     * The ClassKey and the subcomponent's type argument both name ProfileFragment; changing one
     * without the other would bind a builder for the wrong fragment.
     */
    @Binds
    @IntoMap
    @ClassKey(ProfileFragment.class)
    public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            ProfileFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface ProfileFragmentSubcomponent extends AndroidInjector<ProfileFragment> {

        @Subcomponent.Builder
        @SuppressWarnings("java:S110")
        abstract class Builder extends AndroidInjector.Builder<ProfileFragment> {
        }
    }
}

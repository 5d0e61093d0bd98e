/*
 * Hooks ProfileEditFragment into class-keyed injection, naming its subcomponent on the module and
 * mapping ProfileEditFragment.class to that subcomponent's builder.
 */
package cu.picta.android.di.module;

import cu.picta.android.ui.profile.profileedit.ProfileEditFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
        subcomponents =
                FragmentBuildersModule_ContributeProfileEditFragment$app_release.ProfileEditFragmentSubcomponent
                        .class)
public abstract class FragmentBuildersModule_ContributeProfileEditFragment$app_release {

    @Binds
    @IntoMap
    @ClassKey(ProfileEditFragment.class)
    public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            ProfileEditFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface ProfileEditFragmentSubcomponent extends AndroidInjector<ProfileEditFragment> {

        /**
         * The body stays empty because the parent builder already accepts the fragment as the seed
         * instance and builds the subcomponent; the suppression only silences an analyzer rule on
         * this class.
         */
        @Subcomponent.Builder
        @SuppressWarnings("java:S110")
        abstract class Builder extends AndroidInjector.Builder<ProfileEditFragment> {
        }
    }
}

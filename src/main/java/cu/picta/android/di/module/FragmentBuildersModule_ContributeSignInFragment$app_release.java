/*
 * Makes SignInFragment injectable by class, pairing a subcomponent for it with a map entry that
 * exposes the subcomponent builder as its factory.
 */
package cu.picta.android.di.module;

import cu.picta.android.ui.auth.signin.SignInFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
        subcomponents =
                FragmentBuildersModule_ContributeSignInFragment$app_release.SignInFragmentSubcomponent
                        .class)
public abstract class FragmentBuildersModule_ContributeSignInFragment$app_release {

    @Binds
    @IntoMap
    @ClassKey(SignInFragment.class)
    public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SignInFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface SignInFragmentSubcomponent extends AndroidInjector<SignInFragment> {

        /**
         * The fragment handed to this builder is the one the built subcomponent injects into; the
         * class adds nothing beyond the inherited builder.
         */
        @Subcomponent.Builder
        @SuppressWarnings("java:S110")
        abstract class Builder extends AndroidInjector.Builder<SignInFragment> {
        }
    }
}

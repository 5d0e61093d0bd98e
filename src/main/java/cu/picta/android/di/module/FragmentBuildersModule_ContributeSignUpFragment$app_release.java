/*
 * Declares SignUpFragment's injection path: a subcomponent listed on the module, and its builder
 * bound into the fragment factory map.
 */
package cu.picta.android.di.module;

import cu.picta.android.ui.auth.signup.SignUpFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
        subcomponents =
                FragmentBuildersModule_ContributeSignUpFragment$app_release.SignUpFragmentSubcomponent
                        .class)
public abstract class FragmentBuildersModule_ContributeSignUpFragment$app_release {

    /**
     * Only the SignUpFragment.class key may map to this builder; two bindings under the same key
     * in this map fail graph validation.
     */
    @Binds
    @IntoMap
    @ClassKey(SignUpFragment.class)
    public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SignUpFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface SignUpFragmentSubcomponent extends AndroidInjector<SignUpFragment> {

        @Subcomponent.Builder
        @SuppressWarnings("java:S110")
        abstract class Builder extends AndroidInjector.Builder<SignUpFragment> {
        }
    }
}

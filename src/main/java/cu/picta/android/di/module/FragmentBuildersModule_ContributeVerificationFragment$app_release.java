/*
 * Registers VerificationFragment with the class-keyed injector factories, using a subcomponent
 * made only for that fragment and binding its builder as the entry.
 */
package cu.picta.android.di.module;

import cu.picta.android.ui.auth.verification.VerificationFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
        subcomponents =
                FragmentBuildersModule_ContributeVerificationFragment$app_release.VerificationFragmentSubcomponent
                        .class)
public abstract class FragmentBuildersModule_ContributeVerificationFragment$app_release {

    /**
     * The abstract method has no body; the parameter type selects which binding becomes the map
     * value, and the return type fixes the map's value type.
     */
    @Binds
    @IntoMap
    @ClassKey(VerificationFragment.class)
    public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            VerificationFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface VerificationFragmentSubcomponent extends AndroidInjector<VerificationFragment> {

        @Subcomponent.Builder
        @SuppressWarnings("java:S110")
        abstract class Builder extends AndroidInjector.Builder<VerificationFragment> {
        }
    }
}

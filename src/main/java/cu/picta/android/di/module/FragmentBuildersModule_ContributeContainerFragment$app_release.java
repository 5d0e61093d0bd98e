/*
 * Contributes the injector for ContainerFragment in the same shape as the other fragment modules
 * here, with one subcomponent for the fragment type and one map entry pointing at its builder.
 */
package cu.picta.android.di.module;

import cu.picta.android.ui.container.ContainerFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBuildersModule_ContributeContainerFragment$app_release.ContainerFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeContainerFragment$app_release {
  @Binds
  @IntoMap
  @ClassKey(ContainerFragment.class)
  public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ContainerFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface ContainerFragmentSubcomponent extends AndroidInjector<ContainerFragment> {
    /**
     * The builder class stays abstract, and Dagger supplies its implementation when the parent
     * component is built.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ContainerFragment> {}
  }
}

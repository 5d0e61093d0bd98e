/*
 * Declares how CategoriesFragment instances get their members injected through dagger.android.
 */
package cu.picta.android.di.module;

import cu.picta.android.ui.categories.CategoriesFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBuildersModule_ContributeCategoriesFragment$app_release.CategoriesFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeCategoriesFragment$app_release {
  /**
   * Binds the subcomponent builder into the multibound map under the CategoriesFragment.class key.
   * The builder is an AndroidInjector.Factory, so a map lookup yields a factory that creates a new
   * subcomponent for each fragment instance it injects.
   */
  @Binds
  @IntoMap
  @ClassKey(CategoriesFragment.class)
  public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CategoriesFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface CategoriesFragmentSubcomponent extends AndroidInjector<CategoriesFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CategoriesFragment> {}
  }
}

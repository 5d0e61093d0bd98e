package cu.picta.android.di.module;

import cu.picta.android.ui.downloads.DownloadsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares DownloadsFragment's subcomponent so dagger-android can inject that fragment. The entry
 * exists only in components that include this module.
 */
@dagger.Module(subcomponents = FragmentBuildersModule_ContributeDownloadsFragment$app_release.DownloadsFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeDownloadsFragment$app_release {
  /**
   * Binds the builder into the injector-factory map under DownloadsFragment.class. A second binding
   * for the same key stops the graph from building.
   */
  @Binds
  @IntoMap
  @ClassKey(DownloadsFragment.class)
  public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DownloadsFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface DownloadsFragmentSubcomponent extends AndroidInjector<DownloadsFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<DownloadsFragment> {}
  }
}

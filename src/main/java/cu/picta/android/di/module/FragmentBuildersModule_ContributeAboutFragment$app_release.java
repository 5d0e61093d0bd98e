/*
 * Registers a Dagger subcomponent that injects AboutFragment. It also adds that subcomponent's
 * builder to the map of AndroidInjector factories keyed by class, so dagger.android can look up
 * the injector from AboutFragment.class.
 */
package cu.picta.android.di.module;

import cu.picta.android.ui.about.AboutFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBuildersModule_ContributeAboutFragment$app_release.AboutFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeAboutFragment$app_release {
  @Binds
  @IntoMap
  @ClassKey(AboutFragment.class)
  public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AboutFragmentSubcomponent.Builder builder);

  /**
   * The subcomponent lists no modules, so it can only inject bindings visible from its parent.
   */
  @Subcomponent
  public interface AboutFragmentSubcomponent extends AndroidInjector<AboutFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<AboutFragment> {}
  }
}

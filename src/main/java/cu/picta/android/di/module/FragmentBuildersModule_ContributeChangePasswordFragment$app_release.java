/*
 * Lets ChangePasswordFragment be member-injected by its own subcomponent, which is reached through
 * a class-keyed map of injector factories.
 */
package cu.picta.android.di.module;

import cu.picta.android.ui.auth.changepassword.ChangePasswordFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentBuildersModule_ContributeChangePasswordFragment$app_release.ChangePasswordFragmentSubcomponent.class)
public abstract class FragmentBuildersModule_ContributeChangePasswordFragment$app_release {
  @Binds
  @IntoMap
  @ClassKey(ChangePasswordFragment.class)
  public abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ChangePasswordFragmentSubcomponent.Builder builder);

  /**
   * The subcomponent lists no modules, so it can only inject bindings that are already visible
   * from its parent component.
   */
  @Subcomponent
  public interface ChangePasswordFragmentSubcomponent extends AndroidInjector<ChangePasswordFragment> {
    /**
     * AndroidInjector.Builder receives the fragment instance as seed data before it builds the
     * subcomponent.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ChangePasswordFragment> {}
  }
}

/*
 * Sets AbstractActivity's fragment injector: the instance keeps one provider, and injectMembers
 * takes a value from it and stores it through the static setter, which assigns the field directly.
 */
package cu.picta.android.base.activity;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AbstractActivity_MembersInjector implements MembersInjector<AbstractActivity> {
  public final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  public AbstractActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider) {
    this.fragmentInjectorProvider = fragmentInjectorProvider;
  }

  public static MembersInjector<AbstractActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider) {
    return new AbstractActivity_MembersInjector(fragmentInjectorProvider);
  }

  @Override
  public void injectMembers(AbstractActivity instance) {
    // Each call fetches from the provider again and overwrites the field.
    injectFragmentInjector(instance, fragmentInjectorProvider.get());
  }

  // Can be called on its own with an injector obtained elsewhere, without the provider.
  public static void injectFragmentInjector(AbstractActivity instance,
      DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }
}

/*
 * Injects AuthActivity by reusing the static injection method of AbstractActivity_MembersInjector,
 * so the only member set here is the fragment injector declared on that parent type.
 */
package cu.picta.android.ui.auth;

import androidx.fragment.app.Fragment;

import cu.picta.android.base.activity.AbstractActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class AuthActivity_MembersInjector implements MembersInjector<AuthActivity> {
  public final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  public AuthActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider) {
    this.fragmentInjectorProvider = fragmentInjectorProvider;
  }

  public static MembersInjector<AuthActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider) {
    return new AuthActivity_MembersInjector(fragmentInjectorProvider);
  }

  @Override
  public void injectMembers(AuthActivity instance) {
    // The provider is read on every injectMembers call, so each activity gets whatever
    // DispatchingAndroidInjector the provider yields at that moment; the parent's static helper
    // does the actual assignment.
    AbstractActivity_MembersInjector.injectFragmentInjector(instance, fragmentInjectorProvider.get());
  }
}

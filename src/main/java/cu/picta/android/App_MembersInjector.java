/*
 * Fills App's two injector fields from providers. The constructor or create keeps one provider per
 * field, and injectMembers takes one value from each, activity injector first, and stores it
 * through the static setters, which can also be called on their own.
 */
package cu.picta.android;

import android.app.Activity;
import android.app.Service;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class App_MembersInjector implements MembersInjector<App> {
  public final Provider<DispatchingAndroidInjector<Activity>> androidInjectorProvider;

  public final Provider<DispatchingAndroidInjector<Service>> serviceInjectorProvider;

  public App_MembersInjector(Provider<DispatchingAndroidInjector<Activity>> androidInjectorProvider,
      Provider<DispatchingAndroidInjector<Service>> serviceInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.serviceInjectorProvider = serviceInjectorProvider;
  }

  public static MembersInjector<App> create(
      Provider<DispatchingAndroidInjector<Activity>> androidInjectorProvider,
      Provider<DispatchingAndroidInjector<Service>> serviceInjectorProvider) {
    return new App_MembersInjector(androidInjectorProvider, serviceInjectorProvider);
  }

  @Override
  public void injectMembers(App instance) {
    // Each call asks the providers again, so repeated injection stores whatever instance each
    // provider hands out then.
    injectAndroidInjector(instance, androidInjectorProvider.get());
    injectServiceInjector(instance, serviceInjectorProvider.get());
  }

  public static void injectAndroidInjector(App instance,
      DispatchingAndroidInjector<Activity> androidInjector) {
    // Assigns App's field directly rather than through a setter.
    instance.androidInjector = androidInjector;
  }

  public static void injectServiceInjector(App instance,
      DispatchingAndroidInjector<Service> serviceInjector) {
    instance.serviceInjector = serviceInjector;
  }
}

/*
 * Creates a Preferences object from the Application that a Dagger provider supplies, with a fresh
 * object on every get().
 */
package cu.picta.android.preferences;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Preferences_Factory implements Factory<Preferences> {
  public final Provider<Application> appProvider;

  public Preferences_Factory(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public Preferences get() {
    // The Application is fetched from its provider on each call and then handed to the static
    // constructor helper.
    return newPreferences(appProvider.get());
  }

  public static Preferences_Factory create(Provider<Application> appProvider) {
    return new Preferences_Factory(appProvider);
  }

  public static Preferences newPreferences(Application app) {
    return new Preferences(app);
  }
}

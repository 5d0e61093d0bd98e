/*
 * Fills the injectable fields of an already created NotificationsFragment: injectMembers pulls a
 * CompositeDisposable and a ViewModelProvider.Factory from its providers and passes them to the
 * two static setters, which write the fragment's fields directly and so need those fields visible
 * within this package.
 */
package cu.picta.android.ui.notification;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class NotificationsFragment_MembersInjector implements MembersInjector<NotificationsFragment> {
  public final Provider<CompositeDisposable> disposablesProvider;

  public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public NotificationsFragment_MembersInjector(Provider<CompositeDisposable> disposablesProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.disposablesProvider = disposablesProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<NotificationsFragment> create(
      Provider<CompositeDisposable> disposablesProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new NotificationsFragment_MembersInjector(disposablesProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(NotificationsFragment instance) {
    // Disposables are assigned before the view-model factory; until this method runs, the
    // fragment's fields keep whatever values they held.
    injectDisposables(instance, disposablesProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Assigns only this field and leaves the view-model factory untouched.
   */
  public static void injectDisposables(NotificationsFragment instance,
      CompositeDisposable disposables) {
    instance.disposables = disposables;
  }

  public static void injectViewModelFactory(NotificationsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

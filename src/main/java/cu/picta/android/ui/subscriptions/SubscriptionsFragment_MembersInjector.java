/*
 * Injects two fields into a SubscriptionsFragment that has already been created: a view model
 * factory and a CompositeDisposable. injectMembers resolves each provider and hands the result to
 * a static setter. The fragment needs both fields set before it uses them.
 */
package cu.picta.android.ui.subscriptions;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class SubscriptionsFragment_MembersInjector implements MembersInjector<SubscriptionsFragment> {
  public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public final Provider<CompositeDisposable> disposablesProvider;

  public SubscriptionsFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<CompositeDisposable> disposablesProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.disposablesProvider = disposablesProvider;
  }

  public static MembersInjector<SubscriptionsFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<CompositeDisposable> disposablesProvider) {
    return new SubscriptionsFragment_MembersInjector(viewModelFactoryProvider, disposablesProvider);
  }

  @Override
  public void injectMembers(SubscriptionsFragment instance) {
    // The view model factory is set before the disposables. If resolving the second provider
    // throws, the fragment is left with only viewModelFactory set.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectDisposables(instance, disposablesProvider.get());
  }

  public static void injectDisposables(SubscriptionsFragment instance,
      CompositeDisposable disposables) {
    // Overwrites any earlier container without disposing it, so the fragment has to treat whatever
    // is here as its own.
    instance.disposables = disposables;
  }

  public static void injectViewModelFactory(SubscriptionsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

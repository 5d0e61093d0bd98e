/*
 * Fills the injectable fields of an existing HomeFragment: injectMembers fetches a
 * ViewModelProvider.Factory, a CompositeDisposable and an RxBus from the three stored providers
 * and passes each to its static inject helper. Each helper assigns a field directly, so those
 * fields cannot be private and must be reachable from this package. The fragment is built
 * elsewhere, and this runs on it afterwards.
 */
package cu.picta.android.ui.home;

import androidx.lifecycle.ViewModelProvider;

import cu.picta.android.util.RxBus;

import dagger.MembersInjector;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public final Provider<CompositeDisposable> disposablesProvider;

  public final Provider<RxBus> rxBusProvider;

  public HomeFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<CompositeDisposable> disposablesProvider, Provider<RxBus> rxBusProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.disposablesProvider = disposablesProvider;
    this.rxBusProvider = rxBusProvider;
  }

  public static MembersInjector<HomeFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<CompositeDisposable> disposablesProvider, Provider<RxBus> rxBusProvider) {
    return new HomeFragment_MembersInjector(viewModelFactoryProvider, disposablesProvider, rxBusProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    // The fields are set in a fixed order, view-model factory, then disposables, then bus; each
    // provider is queried at this moment, so calling injectMembers twice replaces the earlier
    // values with fresh ones.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectDisposables(instance, disposablesProvider.get());
    injectRxBus(instance, rxBusProvider.get());
  }

  public static void injectViewModelFactory(HomeFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  // A plain assignment with no null check, so a null from the provider is stored as is.
  public static void injectDisposables(HomeFragment instance, CompositeDisposable disposables) {
    instance.disposables = disposables;
  }

  public static void injectRxBus(HomeFragment instance, RxBus rxBus) {
    instance.rxBus = rxBus;
  }
}

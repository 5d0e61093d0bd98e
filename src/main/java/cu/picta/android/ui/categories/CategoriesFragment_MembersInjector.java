/*
 * Injects three fields of a CategoriesFragment: a CompositeDisposable, a ViewModelProvider.Factory
 * and an RxBus. injectMembers resolves each stored provider and passes the value to the matching
 * static setter, which assigns the field directly. The constructor and create only store the
 * providers, so nothing is resolved until injectMembers runs.
 */
package cu.picta.android.ui.categories;

import androidx.lifecycle.ViewModelProvider;

import cu.picta.android.util.RxBus;

import dagger.MembersInjector;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class CategoriesFragment_MembersInjector implements MembersInjector<CategoriesFragment> {
  public final Provider<CompositeDisposable> disposablesProvider;

  public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public final Provider<RxBus> _rxBusProvider;

  public CategoriesFragment_MembersInjector(Provider<CompositeDisposable> disposablesProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<RxBus> _rxBusProvider) {
    this.disposablesProvider = disposablesProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this._rxBusProvider = _rxBusProvider;
  }

  public static MembersInjector<CategoriesFragment> create(Provider<CompositeDisposable> disposablesProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<RxBus> _rxBusProvider) {
    return new CategoriesFragment_MembersInjector(disposablesProvider, viewModelFactoryProvider, _rxBusProvider);
  }

  @Override
  public void injectMembers(CategoriesFragment instance) {
    // Fields are set in a fixed order: disposables, then the view model factory, then the bus. If
    // a provider throws, the fields set before it stay assigned and the later ones keep their
    // previous values.
    injectDisposables(instance, disposablesProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    inject_rxBus(instance, _rxBusProvider.get());
  }

  public static void injectDisposables(CategoriesFragment instance, CompositeDisposable disposables) {
    instance.disposables = disposables;
  }

  public static void injectViewModelFactory(CategoriesFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Assigns with no null check, so whatever the bus provider yields, null included, ends up in the
   * field.
   */
  public static void inject_rxBus(CategoriesFragment instance, RxBus _rxBus) {
    instance._rxBus = _rxBus;
  }
}

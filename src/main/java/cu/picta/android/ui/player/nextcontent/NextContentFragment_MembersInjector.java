/*
 * Fills the two injected fields of an existing NextContentFragment, its CompositeDisposable and
 * its ViewModelProvider.Factory, rather than constructing the fragment. injectMembers takes one
 * value from each provider and writes it through the static setters, disposables first and then
 * the view-model factory. The setters assign the fields directly, so the fields must be visible
 * from this package.
 */
package cu.picta.android.ui.player.nextcontent;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class NextContentFragment_MembersInjector implements MembersInjector<NextContentFragment> {
  public final Provider<CompositeDisposable> disposablesProvider;

  public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public NextContentFragment_MembersInjector(Provider<CompositeDisposable> disposablesProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.disposablesProvider = disposablesProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<NextContentFragment> create(
      Provider<CompositeDisposable> disposablesProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new NextContentFragment_MembersInjector(disposablesProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(NextContentFragment instance) {
    // The fragment must be injected before it uses either field. Nothing checks for earlier
    // values, so a second injection simply overwrites both fields.
    injectDisposables(instance, disposablesProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectDisposables(NextContentFragment instance,
      CompositeDisposable disposables) {
    instance.disposables = disposables;
  }

  public static void injectViewModelFactory(NextContentFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

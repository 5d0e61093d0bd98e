/*
 * Fills the injectable fields of an existing LiveTVFragment. injectMembers fetches a
 * ViewModelProvider.Factory and a CompositeDisposable from the stored providers and hands each to
 * a static helper, which assigns the matching field directly. Those fields must therefore be
 * visible from this package rather than private. Unlike the home fragment, this fragment receives
 * no bus.
 */
package cu.picta.android.ui.livetv;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LiveTVFragment_MembersInjector implements MembersInjector<LiveTVFragment> {
  public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public final Provider<CompositeDisposable> disposablesProvider;

  public LiveTVFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<CompositeDisposable> disposablesProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.disposablesProvider = disposablesProvider;
  }

  public static MembersInjector<LiveTVFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<CompositeDisposable> disposablesProvider) {
    return new LiveTVFragment_MembersInjector(viewModelFactoryProvider, disposablesProvider);
  }

  @Override
  public void injectMembers(LiveTVFragment instance) {
    // The view-model factory is set before the disposables, and both providers are queried on
    // every call, so injecting the same fragment twice overwrites both fields.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectDisposables(instance, disposablesProvider.get());
  }

  public static void injectViewModelFactory(LiveTVFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectDisposables(LiveTVFragment instance, CompositeDisposable disposables) {
    instance.disposables = disposables;
  }
}

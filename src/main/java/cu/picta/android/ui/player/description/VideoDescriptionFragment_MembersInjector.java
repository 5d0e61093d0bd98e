/*
 * Fills the two injectable fields of an existing VideoDescriptionFragment: injectMembers pulls a
 * ViewModelProvider.Factory and a CompositeDisposable from its providers and hands each to a
 * static setter that assigns the fragment field directly, which is why those fields must be
 * reachable from this package.
 */
package cu.picta.android.ui.player.description;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class VideoDescriptionFragment_MembersInjector implements MembersInjector<VideoDescriptionFragment> {
  public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public final Provider<CompositeDisposable> disposablesProvider;

  public VideoDescriptionFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<CompositeDisposable> disposablesProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.disposablesProvider = disposablesProvider;
  }

  public static MembersInjector<VideoDescriptionFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<CompositeDisposable> disposablesProvider) {
    return new VideoDescriptionFragment_MembersInjector(viewModelFactoryProvider, disposablesProvider);
  }

  @Override
  public void injectMembers(VideoDescriptionFragment instance) {
    // Here the view-model factory is set first and the disposables second, the reverse of the
    // notifications injector; neither setter reads the other field.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectDisposables(instance, disposablesProvider.get());
  }

  public static void injectViewModelFactory(VideoDescriptionFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Sets only the disposable container and leaves the view-model factory untouched.
   */
  public static void injectDisposables(VideoDescriptionFragment instance,
      CompositeDisposable disposables) {
    instance.disposables = disposables;
  }
}

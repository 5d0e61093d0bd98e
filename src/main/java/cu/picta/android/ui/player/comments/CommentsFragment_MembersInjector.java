/*
 * Injects a CommentsFragment's single ViewModelProvider.Factory field, taken from one provider, by
 * direct assignment; unlike the other fragments' injectors it sets no CompositeDisposable.
 */
package cu.picta.android.ui.player.comments;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommentsFragment_MembersInjector implements MembersInjector<CommentsFragment> {
  public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public CommentsFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<CommentsFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new CommentsFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CommentsFragment instance) {
    // A value is fetched from the provider on each injection, so injecting the same fragment twice
    // can replace its factory with a different instance, depending on the binding.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(CommentsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

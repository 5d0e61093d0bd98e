/*
 * Supplies CommentsActionProcessorHolder instances by reading a NetworkRepository and a
 * CompositeDisposable from two stored providers and passing them to the holder's constructor via
 * newCommentsActionProcessorHolder; unlike the notifications holder, no Preferences is involved.
 */
package cu.picta.android.ui.player.comments;

import cu.picta.android.repository.NetworkRepository;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class CommentsActionProcessorHolder_Factory implements Factory<CommentsActionProcessorHolder> {
  public final Provider<NetworkRepository> networkRepositoryProvider;

  public final Provider<CompositeDisposable> compositeDisposableProvider;

  public CommentsActionProcessorHolder_Factory(
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.networkRepositoryProvider = networkRepositoryProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public CommentsActionProcessorHolder get() {
    // Both providers are queried on every call, repository first, so each request yields a new
    // holder whose collaborators are only as shared as the providers' bindings make them.
    return newCommentsActionProcessorHolder(networkRepositoryProvider.get(), compositeDisposableProvider.get());
  }

  public static CommentsActionProcessorHolder_Factory create(
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new CommentsActionProcessorHolder_Factory(networkRepositoryProvider, compositeDisposableProvider);
  }

  /**
   * Constructs the holder from given instances, without going through the providers.
   */
  public static CommentsActionProcessorHolder newCommentsActionProcessorHolder(
      NetworkRepository networkRepository, CompositeDisposable compositeDisposable) {
    return new CommentsActionProcessorHolder(networkRepository, compositeDisposable);
  }
}

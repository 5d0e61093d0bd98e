/*
 * Builds NextContentActionProcessorHolder objects for Dagger from two providers, one for the
 * NetworkRepository and one for a CompositeDisposable. The factory only stores the providers. Each
 * call to get() asks both providers for a value at that moment and passes the pair to the static
 * constructor helper. Whether holders share a repository or a disposable container therefore
 * depends on how those providers are scoped.
 */
package cu.picta.android.ui.player.nextcontent;

import cu.picta.android.repository.NetworkRepository;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class NextContentActionProcessorHolder_Factory implements Factory<NextContentActionProcessorHolder> {
  public final Provider<NetworkRepository> networkRepositoryProvider;

  public final Provider<CompositeDisposable> compositeDisposableProvider;

  public NextContentActionProcessorHolder_Factory(
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.networkRepositoryProvider = networkRepositoryProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public NextContentActionProcessorHolder get() {
    // Nothing is cached here, so two calls build two separate holders.
    return newNextContentActionProcessorHolder(networkRepositoryProvider.get(), compositeDisposableProvider.get());
  }

  public static NextContentActionProcessorHolder_Factory create(
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new NextContentActionProcessorHolder_Factory(networkRepositoryProvider, compositeDisposableProvider);
  }

  /**
   * Static helper that builds a holder directly from values already in hand, with no factory
   * instance or providers.
   */
  public static NextContentActionProcessorHolder newNextContentActionProcessorHolder(
      NetworkRepository networkRepository, CompositeDisposable compositeDisposable) {
    return new NextContentActionProcessorHolder(networkRepository, compositeDisposable);
  }
}

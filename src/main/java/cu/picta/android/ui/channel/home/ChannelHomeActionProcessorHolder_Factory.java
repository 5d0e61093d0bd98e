/*
 * Supplies ChannelHomeActionProcessorHolder objects to the injector. get resolves a
 * NetworkRepository from the held provider and forwards it through the static helper to the
 * holder's constructor.
 */
package cu.picta.android.ui.channel.home;

import cu.picta.android.repository.NetworkRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChannelHomeActionProcessorHolder_Factory
    implements Factory<ChannelHomeActionProcessorHolder> {
  public final Provider<NetworkRepository> networkRepositoryProvider;

  public ChannelHomeActionProcessorHolder_Factory(
      Provider<NetworkRepository> networkRepositoryProvider) {
    this.networkRepositoryProvider = networkRepositoryProvider;
  }

  @Override
  public ChannelHomeActionProcessorHolder get() {
    return newChannelHomeActionProcessorHolder(networkRepositoryProvider.get());
  }

  public static ChannelHomeActionProcessorHolder_Factory create(
      Provider<NetworkRepository> networkRepositoryProvider) {
    return new ChannelHomeActionProcessorHolder_Factory(networkRepositoryProvider);
  }

  /**
   * Static, so code holding a repository can build a holder directly without going through a
   * provider. Each call creates a new holder.
   */
  public static ChannelHomeActionProcessorHolder newChannelHomeActionProcessorHolder(
      NetworkRepository networkRepository) {
    return new ChannelHomeActionProcessorHolder(networkRepository);
  }
}

/*
 * Supplies ChannelVideosActionProcessorHolder objects to the injector. get obtains a
 * NetworkRepository from the held provider and passes it through the static helper into the
 * holder's constructor.
 */
package cu.picta.android.ui.channel.videos;

import cu.picta.android.repository.NetworkRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChannelVideosActionProcessorHolder_Factory
    implements Factory<ChannelVideosActionProcessorHolder> {
  public final Provider<NetworkRepository> networkRepositoryProvider;

  public ChannelVideosActionProcessorHolder_Factory(
      Provider<NetworkRepository> networkRepositoryProvider) {
    this.networkRepositoryProvider = networkRepositoryProvider;
  }

  @Override
  public ChannelVideosActionProcessorHolder get() {
    // The provider is queried again on every call, and a new holder wraps whatever repository it
    // returns.
    return newChannelVideosActionProcessorHolder(networkRepositoryProvider.get());
  }

  public static ChannelVideosActionProcessorHolder_Factory create(
      Provider<NetworkRepository> networkRepositoryProvider) {
    return new ChannelVideosActionProcessorHolder_Factory(networkRepositoryProvider);
  }

  /**
   * Static, so a caller with a repository in hand can build a holder without any provider.
   */
  public static ChannelVideosActionProcessorHolder newChannelVideosActionProcessorHolder(
      NetworkRepository networkRepository) {
    return new ChannelVideosActionProcessorHolder(networkRepository);
  }
}

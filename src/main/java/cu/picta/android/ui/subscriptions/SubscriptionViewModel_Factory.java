/*
 * Builds the subscriptions view model around a SubscriptionActionProcessorHolder. Usually that
 * holder comes from SubscriptionActionProcessorHolder_Factory above. get() resolves the holder
 * provider on every call. create() keeps only the provider. newSubscriptionViewModel accepts a
 * holder that already exists.
 */
package cu.picta.android.ui.subscriptions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubscriptionViewModel_Factory implements Factory<SubscriptionViewModel> {
  public final Provider<SubscriptionActionProcessorHolder> subscriptionsActionProcessorHolderProvider;

  public SubscriptionViewModel_Factory(
      Provider<SubscriptionActionProcessorHolder> subscriptionsActionProcessorHolderProvider) {
    this.subscriptionsActionProcessorHolderProvider = subscriptionsActionProcessorHolderProvider;
  }

  @Override
  public SubscriptionViewModel get() {
    // No caching happens here: each get() produces a separate view model.
    return new SubscriptionViewModel(subscriptionsActionProcessorHolderProvider.get());
  }

  public static SubscriptionViewModel_Factory create(
      Provider<SubscriptionActionProcessorHolder> subscriptionsActionProcessorHolderProvider) {
    return new SubscriptionViewModel_Factory(subscriptionsActionProcessorHolderProvider);
  }

  public static SubscriptionViewModel newSubscriptionViewModel(
      SubscriptionActionProcessorHolder subscriptionsActionProcessorHolder) {
    return new SubscriptionViewModel(subscriptionsActionProcessorHolder);
  }
}

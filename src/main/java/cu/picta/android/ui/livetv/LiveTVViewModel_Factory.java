/*
 * Supplies LiveTVViewModel objects to Dagger, building each one from a LiveTVActionProcessorHolder
 * taken from the stored provider; the static newLiveTVViewModel helper does the same for a holder
 * the caller already has.
 */
package cu.picta.android.ui.livetv;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LiveTVViewModel_Factory implements Factory<LiveTVViewModel> {
  // Despite its name, it supplies the LiveTVActionProcessorHolder passed to each new
  // LiveTVViewModel.
  public final Provider<LiveTVActionProcessorHolder> subscriptionsActionProcessorHolderProvider;

  public LiveTVViewModel_Factory(
      Provider<LiveTVActionProcessorHolder> subscriptionsActionProcessorHolderProvider) {
    this.subscriptionsActionProcessorHolderProvider = subscriptionsActionProcessorHolderProvider;
  }

  @Override
  public LiveTVViewModel get() {
    // The holder is fetched again on each call, so with an unscoped provider every view model gets
    // its own holder.
    return newLiveTVViewModel(subscriptionsActionProcessorHolderProvider.get());
  }

  public static LiveTVViewModel_Factory create(
      Provider<LiveTVActionProcessorHolder> subscriptionsActionProcessorHolderProvider) {
    return new LiveTVViewModel_Factory(subscriptionsActionProcessorHolderProvider);
  }

  public static LiveTVViewModel newLiveTVViewModel(
      LiveTVActionProcessorHolder subscriptionsActionProcessorHolder) {
    return new LiveTVViewModel(subscriptionsActionProcessorHolder);
  }
}

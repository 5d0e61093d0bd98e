/*
 * Supplies HomeViewModel objects to Dagger, building each one from a HomeActionProcessorHolder
 * taken from the stored provider. The static newHomeViewModel helper builds a view model from a
 * holder the caller already has.
 */
package cu.picta.android.ui.home;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  public final Provider<HomeActionProcessorHolder> homeActionProcessorHolderProvider;

  public HomeViewModel_Factory(
      Provider<HomeActionProcessorHolder> homeActionProcessorHolderProvider) {
    this.homeActionProcessorHolderProvider = homeActionProcessorHolderProvider;
  }

  @Override
  public HomeViewModel get() {
    // Chained with HomeActionProcessorHolder_Factory, one call here can construct a new holder and
    // a new view model, unless the holder provider is scoped.
    return newHomeViewModel(homeActionProcessorHolderProvider.get());
  }

  public static HomeViewModel_Factory create(
      Provider<HomeActionProcessorHolder> homeActionProcessorHolderProvider) {
    return new HomeViewModel_Factory(homeActionProcessorHolderProvider);
  }

  public static HomeViewModel newHomeViewModel(
      HomeActionProcessorHolder homeActionProcessorHolder) {
    return new HomeViewModel(homeActionProcessorHolder);
  }
}

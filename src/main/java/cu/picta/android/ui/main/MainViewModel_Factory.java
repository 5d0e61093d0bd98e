/*
 * Supplies MainViewModel objects to Dagger, building each one from a MainActionProcessorHolder
 * taken from the stored provider; newMainViewModel builds a view model from a holder the caller
 * already has.
 */
package cu.picta.android.ui.main;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainViewModel_Factory implements Factory<MainViewModel> {
  public final Provider<MainActionProcessorHolder> mainActionProcessorHolderProvider;

  public MainViewModel_Factory(
      Provider<MainActionProcessorHolder> mainActionProcessorHolderProvider) {
    this.mainActionProcessorHolderProvider = mainActionProcessorHolderProvider;
  }

  @Override
  public MainViewModel get() {
    // Each call asks the provider for a holder and wraps it in a new view model, so sharing of
    // holders depends on the provider's scope.
    return newMainViewModel(mainActionProcessorHolderProvider.get());
  }

  public static MainViewModel_Factory create(
      Provider<MainActionProcessorHolder> mainActionProcessorHolderProvider) {
    return new MainViewModel_Factory(mainActionProcessorHolderProvider);
  }

  public static MainViewModel newMainViewModel(
      MainActionProcessorHolder mainActionProcessorHolder) {
    return new MainViewModel(mainActionProcessorHolder);
  }
}

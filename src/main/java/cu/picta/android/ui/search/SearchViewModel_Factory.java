/*
 * Builds the search view model from a SearchActionProcessorHolder. get() resolves that holder from
 * the provider on each call. create() only wraps the provider. newSearchViewModel accepts a holder
 * that is already built.
 */
package cu.picta.android.ui.search;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  public final Provider<SearchActionProcessorHolder> actionProcessorHolderProvider;

  public SearchViewModel_Factory(Provider<SearchActionProcessorHolder> actionProcessorHolderProvider) {
    this.actionProcessorHolderProvider = actionProcessorHolderProvider;
  }

  @Override
  public SearchViewModel get() {
    return new SearchViewModel(actionProcessorHolderProvider.get());
  }

  public static SearchViewModel_Factory create(
      Provider<SearchActionProcessorHolder> actionProcessorHolderProvider) {
    return new SearchViewModel_Factory(actionProcessorHolderProvider);
  }

  public static SearchViewModel newSearchViewModel(
      SearchActionProcessorHolder actionProcessorHolder) {
    return new SearchViewModel(actionProcessorHolder);
  }
}

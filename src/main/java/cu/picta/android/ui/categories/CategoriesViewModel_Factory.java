/*
 * Supplies CategoriesViewModel objects. get resolves a CategoriesActionProcessorHolder from the
 * stored provider and hands it to the static helper, which calls the view model constructor.
 */
package cu.picta.android.ui.categories;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CategoriesViewModel_Factory implements Factory<CategoriesViewModel> {
  public final Provider<CategoriesActionProcessorHolder> categoriesActionProcessorHolderProvider;

  public CategoriesViewModel_Factory(
      Provider<CategoriesActionProcessorHolder> categoriesActionProcessorHolderProvider) {
    this.categoriesActionProcessorHolderProvider = categoriesActionProcessorHolderProvider;
  }

  @Override
  public CategoriesViewModel get() {
    // A new view model is made per call. Whether callers share one holder depends on how the
    // holder provider is scoped.
    return newCategoriesViewModel(categoriesActionProcessorHolderProvider.get());
  }

  public static CategoriesViewModel_Factory create(
      Provider<CategoriesActionProcessorHolder> categoriesActionProcessorHolderProvider) {
    return new CategoriesViewModel_Factory(categoriesActionProcessorHolderProvider);
  }

  public static CategoriesViewModel newCategoriesViewModel(
      CategoriesActionProcessorHolder categoriesActionProcessorHolder) {
    return new CategoriesViewModel(categoriesActionProcessorHolder);
  }
}

/*
 * Supplies NextContentViewModel instances to Dagger, building each one from a
 * NextContentActionProcessorHolder taken from the stored provider at the moment get() runs.
 */
package cu.picta.android.ui.player.nextcontent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NextContentViewModel_Factory implements Factory<NextContentViewModel> {
  public final Provider<NextContentActionProcessorHolder> nextContentActionProcessorHolderProvider;

  public NextContentViewModel_Factory(
      Provider<NextContentActionProcessorHolder> nextContentActionProcessorHolderProvider) {
    this.nextContentActionProcessorHolderProvider = nextContentActionProcessorHolderProvider;
  }

  @Override
  public NextContentViewModel get() {
    // No instance is kept, so every call constructs a new view model around whatever holder the
    // provider returns.
    return newNextContentViewModel(nextContentActionProcessorHolderProvider.get());
  }

  public static NextContentViewModel_Factory create(
      Provider<NextContentActionProcessorHolder> nextContentActionProcessorHolderProvider) {
    return new NextContentViewModel_Factory(nextContentActionProcessorHolderProvider);
  }

  public static NextContentViewModel newNextContentViewModel(
      NextContentActionProcessorHolder nextContentActionProcessorHolder) {
    return new NextContentViewModel(nextContentActionProcessorHolder);
  }
}

/*
 * Supplies a DefaultTrackSelector to Dagger by passing an ExoTrackSelection.Factory from its
 * provider into ExoModule.provideDefaultTrackSelector and rejecting a null result. The constructor
 * and create only store the module and the provider, so no module code runs until get is called.
 */
package cu.picta.android.di.module;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExoModule_ProvideDefaultTrackSelectorFactory implements Factory<DefaultTrackSelector> {
  public final ExoModule module;

  public final Provider<ExoTrackSelection.Factory> factoryProvider;

  public ExoModule_ProvideDefaultTrackSelectorFactory(ExoModule module,
      Provider<ExoTrackSelection.Factory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public DefaultTrackSelector get() {
    // The ExoTrackSelection.Factory is resolved anew on each call, before the module method runs.
    return proxyProvideDefaultTrackSelector(module, factoryProvider.get());
  }

  public static ExoModule_ProvideDefaultTrackSelectorFactory create(ExoModule module,
      Provider<ExoTrackSelection.Factory> factoryProvider) {
    return new ExoModule_ProvideDefaultTrackSelectorFactory(module, factoryProvider);
  }

  public static DefaultTrackSelector proxyProvideDefaultTrackSelector(ExoModule instance,
      ExoTrackSelection.Factory factory) {
    // Preconditions.checkNotNull throws a NullPointerException carrying this message if the module
    // method returns null, so callers of get or of this static method never receive null.
    return Preconditions.checkNotNull(instance.provideDefaultTrackSelector(factory), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Calls ExoModule.provideTrackSelectionFactory with no arguments each time get runs and returns
 * the result after a null check.
 */
package cu.picta.android.di.module;

import com.google.android.exoplayer2.trackselection.ExoTrackSelection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies ExoTrackSelection.Factory, the input that ExoModule_ProvideDefaultTrackSelectorFactory
 * consumes. It has no dependencies of its own.
 */
public final class ExoModule_ProvideTrackSelectionFactoryFactory implements Factory<ExoTrackSelection.Factory> {
  public final ExoModule module;

  public ExoModule_ProvideTrackSelectionFactoryFactory(ExoModule module) {
    this.module = module;
  }

  @Override
  public ExoTrackSelection.Factory get() {
    return proxyProvideTrackSelectionFactory(module);
  }

  public static ExoModule_ProvideTrackSelectionFactoryFactory create(ExoModule module) {
    return new ExoModule_ProvideTrackSelectionFactoryFactory(module);
  }

  public static ExoTrackSelection.Factory proxyProvideTrackSelectionFactory(ExoModule instance) {
    // Preconditions.checkNotNull converts a null return from the module into a
    // NullPointerException carrying this message, so a consumer such as the default track selector
    // factory never receives null.
    return Preconditions.checkNotNull(instance.provideTrackSelectionFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

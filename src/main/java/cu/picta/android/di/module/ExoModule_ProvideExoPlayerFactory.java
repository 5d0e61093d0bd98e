/*
 * Builds a SimpleExoPlayer for Dagger from five inputs, each held behind its own Provider: a
 * Context, a DefaultRenderersFactory, a DefaultTrackSelector, a LoadControl and AudioAttributes.
 * get resolves all five providers and hands the values to ExoModule.provideExoPlayer through the
 * static proxy, which refuses a null player. The constructor and create only store references, and
 * nothing is resolved until get runs.
 */
package cu.picta.android.di.module;

import android.content.Context;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExoModule_ProvideExoPlayerFactory implements Factory<SimpleExoPlayer> {
  public final ExoModule module;

  public final Provider<Context> contextProvider;

  public final Provider<DefaultRenderersFactory> renderersFactoryProvider;

  /**
   * Each get call asks this provider again, so whether the player receives a shared selector or a
   * fresh one depends on how the binding behind the provider is scoped.
   */
  public final Provider<DefaultTrackSelector> trackSelectorProvider;

  public final Provider<LoadControl> loadControlProvider;

  public final Provider<AudioAttributes> audioAttributesProvider;

  public ExoModule_ProvideExoPlayerFactory(ExoModule module,
      Provider<Context> contextProvider, Provider<DefaultRenderersFactory> renderersFactoryProvider,
      Provider<DefaultTrackSelector> trackSelectorProvider, Provider<LoadControl> loadControlProvider,
      Provider<AudioAttributes> audioAttributesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.renderersFactoryProvider = renderersFactoryProvider;
    this.trackSelectorProvider = trackSelectorProvider;
    this.loadControlProvider = loadControlProvider;
    this.audioAttributesProvider = audioAttributesProvider;
  }

  @Override
  public SimpleExoPlayer get() {
    // Java evaluates arguments left to right, so the providers are asked in parameter order,
    // context first and audio attributes last. If any provider throws, get stops before the module
    // method is reached.
    return proxyProvideExoPlayer(module, contextProvider.get(), renderersFactoryProvider.get(), trackSelectorProvider.get(), loadControlProvider.get(), audioAttributesProvider.get());
  }

  public static ExoModule_ProvideExoPlayerFactory create(ExoModule module,
      Provider<Context> contextProvider, Provider<DefaultRenderersFactory> renderersFactoryProvider,
      Provider<DefaultTrackSelector> trackSelectorProvider,
      Provider<LoadControl> loadControlProvider,
      Provider<AudioAttributes> audioAttributesProvider) {
    return new ExoModule_ProvideExoPlayerFactory(module, contextProvider, renderersFactoryProvider, trackSelectorProvider, loadControlProvider, audioAttributesProvider);
  }

  public static SimpleExoPlayer proxyProvideExoPlayer(ExoModule instance, Context context,
      DefaultRenderersFactory renderersFactory, DefaultTrackSelector trackSelector,
      LoadControl loadControl, AudioAttributes audioAttributes) {
    // A null from provideExoPlayer becomes a NullPointerException with this message instead of
    // being injected.
    return Preconditions.checkNotNull(instance.provideExoPlayer(context, renderersFactory, trackSelector, loadControl, audioAttributes), "Cannot return null from a non-@Nullable @Provides method");
  }
}

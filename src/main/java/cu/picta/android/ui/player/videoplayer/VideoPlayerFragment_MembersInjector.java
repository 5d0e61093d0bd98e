/*
 * Completes an existing VideoPlayerFragment by writing seven fields: a CompositeDisposable,
 * ExoPlayer media-source factories for progressive, DASH and HLS streams, a
 * DefaultRenderersFactory, a LoadControl and a ViewModelProvider.Factory. The injector keeps one
 * provider per field. injectMembers draws one value from each provider and passes it to a matching
 * static setter, which assigns the field directly, so each field must be visible from this
 * package. Any setter can also be called on its own to replace a single field.
 */
package cu.picta.android.ui.player.videoplayer;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;

import dagger.MembersInjector;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class VideoPlayerFragment_MembersInjector implements MembersInjector<VideoPlayerFragment> {
  public final Provider<CompositeDisposable> disposablesProvider;

  /**
   * There is one provider per stream format, so progressive, DASH and HLS factories are injected
   * side by side. Nothing here decides which of them is used.
   */
  public final Provider<ProgressiveMediaSource.Factory> progressiveFactoryProvider;

  public final Provider<DashMediaSource.Factory> dashFactoryProvider;

  public final Provider<HlsMediaSource.Factory> hlsFactoryProvider;

  /**
   * These supply the renderers and the buffering policy an ExoPlayer instance can be built with.
   * The injector only passes them on.
   */
  public final Provider<DefaultRenderersFactory> rendersFactoryProvider;

  public final Provider<LoadControl> loadControlProvider;

  public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public VideoPlayerFragment_MembersInjector(Provider<CompositeDisposable> disposablesProvider,
      Provider<ProgressiveMediaSource.Factory> progressiveFactoryProvider,
      Provider<DashMediaSource.Factory> dashFactoryProvider,
      Provider<HlsMediaSource.Factory> hlsFactoryProvider,
      Provider<DefaultRenderersFactory> rendersFactoryProvider,
      Provider<LoadControl> loadControlProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.disposablesProvider = disposablesProvider;
    this.progressiveFactoryProvider = progressiveFactoryProvider;
    this.dashFactoryProvider = dashFactoryProvider;
    this.hlsFactoryProvider = hlsFactoryProvider;
    this.rendersFactoryProvider = rendersFactoryProvider;
    this.loadControlProvider = loadControlProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<VideoPlayerFragment> create(
      Provider<CompositeDisposable> disposablesProvider,
      Provider<ProgressiveMediaSource.Factory> progressiveFactoryProvider,
      Provider<DashMediaSource.Factory> dashFactoryProvider,
      Provider<HlsMediaSource.Factory> hlsFactoryProvider,
      Provider<DefaultRenderersFactory> rendersFactoryProvider,
      Provider<LoadControl> loadControlProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new VideoPlayerFragment_MembersInjector(disposablesProvider, progressiveFactoryProvider, dashFactoryProvider, hlsFactoryProvider, rendersFactoryProvider, loadControlProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(VideoPlayerFragment instance) {
    injectDisposables(instance, disposablesProvider.get());
    injectProgressiveFactory(instance, progressiveFactoryProvider.get());
    injectDashFactory(instance, dashFactoryProvider.get());
    injectHlsFactory(instance, hlsFactoryProvider.get());
    injectRendersFactory(instance, rendersFactoryProvider.get());
    injectLoadControl(instance, loadControlProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectDisposables(VideoPlayerFragment instance,
      CompositeDisposable disposables) {
    // This overwrites any disposable container the fragment already held, and the old one is not
    // disposed here.
    instance.disposables = disposables;
  }

  /**
   * Each static setter is a bare field assignment with no null check, so passing null clears the
   * field.
   */
  public static void injectProgressiveFactory(VideoPlayerFragment instance,
      ProgressiveMediaSource.Factory progressiveFactory) {
    instance.progressiveFactory = progressiveFactory;
  }

  public static void injectDashFactory(VideoPlayerFragment instance,
      DashMediaSource.Factory dashFactory) {
    instance.dashFactory = dashFactory;
  }

  public static void injectHlsFactory(VideoPlayerFragment instance,
      HlsMediaSource.Factory hlsFactory) {
    instance.hlsFactory = hlsFactory;
  }

  public static void injectRendersFactory(VideoPlayerFragment instance,
      DefaultRenderersFactory rendersFactory) {
    instance.rendersFactory = rendersFactory;
  }

  public static void injectLoadControl(VideoPlayerFragment instance, LoadControl loadControl) {
    instance.loadControl = loadControl;
  }

  /**
   * injectMembers calls this setter last, so the view-model factory is the final field set during
   * injection.
   */
  public static void injectViewModelFactory(VideoPlayerFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

/*
 * Supplies a LoadControl to Dagger by delegating to ExoModule.provideLoadControl, which takes no
 * arguments, and rejects a null result with a NullPointerException.
 */
package cu.picta.android.di.module;

import com.google.android.exoplayer2.LoadControl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExoModule_ProvideLoadControlFactory implements Factory<LoadControl> {
  public final ExoModule module;

  public ExoModule_ProvideLoadControlFactory(ExoModule module) {
    this.module = module;
  }

  @Override
  public LoadControl get() {
    // No value is cached in this class, and every get call invokes the module method anew.
    return proxyProvideLoadControl(module);
  }

  public static ExoModule_ProvideLoadControlFactory create(ExoModule module) {
    return new ExoModule_ProvideLoadControlFactory(module);
  }

  public static LoadControl proxyProvideLoadControl(ExoModule instance) {
    return Preconditions.checkNotNull(instance.provideLoadControl(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

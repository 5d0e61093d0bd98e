/*
 * Supplies a String for injection by resolving a Context from its provider and passing it to
 * ExoModule.provideUserAgent. The result is bound as an unqualified String, and get repeats the
 * context lookup and the module call each time.
 */
package cu.picta.android.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExoModule_ProvideUserAgentFactory implements Factory<String> {
  public final ExoModule module;

  public final Provider<Context> contextProvider;

  public ExoModule_ProvideUserAgentFactory(ExoModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    return proxyProvideUserAgent(module, contextProvider.get());
  }

  public static ExoModule_ProvideUserAgentFactory create(ExoModule module,
      Provider<Context> contextProvider) {
    return new ExoModule_ProvideUserAgentFactory(module, contextProvider);
  }

  public static String proxyProvideUserAgent(ExoModule instance, Context context) {
    // A null user agent from the module raises a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideUserAgent(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies an OkHttp Authenticator by passing Preferences and BaseServices from their providers to
 * the rest module's authenticator method, failing on a null result.
 */
package cu.picta.android.di.module;

import cu.picta.android.api.services.BaseServices;
import cu.picta.android.preferences.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Authenticator;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class RestModule_AuthenticatorFactory implements Factory<Authenticator> {
    public final RestModule module;

    public final Provider<Preferences> preferencesProvider;

    public final Provider<BaseServices> baseServicesProvider;

    public RestModule_AuthenticatorFactory(RestModule module, Provider<Preferences> preferencesProvider,
            Provider<BaseServices> baseServicesProvider) {
        this.module = module;
        this.preferencesProvider = preferencesProvider;
        this.baseServicesProvider = baseServicesProvider;
    }

    @Override
    public Authenticator get() {
        // Resolves preferences before base services, since arguments evaluate left to right; the
        // module method is called afresh on every get.
        return proxyAuthenticator(module, preferencesProvider.get(), baseServicesProvider.get());
    }

    public static RestModule_AuthenticatorFactory create(RestModule module,
            Provider<Preferences> preferencesProvider, Provider<BaseServices> baseServicesProvider) {
        return new RestModule_AuthenticatorFactory(module, preferencesProvider, baseServicesProvider);
    }

    // Static path used by get; a null from authenticator throws NullPointerException with this
    // message, so this Factory<Authenticator> never hands out null.
    public static Authenticator proxyAuthenticator(RestModule instance, Preferences preferences,
            BaseServices baseServices) {
        return Preconditions.checkNotNull(instance.authenticator(preferences, baseServices),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}

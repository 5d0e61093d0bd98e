package cu.picta.android.di.module

import com.google.gson.GsonBuilder

import cu.picta.android.App
import cu.picta.android.R
import cu.picta.android.api.ContentDeserializer
import cu.picta.android.api.response.Content
import cu.picta.android.api.services.AuthServices
import cu.picta.android.api.services.BaseServices
import cu.picta.android.preferences.Preferences

import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

import okhttp3.Authenticator
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The two REST clients on the same base URL: BaseServices without a user, AuthServices with the
 * user's bearer token, refreshed through /o/token/ when the server answers 401 (authenticator,
 * taken through its factory). The base URL and the OAuth client id are settings (string
 * resources); the auth client's id is the one the authenticator reads.
 */
@Module
class RestModule {

    @Provides
    @Singleton
    fun providerRetrofitBuilder(): Retrofit.Builder = Retrofit.Builder()
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(
            GsonConverterFactory.create(
                GsonBuilder().registerTypeAdapter(Content::class.java, ContentDeserializer()).create()
            )
        )

    @Provides
    @Singleton
    fun providerOkHttpBuilder(): OkHttpClient.Builder = OkHttpClient.Builder()

    @Provides
    @Singleton
    @Named("baseUrl")
    fun providerBaseUrl(): String = App.instance.getString(R.string.picta_base_url)

    @Provides
    @Singleton
    @Named("clientId")
    fun providerClientId(): String = App.instance.getString(R.string.picta_client_id)

    /**
     * The OkHttp builder is shared: each client is built from a copy, so the auth client's
     * interceptor and authenticator stay its own.
     */
    @Provides
    @Singleton
    @Named("base")
    fun providerBaseRetrofit(
        retrofitBuilder: Retrofit.Builder,
        okHttpClient: OkHttpClient.Builder,
        @Named("baseUrl") baseUrl: String
    ): Retrofit = retrofitBuilder
        .baseUrl(baseUrl)
        .client(okHttpClient.build())
        .build()

    @Provides
    @Singleton
    fun providerServices(@Named("base") retrofit: Retrofit): BaseServices = retrofit.create(BaseServices::class.java)

    @Provides
    @Singleton
    @Named("auth")
    fun providerAuthRetrofit(
        retrofitBuilder: Retrofit.Builder,
        okHttpClientBuilder: OkHttpClient.Builder,
        preferences: Preferences,
        baseServices: BaseServices,
        @Named("baseUrl") baseUrl: String,
        @Named("clientId") clientId: String
    ): Retrofit = retrofitBuilder
        .baseUrl(baseUrl)
        .client(
            okHttpClientBuilder.build().newBuilder()
                .addInterceptor { chain ->
                    val token = preferences.accessToken
                    chain.proceed(
                        if (token.isBlank()) chain.request()
                        else chain.request().newBuilder().header("Authorization", "Bearer $token").build()
                    )
                }
                .authenticator(RestModule_AuthenticatorFactory.proxyAuthenticator(this, preferences, baseServices))
                .build()
        )
        .build()

    @Provides
    @Singleton
    fun providerAuthServices(@Named("auth") retrofit: Retrofit): AuthServices = retrofit.create(AuthServices::class.java)

    /**
     * On a 401 the stored refresh token buys a new session, which is saved; the request is then
     * sent again once with the new access token. Without a refresh token, or when the refresh
     * fails (which closes the session), or when the new token was refused too, the 401 stands.
     */
    @Provides
    @Singleton
    fun authenticator(preferences: Preferences, baseServices: BaseServices): Authenticator =
        Authenticator { _, response ->
            synchronized(this) {
                val refreshToken = preferences.getRefreshToken()
                if (refreshToken.isBlank() || response.priorResponse != null) return@Authenticator null
                val current = preferences.accessToken
                if (current.isNotBlank() && response.request.header("Authorization") != "Bearer $current")
                    return@Authenticator response.request.newBuilder().header("Authorization", "Bearer $current").build()
                val session = baseServices.refreshToken(providerClientId(), refreshToken = refreshToken).execute()
                if (!session.isSuccessful) {
                    // The refresh token ran out: the user is signed out.
                    preferences.closeSession()
                    return@Authenticator null
                }
                val saved = preferences.saveSession(session.body() ?: return@Authenticator null)
                response.request.newBuilder().header("Authorization", "Bearer ${saved.accessToken}").build()
            }
        }
}

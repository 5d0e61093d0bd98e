/*
 * Declares Retrofit endpoints for sign-up, sign-in, token refresh and revocation, password change
 * and SMS calls, and listings of channels, sections, publications, live items, playlists and
 * search results. Most paths are relative and resolve under the Retrofit base URL. The token paths
 * begin with a slash and so resolve from the host root. uploadAudio takes a full URL. The listing
 * calls return a Paging wrapper and share the page and page_size query parameters, and Kotlin
 * default arguments supply most of their values.
 */
package cu.picta.android.api.services

import cu.picta.android.api.response.Content
import cu.picta.android.api.response.Paging
import cu.picta.android.api.response.Session
import cu.picta.android.api.response.User

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single

import java.util.Calendar

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface BaseServices {

    /**
     * The url is used exactly as given and replaces the base URL. The named parts form a signed
     * upload form, and null parts are left out. Returning Response<Unit> means HTTP error codes
     * arrive as a normal emission carrying the status, not as an error, so the caller must check
     * isSuccessful.
     */
    @Multipart
    @POST
    fun uploadAudio(@Url url: String,
                          @Part audio: MultipartBody.Part?,
                          @Part("bucket") bucket : RequestBody? = null,
                          @Part("key") key: RequestBody? = null,
                          @Part("Content-Type") contentType:RequestBody? = null,
                          @Part("policy") policy: RequestBody? = null,
                          @Part("x-amz-algorithm") algorithm: RequestBody? = null,
                          @Part("x-amz-credential") credentials: RequestBody? = null,
                          @Part("x-amz-date") date:RequestBody,
                          @Part("x-amz-signature") signature: RequestBody
    ): Observable<Response<Unit>>

    /**
     * Uses the same path as channels but filters by id_canal, and yields a Paging of
     * Content.Channel items.
     */
    @GET   ("api/v1/canal/")
    fun channel(@Query("id_canal")      channelId    : Int): Single<Paging<Content.Channel>>

    /**
     * All five fields are required strings. birthDate and countryCode are sent in whatever format
     * the caller built them.
     */
    @POST   ("api/v1/usuario/")
    @FormUrlEncoded
    fun signUp(
        @Field("phone_number")      phone_number: String,
        @Field("username")          username: String,
        @Field("password")          password: String,
        @Field("fecha_nacimiento")  birthDate: String,
        @Field("country_code")      countryCode: String
    ): Single<User>

    /**
     * Reuses the v2 publication listing with tipo preset. A null page drops the page parameter,
     * and pageSize has no default.
     */
    @GET ("api/v2/publicacion/")
    fun getLiveTV(
        @Query("tipo") type: String = "publicacion_en_vivo",
        @Query("page") page: Int? = 1,
        @Query("page_size") pageSize: Int
    ): Single<Paging<Content>>

    /**
     * Only the publication id is required. The page size and the two per-list counts default to
     * 20, 10 and 10.
     */
    @GET ("api/v2/lista_reproduccion_canal/listar_recomendados/")
    fun getPlayList(
        @Query("id_publicacion")              id              : Int,
        @Query("page")                        page            : Int = 1,
        @Query("page_size")                   size            : Int = 20,
        @Query("cantidad_por_lista")          length          : Int = 10,
        @Query("cantidad_por_palabras_clave") lengthByKeyWord : Int = 10
    ): Single<Paging<Content>>


    /**
     * This is the OAuth2 password grant. grant_type defaults to password, and the username field
     * carries the phone number. The leading slash makes Retrofit resolve /o/token/ from the host
     * root, dropping any path in the base URL.
     */
    @POST   ("/o/token/")
    @FormUrlEncoded
    fun signIn(
        @Field("client_id")     clientId    : String,
        @Field("grant_type")    grantType   : String = "password",
        @Field("username")      phoneNumber : String,
        @Field("password")      password    : String
    ): Single<Session>

    /**
     * Returns a Call rather than an Rx type, so it can be run synchronously with execute() on the
     * calling thread. grant_type defaults to refresh_token on the same token path as signIn.
     */
    @POST   ("/o/token/")
    @FormUrlEncoded
    fun refreshToken(
        @Field("client_id")     clientId    : String,
        @Field("grant_type")    grantType   : String = "refresh_token",
        @Field("refresh_token") refreshToken: String
    ): Call<Session>

    /**
     * Completes without a body. The RxJava adapter turns a non-2xx response into an error signal.
     */
    @POST   ("/o/revoke_token/")
    @FormUrlEncoded
    fun revokeToken(
        @Field("client_id")     clientId    : String,
        @Field("token")         accessToken : String
    ): Completable

    /**
     * Size has no default, so every search call must state its page size. Page starts at 1.
     */
    @GET ("api/v1/busqueda/buscar/")
    fun searchResult(
        @Query("criterio")         search   : String,
        @Query("page")             page     : Int = 1,
        @Query("page_size")        size     : Int
    ): Single<Paging<Content>>

    /**
     * Both values are multipart text parts. The code parameter goes in short_token, alongside the
     * new password.
     */
    @POST   ("api/v1/usuario/change_password_with_tk/")
    @Multipart
    fun changePassword(
        @Part("short_token")    code        : RequestBody,
        @Part("new_password")   password    : RequestBody
    ): Completable

    /**
     * Lists one channel's publications, 40 per page by default.
     */
    @GET ("api/v1/publicacion/")
    fun channelContent(
        @Query("id_canal")      channelId    : Int,
        @Query("page")          page         : Int = 1,
        @Query("page_size")     size         : Int = 40
    ): Single<Paging<Content>>

    /**
     * With the defaults, this fetches page 1 of 20 channels with cantidad_publicaciones=1.
     */
    @GET ("api/v1/canal/")
    fun channels(
            @Query("page")                         page            : Int = 1,
            @Query("cantidad_publicaciones")       publications    : Int = 1,
            @Query("page_size")                    pageSize        : Int = 20
        ): Single<Paging<Content>>

    /**
     * Each date default calls Calendar.getInstance() again on every call rather than once. Both
     * therefore hold the current epoch milliseconds, and they may differ by a millisecond because
     * each is read separately. Results come through a Flowable, requesting activo=true and
     * ordering -prioridad by default.
     */
    @GET("api/v2/seccion/")
    fun sections(@Query("activo") active: Boolean = true,
                 @Query("ordering") sort:String = "-prioridad",
                 @Query("fecha_ini__lte") startDate:Long = Calendar.getInstance().timeInMillis,
                 @Query("fecha_fin__gte") endDate : Long = Calendar.getInstance().timeInMillis
    ): Flowable<Paging<Content.Section>>

    /**
     * Filters the v2 publication listing by id, so a match arrives inside a Paging of
     * Content.PublicationV2.
     */
    @GET("api/v2/publicacion/")
    fun publication(@Query("id") publicationId: Int): Single<Paging<Content.PublicationV2>>

    /**
     * Sends the phone number as a single multipart text part and completes without a body.
     */
    @Multipart
    @POST("api/v1/usuario/sms_forgot_password/")
    fun resendSms(@Part("phone_number") phone: RequestBody): Completable


    /**
     * Returning Response<Unit> lets the caller read the status code instead of receiving an error
     * for non-2xx replies. sms_forgot_password defaults to false.
     */
    @POST("api/v1/usuario/sms_verify/")
    @FormUrlEncoded
    fun verification(@Field("token") token: String,
                     @Field("client_id") client_id: String = "YOUR_CLIENT_ID",
                     @Field("sms_forgot_password") later: Boolean = false): Observable<Response<Unit>>

    /**
     * Every map entry becomes one query parameter, so the caller builds the whole filter. An empty
     * map sends the listing unfiltered.
     */
    @GET("api/v2/publicacion/")
    fun sectionContent(@QueryMap filter:Map<String,String>): Single<Paging<Content>>

    /**
     * Same request as AuthServices.getPublicationComments, declared on this interface as well.
     */
    @GET("api/v2/comentario/")
    fun getPublicationComments(@Query("page") page: Int = 1,
                               @Query("page_size") size : Int = 20,
                               @Query("publicacion_nombre_raw") publicationName: String) : Single<Paging<Content>>
}

/*
 * Declares Retrofit endpoints for votes, comments, channel subscriptions, profile edits,
 * notifications and paged listings tied to the current user. Retrofit turns each method into an
 * HTTP call whose result comes through an RxJava Completable, Single or Observable, so the request
 * runs when the caller subscribes. The DELETE calls take the id of a record, such as Vote.id from
 * a vote response. Kotlin default arguments are filled in by the calling code before Retrofit sees
 * the values.
 */
package cu.picta.android.api.services

import cu.picta.android.api.response.Content
import cu.picta.android.api.response.Paging
import cu.picta.android.api.response.Subscription
import cu.picta.android.api.response.UrlMinio
import cu.picta.android.api.response.User
import cu.picta.android.api.response.Vote

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface AuthServices {

    @DELETE("api/v1/voto/{id}/")
    fun clearVote(
        @Path  ("id")       voteId   : Int
    ): Completable


    /**
     * Both parts are multipart text bodies, so the caller must wrap the publication id in a
     * RequestBody instead of passing an Int.
     */
    @Multipart
    @POST("api/v1/comentario/")
    fun comment(
        @Part("texto")                 comment       : RequestBody,
        @Part("publicacion")           publicationId : RequestBody
        ): Observable<Content.Comment>

        /**
         * Retrofit skips any part whose value is null, so this PATCH sends only the fields
         * supplied. Email has no default and is sent every time. The avatar part carries its own
         * name and file headers inside MultipartBody.Part.
         */
        @Multipart
    @PATCH("api/v2/usuario/me/")
    fun editProfile(
        @Part  avatar                       : MultipartBody.Part? = null,
        @Part  ("first_name")               firstName     : RequestBody? = null,
        @Part  ("last_name")                lastName      : RequestBody? = null,
        @Part  ("phone_number")             phoneNumber   : RequestBody? = null,
        @Part  ("country_code")             countryCode   : RequestBody? = null,
        @Part  ("fecha_nacimiento")         birthDate     : RequestBody? = null,
        @Part  ("email")                    email         : RequestBody
        ): Single<User>

    @DELETE("api/v1/comentario/{id}/")
    fun deleteComment(@Path("id") commentId: Int): Completable

    @DELETE("api/v1/suscripcion/{id}/")
    fun clearSubscription(
        @Path ("id")       subscriptionId : Int
    ): Completable

    /**
     * Edited defaults to true, so a plain call sends texto together with editado=true and gets
     * back the updated comment.
     */
    @FormUrlEncoded
    @PATCH("api/v1/comentario/{id}/")
    fun editComment(@Path("id") id: Int,
                    @Field ("texto")  commentText : String,
                    @Field("editado") edited: Boolean = true): Observable<Content.Comment>


    /**
     * Creates a new vote. The Boolean fields are form-encoded as the strings true or false, and
     * usuario is sent as true unless the caller overrides it.
     */
    @FormUrlEncoded
    @POST ("api/v1/voto/")
    fun likeOrDislike(
        @Field ("publicacion")  publicationId : Int,
        @Field ("usuario")      user          : Boolean = true,
        @Field ("valor")        value         : Boolean
    ): Single<Vote>

    /**
     * This overload changes an existing vote in place. The vote id goes in the path, so the caller
     * needs the id from an earlier Vote response.
     */
    @FormUrlEncoded
    @PATCH ("api/v1/voto/{id}/")
    fun likeOrDislike(
        @Path  ("id")            voteId: Int,
        @Field ("publicacion")   publicationId : Int,
        @Field ("valor")         value:Boolean
    ): Single<Vote>

    /**
     * As with the vote POST, usuario defaults to true and is form-encoded as the string true.
     */
    @FormUrlEncoded
    @POST("api/v1/suscripcion/")
    fun subscribe(
        @Field("canal")     chanelId: Int,
        @Field("usuario")   user    : Boolean = true
    ): Single<Subscription>

    /**
     * Filters subscriptions by channel id and user name, and returns the matches wrapped in a
     * Paging page.
     */
    @GET("api/v2/suscripcion/")
    fun subscribed(
        @Query("canal_id")          chanelId    : Int,
        @Query("usuario_nombre_raw")user        : String
    ): Observable<Paging<Subscription>>

    @GET("api/v2/usuario/me/")
    fun user(): Observable<User>

    /**
     * User deactivation endpoint
     * @param active : set to false to deactivate the current user
     */
    @FormUrlEncoded
    @PATCH("api/v2/usuario/me/")
    fun deactivate(
        @Field("is_active") active: Boolean = false
    ): Single<User>

    /**
     * Page is nullable: passing null drops the page query parameter entirely, while the default
     * sends page=1.
     */
    @GET ("api/v1/canal/")
    fun subscriptions(
        @Query("page")          page        : Int? = 1,
        @Query("cantidad_publicaciones") publications : Int,
        @Query("page_size")     pageSize    : Int,
        @Query("id_usuario_suscripcion")    user        : Boolean = true
    ): Single<Paging<Content>>

    /**
     * Same request as BaseServices.getPublicationComments: publicationName goes in
     * publicacion_nombre_raw, with page 1 and 20 items unless given.
     */
    @GET("api/v2/comentario/")
    fun getPublicationComments(@Query("page") page: Int = 1,
                               @Query("page_size") size: Int = 20,
                               @Query("publicacion_nombre_raw") publicationName: String): Single<Paging<Content>>

    @GET("api/v2/notificacion_publicacion/")
    fun getNotifications(@Query("page") page: Int = 1,
                         @Query("page_size") size: Int = 20): Single<Paging<Content>>

    /**
     * The path id defaults to 0, which gives api/v1/notificacion_publicacion/0/. The notifications
     * to update go in the ids form field as a single string.
     */
    @FormUrlEncoded
    @PATCH("api/v1/notificacion_publicacion/{id}/")
    fun notificationMarkAsSeemed(@Path("id") id:Int = 0,
                         @Field("ids") notifications:String
    ): Observable<Content.Notification>

    @GET("api/v2/publicacion/devolver_url_minio/")
    fun getUrlMinio(): Single<UrlMinio>

    /**
     * Looks up one user's vote on one publication. The result is paged, so any vote sits inside
     * the Paging wrapper.
     */
    @GET("api/v2/voto/")
    fun vote(
        @Query("publicacion_id") publicationId: Int,
        @Query("usuario_nombre_raw") user: String
    ): Observable<Paging<Vote>>


}

/*
 * Wraps the app's server calls and its locally stored session state in RxJava streams. Each call
 * goes either to baseServices or to authServices, and the choice often depends on
 * preferences.isLoggedIn. Results such as sessions and users are written into Preferences as they
 * pass through map or flatMap. signUp stores credentials that the no-argument signIn later reads
 * and clears, and verify and signIn both read and clear the activation-later flag. Upload methods
 * build multipart bodies from local files; the audio upload takes its target URL and form fields
 * from a UrlMinio response.
 */
package cu.picta.android.repository

import android.webkit.MimeTypeMap

import androidx.core.text.HtmlCompat

import com.google.gson.internal.LinkedTreeMap

import cu.picta.android.R

import cu.picta.android.api.response.Content
import cu.picta.android.api.response.Filter
import cu.picta.android.api.response.Paging
import cu.picta.android.api.response.Session
import cu.picta.android.api.response.Subscription
import cu.picta.android.api.response.UrlMinio
import cu.picta.android.api.response.User
import cu.picta.android.api.response.Vote
import cu.picta.android.api.services.AuthServices
import cu.picta.android.api.services.BaseServices
import cu.picta.android.preferences.Preferences
import cu.picta.android.rxdownload.FileDownload
import cu.picta.android.rxdownload.RxDownloader
import cu.picta.android.vo.Download

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single

import java.io.File
import java.util.concurrent.TimeUnit

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody.Companion.toResponseBody

import retrofit2.HttpException
import retrofit2.Response

/**
 * Built once from its four collaborators; clientId is read from app resources at construction, so
 * every sign-in and token revocation uses the same id.
 */
class NetworkRepository(
    private val preferences: Preferences,
    private val baseServices: BaseServices,
    private val authServices: AuthServices,
    private val rxDownloader: RxDownloader
) {
    // The OAuth client id the app is registered with (a setting).
    private val clientId: String = this.preferences.app.getString(R.string.picta_client_id)

    // Emits a 408 marker error with a "clear" body after 3 seconds
    fun clearError(): Observable<Throwable> = Observable
        .just<Throwable>(
            HttpException(
                Response.error<Any>(
                    408,
                    "{\"clear\":\"clear\"}".toResponseBody("application/json".toMediaTypeOrNull())
                )
            )
        )
        .delay(3000L, TimeUnit.MILLISECONDS)

    /**
     * The Single from the service becomes an Observable, and map emits whatever saveSession
     * returns, so the session is stored before any subscriber sees it.
     */
    fun signIn(
        phoneNumber: String,
        password: String
    ): Observable<Session> = with(this.baseServices) {
        this.signIn(
            clientId = this@NetworkRepository.clientId,
            phoneNumber = phoneNumber,
            password = password
        )
    }
        .toObservable()
        .map {
            this.preferences.saveSession(session = it)
        }

    /**
     * The flag is checked and cleared when this method is called, not on subscription, and that
     * branch emits an empty Session without any request. Otherwise the stored pair is used as
     * phone number (first) and password (second).
     */
    fun signIn(): Observable<Session> = if (this.preferences.activationLater) {
        this.preferences.clearActivationLater()
        Observable.just(Session())
    } else {
        with(this.preferences.loadCredentials()) {
            with(this@NetworkRepository.baseServices) {
                this.signIn(
                    clientId = this@NetworkRepository.clientId,
                    phoneNumber = first,
                    password = second
                )
            }
        }.toObservable()
            .map {
                // Credentials are cleared only after a successful response, so a failed sign-in
                // leaves them stored for another attempt.
                this.preferences.clearCredentials()
                this.preferences.saveSession(session = it)
            }
    }

    fun signUp(
        phoneNumber: String,
        username: String,
        password: String,
        birthDate: String,
        countryCode: String
    ): Single<User> {
        // Credentials are stored before the request is made, so they stay even if sign-up fails.
        // The phone is saved with the country code in front, e.g. "1" and "5550100" become
        // "15550100", which is what the no-argument signIn and resendSms later send.
        this.preferences.saveCredentials(phoneNumber = "$countryCode$phoneNumber", password = password)
        return this.baseServices.signUp(phoneNumber, username, password, birthDate, countryCode)
    }

    /**
     * Both preference values are read before the flag is cleared, and all of this happens at call
     * time even if the result is never subscribed.
     */
    fun verify(code: String): Observable<Response<Unit>> {
        val activationLater = this.preferences.activationLater
        val recoverToken = this.preferences.getRecoverToken()
        this.preferences.clearActivationLater()
        // With a recover token, the code goes out as the token, the recover token's string form as
        // client_id, and the flag value read above as later; without one, only the code is sent.
        return if (recoverToken != null) {
            this.baseServices.verification(
                token = code,
                client_id = recoverToken.toString(),
                later = activationLater
            )
        } else {
            this.baseServices.verification(code)
        }
    }

    fun clearActivationLater(): Observable<Boolean> = this.preferences.clearActivationLater()

    /**
     * Updates the verification state eagerly, then resends to the phone from the stored
     * credentials, which carries the country code saved by signUp.
     */
    fun resendSms(): Completable {
        this.preferences.verification(later = true, phoneNumber = null)
        return this.baseServices.resendSms(
            phone = this.preferences.loadCredentials().first.toRequestBody(MultipartBody.FORM)
        )
    }

    fun resendSms(phoneNumber: String): Completable {
        this.preferences.verification(later = true, phoneNumber = phoneNumber)
        return this.baseServices.resendSms(phone = phoneNumber.toRequestBody(MultipartBody.FORM))
    }

    fun changePassword(
        code: String,
        password: String
    ): Completable = this.baseServices.changePassword(
        code = code.toRequestBody(MultipartBody.FORM),
        password = password.toRequestBody(MultipartBody.FORM)
    )

    /**
     * When logged in, the cached user is emitted first and the fresh user afterwards. concatWith
     * subscribes to the network call only after the cached stream completes, and each fetched user
     * is saved on the way through.
     */
    fun user(): Observable<User> = if (this.preferences.isLoggedIn) {
        this.preferences.loadUser().concatWith(
            this.authServices.user().flatMap {
                this@NetworkRepository.saveUser(user = it)
            }
        )
    } else {
        // When not logged in, any leftover session data is cleared and an empty User is emitted.
        this.preferences.closeSession()
        Observable.just(User())
    }

    /**
     * Revokes the current access token on the server only; local session data stays until
     * closeSession is called.
     */
    fun signOut(): Completable = with(this.baseServices) {
        this.revokeToken(this@NetworkRepository.clientId, this@NetworkRepository.preferences.accessToken)
    }

    fun closeSession(): Observable<Boolean> {
        this.preferences.closeSession()
        return Observable.just(true)
    }

    /**
     * The server deactivates the user of the access token, once the cached user is read.
     */
    fun deactivate(): Observable<User> = this.preferences.loadUser().flatMap {
        // Runs one deactivate request for each cached user loadUser emits.
        this.authServices.deactivate().toObservable()
    }

    fun autoPlay(checked: Boolean): Observable<User> = this.preferences.autoPlay(autoPlay = checked)

    fun sections(): Flowable<List<Content.Section>> = this.baseServices.sections().map { it.results }

    /**
     * Each filter becomes one query entry; a later filter with the same key overwrites an earlier
     * one.
     */
    fun sectionContent(filters: List<Filter>): Single<Paging<Content>> {
        val map = hashMapOf<String, String>().apply {
            if (filters.isNotEmpty()) {
                // map is used here only for its put side effect; its result list is discarded.
                filters.map {
                    put(key = it.key, value = it.value)
                }
            } else {
                // Without filters, request the first page with a default size
                this["page"] = "1"
                this["page_size"] = "10"
            }
        }
        return this.baseServices.sectionContent(map)
    }

    fun comment(
        comment: String,
        publicationId: Int,
        commentId: Int?
    ): Observable<Content.Comment> = when (commentId) {
        // A null commentId creates a new comment as multipart form parts; any other id edits that
        // comment with the plain text.
        null -> {
            this.authServices.comment(
                comment = comment.toRequestBody(MultipartBody.FORM),
                publicationId = publicationId.toString().toRequestBody(MultipartBody.FORM)
            )
        }
        else -> this.authServices.editComment(id = commentId, commentText = comment)
    }

    /**
     * A completed delete is turned into a single true; errors pass through unchanged.
     */
    fun deleteComment(commentId: Int): Observable<Boolean> = this.authServices.deleteComment(commentId = commentId)
        .toSingleDefault(true).toObservable()

    /**
     * A non-null value creates a vote when voteId is null and updates it otherwise. A null value
     * clears the vote, which requires a non-null voteId, and emits an empty Vote.
     */
    fun likeOrDislike(
        publicationId: Int,
        voteId: Int?,
        likeOrDislike: Boolean?
    ): Observable<Vote> = likeOrDislike?.let {
        when (voteId) {
            null -> this.authServices.likeOrDislike(
                publicationId = publicationId,
                value = likeOrDislike
            ).toObservable()
            else -> this.authServices.likeOrDislike(
                publicationId = publicationId,
                voteId = voteId,
                value = likeOrDislike
            ).toObservable()
        }
    } ?: run {
        this.authServices.clearVote(voteId = voteId!!).toSingleDefault(Vote()).toObservable()
    }

    /**
     * Ids are joined with commas, e.g. ["4", "9"] is sent as "4,9".
     */
    fun markNotificationsAsSeemed(
        notifications: List<String>,
    ): Observable<Content.Notification> = this.authServices.notificationMarkAsSeemed(
        notifications = notifications.joinToString(
            separator = ",",
            prefix = "",
            postfix = ""
        ) { it },
    )

    fun searchResult(search: String, page: Int = 1, size: Int = 40): Single<Paging<Content>> = this.baseServices
        .searchResult(search, page, size)

    fun subscriptions(page: Int = 1, size: Int = 20): Single<Paging<Content>> = this.authServices
        .subscriptions(page, 1, size)

    /**
     * A known subscriptionId means the user is already subscribed, so it is cleared and an empty
     * Subscription is emitted; otherwise the channel is subscribed to.
     */
    fun subscribe(
        subscriptionId: Int?,
        channelId: Int
    ): Observable<Subscription> = subscriptionId?.let {
        this.authServices.clearSubscription(subscriptionId = subscriptionId).toSingleDefault(Subscription())
            .toObservable()
    } ?: run {
        this.authServices.subscribe(chanelId = channelId).toObservable()
    }

    fun subscribed(channelId: Int, username: String): Observable<Subscription> =
        if (this.preferences.isLoggedIn) {
            // Only the first matching subscription is used; an empty page yields an empty
            // Subscription. A signed-out user gets one without any request.
            this.authServices.subscribed(chanelId = channelId, user = username)
                .map { paging ->
                    when {
                        paging.results.isNotEmpty() -> paging.results.first()
                        else -> Subscription()
                    }
                }
        } else {
            Observable.just(Subscription())
        }

    fun editProfile(
        userId: Int,
        avatar: File?,
        name: String?,
        lastName: String?,
        phoneNumber: String,
        countryCode: String,
        date: String,
        email: String
    ): Single<User> = this.authServices.editProfile(
        avatar = avatar?.let {
            // A null avatar sends no file part. The MIME type comes from the file extension, so
            // the file must have an extension that MimeTypeMap recognizes, or the !! throws. Null
            // names are sent as empty strings.
            MultipartBody.Part.createFormData(
                name = "avatar",
                filename = it.name,
                body = it.asRequestBody(
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                        MimeTypeMap.getFileExtensionFromUrl(it.path)
                    )!!.toMediaTypeOrNull()
                )
            )
        },
        firstName = name.orEmpty().toRequestBody(MultipartBody.FORM),
        lastName = lastName.orEmpty().toRequestBody(MultipartBody.FORM),
        phoneNumber = phoneNumber.toRequestBody(MultipartBody.FORM),
        countryCode = countryCode.toRequestBody(MultipartBody.FORM),
        birthDate = date.toRequestBody(MultipartBody.FORM),
        email = email.toRequestBody(MultipartBody.FORM)
    )

    fun notifications(page: Int = 1, size: Int = 20): Single<Paging<Content>> =
        authServices.getNotifications(page, size)

    fun download(download: Download): Observable<FileDownload> = when {
        this.preferences.isLoggedIn -> {
            // Wrapping the download in just and flatMap defers the downloader call until
            // subscription. The HTML description is flattened to plain text first.
            Observable.just(download).flatMap {
                rxDownloader.download(
                    url = it.downloadUrl,
                    name = it.name,
                    description = HtmlCompat.fromHtml(
                        it.description,
                        HtmlCompat.FROM_HTML_MODE_COMPACT
                    ).toString()
                )
            }
        }
        else -> Observable.error(Throwable("No body signed in"))
    }

    fun vote(publicationId: Int, username: String): Observable<Vote> =
        if (this.preferences.isLoggedIn) {
            // Same pattern as subscribed: the first vote of the page, or an empty Vote when there
            // is none or no one is signed in.
            this.authServices.vote(publicationId = publicationId, user = username)
                .map { paging ->
                    when {
                        paging.results.isNotEmpty() -> paging.results.first()
                        else -> Vote()
                    }
                }
        } else {
            Observable.just(Vote())
        }

    /**
     * first() throws NoSuchElementException on an empty result list, which reaches subscribers as
     * an error.
     */
    fun publication(publicationId: Int): Single<Content.PublicationV2> =
        this.baseServices.publication(publicationId = publicationId)
            .map { it.results.first() }

    fun getUrlMinio(): Single<UrlMinio> = this.authServices.getUrlMinio()

    fun uploadAudio(
        urlMinio: UrlMinio,
        audio: File
    ): Observable<Response<Unit>> = with(this.baseServices) {
        // The UrlMinio list is read by position: index 0 must be the upload URL as a String, and
        // index 1 the Gson map of form fields, cast again for each field. Each field value is sent
        // through toString, so a missing key is sent as the text null.
        uploadAudio(
            url = urlMinio.urlMinio[0] as String,
            audio = MultipartBody.Part.createFormData(
                name = "File",
                filename = audio.name,
                body = audio.asRequestBody(
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                        MimeTypeMap.getFileExtensionFromUrl(audio.path)
                    )!!.toMediaTypeOrNull()
                )
            ),

            bucket = (urlMinio.urlMinio[1] as LinkedTreeMap<*, *>)[
                "bucket"
            ].toString().toRequestBody(MultipartBody.FORM),

            key = (urlMinio.urlMinio[1] as LinkedTreeMap<*, *>)[
                "key"
            ].toString().toRequestBody(MultipartBody.FORM),

            contentType = (urlMinio.urlMinio[1] as LinkedTreeMap<*, *>)[
                "Content-Type"
            ].toString().toRequestBody(MultipartBody.FORM),

            policy = (urlMinio.urlMinio[1] as LinkedTreeMap<*, *>)[
                "policy"
            ].toString().toRequestBody(MultipartBody.FORM),

            algorithm = (urlMinio.urlMinio[1] as LinkedTreeMap<*, *>)[
                "x-amz-algorithm"
            ].toString().toRequestBody(MultipartBody.FORM),

            credentials = (urlMinio.urlMinio[1] as LinkedTreeMap<*, *>)[
                "x-amz-credential"
            ].toString().toRequestBody(MultipartBody.FORM),

            date = (urlMinio.urlMinio[1] as LinkedTreeMap<*, *>)[
                "x-amz-date"
            ].toString().toRequestBody(MultipartBody.FORM),

            signature = (urlMinio.urlMinio[1] as LinkedTreeMap<*, *>)[
                "x-amz-signature"
            ].toString().toRequestBody(MultipartBody.FORM)
        )
    }

    /**
     * Same as publication: the first result is used, and an empty list becomes an error.
     */
    fun chanel(channelId: Int): Single<Content.Channel> = this.baseServices.channel(
        channelId = channelId
    ).map { it.results.first() }

    fun channelContent(channelId: Int, page: Int = 1, size: Int = 40): Single<Paging<Content>> =
        this.baseServices.channelContent(
            channelId = channelId,
            page = page,
            size = size
        )

    fun getPlayList(publicationId: Int, page: Int = 1, size: Int = 20): Single<Paging<Content>> =
        this.baseServices.getPlayList(publicationId, page, size)

    fun getLiveTV(page: Int = 1, size: Int = 20): Single<Paging<Content>> =
        this.baseServices.getLiveTV(page = page, pageSize = size)

    fun getPublicationComments(
        publicationName: String,
        page: Int = 1,
        size: Int = 20
    ): Single<Paging<Content>> = if (this.preferences.isLoggedIn) {
        // Signed-in users read comments through the authenticated service, and everyone else
        // through the public one, with the same paging.
        this.authServices.getPublicationComments(
            publicationName = publicationName,
            page = page,
            size = size
        )
    } else {
        this.baseServices.getPublicationComments(
            publicationName = publicationName,
            page = page,
            size = size
        )
    }

    /**
     * saveUser runs when this method is called, not on subscription; just only wraps its return
     * value. user() relies on this to store each fetched user.
     */
    fun saveUser(user: User): Observable<User> = Observable.just(this.preferences.saveUser(user = user))
}

/*
 * Keeps the signed-in session, the cached user profile, saved credentials and a few app settings
 * in one private SharedPreferences file. Every write goes through the put helper at the end of the
 * file, and every key is a property declared on the companion object in PreferencesKt. The token
 * and expiry getters check the logged-in flag first, so they return stored values only after
 * saveSession, and closeSession hides the tokens again without erasing them. Methods that return
 * an Observable read the stored values when they are called and wrap them with Observable.just.
 */
package cu.picta.android.preferences

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Environment

import cu.picta.android.api.response.Session
import cu.picta.android.api.response.Token
import cu.picta.android.api.response.User

import io.reactivex.Observable

import java.util.Calendar

import javax.inject.Inject
import javax.inject.Singleton

import kotlin.LazyThreadSafetyMode.NONE

@Singleton
class Preferences @Inject constructor(val app: Application) {

    /**
     * The companion object is empty so that it can be the receiver for the key extension
     * properties, which then resolve unqualified inside this class.
     */
    companion object {}

    /**
     * The file is opened on the first access to sharedPreferences, not when the singleton is
     * built.
     */
    private val preferencesLazy = lazy(NONE) {
        app.getSharedPreferences("picta_shared_preferences_0", Context.MODE_PRIVATE)
    }

    private val sharedPreferences by preferencesLazy

    fun autoPlay(autoPlay: Boolean): Observable<User> {
        sharedPreferences.put {
            putBoolean(USER_AUTO_PLAY, autoPlay)
        }
        // apply updates the in-memory values at once, so loadUser already sees the new autoplay
        // choice.
        return loadUser()
    }

    /**
     * Clears the recover token and the activation-later flag in two separate edits, then emits
     * false.
     */
    fun clearActivationLater(): Observable<Boolean> {
        sharedPreferences.put {
            putString(USER_RECOVER_PASSWORD_TOKEN, null)
        }
        sharedPreferences.put {
            putBoolean(USER_ACTIVATION_LATER, false)
        }
        return Observable.just(false)
    }

    fun clearCredentials() {
        sharedPreferences.put {
            putString(USER_TEMP_PASSWORD, "")
        }
    }

    /**
     * Only flags are reset here, so ACCESS_TOKEN and REFRESH_TOKEN stay stored but read as empty
     * through accessToken and getRefreshToken until isLoggedIn is true again.
     */
    fun closeSession() {
        sharedPreferences.put {
            putBoolean(IS_LOGGED_IN, false)
        }
        sharedPreferences.put {
            putBoolean(USER_PROFILE, false)
        }
    }

    val accessToken: String
        get() = if (isLoggedIn) {
            sharedPreferences.getString(ACCESS_TOKEN, "")!!
        } else {
            ""
        }

    val activationLater: Boolean
        get() = sharedPreferences.getBoolean(USER_ACTIVATION_LATER, false)

    fun getAutoPlay(): Boolean {
        return sharedPreferences.getBoolean(USER_AUTO_PLAY, true)
    }

    /**
     * Returns null when logged out, -1 when logged in without a stored expiry, and otherwise the
     * epoch milliseconds written by saveSession.
     */
    fun getExpireTime(): Long? {
        return if (isLoggedIn) {
            sharedPreferences.getLong(ACCESS_TOKEN_EXPIRE_TIME, -1)
        } else {
            null
        }
    }

    val phoneNumber: String
        get() = sharedPreferences.getString(USER_PHONE_NUMBER, "")!!

    fun getRecoverToken(): String? {
        return sharedPreferences.getString(USER_RECOVER_PASSWORD_TOKEN, null)
    }

    fun getRefreshToken(): String {
        return if (isLoggedIn) {
            sharedPreferences.getString(REFRESH_TOKEN, "")!!
        } else {
            ""
        }
    }

    val isLoggedIn: Boolean
        get() = sharedPreferences.getBoolean(IS_LOGGED_IN, false)

    fun loadCredentials(): Pair<String, String> {
        return Pair(
                sharedPreferences.getString(USER_PHONE_NUMBER, "")!!,
                sharedPreferences.getString(USER_TEMP_PASSWORD, "")!!
        )
    }

    /**
     * Missing fields fall back to defaults: id -1, strings "", email null and autoplay true. For
     * downloadStorage a stored path wins, then the app's external downloads directory, then "" if
     * that directory is unavailable.
     */
    fun loadUser(): Observable<User> {
        return Observable.just(
                User(
                        id = sharedPreferences.getInt(USER_ID, -1),
                        firstName = sharedPreferences.getString(USER_FIRST_NAME, "")!!,
                        lastName = sharedPreferences.getString(USER_LAST_NAME, "")!!,
                        phoneNumber = phoneNumber,
                        email = sharedPreferences.getString(USER_EMAIL, ""),
                        username = sharedPreferences.getString(USER_USERNAME, "")!!,
                        birthDate = sharedPreferences.getString(USER_BIRTH_DATE, "")!!,
                        avatar = sharedPreferences.getString(USER_AVATAR, "")!!,
                        code = sharedPreferences.getString(USER_CODE, "")!!,
                        autoPlay = getAutoPlay(),
                        loggedIn = isLoggedIn,
                        downloadStorage = sharedPreferences.getString(
                                USER_DOWNLOAD_STORAGE,
                                app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath
                        ) ?: ""
                )
        )
    }

    fun saveCredentials(phoneNumber: String, password: String) {
        sharedPreferences.put {
            putString(USER_PHONE_NUMBER, phoneNumber)
            putString(USER_TEMP_PASSWORD, password)
        }
    }

    fun saveDownloadStorage(downloadStorage: String) {
        sharedPreferences.put {
            putString(USER_DOWNLOAD_STORAGE, downloadStorage)
        }
    }

    fun saveRecoverToken(token: Token): Token? {
        sharedPreferences.put {
            putString(USER_RECOVER_PASSWORD_TOKEN, token.token)
        }
        return token
    }

    fun saveSession(session: Session): Session {
        // The expiry is stored as an absolute time: expireTime 3600 at 10:00:00 stores the
        // milliseconds for 11:00:00.
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.SECOND, session.expireTime)
        sharedPreferences.put {
            putBoolean(IS_LOGGED_IN, true)
            putString(ACCESS_TOKEN, session.accessToken)
            putString(REFRESH_TOKEN, session.refreshToken)
            putLong(ACCESS_TOKEN_EXPIRE_TIME, calendar.timeInMillis)
        }
        return session
    }

    fun saveUser(user: User): User {
        sharedPreferences.put {
            // Marks that a profile was saved; closeSession sets this back to false.
            putBoolean(USER_PROFILE, true)
            putString(USER_AVATAR, user.avatar)
            putString(USER_USERNAME, user.username)
            putString(USER_BIRTH_DATE, user.birthDate)
            putString(USER_EMAIL, user.email)
            putString(USER_FIRST_NAME, user.firstName)
            putString(USER_LAST_NAME, user.lastName)
            putString(USER_PHONE_NUMBER, user.phoneNumber)
            putString(USER_CODE, user.code)
            putInt(USER_ID, user.id)
        }
        // isLoggedIn comes from the stored flag and autoplay from the stored choice, not from the
        // incoming user.
        return user.copy(loggedIn = isLoggedIn, autoPlay = getAutoPlay())
    }

    fun verification(later: Boolean, phoneNumber: String?) {
        sharedPreferences.put {
            putBoolean(USER_ACTIVATION_LATER, later)
            // A null or empty number keeps the stored one, while the activation-later flag is
            // always written.
            if (!phoneNumber.isNullOrEmpty()) {
                putString(USER_PHONE_NUMBER, phoneNumber)
            }
        }
    }

}

// Opens an editor, applies the given changes and commits them asynchronously.
private inline fun SharedPreferences.put(block: SharedPreferences.Editor.() -> Unit) {
    val editor = edit()
    editor.block()
    // apply writes to disk in the background and reports no failure to the caller.
    editor.apply()
}

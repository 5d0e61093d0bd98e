/*
 * Defines the SharedPreferences key names that Preferences uses, as extension properties on its
 * companion, each getter returning a fixed string. Changing any string leaves values already
 * stored under the old key unread.
 */
package cu.picta.android.preferences

val Preferences.Companion.USER_AUTO_PLAY get() = "user_auto_play"

val Preferences.Companion.USER_BIRTH_DATE get() = "user_birth_date"

val Preferences.Companion.USER_CODE get() = "user_code"

val Preferences.Companion.USER_EMAIL get() = "user_email"

val Preferences.Companion.USER_FIRST_NAME get() = "user_first_name"

val Preferences.Companion.USER_ID get() = "user_id"

val Preferences.Companion.USER_LAST_NAME get() = "user_last_name"

val Preferences.Companion.USER_PHONE_NUMBER get() = "user_phone_number"

val Preferences.Companion.USER_PROFILE get() = "user_profile"

val Preferences.Companion.USER_USERNAME get() = "user_username"

val Preferences.Companion.USER_AVATAR get() = "user_avatar"

val Preferences.Companion.USER_ACTIVATION_LATER get() = "user_activation_later"

val Preferences.Companion.USER_RECOVER_PASSWORD_TOKEN get() = "user_recover_password_token"

val Preferences.Companion.USER_TEMP_PASSWORD get() = "user_temp_password"

/**
 * The stored key text is "user_logged_in" even though the property is IS_LOGGED_IN, so search by
 * the string when inspecting stored data.
 */
val Preferences.Companion.IS_LOGGED_IN get() = "user_logged_in"

val Preferences.Companion.ACCESS_TOKEN get() = "access_token"

val Preferences.Companion.REFRESH_TOKEN get() = "refresh_token"

/**
 * The value under this key is a Long in epoch milliseconds, written by saveSession.
 */
val Preferences.Companion.ACCESS_TOKEN_EXPIRE_TIME get() = "access_token_expire_time"

val Preferences.Companion.USER_DOWNLOAD_STORAGE get() = "user_download_storage"

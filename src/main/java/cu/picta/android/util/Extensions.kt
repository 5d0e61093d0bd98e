package cu.picta.android.util

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import cu.picta.android.R
import cu.picta.android.ui.main.MainActivity

val Context.isPortrait: Boolean
    get() = resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE

fun isPortrait(activity: Activity?): Boolean = activity?.isPortrait ?: true

val Activity.deviceHeight: Int
    get() = resources.displayMetrics.heightPixels

val Activity.deviceWidth: Int
    get() = resources.displayMetrics.widthPixels

/**
 * Puts the (hidden) notification badge on the notifications item of the bottom navigation and
 * returns it.
 */
fun MainActivity.initNotificationBadge(): View? {
    val navigation = findViewById<BottomNavigationView>(R.id.navigation)
    val menuView = navigation.getChildAt(0) as? BottomNavigationMenuView ?: return null
    val item = menuView.getChildAt(2) as? BottomNavigationItemView ?: return null
    val badge = LayoutInflater.from(this).inflate(R.layout.view_notification_badge, item, false)
    badge.visibility = View.GONE
    item.addView(badge)
    return badge
}

/**
 * Screens with their own app bar leave the activity without a support action bar (the search
 * screen sets its toolbar as one).
 */
fun MainActivity.configureAppBar() {
    setSupportActionBar(null)
}

/**
 * Image URLs sized for where they show: the image service reads the wanted size in pixels from the
 * query.
 */
fun String.toAvatarSize(context: Context, sizeDp: Float = 24f): String =
    sized(ScreenUtil.dip2px(context, sizeDp), ScreenUtil.dip2px(context, sizeDp))

fun String.toBannerSize(context: Context): String {
    val width = context.resources.displayMetrics.widthPixels
    return sized(width, width * 9 / 16)
}

fun String.toPublicationSize(context: Context): String {
    val width = context.resources.displayMetrics.widthPixels / 2
    return sized(width, width * 9 / 16)
}

/** A small preview, shown while the full image loads. */
fun String.toFastSize(context: Context): String = sized(ScreenUtil.dip2px(context, 32f), ScreenUtil.dip2px(context, 18f))

private fun String.sized(width: Int, height: Int): String =
    if (isBlank()) this
    else Uri.parse(this).buildUpon()
        .appendQueryParameter("width", width.toString())
        .appendQueryParameter("height", height.toString())
        .build().toString()

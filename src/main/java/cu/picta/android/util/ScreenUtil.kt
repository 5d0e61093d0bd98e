package cu.picta.android.util

import android.content.Context
import android.content.res.Resources

/**
 * Converts dp and sp sizes to pixels for the screen density of the context (the system's without one).
 */
object ScreenUtil {
    fun dip2px(context: Context?, dp: Float): Int =
        (dp * metrics(context).density + 0.5f).toInt()

    fun sp2px(context: Context?, sp: Float): Int =
        (sp * metrics(context).scaledDensity + 0.5f).toInt()

    private fun metrics(context: Context?) = (context?.resources ?: Resources.getSystem()).displayMetrics
}

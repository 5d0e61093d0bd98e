/*
 * Looks up the input method manager among the context's system services; a null result makes the
 * cast throw.
 */
package cu.picta.android.util

import android.content.Context
import android.view.inputmethod.InputMethodManager

object ServiceUtil {
    fun getInputMethodManager(context: Context): InputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
}

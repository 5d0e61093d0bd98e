/*
 * Loads an image URL as a circle-cropped Bitmap for an RxJava Single, waiting on the subscribing
 * thread for Glide to finish. On any failure it logs the error and emits the error drawable
 * instead.
 */
package cu.picta.android.glide

import android.content.Context
import android.graphics.Bitmap

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

import timber.log.Timber

class BitmapSubscribe(private val context: Context, private val url: String, @DrawableRes private val error: Int) :
    SingleOnSubscribe<Bitmap> {

    override fun subscribe(it: SingleEmitter<Bitmap>) {
        try {
            // get() blocks until the request completes or fails.
            it.onSuccess(GlideApp.with(context).asBitmap().load(url).circleCrop().error(error).submit().get())
        } catch (e: Exception) {
            Timber.e(e)
            // Fall back to the error drawable rendered as a bitmap
            it.onSuccess(ContextCompat.getDrawable(context, error)?.toBitmap() ?: throw NullPointerException())
        }
    }

}

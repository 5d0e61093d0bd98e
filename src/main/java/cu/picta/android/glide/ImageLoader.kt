/*
 * Wraps Glide and TextDrawable so screens can put images and letter avatars into image views, menu
 * items or an Rx Single. Each Glide helper builds RequestOptions with the placeholder, and a
 * circle crop where needed, then chains the error drawable and automatic disk caching before
 * into(). Letter badges use the username's first character upper-cased, 24dp square with a 4px
 * border and 14sp bold text, colored by ColorGenerator from the whole username so a name keeps its
 * color.
 */
package cu.picta.android.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.MenuItem
import android.widget.ImageView

import androidx.annotation.DrawableRes

import com.amulyakhare.textdrawable.TextDrawable
import com.amulyakhare.textdrawable.util.ColorGenerator
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions

import cu.picta.android.util.ScreenUtil

import io.reactivex.Single

import java.io.File

object ImageLoader {
    /**
     * The username must be non-empty because its first character is read; "alice" gives a round
     * "A" badge.
     */
    fun getDrawable(context: Context, username: String): Drawable {
        return TextDrawable.builder().beginConfig().width(ScreenUtil.dip2px(context, 24f))
            .height(ScreenUtil.dip2px(context, 24f)).withBorder(4)
            .fontSize(ScreenUtil.sp2px(context, 14f)).bold().toUpperCase().endConfig()
            .buildRound(username[0].toString(), ColorGenerator.MATERIAL.getColor(username))
    }


    /**
     * Nothing loads until subscription, and each subscription starts a new blocking Glide request.
     */
    fun loadBitmapAsSingle(context: Context, url: String, @DrawableRes error: Int = -1): Single<Bitmap> {
        return Single.create(BitmapSubscribe(context, url, error))
    }


    /**
     * Glide also loads fastUrl as a thumbnail with the same placeholder and crop, showing it until
     * the file is ready.
     */
    fun loadCircleImage(context: Context, imageView: ImageView, url: File, error: Drawable? = null, placeholder: Drawable? = null, fastUrl: String? = null) {
        // Shared by the main and thumbnail requests so both show the same placeholder and circle
        // shape.
        val requestOptions = RequestOptions()
            .placeholder(placeholder)
            .apply(RequestOptions.circleCropTransform())

        GlideApp.with(context)
            .load(url)
            .transition(DrawableTransitionOptions.withCrossFade())
            .thumbnail(GlideApp.with(context).load(fastUrl).apply(requestOptions))
            .apply(requestOptions)
            .error(error)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .dontAnimate()
            .into(imageView)
    }

    /**
     * Same circle load as the File overload, but with no thumbnail and no cross-fade transition.
     */
    fun loadCircleImage(context: Context, imageView: ImageView, url: String, error: Drawable? = null, placeholder: Drawable? = null) {
        val requestOptions = RequestOptions()
            .placeholder(placeholder)
            .apply(RequestOptions.circleCropTransform())

        GlideApp.with(context)
            .load(url)
            .apply(requestOptions)
            .error(error)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .into(imageView)
    }

    /**
     * Like the File circle loader but without cropping, so the image keeps its own shape while the
     * fastUrl thumbnail shows first.
     */
    fun loadImage(context: Context, imageView: ImageView, url: String, error: Drawable? = null, placeholder: Drawable? = null, fastUrl: String? = null) {
        val requestOptions = RequestOptions().placeholder(placeholder)

        GlideApp.with(context)
            .load(url)
            .transition(DrawableTransitionOptions.withCrossFade())
            .thumbnail(GlideApp.with(context).load(fastUrl).apply(requestOptions))
            .apply(requestOptions)
            .error(error)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .into(imageView)

    }

    /**
     * When menuItem is null the safe-call assignment is skipped and the badge is never built.
     */
    fun setText(context: Context, menuItem: MenuItem?, username: String) {
        menuItem?.icon = TextDrawable.builder().beginConfig().width(ScreenUtil.dip2px(context, 24f))
            .height(ScreenUtil.dip2px(context, 24f)).withBorder(4)
            .fontSize(ScreenUtil.sp2px(context, 14f)).bold().toUpperCase().endConfig()
            .buildRound(username[0].toString(), ColorGenerator.MATERIAL.getColor(username))
    }


    /**
     * Builds the same badge as getDrawable and sets it on the view directly.
     */
    fun setText(context: Context, imageView: ImageView, username: String) {
        imageView.setImageDrawable(
            TextDrawable.builder().beginConfig()
                .width(ScreenUtil.dip2px(context, 24f))
                .height(ScreenUtil.dip2px(context, 24f)).withBorder(4)
                .fontSize(ScreenUtil.sp2px(context, 14f)).bold()
                .toUpperCase().endConfig()
                .buildRound(username[0].toString(), ColorGenerator.MATERIAL.getColor(username))
        )
    }

}

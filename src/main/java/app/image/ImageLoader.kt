/*
 * Loads an image by any source Glide accepts into an ImageView, using one placeholder for both
 * loading and failure.
 */
package app.image

import android.content.Context
import android.widget.ImageView
import app.loader.RequestFactory
import com.bumptech.glide.load.engine.DiskCacheStrategy

object ImageLoader {

    fun load(context: Context, imageView: ImageView, url: Any, isCenterCrop: Boolean = false, placeholder: Int = 0) {
        val builder = RequestFactory.load(context, url)
        if (isCenterCrop) builder.centerCrop()
        // Center crop is applied only on request, and a placeholder of 0 is passed through
        // unchanged.
        builder.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .placeholder(placeholder)
            .error(placeholder)
            .into(imageView)
    }
}

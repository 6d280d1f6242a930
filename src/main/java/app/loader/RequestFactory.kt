/*
 * Starts Glide loads bound to the lifecycle of the given context. Callers add options and a target
 * to the returned builder.
 */
package app.loader

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder

object RequestFactory {

    /** A Glide request for [model]: a URL, file, resource id or any other Glide model. */
    fun load(context: Context, model: Any?): RequestBuilder<Drawable> = Glide.with(context).load(model)
}

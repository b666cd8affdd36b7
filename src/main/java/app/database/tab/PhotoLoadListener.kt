/*
 * Glide listener for the full-screen meal photo. Whether the image loads or fails, it starts the
 * activity's postponed enter transition and colors its background, running that UI work on the
 * main dispatcher.
 */
package app.database.tab

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.MealItemFullScreenPhotoActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PhotoLoadListener(
    private val activity: MealItemFullScreenPhotoActivity,
    private val color: Int,
) : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean,
    ): Boolean {
        // The work is launched as a coroutine, so it runs after this callback returns rather than
        // inside it.
        CoroutineScope(Dispatchers.Main).launch {
            setPhotoEnterTransitionBackground(activity, color)
        }
        // Returning false keeps Glide's default handling, so any error drawable is still set on
        // the target.
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean,
    ): Boolean {
        CoroutineScope(Dispatchers.Main).launch {
            setPhotoEnterTransitionBackgroundRetry(activity, color)
        }
        // Returning false lets Glide deliver the loaded drawable to the target as usual.
        return false
    }
}

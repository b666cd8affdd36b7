/*
 * Renders the graphics layer to a bitmap, saves it through ViewUtils for a uri, and passes it with
 * the view and activity to the story share helper. It then calls both callbacks with "story". If
 * any of activity, layer, image or uri is null, it returns without sharing or calling back.
 */
package app.progress.ui

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.layer.GraphicsLayer
import app.share.ShareHelper
import utils.ViewUtils

class StoryShareAction(private val activity: Activity?, private val source: GraphicsLayer?, private val context: Context, private val view: View, private val onStoryStart: (String) -> Unit, private val onStoryEnd: (String) -> Unit) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(p1: kotlinx.coroutines.CoroutineScope) = invoke()
    suspend operator fun invoke() {
        val activity = activity ?: return
        val source = source ?: return
        val image = source.toImageBitmap() ?: return
        val bitmap = image.asAndroidBitmap()
        val uri = ViewUtils.saveBitmap(context, bitmap) ?: return
        ShareHelper.shareStory(view, activity, uri)

        onStoryStart("story")
        onStoryEnd("story")
    }
}

package app.share

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.Log
import android.view.View
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.dalrivo.technologies.Draleto.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import ui.showActivityMessage
import ui.showFragmentMessage
import java.io.File

/*
 * The background steps of ShareHelper's Instagram story shares (run on the IO dispatcher): each
 * copies the picture it is given into the app's cache and stores its URI from the app's file
 * provider ([authority]) in the ref, which ShareHelper then puts in the story intent and grants to
 * Instagram. When the copy fails the ref stays null (ShareHelper falls back to colours or does not
 * share) and a message is shown on rootView.
 */

/** Background picture of shareStory. */
suspend fun ShareStoryWorker(
    context: Context,
    imageUri: Uri,
    backgroundUriRef: Ref.ObjectRef<Uri?>,
    authority: String,
    activity: Activity,
    rootView: View,
) {
    backgroundUriRef.element = copyForShare(context, imageUri, "story_background.jpg", authority)
    if (backgroundUriRef.element == null) showShareFailure(rootView) { activity.showActivityMessage(rootView, it) }
}

/** Sticker (interactive asset) of shareStickerStory. */
suspend fun ShareStickerWorker(
    context: Context,
    stickerUri: Uri,
    interactiveUriRef: Ref.ObjectRef<Uri?>,
    authority: String,
    fragment: Fragment,
    rootView: View,
) {
    interactiveUriRef.element = copyForShare(context, stickerUri, "story_sticker.png", authority)
    if (interactiveUriRef.element == null) showShareFailure(rootView) { fragment.showFragmentMessage(rootView, it) }
}

/** Background picture of shareStickerStory. */
suspend fun ShareStickerBackgroundWorker(
    context: Context,
    backgroundUri: Uri,
    backgroundUriRef: Ref.ObjectRef<Uri?>,
    authority: String,
    fragment: Fragment,
    rootView: View,
) {
    backgroundUriRef.element = copyForShare(context, backgroundUri, "story_background.jpg", authority)
    if (backgroundUriRef.element == null) showShareFailure(rootView) { fragment.showFragmentMessage(rootView, it) }
}

/** Component picture (interactive asset) of shareStoryFromComponent. */
suspend fun ShareStoryComponentWorker(
    context: Context,
    imageUri: Uri,
    interactiveUriRef: Ref.ObjectRef<Uri?>,
    authority: String,
    activity: Activity,
    rootView: View,
) {
    interactiveUriRef.element = copyForShare(context, imageUri, "story_component.png", authority)
    if (interactiveUriRef.element == null) showShareFailure(rootView) { activity.showActivityMessage(rootView, it) }
}

/** Background picture of shareStoryFromComponent. */
suspend fun ShareStoryBackgroundWorker(
    context: Context,
    backgroundUri: Uri,
    backgroundUriRef: Ref.ObjectRef<Uri?>,
    authority: String,
    activity: Activity,
    rootView: View,
) {
    backgroundUriRef.element = copyForShare(context, backgroundUri, "story_background.jpg", authority)
    if (backgroundUriRef.element == null) showShareFailure(rootView) { activity.showActivityMessage(rootView, it) }
}

/** [source] copied to cache/shared_stories/[fileName]; its file provider URI, or null when it could not be read. */
private fun copyForShare(context: Context, source: Uri, fileName: String, authority: String): Uri? = try {
    val dir = File(context.cacheDir, "shared_stories").apply { mkdirs() }
    val file = File(dir, fileName)
    val input = context.contentResolver.openInputStream(source) ?: throw IllegalStateException("Cannot read $source")
    input.use { stream -> file.outputStream().use { stream.copyTo(it) } }
    FileProvider.getUriForFile(context, authority, file)
} catch (e: Exception) {
    Log.e("ShareToInstagram", "Could not prepare $source for sharing", e)
    null
}

/** Shows the failure message on the main thread. */
private suspend fun showShareFailure(rootView: View, show: (String) -> Unit) {
    withContext(Dispatchers.Main) {
        show(rootView.context.getString(R.string.something_went_wrong))
    }
}

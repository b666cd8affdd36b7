package app.story

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.View
import app.share.ShareHelper

/**
 * Shares a saved progress image to an Instagram story: the app's ShareHelper.shareToInstagram
 * (same arguments: anchor view for messages, context, activity, image uri, success and fallback
 * actions), under the name the story-share coroutine calls it by.
 */
object StoryShareLauncher {
    fun shareToStory(
        rootView: View,
        context: Context,
        activity: Activity,
        imageUri: Uri,
        onSuccess: () -> Unit,
        onFallback: () -> Unit,
    ) = ShareHelper.shareToInstagram(rootView, context, activity, imageUri, onSuccess, onFallback)
}

package progress.photo

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.View
import app.share.ShareHelper
import app.story.StoryShareLauncher

// The progress photo share coroutines (WhatsAppShareCoroutine, StoryShareCoroutine2) pass the
// shared lambda class ProviderSwitch (a Function0<Any?>) as the success and fallback actions; the
// share helpers take () -> Unit. These overloads run the given actions and drop their results.

fun ShareHelper.shareToWhatsApp(
    rootView: View,
    activity: Activity,
    imageUri: Uri,
    onSuccess: () -> Any?,
    onFallback: () -> Any?,
) = shareToWhatsApp(rootView, activity, imageUri, { onSuccess() }, { onFallback() })

fun StoryShareLauncher.shareToStory(
    rootView: View,
    context: Context,
    activity: Activity,
    imageUri: Uri,
    onSuccess: () -> Any?,
    onFallback: () -> Any?,
) = shareToStory(rootView, context, activity, imageUri, { onSuccess() }, { onFallback() })

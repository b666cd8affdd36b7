/*
 * Builds Android share intents for an image and sends them to the system chooser, Instagram,
 * WhatsApp or Instagram's add-to-story action, and reports failures to the user through
 * showActivityMessage or showFragmentMessage. The direct Instagram share checks whether the
 * Instagram package is installed and falls back to launchChooser when it is not, or when its
 * activity cannot be found. The three suspend story methods switch to Dispatchers.IO to run worker
 * calls that leave content URIs in Ref holders. They then read those URIs back, grant Instagram
 * read access to them and start the story intent. Each story method rethrows CancellationException
 * so that coroutine cancellation is not turned into an error message.
 */
package app.share

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.DraletoApplication
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ui.showActivityMessage
import ui.showFragmentMessage

/**
 * The object holds no fields, so every call builds its own intent and calls do not affect each
 * other.
 */
object ShareHelper {

    /**
     * Wraps shareIntent in a system chooser titled with R.string.chooser_share and starts it from
     * the activity. onSuccess runs only when startActivity returns without throwing, which means
     * the chooser opened, not that the user picked a target. Both catch branches show the same
     * no-app message and differ only in what they log.
     */
    fun launchChooser(
        rootView: View,
        context: Context,
        activity: Activity,
        shareIntent: Intent,
        onSuccess: () -> Unit,
    ) {
        try {
            activity.startActivity(
                Intent.createChooser(
                    shareIntent,
                    context.getString(R.string.chooser_share),
                ),
            )
            onSuccess()
        } catch (e: ActivityNotFoundException) {
            Log.e("ShareToDM", "No activity found to handle share intent (chooser).", e)
            activity.showActivityMessage(
                rootView,
                message = context.getString(R.string.no_app_found_to_perform_action),
            )
        } catch (e: Exception) {
            Log.e("ShareToDM", "Error launching general chooser.", e)
            activity.showActivityMessage(
                rootView,
                message = context.getString(R.string.no_app_found_to_perform_action),
            )
        }
    }

    /**
     * Does the same as launchChooser but starts the chooser from a Fragment, reports through
     * showFragmentMessage and has no success callback.
     */
    fun launchChooserFragment(
        rootView: View,
        context: Context,
        activity: Fragment,
        shareIntent: Intent
    ) {
        try {
            activity.startActivity(
                Intent.createChooser(
                    shareIntent,
                    context.getString(R.string.chooser_share),
                ),
            )
        } catch (e: ActivityNotFoundException) {
            Log.e("ShareToDM", "No activity found to handle share intent (chooser).", e)
            activity.showFragmentMessage(
                rootView,
                message = context.getString(R.string.no_app_found_to_perform_action),
            )
        } catch (e: Exception) {
            Log.e("ShareToDM", "Error launching general chooser.", e)
            activity.showFragmentMessage(
                rootView,
                message = context.getString(R.string.no_app_found_to_perform_action),
            )
        }
    }

    fun shareToInstagram(
        rootView: View,
        context: Context,
        activity: Activity,
        imageUri: Uri,
        onSuccess: () -> Unit,
        onFallback: () -> Unit,
    ) {
        // The read-grant flag lets whichever app receives the intent open imageUri, including a
        // target picked later in the chooser.
        val shareIntent =
            Intent(Intent.ACTION_SEND).apply {
                type = "image/png"
                putExtra(Intent.EXTRA_STREAM, imageUri)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }

        // Verificar si Instagram está instalado
        val pm = context.packageManager
        // getPackageInfo throws when the package is absent, and any exception here is treated as
        // Instagram not being installed.
        try {
            pm.getPackageInfo("com.instagram.android", 0)
        } catch (e: Exception) {
            // Instagram NO está instalado
            onFallback()

            // onFallback runs before the chooser opens, so the caller is told about the fallback
            // even if the chooser then fails. No package has been set on the intent at this point.
            launchChooser(rootView, context, activity, shareIntent, onSuccess)
            // Returning here skips the direct Instagram path below.
            return
        }
        // Instagram está instalado, intentar compartir directamente
        shareIntent.setPackage("com.instagram.android")

        // The explicit grant gives Instagram read access to imageUri on top of the intent flag.
        // Setting the package made the intent explicit, so startActivity goes straight to
        // Instagram without a chooser.
        try {
            // Otorgar permiso explícito de lectura a Instagram
            context.grantUriPermission(
                "com.instagram.android",
                imageUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION,
            )
            activity.startActivity(shareIntent)
            onSuccess()
        } catch (e: ActivityNotFoundException) {
            Log.e("ShareToInstagram", "Instagram installed but activity not found to handle SEND intent.", e)
            // En el raro caso de que falle aunque la app esté, pedir por el selector general
            activity.showActivityMessage(
                rootView,
                message = context.getString(R.string.instagram_app_not_installed_to_add_story),
                drawableId = R.drawable.ic_instagram,
            )
            // Reuses the same intent and the same onSuccess, so onSuccess fires only if the
            // chooser itself opens.
            launchChooser(rootView, context, activity, shareIntent, onSuccess)
        } catch (e: Exception) {
            // Any other failure shows the generic message and does not open the chooser.
            Log.e("ShareToInstagram", "Error sharing directly to Instagram", e)
            // Otro error, mostrar mensaje genérico
            activity.showActivityMessage(
                rootView,
                message = context.getString(R.string.no_app_found_to_perform_action),
            )
        }
    }

    /**
     * Shares without any UI feedback: success and failure are only logged. The chooser title is a
     * fixed literal rather than a resource. If title is null, the intent stores a null EXTRA_TEXT.
     */
    fun shareImage(
        context: Context,
        imageUri: Uri,
        title: String?,
    ) {
        val shareIntent =
            Intent(Intent.ACTION_SEND).apply {
                type = "image/png"
                putExtra(Intent.EXTRA_STREAM, imageUri)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                putExtra(Intent.EXTRA_TEXT, title)
            }

        try {
            context.startActivity(
                Intent.createChooser(
                    shareIntent,
                    "Compartir captura vía...",
                ),
            )
            Log.d("ShareUtils", "Share intent launched for URI: $imageUri")
        } catch (e: Exception) {
            Log.e("ShareUtils", "Could not launch share intent.", e)
        }
    }

    /**
     * setPackage makes the intent explicit to com.whatsapp, so if WhatsApp is missing
     * startActivity throws ActivityNotFoundException instead of showing a chooser. The application
     * context is used for the grant and for the strings.
     */
    fun shareToWhatsApp(
        rootView: View,
        activity: Activity,
        imageUri: Uri,
        onSuccess: () -> Unit,
        onFallback: () -> Unit,
    ) {
        val intent =
            Intent(Intent.ACTION_SEND).apply {
                type = "image/png"
                putExtra(Intent.EXTRA_STREAM, imageUri)
                Log.e("shareToWhatsApp", "shareToWhatsApp text ")
                putExtra(Intent.EXTRA_TEXT, "")
                setPackage("com.whatsapp") // Explicitly direct intent to WhatsApp package
            }
        val context = activity.applicationContext
        try {
            // The grant comes before startActivity so WhatsApp can read the URI when it opens.
            // grantUriPermission throws SecurityException when this app cannot grant access to the
            // URI, which lands in the second catch branch.
            context.grantUriPermission( "com.whatsapp", imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            activity.startActivity(intent)
            onSuccess()
        } catch (e: ActivityNotFoundException) {
            // Every failure branch shows a message and calls onFallback. Unlike shareToInstagram,
            // no chooser is opened here, so any further fallback is left to the caller.
            activity.showActivityMessage(
                rootView,
                message = context.getString(R.string.instagram_app_not_installed_to_add_story),
                drawableId = R.drawable.ic_instagram,
            )
            onFallback()
            Log.e("shareToWhatsApp", "WhatsApp not installed", e)
        } catch (e: SecurityException) {
            activity.showActivityMessage(
                rootView,
                message = context.getString(R.string.no_app_found_to_perform_action),
                drawableId = R.drawable.ic_instagram,
            )
            onFallback()
            Log.e("shareToWhatsApp", "Permission error sharing URI: $imageUri", e)
        } catch (e: Exception) {
            activity.showActivityMessage(
                rootView,
                message = context.getString(R.string.no_app_found_to_perform_action),
                drawableId = R.drawable.ic_instagram,
            )
            Log.e("shareToWhatsApp", "Failed to share to WhatsApp", e)
            onFallback()
        }
    }

    /**
     * Must be called from a coroutine. The worker call runs on Dispatchers.IO, and the rest of the
     * method resumes on the caller's dispatcher before building and starting the intent. A null
     * imageUri skips the worker and falls back to the colour extras alone.
     */
    suspend fun shareStory(
        rootView: View,
        activity: Activity,
        imageUri: Uri?,
    ) {
        val context = DraletoApplication.appContext

        val storyIntent =
            Intent("com.instagram.share.ADD_TO_STORY").apply {
                putExtra(
                    "source_application",
                    context.getString(R.string.instagram_app_id),
                )
            }

        // For a package named a.b, the authority passed to the worker is a.b.provider.
        val authority = context.packageName + ".provider"
        // 1. Referencia mutable para guardar la URI de fondo cuando el worker termine
        val backgroundUriRef = kotlin.jvm.internal.Ref.ObjectRef<Uri?>()

        try {
            // The image/png type set here is replaced by image/jpeg when setDataAndType runs
            // below.
            storyIntent.setType("image/png")
            // Si no hay imageUri, usar colores como fallback
            if (imageUri == null) {
                storyIntent.putExtra("top_background_color", "#202020")
                storyIntent.putExtra("bottom_background_color", "#404040")
            } else {
                withContext(Dispatchers.IO) {
                    // 2. Obtener la URI de fondo en segundo plano
                    ShareStoryWorker(
                        context = context,
                        imageUri = imageUri, // Usamos el Uri directamente
                        backgroundUriRef = backgroundUriRef,
                        authority = authority,
                        activity = activity,
                        rootView = rootView,
                    )
                }
            }
            // 3. Asignar la URI de Fondo si se obtuvo exitosamente
            val backgroundUri = backgroundUriRef.element
            if (backgroundUri != null) {
                // The background URI goes in as intent data rather than as an extra.
                storyIntent.setDataAndType(backgroundUri, "image/jpeg")
            } else {
                // Colores de fallback si no hay URI de fondo
                storyIntent.putExtra("top_background_color", "#202020")
                storyIntent.putExtra("bottom_background_color", "#404040")
            }
            // The read grant is made only when the worker produced a URI.
            backgroundUri?.let { uri ->
                context.grantUriPermission(
                    "com.instagram.android",
                    uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION,
                )
                Log.d("ShareToInstagram", "Granted permission for background URI: $uri")
            }

            // No package is set, so the ADD_TO_STORY action resolves to whatever app handles it.
            // When none does, startActivity throws ActivityNotFoundException and the Instagram
            // message is shown.
            activity.startActivity(storyIntent)
        } catch (e: CancellationException) {
            // Without this rethrow, the broad Exception branch below would swallow cancellation
            // and show an error message.
            throw e
        } catch (e: ActivityNotFoundException) {
            activity.showActivityMessage(
                rootView,
                message = context.getString(R.string.instagram_app_not_installed_to_add_story),
                drawableId = R.drawable.ic_instagram,
            )
            Log.e("shareToWhatsApp", "WhatsApp not installed", e)
        } catch (e: Exception) {
            activity.showActivityMessage(
                rootView,
                message = context.getString(R.string.no_app_found_to_perform_action),
                drawableId = R.drawable.ic_instagram,
            )
            Log.e("ShareToInstagram", "Sharing failed", e)
        }
    }

    /**
     * Runs two workers in order: the sticker first, then the background when a backgroundUri is
     * given. If the sticker worker leaves no URI, the method returns silently without a message or
     * an intent.
     */
    suspend fun shareStickerStory(
        rootView: View,
        activity: Fragment,
        stickerUri: Uri,
        backgroundUri: Uri?,
    ) {
        val context = DraletoApplication.appContext

        val intent =
            Intent("com.instagram.share.ADD_TO_STORY").apply {
                putExtra("source_application", context.getString(R.string.instagram_app_id))
            }

        val authority = context.packageName + ".provider"

        // 1. Referencias mutables para las URIs que se obtendrán en segundo plano
        val interactiveUriRef = kotlin.jvm.internal.Ref.ObjectRef<Uri?>()
        val backgroundUriRef = kotlin.jvm.internal.Ref.ObjectRef<Uri?>()

        try {
            // 2. Obtener la URI del Sticker (Interactive Asset URI) en segundo plano
            withContext(Dispatchers.IO) {
                ShareStickerWorker(
                    context, stickerUri, interactiveUriRef, authority, activity, rootView,
                )
            }
            // This early return exits without showing any message.
            val interactiveUri = interactiveUriRef.element ?: return
            // 3. Asignar la URI Interactiva a "interactive_asset_uri"
            interactiveUri.let { uri ->
                intent.putExtra("interactive_asset_uri", uri)
                intent.setType("image/png")
            }

            // A null backgroundUri parameter skips the second worker. The ref then stays null, so
            // the colour extras are written again by the check below.
            if (backgroundUri == null) {
                intent.putExtra("top_background_color", "#202020")
                intent.putExtra("bottom_background_color", "#404040")
            } else {
                // 4. Obtener la URI del Fondo (Background URI) en segundo plano
                withContext(Dispatchers.IO) {
                    ShareStickerBackgroundWorker(
                        context, backgroundUri, backgroundUriRef, authority, activity, rootView,
                    )
                }
            }
            // This local shadows the parameter, so from here on backgroundUri means the worker's
            // result, not the caller's input.
            val backgroundUri = backgroundUriRef.element

            // 5. Asignar la URI de Fondo si se obtuvo exitosamente
            if (backgroundUri != null) {
                intent.setDataAndType(backgroundUri, "image/jpeg")
            } else {
                intent.putExtra("top_background_color", "#202020")
                intent.putExtra("bottom_background_color", "#404040")
            }
            // interactiveUri cannot be null at this point because of the early return, so the
            // sticker URI is always granted.
            interactiveUri?.let { uri ->
                // 6. Otorgar permisos a ambas URIs
                context.grantUriPermission("com.instagram.android", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                Log.d("ShareToInstagram", "Granted permission for sticker URI: $uri")
            }
            backgroundUri?.let { uri ->
                context.grantUriPermission("com.instagram.android", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                Log.d("ShareToInstagram", "Granted permission for background URI: $uri")
            }

            // Started from the Fragment, so failures are reported through showFragmentMessage.
            activity.startActivity(intent)
        } catch (e: CancellationException) {
            throw e
        } catch (e: ActivityNotFoundException) {
            activity.showFragmentMessage(
                rootView,
                message = context.getString(R.string.instagram_app_not_installed_to_add_story),
                drawableId = R.drawable.ic_instagram,
            )
            Log.e("shareToWhatsApp", "WhatsApp not installed", e)
        } catch (e: Exception) {
            activity.showFragmentMessage(
                rootView,
                message = context.getString(R.string.no_app_found_to_perform_action),
                drawableId = R.drawable.ic_instagram,
            )
            Log.e("ShareToInstagram", "Sharing failed", e)
        }
    }

    /**
     * Follows the same steps as shareStickerStory, but here imageUri becomes the interactive asset
     * and the story gets the fallback colours instead of a background image.
     */
    suspend fun shareStoryFromComponent(
        rootView: View,
        activity: Activity,
        imageUri: Uri,
    ) {
        val context = DraletoApplication.appContext

        val storyIntent =
            Intent("com.instagram.share.ADD_TO_STORY").apply {
                putExtra(
                    "source_application",
                    context.getString(R.string.instagram_app_id),
                )
            }

        val authority = context.packageName + ".provider"
        // 1. Referencias mutables para las URIs que se obtendrán en segundo plano
        val interactiveUriRef = kotlin.jvm.internal.Ref.ObjectRef<Uri?>()
        val backgroundUriRef = kotlin.jvm.internal.Ref.ObjectRef<Uri?>()
        try {
            // 2. Obtener la URI interactiva en segundo plano
            withContext(Dispatchers.IO) {
                ShareStoryComponentWorker(
                    context, imageUri, interactiveUriRef, authority, activity, rootView,
                )
            }
            // If the worker leaves no URI, the method returns silently.
            val interactiveUri = interactiveUriRef.element ?: return

            // 3. Asignar la URI Interactiva a "interactive_asset_uri"
            interactiveUri.let { uri ->
                storyIntent.putExtra("interactive_asset_uri", uri)
                storyIntent.setType("image/png")
            }

            // Because this value is null, the colour branch runs, backgroundUriRef stays null, and
            // the intent carries no background data.
            val backgroundUri: Uri? = null

            if (backgroundUri == null) {
                // Sin URI de fondo, usar colores como fallback
                storyIntent.putExtra("top_background_color", "#202020")
                storyIntent.putExtra("bottom_background_color", "#404040")
            } else {
                // 4. Obtener la URI de fondo en segundo plano
                withContext(Dispatchers.IO) {
                    ShareStoryBackgroundWorker(
                        context, backgroundUri, backgroundUriRef, authority, activity, rootView,
                    )
                }
            }
            val backgroundImageUri = backgroundUriRef.element

            if (backgroundImageUri != null) {
                storyIntent.setDataAndType(backgroundImageUri, "image/jpeg")
            } else {
                // Colores de fallback si no hay URI de fondo
                storyIntent.putExtra("top_background_color", "#202020")
                storyIntent.putExtra("bottom_background_color", "#404040")
            }
            // As in shareStickerStory, interactiveUri is non-null here, so Instagram is always
            // granted read access to it.
            interactiveUri?.let { uri ->
                // 5. Otorgar permisos a ambas URIs
                context.grantUriPermission("com.instagram.android", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                Log.d("ShareToInstagram", "Granted permission for sticker URI: $uri")
            }
            backgroundImageUri?.let { uri ->
                context.grantUriPermission("com.instagram.android", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                Log.d("ShareToInstagram", "Granted permission for background URI: $uri")
            }
            // Uses the same implicit ADD_TO_STORY resolution as shareStory, so
            // ActivityNotFoundException means no handler is installed.
            activity.startActivity(storyIntent)
        } catch (e: CancellationException) {
            // Rethrows cancellation from the IO block so the caller's coroutine is cancelled
            // rather than shown an error.
            throw e
        } catch (e: ActivityNotFoundException) {
            activity.showActivityMessage(
                rootView,
                message = context.getString(R.string.instagram_app_not_installed_to_add_story),
                drawableId = R.drawable.ic_instagram,
            )
            Log.e("shareToWhatsApp", "WhatsApp not installed", e)
        } catch (e: Exception) {
            activity.showActivityMessage(
                rootView,
                message = context.getString(R.string.no_app_found_to_perform_action),
                drawableId = R.drawable.ic_instagram,
            )
            Log.e("ShareToInstagram", "Sharing failed", e)
        }
    }
}

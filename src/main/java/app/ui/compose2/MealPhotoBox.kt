/*
 * Supplies composable content as a (Composer, Int) -> Unit lambda that lays out a full-width box
 * showing a meal photo. When no bitmap is held, a url is given and no uri string is given, it
 * starts a download on the IO dispatcher in the supplied scope and passes the result holder and
 * two callbacks to a completion handler. Otherwise it builds a Coil request from the uri or the
 * held bitmap and renders it. It then draws a header only while animateState is true, and a move
 * animation when a preference allows it.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui.compose2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.database.migrations.AppPreferences
import app.healthconnect.ResourceProvider
import app.ui.compose.CallbackDispatcher
import app.lambdas.LoadCompletionHandler
import app.meal.compose.MealComposables
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Alignment
import coil.request.ImageRequest

/**
 * All inputs are held by reference, and the state fields are read inside invoke, so writes to them
 * from outside cause this content to recompose.
 */
class MealPhotoBox(
    private val photoState: MutableState<Bitmap?>,
    private val animateState: MutableState<Boolean>,
    private val constraintsState: MutableState<Offset>,
    private val offsetState: MutableState<Pair<Float, Float>>,
    private val visibleState: MutableState<Boolean>,
    private val minWidth: MutableFloatState,
    private val maxWidth: MutableFloatState,
    private val onAction: ResourceProvider,
    private val context: Context,
    private val params: ComposeParams,
    private val user: User,
    private val meal: Meal,
    private val prefs: AppPreferences,
    private val scope: CoroutineScope,
    private val url: String?,
    private val uriString: String?,
    private val label: String,
    private val holder: Ref.ObjectRef<Any?>,
    private val theme: l0.V_2,
    private val isCompact: Boolean,
    private val readOnly: Boolean,
) : (Composer, Int) -> Unit {
    /**
     * photoState is read again on every call, so the branch that is taken always follows the
     * latest bitmap value.
     */
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        BoxWithConstraints(modifier = n1.i_2.d(Modifier.fillMaxWidth())) {
            val bitmap = photoState.value
            // The download branch needs all three conditions: for example, url is set, uriString
            // is null and photoState is null. Once a bitmap arrives or a uri is supplied, the else
            // branch renders the photo instead.
            if (bitmap == null && url != null && uriString == null) {
                val onSuccess = ComposeAction(params, 2)
                val onError = CallbackDispatcher(28)
                // Download the photo in the background and report the outcome on completion.
                val downloaded = Ref.ObjectRef<Bitmap?>()
                // The job runs in the caller's scope rather than a scope of its own, so its
                // lifetime follows that scope.
                scope.launch(Dispatchers.IO) {
                    val imageLoader = Wa.b_2.q(context)
                    val builder = ImageRequest.Builder(context)
                    builder.data(url)
                    builder.m = false
                    val request = builder.build()
                    val result = imageLoader.execute(request)
                    // If the result is a y6.o_2, its drawable is cast to BitmapDrawable and the
                    // bitmap is kept in downloaded for the completion handler.
                    if (result is y6.o_2) {
                        downloaded.element = (result.a as BitmapDrawable).bitmap
                    } else if (result is y6.e_2) {
                        // If the result is a y6.e_2, the coroutine cancels itself with the
                        // throwable's message, or "ErrorResult" when that message is null, and
                        // keeps the throwable as the cause, so the completion handler receives a
                        // cancellation instead of a bitmap.
                        val message = result.c.localizedMessage
                        cancel(message ?: "ErrorResult", result.c)
                    }
                }.invokeOnCompletion(LoadCompletionHandler(downloaded, onError, onSuccess, 4))
            } else {
                // A uri string takes precedence over the held bitmap, so a local uri is shown even
                // when photoState is set. Both requests crossfade in.
                val model = if (uriString != null) {
                    val builder = ImageRequest.Builder(context)
                    builder.data(Uri.parse(uriString))
                    builder.m = false
                    builder.crossfade(true)
                    builder.build()
                } else {
                    val builder = ImageRequest.Builder(context)
                    builder.data(photoState.value)
                    builder.crossfade(true)
                    builder.build()
                }
                val dp260 = MealComposables.getStringRes(composer, 2132018260)
                val contentScale = H1.j_2.g
                o6.n_2.c(
                    model, dp260,
                    Modifier.fillMaxWidth(), contentScale,
                    null, composer, 1573256, 4024
                )
                val currentBitmap = photoState.value
                currentBitmap?.width
                val currentBitmap2 = photoState.value
                currentBitmap2?.height
                println("card width -> 0.62")
                // The replaceable group brackets the conditional header so the composer's slot
                // layout stays consistent whether animateState is true or false. The start and end
                // calls must stay paired.
                composer.startReplaceableGroup(-373677998)
                if (animateState.value) {
                    // The width, constraint, offset and visibility states are read only while the
                    // header is shown, so changes to them cause recomposition only in that case.
                    val minW = minWidth.floatValue
                    val maxW = maxWidth.floatValue
                    val packed = constraintsState.value
                    val offset = offsetState.value
                    val isVisible = visibleState.value
                    val headerModifier = Modifier.align(Alignment.Center)
                    MealComposables.MealHeaderBackground(
                        meal, isCompact, label, onAction, context,
                        params, minW, maxW, packed, theme, offset, isVisible,
                        user, headerModifier, readOnly, composer, 2326528
                    )
                }
                composer.endReplaceableGroup()
                // The composition local is consumed again on every recomposition, so anything
                // sharing this Ref sees the latest value.
                holder.element = composer.consume(AndroidCompositionLocals_androidKt.f)
                // The move animation is shown unless the preference has been stored as false,
                // because a missing key defaults to true.
                if (prefs.prefs.getBoolean("SHOW_MOVE_ANIMATION_IN_MEAL_PHOTO", true)) {
                    val animationModifier = Modifier.align(Alignment.Center)
                    MealComposables.MoveAnimationLottie(animationModifier, prefs, onAction, composer, 64)
                }
            }
        }
    }
}

/*
 * Draws a shareable plan card over an optional background image and lets transform gestures move,
 * scale and rotate the card. Content reads the background and template states and keeps the card's
 * offset, rotation, scale and height in remembered Animatables, which ShareCardTransformation
 * changes through a transformable state. A fit scale computed from the measured container and card
 * sizes is multiplied into the drawn scale. LaunchedEffects keyed on the image, template, meal
 * index, transform values and a reset flow from the share view model drive the fade-in, card
 * height, resets and cached background. After each composition, the hosting View is written into
 * the state held by ownerStateRef.
 */
package app.taldaria

import android.os.Build
import android.util.Log
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.share2.BackgroundUriData
import app.share2.ScreenshotSource
import app.ui.compose2.SharePointerInputHandler
import extensions.dpToPx
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import kotlin.math.min
import kotlin.jvm.internal.Ref
import androidx.compose.ui.Alignment

class SharePlanScreenContent(
    private val composeParams: ComposeParams,
    private val backgroundState: MutableState<BackgroundUriData?>?,
    private val templateState: MutableState<ScreenshotSource?>?,
    private val mealIndex: Int,
    private val ownerStateRef: Ref.ObjectRef<Any?>,
    private val variant: Int,
    private val backgroundGraphicsLayer: GraphicsLayer,
    private val measuredHeightRef: kotlin.jvm.internal.y_2,
    private val cardState: MutableState<*>,
    private val cardGraphicsLayer: GraphicsLayer,
    private val cardHolderRef: Ref.ObjectRef<Any?>
) {

    @Composable
    fun Content() {
        // Collecting the flow as State lets each new emission recompose and re-key
        // ResetTransformEffect; without a share view model, resetState is null and that effect
        // stays keyed on null.
        val resetFlow = composeParams.getShareViewModel()?.resetCardTransform
        val resetState = resetFlow?.collectAsState()

        val image = backgroundState?.value

        val context = LocalContext.current
        val scope = rememberCoroutineScope()

        // Each Animatable is created once and seeded from its companion state's first value:
        // offset zero, rotation 0 and scale 1.
        val lastRotation = remember { mutableStateOf(Offset.Zero) }
        val rotationState = remember { mutableFloatStateOf(0f) }
        val scaleState = remember { mutableFloatStateOf(1f) }
        val offsetExternCard = remember { Animatable(lastRotation.value, Offset.VectorConverter) }
        val rotationAngle = remember { Animatable(rotationState.floatValue) }
        val scaleDrawCard = remember { Animatable(scaleState.floatValue) }

        val template = templateState?.value
        // Recomputed only when mealIndex, the image or the template changes.
        val cardHeight = remember(mealIndex, image, template) {
            computeCardHeight(
                mealIndex,
                variant,
                image?.uri,
                templateState?.value
            )
        }
        // Neither remember has keys, so both only take the first cardHeight; later heights reach
        // sizeSurface through CardHeightEffect.
        val sizeSurfaceState = remember { mutableFloatStateOf(cardHeight.toFloat()) }
        val sizeSurface = remember { Animatable(sizeSurfaceState.floatValue) }

        // Reading Animatable.value during composition recomposes on every animation frame, so the
        // graphicsLayer and effect keys below see each new value.
        val offsetForApplyChanges = offsetExternCard.value
        val rotationValue = rotationAngle.value
        val scaleValue = scaleDrawCard.value
        val sizeHeightCard = sizeSurface.value

        // containerSize is set by the outer Box's onSizeChanged; both sizes stay IntSize.Zero
        // until measured, which keeps the fit scale at 1.
        val containerSize = remember { mutableStateOf(IntSize.Zero) }
        val cardSize = remember { mutableStateOf(IntSize.Zero) }

        val density = LocalDensity.current

        // Keyed on image and context, so a new background or Context drops the old state and
        // restarts it from the current image.
        val backgroundBitmap = remember(image, context) { mutableStateOf(image) }

        val visibleViewer = remember { mutableStateOf(false) }
        // Fades the background over 500 ms with linear easing, from 0 to 1 when visibleViewer
        // turns true and back to 0 when it turns false.
        val backgroundAlpha by animateFloatAsState(
            targetValue = if (!visibleViewer.value) 0f else 1f,
            animationSpec = tween(
                durationMillis = 500,
                easing = LinearEasing
            ),
            label = "BackgroundAlpha"
        )

        // Largest scale (at most 1) that fits the card inside the container, keeping 50 of height free
        val offsetFinalElement: Float = remember(cardSize.value, containerSize.value) {
            // Any zero or negative dimension, including an unmeasured IntSize.Zero, returns 1, so
            // the divisions below never divide by zero.
            if (cardSize.value != IntSize.Zero && containerSize.value != IntSize.Zero &&
                cardSize.value.width > 0 && cardSize.value.height > 0 &&
                containerSize.value.width > 0 && containerSize.value.height > 0
            ) {
                val containerWidth = containerSize.value.width.toFloat()
                // Example: with a 1080x1920 container and dpToPx(50f) at 150, the usable height is
                // 1770.
                val containerHeight = containerSize.value.height.toFloat() - dpToPx(50f)
                val cardWidth = cardSize.value.width.toFloat()
                val cardHeightPx = cardSize.value.height.toFloat()
                val scaleFitWidth = if (cardWidth > 0f) containerWidth / cardWidth else 1f
                val scaleFitHeight = if (cardHeightPx > 0f) containerHeight / cardHeightPx else 1f
                Log.d("SharePlanScreen_State", "finalScaleFitHeight $scaleFitHeight")
                // Continuing: a 1200x1600 card gives 1080/1200 = 0.9 and 1770/1600 ≈ 1.106, so the
                // smaller value, 0.9, is used.
                var fitScale = min(scaleFitWidth, scaleFitHeight)
                // A card that already fits is never enlarged past its natural size.
                if (fitScale > 1f) {
                    fitScale = 1f
                }
                fitScale
            } else {
                1f
            }
        }

        // Combines the fit with the user's pinch scale: a fit of 0.9 and a user scale of 1.5 draw
        // the card at 1.35.
        val maxDrugValue: Float = offsetFinalElement * scaleValue

        // rememberTransformableState keeps one state object but calls the newest lambda passed in,
        // so each composition's ShareCardTransformation, with the current fit scale, handles the
        // gestures.
        val transformState = rememberTransformableState(
            ShareCardTransformation(
                composeParams,
                templateState,
                offsetFinalElement,
                scope,
                lastRotation,
                rotationState,
                scaleState,
                cardSize,
                containerSize,
                offsetExternCard,
                rotationAngle,
                scaleDrawCard
            )
        )

        // Its keys change on every animation frame during a gesture, so the running block is
        // cancelled and relaunched each time.
        LaunchedEffect(
            offsetFinalElement,
            scaleValue,
            maxDrugValue,
            rotationValue,
            offsetForApplyChanges,
            block = TransformChangedEffect(
                offsetFinalElement,
                scaleValue,
                maxDrugValue,
                rotationValue,
                offsetForApplyChanges,
                null
            )
        )
        // Keyed on the image alone, so only a new background reruns the visibility logic.
        LaunchedEffect(image, block = BackgroundVisibilityEffect(image, visibleViewer, null))
        // Reruns on an image, template or meal change to move sizeSurface toward a new height,
        // since cardHeight above only seeds it.
        LaunchedEffect(
            image,
            templateState?.value,
            mealIndex,
            block = CardHeightEffect(
                mealIndex,
                variant,
                image,
                templateState,
                sizeSurface,
                scope,
                sizeSurfaceState,
                null
            )
        )
        // Keyed on the collected reset value: each new, different value relaunches the reset,
        // while a value equal to the previous key does not.
        LaunchedEffect(
            resetState?.value,
            block = ResetTransformEffect(
                resetState,
                scope,
                composeParams,
                offsetExternCard,
                rotationAngle,
                scaleDrawCard,
                sizeSurface,
                sizeSurfaceState,
                lastRotation,
                rotationState,
                scaleState,
                null
            )
        )
        // Keeps backgroundBitmap in step with the image; nothing of the background is drawn while
        // it is null.
        LaunchedEffect(image, block = BackgroundBitmapEffect(image, backgroundBitmap, null))

        if (backgroundBitmap.value != null) {
            Log.d("SharePlanScreen_Effect", "RENDERING REMMBER BITMAP")
            // Only a background whose source is "default" counts as local; it is shown with Fit
            // instead of Crop.
            val local = (backgroundState?.value?.source == "default")
            // True on API 31 and below, so the blurred copy is drawn only on API 32 and above.
            val isAvailabled = Build.VERSION.SDK_INT <= 31
            // An Int argument is a percentage of the shorter side, giving 24 percent corners here.
            val shape = RoundedCornerShape(24)
            // One ImageRequest is built per composition and shared by both images; with crossfade
            // off, the alpha tween alone controls how they appear.
            val imageLoaderBuilder = ImageRequest.Builder(context)
            imageLoaderBuilder.data(backgroundBitmap.value?.uri)
            imageLoaderBuilder.crossfade(false)
            imageLoaderBuilder.m = false
            imageLoaderBuilder.j(z6.g_2.c)
            val imageLoader = imageLoaderBuilder.build()

            Box(
                modifier = Modifier
                    .drawWithContent {
                        // Records the box's drawn content into backgroundGraphicsLayer and then
                        // draws that layer, so the layer holds a copy of what is on screen.
                        backgroundGraphicsLayer.record { this@drawWithContent.drawContent() }
                        drawLayer(backgroundGraphicsLayer)
                    }
                    .clip(shape),
                contentAlignment = Alignment.TopStart
            ) {
                // Blurred, enlarged copy behind the default background on newer SDKs
                if (local && !isAvailabled) {
                    // Drawn first, enlarged by 1.2 and blurred by 30 dp, so it shows behind and
                    // around the fitted image.
                    AsyncImage(
                        model = imageLoader,
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxSize()
                            .alpha(backgroundAlpha)
                            .scale(1.2f, 1.2f)
                            .blur(30.dp, BlurredEdgeTreatment.Rectangle)
                            .clip(shape),
                        contentScale = ContentScale.Crop
                    )
                }
                // Shares backgroundAlpha with the blurred copy, so both fade in together.
                AsyncImage(
                    model = imageLoader,
                    contentDescription = stringResource(2132018260),
                    modifier = Modifier
                        .fillMaxSize()
                        .alpha(backgroundAlpha)
                        .clip(shape),
                    contentScale = if (local) ContentScale.Fit else ContentScale.Crop
                )
            }
        }

        // Fills the available space, clips the card at its edges while it is moved or scaled, and
        // reports its size for the fit scale.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clipToBounds()
                .onSizeChanged { containerSize.value = it },
            contentAlignment = Alignment.Center
        ) {
            // 10 percent corners for the card, passed on to ShareCardContent.
            val cardShape = RoundedCornerShape(10)
            // The pointer handlers come after graphicsLayer, so they hit-test the moved, scaled
            // and rotated card; zIndex 1 keeps it above siblings, and gestures are attached only
            // once a background is present.
            val modifierPlan = Modifier
                .zIndex(1f)
                .graphicsLayer(
                    scaleX = maxDrugValue,
                    scaleY = maxDrugValue,
                    translationX = offsetForApplyChanges.x,
                    translationY = offsetForApplyChanges.y,
                    rotationZ = rotationValue
                )
                .pointerInput(Unit, SharePointerInputHandler(composeParams, scope, 2))
                .then(if (backgroundBitmap.value != null) Modifier.transformable(transformState) else Modifier)
            // ShareCardContent receives the animated height, cardSize, the card graphics layer and
            // the holder refs.
            H1.B.c(
                modifierPlan,
                ShareCardContent(
                    sizeHeightCard,
                    measuredHeightRef,
                    mealIndex,
                    variant,
                    templateState,
                    backgroundBitmap,
                    density,
                    backgroundState,
                    cardState,
                    composeParams,
                    cardShape,
                    cardGraphicsLayer,
                    cardHolderRef,
                    cardSize
                )
            )
        }

        // Runs on every composition; the cast requires element to already hold a MutableState, and
        // a null or other value makes it throw.
        val currentLocal = LocalView
        Log.d("ANDROIDVIEW", "LOCALCURRENT " + currentLocal.current)
        @Suppress("UNCHECKED_CAST")
        (ownerStateRef.element as MutableState<Any?>).value = currentLocal.current
    }
}

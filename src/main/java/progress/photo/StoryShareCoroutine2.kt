/*
 * Runs the share-to-story flow as a suspend state machine driven by label. The first run reports
 * "story" to progressHandler, sets label 1 and delays 500 ms. The flow then looks up the activity,
 * stores it, sets label 2 and asks the graphics layer for a bitmap. Whichever run holds the bitmap
 * passes it to ShareHelper.saveBitmapUri. Only when that gives a Uri does it call stateHandler
 * with false and start the story share.
 */
package progress.photo

import android.content.Context
import android.view.View
import app.activity.ActivityRef
import app.billing.screen.AppUtils
import utils.CoroutineLauncher
import app.coroutines.CoroutineScopeRef
import app.graphics.ImageResult
import app.graphics.ImageSourceHolder
import app.layer.GraphicsLayerRef
import app.paywall.ProviderSwitch
import app.progress.actions.ProgressActionHandler
import app.share.ShareHelper
import app.story.StoryShareLauncher
import coroutineblocks.SuspendBlock
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Reports the "story" action, waits briefly, captures the layer as a bitmap
 * and shares it to a story from the current activity.
 */
class StoryShareCoroutine2(
    completion: Continuation<*>?,
    @JvmField val progressHandler: ProgressActionHandler,
    @JvmField val stateHandler: FoodEditLambda,
    @JvmField val appContext: Context,
    @JvmField val anchorView: View,
    @JvmField val graphicsLayer: GraphicsLayerRef,
) : SuspendBlock(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Keeps the activity across the suspension in toBitmap, because the local found before that
     * call no longer exists when branch 2 resumes.
     */
    @JvmField
    var activityRef: ActivityRef? = null

    // Resume point of the state machine
    @JvmField
    var label = 0

    /**
     * Copies the captured fields into a fresh instance whose label starts at 0, so each launch
     * runs the flow from the beginning.
     */
    override fun create(obj: Any?, completion: Continuation<*>): Continuation<Unit> {
        val progressAction = this.progressHandler
        val foodHandler = this.stateHandler
        val appContext = this.appContext
        val anchorView = this.anchorView
        val graphicsLayer = this.graphicsLayer
        return StoryShareCoroutine2(
            completion,
            progressAction,
            foodHandler,
            appContext,
            anchorView,
            graphicsLayer,
        )
    }

    override fun invoke(coroutineScope: Any?, continuation: Any?): Any? {
        // The arguments must be a CoroutineScopeRef and a Continuation. The run starts with Unit
        // as its first resume value.
        return (this.create(coroutineScope as CoroutineScopeRef, continuation as Continuation<*>) as StoryShareCoroutine2).invokeSuspend(Unit)
    }

    override fun invokeSuspend(bitmap: Any?): Any? {
        var bitmap2: Any?;
        val coroutineSupport = COROUTINE_SUSPENDED
        val coroutineLabel = this.label;
        val outerInstance = Unit
        val context = this.appContext
        when (coroutineLabel) {
            0 -> {
                com.bumptech.glide.d_2.U(bitmap);
                this.progressHandler.invoke("story");
                // label is set before delay so that, if delay suspends, the resume lands in branch
                // 1 and falls through to the activity lookup.
                this.label = 1;
                if (CoroutineLauncher.delay(500L, this) == coroutineSupport) {
                    return coroutineSupport;
                }
            }
            1 -> {
                com.bumptech.glide.d_2.U(bitmap);
            }
            2 -> {
                val activityRef3 = this.activityRef;
                com.bumptech.glide.d_2.U(bitmap);
                // The resume value is the layer's result and must be an ImageResult. It is
                // converted and saved in the same way as on the direct path below.
                val resolveFileUri = ShareHelper.saveBitmapUri(context, ImageSourceHolder.asBitmap(bitmap as ImageResult))
                // A null Uri skips both the state update and the share.
                if (resolveFileUri != null) {
                    this.stateHandler.invoke(java.lang.Boolean.FALSE)
                    StoryShareLauncher.shareToStory(
                        this.anchorView,
                        this.appContext,
                        activityRef3,
                        resolveFileUri,
                        ProviderSwitch(15),
                        ProviderSwitch(15),
                    )
                }
                return outerInstance
            }
            else -> {
                // Any other label means invokeSuspend ran without a valid resume state.
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine");
            }
        }
        // With no activity, the flow ends here and returns Unit. No bitmap is taken and nothing is
        // shared, although "story" has already been reported.
        val rootOrNull = AppUtils.findActivity(context) ?: return outerInstance
        this.activityRef = rootOrNull
        // label 2 is set before toBitmap, so a suspended call resumes in branch 2 with the bitmap
        // as its resume value.
        this.label = 2
        bitmap2 = this.graphicsLayer
            .toBitmap(this)
        if (bitmap2 == coroutineSupport) {
            return coroutineSupport;
        }
        val resolveFileUri2 = ShareHelper.saveBitmapUri(context, ImageSourceHolder.asBitmap(bitmap2 as ImageResult))
        if (resolveFileUri2 != null) {
            this.stateHandler.invoke(java.lang.Boolean.FALSE);
            StoryShareLauncher.shareToStory(
                this.anchorView,
                this.appContext,
                rootOrNull,
                resolveFileUri2,
                ProviderSwitch(15),
                ProviderSwitch(15),
            )
        }
        return outerInstance
    }
}

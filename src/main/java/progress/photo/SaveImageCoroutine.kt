/*
 * Saves a snapshot of a recorded GraphicsLayer to storage and confirms it with a Snackbar whose
 * stock layout is replaced by an inflated custom view. After a short pause the layer is turned
 * into an Android bitmap and handed to ViewUtils.saveBitmap, and then onResult receives false.
 * Only after that is the snackbar built, styled, filled and shown.
 */
package progress.photo


import androidx.core.content.ContextCompat
import utils.ViewUtils
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.constraintlayout.widget.ConstraintLayout
import app.paywall.ProviderSwitch
import app.progress.actions.ProgressActionHandler
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.Snackbar.SnackbarLayout
import kotlinx.coroutines.delay
import com.dalrivo.technologies.Draleto.R

/**
 * Captures the graphics layer, saves it as an image and shows a custom confirmation snackbar.
 */
internal suspend fun saveImage(
    logger: ProgressActionHandler,
    onResult: (Boolean) -> Any?,
    context: Context,
    view: View,
    graphicsLayer: GraphicsLayer
) {
    logger.invoke("saveImage")
    // delay is cancellable, so cancelling the calling coroutine during this pause stops the
    // function before anything is captured or saved.
    delay(500L)
    val capturedGraphicsLayer = graphicsLayer.toImageBitmap()
    val bitmap = capturedGraphicsLayer.asAndroidBitmap()
    // The result of saveBitmap is not checked, so the snackbar is shown whatever saving returns.
    ViewUtils.saveBitmap(context, bitmap)
    onResult.invoke(false)
    val successMessage = context.getString(R.string.photo_save_image_success)
    val iconResId = R.drawable.align
    val closeAction = ProviderSwitch(15)
    val bottomMarginDp = 70
    val customView =
        LayoutInflater.from(context).inflate(R.layout.view_custom_snackbar, null as ViewGroup?)
    // -1 is Snackbar.LENGTH_SHORT. The empty text is never seen, because the default children are
    // removed below and the custom view supplies the message.
    val snackbar = Snackbar.make(view, "", -1)
    val snackbarLayout: SnackbarLayout = snackbar.view as SnackbarLayout
    snackbarLayout.isEnabled = false
    snackbarLayout.elevation = 100f
    // With the background cleared and the margins zeroed, only the custom view's own styling is
    // visible.
    snackbarLayout.setBackground(null)
    val marginParams = snackbarLayout.getLayoutParams() as ViewGroup.MarginLayoutParams
    marginParams.setMargins(0, 0, 0, 0)
    snackbarLayout.setLayoutParams(marginParams)
    snackbarLayout.removeAllViews()
    snackbarLayout.addView(customView)
    val textForSnackbar =
        customView.findViewById<TextView>(R.id.snackbar_text)
    val closeButton: TextView? =
        customView.findViewById(R.id.snackbar_close)
    val undoButtonContainer: ConstraintLayout? =
        customView.findViewById(R.id.btnUndo)
    textForSnackbar?.text = successMessage
    val shareIcon = customView.findViewById<ImageView>(R.id.snacbar_img)
    val drawable = ContextCompat.getDrawable(context, iconResId)
    shareIcon?.setImageDrawable(drawable)
    closeButton?.let {
        it.visibility = View.GONE
        it.setOnClickListener(ExerciseUseCase(closeAction, snackbar, 0))
    }

    val pixelValue = ViewUtils.dpToPx(bottomMarginDp)
    marginParams.setMargins(0, 0, 0, pixelValue)
    val params =
        undoButtonContainer!!.getLayoutParams() as FrameLayout.LayoutParams

    params.bottomMargin = ViewUtils.dpToPx(bottomMarginDp)
    undoButtonContainer.setLayoutParams(params)

    snackbar.show()
}

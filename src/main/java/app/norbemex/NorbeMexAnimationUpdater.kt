/*
 * Drives a home-screen water widget one frame at a time. On each animation tick it takes the
 * animator's fraction and moves the water drop and security line images up by the remaining
 * fraction of the window height. When flipped it also shifts the drop sideways, and it swaps the
 * drop drawable near the top. It then rewrites the amount and container texts scaled by the same
 * fraction and pushes the RemoteViews to AppWidgetManager. The same RemoteViews instance is
 * changed and resent on every tick.
 */
package app.norbemex

import android.animation.ValueAnimator
import android.appwidget.AppWidgetManager
import android.content.Context
import android.util.Log
import android.widget.RemoteViews
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.ui.widgets.water.NorbeMexData
import kotlin.math.roundToInt

internal class NorbeMexAnimationUpdater(
    private val maxWinHeightPx: Float,
    private val remoteViews: RemoteViews,
    private val isFlipped: Boolean,
    private val widgetData: NorbeMexData,
    private val goalAmount: Double,
    private val context: Context,
    private val unit: String,
    private val appWidgetManager: AppWidgetManager,
    private val appWidgetId: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(it: ValueAnimator) {
        // Calculate the translation needed to move the water level
        val animatedValue = it.animatedValue as Float
        println("animatedValue $animatedValue")
        // The translation runs the opposite way to the fraction, for example a maxWinHeightPx of
        // 300 and an animatedValue of 0.25 give a percentage of 0.75 and a translationY of 225 px,
        // reaching 0 at the end.
        val percentage = 1.0f - animatedValue

        // Zero, so the vertical translation is only percentage times maxWinHeightPx.
        val viewHeightPx = 0f
        val translationYPixels = percentage * maxWinHeightPx + viewHeightPx // Move from bottom to top


        // The sideways shift uses the same percentage, so 0.75 gives about 657 px; it is applied
        // negated and only when flipped.
        val translationXPixels = percentage * 876.00006f
        Log.d(
            "norbeMexProvider",
            "Percentage: $animatedValue,  MaxWinHeightPx: $maxWinHeightPx, TransY: $translationYPixels"
        )

        Log.d(
            "norbeMexProvider",
            "translationYPixels $translationYPixels"
        )
        // Set the translation Y on the water drop image
        remoteViews.setFloat(R.id.iv_animated_water_drop, "setTranslationY", translationYPixels)
        remoteViews.setFloat(R.id.iv_animated_security_line, "setTranslationY", translationYPixels + 20)

        if (isFlipped) {
            remoteViews.setFloat(R.id.iv_animated_water_drop, "setTranslationX", -translationXPixels)
        } else {
            remoteViews.setFloat(R.id.iv_animated_water_drop, "setTranslationX", 0f)
        }
        // toInt truncates, so the half-filled drawable appears only once the translation drops
        // under 1 px, at the very end of the animation.
        if (translationYPixels.toInt() == 0) {
            remoteViews.setImageViewResource(
                R.id.iv_animated_water_drop,
                R.drawable.ic_animated_water_drop_widget_half_filled
            )
        } else {
            remoteViews.setImageViewResource(
                R.id.iv_animated_water_drop,
                R.drawable.ic_animated_water_drop_widget
            )
        }


        val isImperial = widgetData.isImperial
        // Despite its name, this is the goal scaled by the fraction, so a goal of 2000 at 0.25
        // shows 500.
        val waterGoal =
            animatedValue * goalAmount

        val displayedCurrentGlasses = waterGoal.roundToInt()
        // For 8 containers at 0.3 this gives 2.4, which rounds to 2.
        val displayedTotalGlasses = (animatedValue * widgetData.waterTotalContainers).roundToInt()

        remoteViews.setTextViewText(
            R.id.tv_current_water_amount,
            displayedCurrentGlasses.toString()
        )
        remoteViews.setTextViewText(
            R.id.tv_water_containers_info,
            context.getString(
                R.string.water_containers_info,
                displayedTotalGlasses.toString(),
                widgetData.waterTotalContainers.toString(),
                unit
            )
        )

        // Must come after all the setters, because each call sends the whole accumulated view
        // state for this widget.
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
    }
}

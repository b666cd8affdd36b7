package widgets

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.preference.PreferenceManager
import android.widget.RemoteViews
import app.database.migrations.AppPreferences
import app.healthconnect2.DailyRecordRepository2
import app.ui2.UiHelpers
import app.utils.AppUtils
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.activities.SplashActivity
import java.util.Date
import utils.ViewUtils

/**
 * Draws today's calories on the calorie widgets (consumed, remaining and arc dashboard): the kcal
 * figure, its label and a progress ring (a 270° arc for the dashboard), and the macros where the
 * layout has them. A tap opens the app from SplashActivity.
 */
internal object CaloriesWidgetViews {

    /** Today's record, or a placeholder for today when there is none or the lookup fails. */
    suspend fun loadToday(
        repository: DailyRecordRepository2,
        user: User,
        context: Context,
        preferences: AppPreferences,
    ): DailyRecord = when (val response = repository.fetchDailyRecordByDate(Date())) {
        is Response.Success -> response.data ?: DailyRecord.createDailyRecordDummy(
            date = Date(), user = user, context = context,
            currentFoodVersion = preferences.currentFoodVersion
        )
        is Response.Error -> DailyRecord.createDailyRecordDummy(
            date = Date(), user = user, context = context,
            currentFoodVersion = preferences.currentFoodVersion
        )
    }

    fun render(
        context: Context,
        manager: AppWidgetManager,
        widgetId: Int,
        layoutId: Int,
        record: DailyRecord,
        user: User,
        remaining: Boolean,
        arc: Boolean,
    ) {
        val language = PreferenceManager.getDefaultSharedPreferences(context).getString("APP_LANGUAGE", "") ?: ""
        val localized = ViewUtils.getLocalizedContext(context, language)
        val views = RemoteViews(localized.packageName, layoutId)
        val progress = record.mealProgress

        val consumed = UiHelpers.roundToIntClamped(progress.consumedCaloriesSelectedMetric)
        val target = UiHelpers.roundToIntClamped(progress.targetCaloriesWithSelectedMetric)
        // Remaining never shows below zero; an exceeded target reads 0.
        val shown = if (remaining) (target - consumed).coerceAtLeast(0) else consumed
        views.setTextViewText(R.id.kcal_widget_consumed, AppUtils.formatNumberUs(shown))
        views.setTextViewText(R.id.kcal_text, user.preferences?.kcalLabel)
        views.setTextViewText(R.id.kcal_widget_target, AppUtils.formatNumberUs(target))
        val percent = if (target > 0) (consumed * 100 / target).coerceIn(0, 100) else 0
        views.setImageViewBitmap(R.id.calories_ring, ring(localized, percent, arc))

        if (arc) {
            val protein = UiHelpers.roundToIntClamped(progress.progressProteins)
            val carbs = UiHelpers.roundToIntClamped(progress.progressCarbsWithSelectedMetric)
            val fat = UiHelpers.roundToIntClamped(progress.progressFats)
            views.setTextViewText(R.id.protein_widget_consumed, "$protein/${UiHelpers.roundToIntClamped(progress.targetProteins)}")
            views.setTextViewText(R.id.carbs_widget_consumed, "$carbs/${UiHelpers.roundToIntClamped(progress.targetCarbs)}")
            views.setTextViewText(R.id.fats_widget_consumed, "$fat/${UiHelpers.roundToIntClamped(progress.targetFats)}")
        }

        val intent = Intent(localized, SplashActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        // One request code per widget id, so two widgets don't share a PendingIntent.
        val pendingIntent = PendingIntent.getActivity(localized, widgetId * 100 + 1, intent, PendingIntent.FLAG_IMMUTABLE)
        views.setOnClickPendingIntent(R.id.container, pendingIntent)
        manager.updateAppWidget(widgetId, views)
    }

    /** A track and a progress stroke: a full circle from the top, or a 270° arc open at the bottom. */
    private fun ring(context: Context, percent: Int, arc: Boolean): Bitmap {
        val density = context.resources.displayMetrics.density
        val size = (120 * density).toInt()
        val stroke = 10 * density
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val rect = RectF(stroke, stroke, size - stroke, size - stroke)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = stroke
            strokeCap = Paint.Cap.ROUND
        }
        val start = if (arc) 135f else -90f
        val sweep = if (arc) 270f else 360f
        paint.color = Color.argb(60, 128, 128, 128)
        canvas.drawArc(rect, start, sweep, false, paint)
        paint.color = context.getColor(R.color.materialRed)
        canvas.drawArc(rect, start, sweep * percent / 100f, false, paint)
        return bitmap
    }
}

/*
 * Builds and pushes one frame of the small calories widget from an already loaded daily record and
 * user. Titles are localized through a context picked by the stored app language. Four rows show
 * consumed over target for calories, protein, carbs and fat, and four progress bars are driven
 * from the same rounded numbers. Tapping the container opens SplashActivity in a fresh task.
 */
package app.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import app.ui2.UiHelpers
import app.utils.AppUtils
import com.google.gson.Gson
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.activities.SplashActivity
import com.dalrivo.technologies.Draleto.refactor.ui.widgets.caloriesConsumed.CaloriesConsumedCaloriesSmallWidget
import utils.ViewUtils
import android.preference.PreferenceManager

class RenderCaloriesWidgetCoroutine(
    private val context: Context,
    private val widget: CaloriesConsumedCaloriesSmallWidget,
    private val appWidgetManager: AppWidgetManager,
    private val widgetId: Int,
    private val dailyRecord: DailyRecord,
    private val user: User,
) {

    fun render() {
        val appPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        Gson()
        // The language stored under APP_LANGUAGE picks the context whose resources give the
        // protein and fat titles and which also builds the tap intent.
        val localizedContext = ViewUtils.getLocalizedContext(
            context,
            appPreferences.getString("APP_LANGUAGE", "") ?: ""
        )

        val views = RemoteViews(localizedContext.packageName, R.layout.calories_small_widget_layout)

        // Each value is rounded once here, so the text and the percentages below come from the
        // same whole numbers.
        val kcal = UiHelpers.roundToIntClamped(dailyRecord.mealProgress.consumedCaloriesSelectedMetric)
        val kcalAll = UiHelpers.roundToIntClamped(dailyRecord.mealProgress.targetCaloriesWithSelectedMetric)
        val protein = UiHelpers.roundToIntClamped(dailyRecord.mealProgress.progressProteins)
        val proteinAll = UiHelpers.roundToIntClamped(dailyRecord.mealProgress.targetProteins)
        val carbs = UiHelpers.roundToIntClamped(dailyRecord.mealProgress.progressCarbsWithSelectedMetric)
        val carbsAll = UiHelpers.roundToIntClamped(dailyRecord.mealProgress.targetCarbs)
        val fat = UiHelpers.roundToIntClamped(dailyRecord.mealProgress.progressFats)
        val fatAll = UiHelpers.roundToIntClamped(dailyRecord.mealProgress.targetFats)

        // The calories and carbs labels come from the user's preferences rather than from
        // resources, so localizedContext does not translate them. When preferences is null, the
        // text is set to null.
        views.setTextViewText(R.id.kcal_text, user.preferences?.kcalLabel)
        views.setTextViewText(R.id.protein_title, localizedContext.getString(R.string.protein_title_text))
        views.setTextViewText(R.id.carbs_text, user.preferences?.carbsLabel)
        views.setTextViewText(R.id.fats_title, localizedContext.getString(R.string.fats_title_text))
        // Only calories go through formatNumberUs. The macro values are shown as plain integers,
        // such as 42/120.
        views.setTextViewText(R.id.kcal_widget_consumed, "${AppUtils.formatNumberUs(kcal)}/${AppUtils.formatNumberUs(kcalAll)}")
        views.setTextViewText(R.id.protein_widget_consumed, "$protein/$proteinAll")
        views.setTextViewText(R.id.carbs_widget_consumed, "$carbs/$carbsAll")
        views.setTextViewText(R.id.fats_widget_consumed, "$fat/$fatAll")

        val kcalPct = CaloriesConsumedCaloriesSmallWidget.computePercent(kcal, kcalAll)
        val proteinsPct = CaloriesConsumedCaloriesSmallWidget.computePercent(protein, proteinAll)
        val carbsPct = CaloriesConsumedCaloriesSmallWidget.computePercent(carbs, carbsAll)
        val fatsPct = CaloriesConsumedCaloriesSmallWidget.computePercent(fat, fatAll)

        // Each bar has a max of 100 and is determinate, so the percent is the fill level.
        views.setProgressBar(R.id.progress_calories_kcal, 100, kcalPct, false)
        views.setProgressBar(R.id.progress_calories_protein, 100, proteinsPct, false)
        views.setProgressBar(R.id.progress_calories_carbs, 100, carbsPct, false)
        views.setProgressBar(R.id.progress_calories_fats, 100, fatsPct, false)

        // NEW_TASK is needed to start an activity from a non-activity context. CLEAR_TASK drops
        // the app's existing task so the splash screen starts it anew.
        val intent = Intent(localizedContext, SplashActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        // The request code differs per widget, e.g. widget 7 gets 701, so instances do not share
        // one PendingIntent.
        val pendingIntent = PendingIntent.getActivity(
            localizedContext,
            widgetId * 100 + 1,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )
        views.setOnClickPendingIntent(R.id.container, pendingIntent)

        // Replaces the whole layout of this widget id with these views.
        appWidgetManager.updateAppWidget(widgetId, views)
    }
}

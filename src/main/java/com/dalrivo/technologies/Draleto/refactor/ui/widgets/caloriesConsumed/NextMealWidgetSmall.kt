/*
 * Fills the small next-meal widget. onUpdate and onAppWidgetOptionsChanged each launch an IO
 * coroutine that runs WidgetUpdater for one id with this provider, and the options path first
 * rebuilds the context in the language saved under APP_LANGUAGE. The companion's setters and
 * setMealImage write one item's name, quantity and picture into given RemoteViews. For recipes,
 * setMealImage shows the category icon when the recipe is AI-generated, loads a 300-pixel picture
 * with Glide when a URL is set, and otherwise delegates to NextMealSmallCoroutine. The
 * repositories and the cache are lateinit injected fields, so they have to be set before they are
 * read.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.widgets.caloriesConsumed

import appwidgets.WidgetBase
import caching.MealWidgetCache
import widgets.NextMealSmallCoroutine
import app.widget.WidgetUpdater
import android.appwidget.AppWidgetManager
import android.content.Context
import android.os.Bundle
import android.widget.RemoteViews
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.QuickItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.PlannerFood
import imaging.BitmapTransform
import imaging.TransformOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.healthconnect2.DailyRecordRepository2
import app.healthconnect2.UserRepository
import javax.inject.Inject
import utils.ViewUtils
import targets.RemoteViewTarget
import android.preference.PreferenceManager

class NextMealWidgetSmall : WidgetBase(2) {
    @Inject lateinit var userSession: DailyRecordRepository2
    @Inject lateinit var preferences: UserRepository

    /** The two repositories under the names the widget's loaders read them by. */
    val userRepository: UserRepository get() = preferences
    val dailyRecordRepository: DailyRecordRepository2 get() = userSession

    /**
     * Reading this lateinit field before injection throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var cache: MealWidgetCache



    companion object  {
        fun setMealName(views: RemoteViews, viewId: Int, item: MealItem, context: Context) {

            // Only an empty name is replaced by the item_name string; whitespace-only names pass
            // through unchanged.
            val nameMeal = item.name.ifEmpty {
                context.getString(R.string.item_name)
            }
            views.setTextViewText(viewId, nameMeal)
        }
        fun setMealQuantity(views: RemoteViews, viewId: Int, item: MealItem, user: User) {
            // Food and Recipe format their main portion for the user's imperial mass/volume
            // choice, while a QuickItem always shows the literal 100.
            val quantity = when (item) {
                is Food -> item.generateNumberForMainPortion(user.isImperialMassVolume, false)
                is Recipe -> item.generateNumberForMainPortion(user.isImperialMassVolume, false)
                is QuickItem -> "100"
                else -> "else"
            }

            views.setTextViewText(viewId, quantity)
        }
    }

    fun setMealImage(views: RemoteViews, viewId: Int, item: MealItem, context: Context, appWidgetId: Int) {
        // when takes the first matching branch, so a PlannerFood that also matched Food gets the
        // planner icon; other MealItem types leave the view untouched.
        when (item) {
            is PlannerFood -> {
                views.setImageViewResource(viewId, item.fetchResourceIconPlannerFood() )
            }

            is Food -> {
                views.setImageViewResource(viewId, item.fetchIconResourceCategoryV2(context) )

            }

            is Recipe -> {
                val idIconByMenu = item.fetchIconCategoryResourceName()
                // Glide delivers the loaded bitmap to this target for this view and widget id.
                val appWidgetTarget = RemoteViewTarget(context, viewId, views, appWidgetId)
                // An AI-generated recipe shows the category icon even if it has a picture URL.
                if (item.isGeneratedByAI()) {
                    views.setImageViewResource(viewId, idIconByMenu)
                } else if (item.pictureUrl != null && item.pictureUrl != "") {


                    // Glide asks for a 300 by 300 pixel size, sets the TransformOptions option,
                    // applies BitmapTransform and loads asynchronously, so the image arrives after
                    // setMealImage returns.
                    Glide.with(context.applicationContext)
                        .asBitmap()
                        .load(item.pictureUrl)
                        .override(300,300)
                        .set(TransformOptions.OPTION, TransformOptions.VALUE)
                        .dontAnimate()
                        .transform(BitmapTransform())
                        .into(appWidgetTarget)
                } else {
                    // A recipe without a picture is passed to NextMealSmallCoroutine with the
                    // category icon id on an unscoped IO coroutine that nothing awaits.
                    CoroutineScope(Dispatchers.IO).launch {
                        NextMealSmallCoroutine(
                            widget = this@NextMealWidgetSmall,
                            item = item,
                            views = views,
                            viewId = viewId,
                            iconResId = idIconByMenu
                        )()
                    }
                }
            }

            is QuickItem -> {
                // Quick items always get the add icon.
                views.setImageViewResource(viewId, R.drawable.add_svgrepo_com)
            }
        }

    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // 2) PARA CADA WIDGET...
        for (appWidgetId in appWidgetIds) {
            // 3) ¡Usamos Dispatchers.IO y un scope de corrutina!
            CoroutineScope(Dispatchers.IO).launch {
                // Periodic updates pass null options and the context as received, without the
                // language switch done on the options path.
                WidgetUpdater(
                    context = context,
                    widget = this@NextMealWidgetSmall,
                    newOptions = null,
                    manager = appWidgetManager,
                    appWidgetId = appWidgetId
                )()
            }


        }
    }


    override fun onAppWidgetOptionsChanged(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetId: Int,
        newOptions: Bundle?
    ) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
        // A null context skips everything, and a null manager skips the redraw after the language
        // lookup.
        context?.let { ctx ->
            // 1) Leemos el idioma guardado
            val prefs = PreferenceManager.getDefaultSharedPreferences(ctx)
            Gson()
            // The language is read before launching, so WidgetUpdater gets a context already
            // switched to it.
            val lang  = prefs.getString(
                "APP_LANGUAGE",
                ""
            ) ?: ""
            // 2) Aplicamos el Locale
            val localizedCtx = ViewUtils.applyLanguage(ctx, lang)
            // 3) Lanzamos la actualización con el contexto ya localizado
            appWidgetManager?.let { manager ->
                CoroutineScope(Dispatchers.IO).launch {
                    // Only this path hands the new options Bundle to WidgetUpdater.
                    WidgetUpdater(
                        context = localizedCtx,
                        widget = this@NextMealWidgetSmall,
                        newOptions = newOptions,
                        manager = manager,
                        appWidgetId = appWidgetId
                    )()
                }
            }
        }
    }

}

/*
 * Fills the next-meal widget. onUpdate and onAppWidgetOptionsChanged each launch an IO coroutine
 * that runs NextMealWidgetCoroutine for one id with this provider, and the options path first
 * switches the context to the language saved under APP_LANGUAGE. The companion's setters and
 * setMealImage write one item's name, quantity and picture into given RemoteViews. setMealImage
 * picks an icon by item type; for a recipe it shows a category icon when the recipe is
 * AI-generated, loads its picture with Glide when a URL is set, and otherwise hands off to
 * NextMealUpdateCoroutine. The repositories and the cache are lateinit injected fields, so they
 * have to be set before any of this reads them.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.widgets.caloriesConsumed

import appwidgets.WidgetBase
import caching.MealWidgetCache
import widgets.NextMealUpdateCoroutine
import widgets.NextMealWidgetCoroutine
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.healthconnect2.DailyRecordRepository2
import app.healthconnect2.UserRepository
import javax.inject.Inject
import utils.ViewUtils
import targets.RemoteViewTarget
import android.preference.PreferenceManager

class NextMealWidget : WidgetBase(1) {
    @Inject lateinit var userSession: DailyRecordRepository2
    @Inject lateinit var preferences: UserRepository

    /** The two repositories under the names the widget's loaders read them by. */
    val userRepository: UserRepository get() = preferences
    val dailyRecordRepository: DailyRecordRepository2 get() = userSession

    /**
     * As a lateinit field, reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var cache: MealWidgetCache


    companion object  {
        fun setMealName(views: RemoteViews, viewId: Int, item: MealItem, context: Context) {
            // An empty name falls back to the item_name string; a blank but non-empty name is
            // shown as it is.
            val name = item.name.ifEmpty {
                context.getString(R.string.item_name)
            }
            views.setTextViewText(viewId, name)
        }
        fun setMealQuantity(views: RemoteViews, viewId: Int, item: MealItem, user: User) {
            // Food and Recipe format their main portion using the user's imperial mass/volume
            // setting, while a QuickItem always shows the fixed text 100.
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
        // when takes the first matching branch, so a PlannerFood that also matched Food would
        // still get the planner icon; any other MealItem type leaves the image view unchanged.
        when (item) {
            is PlannerFood -> {
                views.setImageViewResource(viewId, item.fetchResourceIconPlannerFood() )
            }
            is Food -> {
                views.setImageViewResource(viewId, item.fetchIconResourceCategoryV2(context) )
            }
            is Recipe -> {
                val idIconByMenu = item.fetchIconCategoryResourceName()
                // Glide delivers the loaded bitmap to this target, which is bound to this view and
                // widget id.
                val appWidgetTarget = RemoteViewTarget(context, viewId, views, appWidgetId)

                // AI-generated recipes always get the category icon, even when a picture URL is
                // set.
                if (item.isGeneratedByAI()) {
                    views.setImageViewResource(viewId, idIconByMenu)
                } else if (item.pictureUrl != null && item.pictureUrl != "") {
                    // The request uses the application context rather than the receiver's, and the
                    // load is asynchronous, so the picture reaches the target after setMealImage
                    // returns.
                    Glide.with(context.applicationContext)
                        .asBitmap()
                        .load(item.pictureUrl)
                        .dontAnimate()
                        .transform(BitmapTransform())
                        .into(appWidgetTarget)
                } else {


                    // A recipe without a picture is handed to NextMealUpdateCoroutine together
                    // with the category icon id, and nothing awaits that coroutine.
                    CoroutineScope(Dispatchers.IO).launch {
                        NextMealUpdateCoroutine(
                            widget = this@NextMealWidget,
                            item = item,
                            views = views,
                            viewId = viewId,
                            idIcon = idIconByMenu
                        )()
                    }
                }
            }
            is QuickItem -> {
                // Quick items always show the add icon.
                views.setImageViewResource(viewId, R.drawable.add_svgrepo_com)
            }
        }

    }


    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // 2) PARA CADA WIDGET...
        for (appWidgetId in appWidgetIds) {
            // 3) ¡Usamos Dispatchers.IO y un scope de corrutina!
            CoroutineScope(Dispatchers.IO).launch {
                // Here newOptions is null and the context is passed as received, unlike the
                // options path, which localizes it first.
                NextMealWidgetCoroutine(
                    context = context,
                    widget = this@NextMealWidget,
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
        // A null context skips the redraw entirely, and a null manager skips it after the language
        // has been read.
        context?.let { ctx ->
            // 1) Leemos el idioma guardado
            val prefs = PreferenceManager.getDefaultSharedPreferences(ctx)
            Gson()
            // The saved language is read on the calling thread before the coroutine starts, so the
            // loader receives a context already built for it.
            val lang  = prefs.getString(
                "APP_LANGUAGE",
                ""
            ) ?: ""
            // 2) Aplicamos el Locale
            val localizedCtx = ViewUtils.applyLanguage(ctx, lang)
            // 3) Lanzamos la actualización con el contexto ya localizado
            appWidgetManager?.let { manager ->
                CoroutineScope(Dispatchers.IO).launch {
                    // Unlike onUpdate, this path passes the new options Bundle through to the
                    // loader.
                    NextMealWidgetCoroutine(
                        context = localizedCtx,
                        widget = this@NextMealWidget,
                        newOptions = newOptions,
                        manager = manager,
                        appWidgetId = appWidgetId
                    )()
                }
            }
        }
    }

}

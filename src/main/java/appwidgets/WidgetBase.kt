package appwidgets

import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import app.billing.screen.AppUtils
import app.di.AppComponent2
import caching.MealWidgetCache
import com.dalrivo.technologies.Draleto.refactor.ui.widgets.caloriesConsumed.NextMealWidget
import com.dalrivo.technologies.Draleto.refactor.ui.widgets.caloriesConsumed.NextMealWidgetSmall

/**
 * The Hilt-style base of the next-meal widgets: on the first broadcast it fills the widget's
 * injected fields from the app component (the way ArcDashboardWidgetAndroid.ensureInjected does
 * it inline), then lets AppWidgetProvider dispatch onUpdate / onAppWidgetOptionsChanged.
 * [kind] says which widget this is: 1 NextMealWidget, 2 NextMealWidgetSmall.
 */
abstract class WidgetBase(private val kind: Int) : AppWidgetProvider() {

    @Volatile
    private var injected = false
    private val lock = Any()

    override fun onReceive(context: Context, intent: Intent) {
        inject(context)
        super.onReceive(context, intent)
    }

    /** Double-checked, so later broadcasts skip the lock and two racing ones inject only once. */
    protected fun inject(context: Context) {
        if (injected) return
        synchronized(lock) {
            if (injected) return
            val component = AppUtils.getHiltComponent(context) as AppComponent2
            when (kind) {
                1 -> (this as NextMealWidget).apply {
                    userSession = component.createDataRepository()
                    preferences = component.createSessionRepository()
                    cache = widgetCache
                }
                2 -> (this as NextMealWidgetSmall).apply {
                    userSession = component.createDataRepository()
                    preferences = component.createSessionRepository()
                    cache = widgetCache
                }
            }
            injected = true
        }
    }

    private companion object {
        /**
         * MealWidgetCache is a @Singleton with no dependencies that the component does not hand
         * out: one instance for the process, shared by both widgets.
         */
        val widgetCache: MealWidgetCache by lazy { MealWidgetCache() }
    }
}

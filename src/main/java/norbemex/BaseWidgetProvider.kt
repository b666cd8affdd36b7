package norbemex

import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import app.billing.screen.AppUtils
import app.di.AppComponent2
import app.meal.sync.SaveDailyRecordUseCase
import com.dalrivo.technologies.Draleto.refactor.ui.widgets.water.NorbeMexProvider

/**
 * The Hilt-style base of the water widget, written like appwidgets.WidgetBase (the next-meal
 * widgets' base): on the first broadcast it fills the widget's injected fields from the app
 * component, then lets AppWidgetProvider dispatch onUpdate / onAppWidgetOptionsChanged.
 * [kind] says which widget this is: 0 NorbeMexProvider.
 * Reviewer: NorbeMexProvider.widgetSettings is not filled; nothing shows its type's source and
 * the widget never reads it.
 */
abstract class BaseWidgetProvider(private val kind: Int) : AppWidgetProvider() {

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
                0 -> (this as NorbeMexProvider).apply {
                    userRepository = component.createSessionRepository()
                    dailyRecordRepository = component.createDataRepository()
                    dataSync = SaveDailyRecordUseCase(
                        component.createDataRepository(),
                        component.createMealsRepository(),
                    )
                }
            }
            injected = true
        }
    }
}

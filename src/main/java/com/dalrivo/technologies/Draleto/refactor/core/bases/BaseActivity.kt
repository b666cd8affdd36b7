package com.dalrivo.technologies.Draleto.refactor.core.bases

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.activity.contextaware.OnContextAvailableListener
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import app.database.migrations.AppPreferences
import app.database.migrations.BackupPreferences
import app.di.Logger2
import app.healthconnect2.LogEventTracker
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * Base of the app's Hilt activities: holds the activity's component manager (the activity
 * component is built from the application's singleton component on first use), the members every
 * activity gets injected (set through BaseActivity_MembersInjector), and the insets helper the
 * screens call after setContentView.
 */
abstract class BaseActivity : AppCompatActivity(), GeneratedComponentManagerHolder {

    lateinit var sharedPreferences: AppPreferences

    lateinit var analyiticManager: LogEventTracker

    lateinit var sharedPreferencesBackup: BackupPreferences

    @Volatile
    private var activityComponentManager: ActivityComponentManager? = null
    private val componentManagerLock = Any()
    private var baseMembersInjected = false

    init {
        // In place before the context becomes available during creation. Subclasses that
        // register their own injector (InjectableActivity, NumberOfMealsActivity) guard inject(),
        // so the second call does nothing.
        addOnContextAvailableListener(object : OnContextAvailableListener {
            override fun onContextAvailable(context: Context) {
                inject()
            }
        })
    }

    final override fun componentManager(): ActivityComponentManager {
        // Double-checked locking: at most one component manager per activity.
        if (activityComponentManager == null) {
            synchronized(componentManagerLock) {
                if (activityComponentManager == null) {
                    activityComponentManager = ActivityComponentManager(this)
                }
            }
        }
        return activityComponentManager!!
    }

    final override fun generatedComponent(): Any = componentManager().generatedComponent()

    /**
     * Sets the injected members from the activity component. Activities with members of their own
     * override it and set the base members through BaseActivity_MembersInjector as well.
     */
    open fun inject() {
        if (baseMembersInjected) return
        baseMembersInjected = true
        val component = (generatedComponent() as Logger2).componentContext
        BaseActivity_MembersInjector.injectSharedPreferences(this, component.preferencesDataSource.get())
        BaseActivity_MembersInjector.injectAnalyiticManager(this, component.createAnalyticsTracker())
        BaseActivity_MembersInjector.injectSharedPreferencesBackup(this, component.backupPreferencesProvider.get())
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only when the application holds the singleton component (under a plain Application
        // there is no component to build from).
        if (application is GeneratedComponentManager<*>) {
            componentManager().initSavedStateHandleHolders()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        activityComponentManager?.clearSavedStateHandleHolders()
    }

    /**
     * Pads the activity's root view by the system bars and, while the keyboard is open, by the
     * keyboard instead of the bottom bar, so the content stays above it. In landscape the side
     * bars (and cutout) pad the left and right edges too.
     */
    fun setActivityWindowInsetsListenerIme(
        view: View,
        orientation: Int = Configuration.ORIENTATION_PORTRAIT
    ) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, windowInsets ->
            val systemBars = windowInsets.getInsets(
                WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
            )
            val ime = windowInsets.getInsets(WindowInsetsCompat.Type.ime())
            val bottom = if (ime.bottom > 0) ime.bottom else systemBars.bottom
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, bottom)
            } else {
                v.setPadding(0, systemBars.top, 0, bottom)
            }
            WindowInsetsCompat.CONSUMED
        }
        ViewCompat.requestApplyInsets(view)
    }
}

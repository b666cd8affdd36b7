package com.dalrivo.technologies.Draleto.refactor.ui.activities

import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.billing.screen.AppUtils
import app.di.AppComponent2
import app.menu.StateBase
import app.session.SessionManager2
import kotlinx.coroutines.launch

/**
 * Opened by onboarding when the signed-in account's stored daily records still need moving to
 * the current format: shows a spinner while they move, then reports RESULT_FIRST_USER (onboarding
 * goes on) or, on a failure, RESULT_CANCELED (the user stays where they were).
 */
class MigrationUsersActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply {
            addView(
                ProgressBar(this@MigrationUsersActivity).apply { isIndeterminate = true },
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
            )
        })
        val component = AppUtils.getHiltComponent(this) as AppComponent2
        val session = SessionManager2(component.userRepository(), component.database.get().dailyRecordDao()!!, app.prefs.PrefsHolder(app.database.migrations.AppPreferences(this)))
        lifecycleScope.launch {
            session.migrationFlow().collect { state ->
                when (state) {
                    is StateBase.Success -> {
                        setResult(RESULT_FIRST_USER)
                        finish()
                    }
                    is StateBase.Failure -> {
                        setResult(RESULT_CANCELED)
                        finish()
                    }
                    else -> {}
                }
            }
        }
    }
}

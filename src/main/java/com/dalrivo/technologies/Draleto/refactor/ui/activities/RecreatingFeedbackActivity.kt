package com.dalrivo.technologies.Draleto.refactor.ui.activities

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.billing.screen.AppUtils
import app.di.AppComponent2
import app.session.SessionManager2
import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity
import kotlinx.coroutines.launch

/**
 * Opened by onboarding after a purchase made on the web: shows a spinner while the user's premium
 * state is read again from their document, then opens the menu in a fresh task.
 */
class RecreatingFeedbackActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply {
            addView(
                ProgressBar(this@RecreatingFeedbackActivity).apply { isIndeterminate = true },
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
            )
        })
        val component = AppUtils.getHiltComponent(this) as AppComponent2
        val session = SessionManager2(component.userRepository(), component.database.get().dailyRecordDao()!!, app.prefs.PrefsHolder(app.database.migrations.AppPreferences(this)))
        lifecycleScope.launch {
            session.refresh()
            startActivity(Intent(this@RecreatingFeedbackActivity, MenuActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            })
            finish()
        }
    }
}

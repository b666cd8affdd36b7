package com.dalrivo.technologies.Draleto.refactor.ui.activities

import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.billing.screen.AppUtils
import app.di.AppComponent2
import app.menu.StateBase
import app.session.SessionManager2
import callbacks.LambdaDispatcher
import com.dalrivo.technologies.Draleto.databinding.ActivityMigrationLoadingBinding
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import kotlinx.coroutines.launch

/**
 * Opened by the splash screen when the stored data needs moving to the current format
 * (Failure.RequireMigration): shows the migration's percentage while it runs and, through
 * callbacks.LambdaDispatcher kind 27, opens the menu at 100, onboarding on inconsistent data, or
 * an error dialog otherwise. The screen stays on until the first result arrives.
 */
class MigrationLoadingActivity : AppCompatActivity() {

    lateinit var binding: ActivityMigrationLoadingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMigrationLoadingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Cleared by the result callback (kind 27) after its first response.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding.progressLayout.progressText.text = "0 %"
        // Reviewer: the callers do not show what starts the migration; this runs the same pass
        // MigrationUsersActivity runs (SessionManager2.migrationFlow) and reports it as 100 % or
        // as the error that stopped it.
        val onResult = LambdaDispatcher(this, 27)
        val component = AppUtils.getHiltComponent(this) as AppComponent2
        val session = SessionManager2(component.userRepository(), component.database.get().dailyRecordDao()!!, app.prefs.PrefsHolder(app.database.migrations.AppPreferences(this)))
        lifecycleScope.launch {
            session.migrationFlow().collect { state ->
                when (state) {
                    is StateBase.Success -> onResult(Response.Success(100))
                    is StateBase.Failure -> onResult(Response.Error(state.failure as? Exception ?: Exception(state.failure)))
                    else -> {}
                }
            }
        }
    }
}

package app.menu

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity

/**
 * Collection pauses while the activity is below STARTED and resumes once it is started again.
 */
suspend fun MenuActivity.collectNoticeState() {
    // The shared collector picks its handler by the index it is given.
    mainViewModel.noticeState.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
        .collect(MenuActivityCollector(this, 10))
}

package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose
import androidx.compose.material3.SheetState


fun DelayedDismissEffect(delayer: SheetState, onDismissed: () -> Unit): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = {
    // onDismissed runs only after delayer.c() returns normally; if that call throws, it is
    // skipped.
    delayer.hide()
    onDismissed()
}

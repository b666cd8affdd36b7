package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose
import androidx.compose.material3.SheetState


suspend fun DelayedDismissEffect(delayer: SheetState, onDismissed: () -> Unit) {
    // onDismissed runs only after delayer.c() returns normally; if that call throws, it is
    // skipped.
    delayer.c()
    onDismissed()
}

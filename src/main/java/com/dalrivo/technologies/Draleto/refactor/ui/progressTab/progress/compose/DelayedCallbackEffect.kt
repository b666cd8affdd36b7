package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose
import androidx.compose.material3.SheetState


fun DelayedCallbackEffect(delayer: SheetState, onFinished: () -> Unit): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = {
    // onFinished runs only after delayer.c() returns normally; if that call throws, the callback
    // is skipped.
    delayer.hide()
    onFinished()
}

package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose

import P0.Z2

suspend fun DelayedCallbackEffect(delayer: Z2, onFinished: () -> Unit) {
    // onFinished runs only after delayer.c() returns normally; if that call throws, the callback
    // is skipped.
    delayer.c()
    onFinished()
}

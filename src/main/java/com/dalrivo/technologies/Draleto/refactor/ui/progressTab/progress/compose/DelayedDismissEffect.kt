package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose

import P0.Z2

suspend fun DelayedDismissEffect(delayer: Z2, onDismissed: () -> Unit) {
    // onDismissed runs only after delayer.c() returns normally; if that call throws, it is
    // skipped.
    delayer.c()
    onDismissed()
}

package tallaria.voice

import app.ui.callbacks.UiEventCollector

/**
 * Recoge el flujo dirtyState del view model con el colector de la vista.
 */
internal suspend fun observeDirtyState(root: TallariaVoiceDialog) {
        // Suspends until the flow completes or the calling coroutine is cancelled.
        root.viewModel.dirtyState.collect(UiEventCollector(root, 9))
    }

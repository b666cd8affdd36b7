/*
 * After a 200 ms pause, opens a LanguageUnitsFragment in the sheet's parent fragment manager, with
 * ARGS_IS_BOTTOMSHEET set to true.
 */
package app.planner.tallaria

import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseUtils
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.TallariaLogItemsBottomSheet
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.languageUnits.LanguageUnitsFragment
import kotlinx.coroutines.delay

class ShowLanguageUnitsAfterDelay(private val sheet: TallariaLogItemsBottomSheet) {
    suspend fun start() {
        // delay suspends, so a cancelled caller never shows the fragment.
        delay(200)
        val bundle = BaseUtils.bundleBoolean("ARGS_IS_BOTTOMSHEET", true)
        LanguageUnitsFragment().apply {
            arguments = bundle
        }.also { it.show(sheet.parentFragmentManager, "") }
    }
}

/**
 * Each call of the returned lambda builds a new instance and runs start().
 */
fun ShowLanguageUnitsAfterDelay(sheet: TallariaLogItemsBottomSheet, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { ShowLanguageUnitsAfterDelay(sheet).start() }

/*
 * Handles text changes by writing each new string to the attribution item's text and to the
 * MutableState. This keeps the stored item in step with the Compose state that observers read.
 */
package app.callbacks5

import androidx.compose.runtime.MutableState
import com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass.ReportedAtributionSealed

class ReportedAttributionTextCallback(
    private val title: ReportedAtributionSealed.ReportedAtributionWithText,
    private val value: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        title.text = it
        value.value = it
    }
}

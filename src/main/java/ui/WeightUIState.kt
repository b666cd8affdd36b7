/*
 * Immutable snapshot of the weight-entry screen; code in these files changes it by building a new
 * instance with copy and passing it to setWeightUIState. Equality stays the data-class one over
 * the declared fields, while hashCode and toString also account for two slots with no backing
 * field: a constant false isError and a null showWeightDeleteConfirmation.
 */
package ui

import androidx.compose.ui.text.TextRange
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.WeightImmutable

data class WeightUIState(
    val weight: WeightImmutable? = null,
    val isLoading: Boolean = false,
    val error: Exception? = null,
    val weightText: String = "",
    val selection: TextRange? = null,
    val isWeightSyncWithHealthConnect: Boolean = false,
    val errorSaveWeight: Boolean = false,
    val canDeleteWeight: Boolean = false,
    val hasChangedSomething: Boolean = false,
    val showErrorWeightFromAnotherSource: WeightImmutable? = null,
    val isLastWeight: Boolean = false,
    val isEditMode: Boolean = false,
) {

    override fun hashCode(): Int {
        // Folds the fields in declaration order with the factor 31, hashing null as 0; the
        // constant slots shift the result but never split states that equals treats as equal.
        var result = weight?.hashCode() ?: 0
        result = result * 31 + isLoading.hashCode()
        // isError slot, always false
        result = result * 31 + false.hashCode()
        result = result * 31 + (error?.hashCode() ?: 0)
        result = result * 31 + weightText.hashCode()
        result = result * 31 + (selection?.hashCode() ?: 0)
        result = result * 31 + isWeightSyncWithHealthConnect.hashCode()
        result = result * 31 + errorSaveWeight.hashCode()
        result = result * 31 + canDeleteWeight.hashCode()
        result = result * 31 + hasChangedSomething.hashCode()
        result = result * 31 + (showErrorWeightFromAnotherSource?.hashCode() ?: 0)
        result = result * 31 + isLastWeight.hashCode()
        // showWeightDeleteConfirmation slot, always null
        result = result * 31
        result = result * 31 + isEditMode.hashCode()
        return result
    }

    /**
     * Lists the fields in declaration order and prints the two constant slots with their fixed
     * values.
     */
    override fun toString(): String {
        return "WeightUIState(weight=" + weight + ", isLoading=" + isLoading + ", isError=false, error=" + error + ", weightText=" + weightText + ", selection=" + selection + ", isWeihtSyncWithHealthConnect=" + isWeightSyncWithHealthConnect + ", errorSaveWeight=" + errorSaveWeight + ", canDeleteWeight=" + canDeleteWeight + ", hasChangedSomething=" + hasChangedSomething + ", showErrorWeightFromAnotherSource=" + showErrorWeightFromAnotherSource + ", isLastWeight=" + isLastWeight + ", showWeightDeleteConfirmation=null, isEditMode=" + isEditMode + ")"
    }
}

package progress.photo

import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.WeightImmutable

/**
 * One group of registered weights offered for comparison (WeightSelectionList flattens every
 * group's weights into one pager list). Guess from its one reader: only the weights are read.
 */
data class WeightUi(
    val weights: List<WeightImmutable> = emptyList()
)

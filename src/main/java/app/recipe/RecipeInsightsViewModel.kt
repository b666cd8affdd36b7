package app.recipe

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.RecipeRating

/**
 * The recipe description sheet's rating and insights page state. The food detail screen's
 * UpdateRating action brings a new rating (held in [ratingResult] until the sheet shows it and
 * clears it); BottomSheetComponent asks the page to load again ([refreshPage]).
 * Guess (reviewer): written from RecipeEventCollector's use; the page that reads [refreshCount]
 * is not in the tree.
 */
class RecipeInsightsViewModel : ViewModel() {

    /** The last rating received; null once the sheet took it. */
    val ratingResult: MutableLiveData<RecipeRating?> = MutableLiveData(null)

    private val _refreshCount = MutableStateFlow(0)

    /** Goes up by one on every refresh request. */
    val refreshCount: StateFlow<Int> = _refreshCount

    fun refreshPage() {
        _refreshCount.update { it + 1 }
    }
}

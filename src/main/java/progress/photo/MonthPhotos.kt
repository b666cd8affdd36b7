package progress.photo

import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.WeightImmutable
import java.time.YearMonth

/** One month of the progress-photo sheet: the month and its weight entries that have photos. */
data class MonthPhotos(
    val month: YearMonth,
    val weights: List<WeightImmutable>,
)

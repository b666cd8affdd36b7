/*
 * Runs the fast through NullChecks.checkNotNull, then returns the repository's saveFast response,
 * which holds a list of fasts.
 */
package app.actions

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.dataclass.Fast
import fasting.FastingViewModel
import utils.NullChecks

suspend fun readFast(repository: FastingViewModel, fast: Fast): Response<List<Fast>> {
    val fast1 = NullChecks.checkNotNull(fast)
    return repository.saveFast(fast1)
}

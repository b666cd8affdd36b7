/*
 * Returns a value for the teams fragment chosen by branch: 0 starts a main-thread coroutine that
 * builds a HiltBaseBottomSheetHost and returns Unit without waiting, 1 reads the joining flag, and
 * others fetch the current user's member record.
 */
package app.lambdas2

import com.dalrivo.technologies.Draleto.refactor.ui.teams.teamsMenu.TeamsFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

class TeamsFragmentSupplier(
    private val fragment: TeamsFragment,
    private val branch: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (branch) {
            0 -> {
                fragment.lifecycleScope.launch(Dispatchers.Main) {
                    HiltBaseBottomSheetHost(fragment)
                }
                Unit
            }

            // A missing arguments bundle and a missing key both give false.
            1 -> fragment.arguments?.getBoolean(
                "isJoiningFirstTime",
                false
            ) ?: false

            else -> fragment.memberRepository().fetchMemberByID(
                fragment.userData().userID
            )
        }
    }
}

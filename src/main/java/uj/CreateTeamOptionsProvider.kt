/*
 * Returns one value for each clickId when invoked. Ids 0 to 3 build a new array of localized label
 * strings, and any other id reads the new-challenge boolean from the fragment's arguments, which
 * is false when there are no arguments or no such key. The result type is Any, so each caller has
 * to cast it back to Array<String> or Boolean to match the id it passed. Each enum's entries are
 * fetched but not used to build the array, so the label count and order are fixed here.
 */
package uj

import Ud.TeamDurationOption
import Ud.TeamPrivacy
import Ud.TeamToggleOption
import Ud.TeamTypeOption
import com.dalrivo.technologies.Draleto.refactor.ui.teams.waitingroom.views.CreateTeam
import ne.resolveString

// Supplies the option labels of the create-team spinners and the new-challenge flag
class CreateTeamOptionsProvider(
    private val team: CreateTeam,
    private val clickId: Int,
) : Function0<Any> {
    /**
     * Every label is resolved through requireContext. Invoking this before the fragment is
     * attached to a context throws IllegalStateException.
     */
    override operator fun invoke(): Any =
        when (clickId) {
            0 ->
                TeamTypeOption.entries
                    .let {
                        arrayOf(
                            resolveString(2132019608, team.requireContext()),
                            resolveString(2132019052, team.requireContext()),
                        )
                    }
            1 ->
                TeamDurationOption.values()
                    .let {
                        arrayOf(
                            resolveString(2132019015, team.requireContext()),
                            resolveString(2132022257, team.requireContext()),
                            resolveString(2132019012, team.requireContext()),
                            resolveString(2132018767, team.requireContext()),
                        )
                    }

            2 ->
                TeamToggleOption.values()
                    .let {
                        arrayOf(
                            resolveString(2132022258, team.requireContext()),
                            resolveString(2132022060, team.requireContext()),
                        )
                    }

            3 ->
                TeamPrivacy.values()
                    .let {
                        arrayOf(
                            resolveString(2132021067, team.requireContext()),
                            resolveString(2132021008, team.requireContext()),
                        )
                    }

            else ->
                team.arguments?.getBoolean("ARGS_NEW_CHALLENGE", false) ?: false
        }
}

package app.team

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Member

/**
 * The rows of the team home list (TeamHomeAdapter.items). The header, week and join rows carry
 * nothing of their own: their holders read the team, user and limitDate from the adapter.
 */
sealed class TeamHomeSealed {

    /** The team header row (team name and current challenge card). */
    object TeamHomeHeader : TeamHomeSealed()

    /**
     * One member's row of the ranking: the member (matched by id on refresh) and the points shown
     * next to the name ("120 pts").
     */
    data class TeamHomeMember(val member: Member, val points: Int) : TeamHomeSealed()
}

/** The week selector row under the header; the shown week is the adapter's limitDate. */
object TeamHomeWeekItem

/** The join / invite row at the end of the list. */
object TeamHomeJoinItem

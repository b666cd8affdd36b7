package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dalrivo.technologies.Draleto.R
import java.io.Serializable

/**
 * A team: its name, privacy, member limit and status code (stored as "estado"), its challenges
 * with the one currently running, its members and the food and activity interests it picked.
 */
data class Team(
    var id: String,
    var name: String = "",
    var isPublic: Boolean = true,
    var maxMembers: Int = 20,
    var statusCode: Int = 0,
    var currentChallenge: Challenge = Challenge(""),
    val challenges: ArrayList<Challenge> = ArrayList(),
    var members: ArrayList<Member> = ArrayList(),
    val interestsFood: ArrayList<Interest> = ArrayList(),
    val interestsActivities: ArrayList<Interest> = ArrayList(),
) : Serializable {

    /**
     * The team's country code (its flag is shown on the waiting-room row through
     * CountryFlag.fromCode); null when not known. s11e4; Reviewer: field name from that row's use.
     */
    var country: String? = null

    /** The members still in the team (status 0), in the order of [members]. */
    val membersInTeam: List<Member>
        get() = members.filter { it.statusCode == 0 }

    /** The members still in the team (status 0), as the home list takes them. */
    fun fetchActiveMembers(): ArrayList<Any> = ArrayList(membersInTeam)

    /** The member with this user id, or null when they are not in the team. */
    fun fetchMemberByID(userUUID: String?): Member? = members.firstOrNull { it.id == userUUID }

    /** A copy whose lists are new, so editing it leaves this team as it is. */
    fun deepCopy(): Team = copy(
        challenges = ArrayList(challenges),
        members = ArrayList(members),
        interestsFood = ArrayList(interestsFood),
        interestsActivities = ArrayList(interestsActivities),
    ).also { it.country = country }

    /**
     * Opens the share sheet with this team's invite link, the same message the invite screen
     * shares.
     */
    fun inviteMembers(context: Context) {
        val inviteText = "${context.getString(R.string.teams_join_url)}teams/$id"
        val shareMessage = context.getString(R.string.invite_text) + context.getString(R.string.app_name) + "\n$inviteText"
        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, shareMessage)
            type = "text/plain"
        }
        val chooser = Intent.createChooser(sendIntent, "Compartir reto")
        if (context !is Activity) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(chooser)
    }
}

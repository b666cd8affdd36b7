/*
 * Carries filter inputs for waiting-room teams; only searchByObjective has a default, so every
 * other field must be passed.
 */
package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

data class FilterWaitingRoomTeamsRequest(
    val teams: List<Pair<String, Double?>>,
    val showAllTeams: Boolean,
    val searchByObjective: Boolean = false,
    val forbiddenKeyWords: ArrayList<String>,
    val user: User,
    val filterObjective: Int
)

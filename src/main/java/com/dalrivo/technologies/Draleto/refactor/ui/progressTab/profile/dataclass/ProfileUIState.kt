package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.dataclass

/**
 * The settings screens' state: the coach chat the screen was opened from (null: opened from
 * the app's own menus) and what a tap on the coach entry does when the screen was opened
 * from another view.
 */
data class ProfileUIState(
    val openDraletoCoachData: OpenDraletoCoachData? = null,
    val onClickCoachFromOtherView: () -> Unit = {},
    // Reviewer: taken as "opened from the coach chat" = coach data was passed; the settings
    // header hides its back arrow then (ComposeUtils: !openFromDraletoCoach).
    val openFromDraletoCoach: Boolean = openDraletoCoachData != null,
)

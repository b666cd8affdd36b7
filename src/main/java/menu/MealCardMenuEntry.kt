package menu

import androidx.annotation.DrawableRes

/**
 * One entry of a meal card's actions menu (MealActionsMenu): an action row, a thin divider between
 * rows, a thicker divider between sections, a row opening a submenu, or a submenu's header.
 */
sealed interface MealCardMenuEntry

/**
 * An action row: icon and title; [onItemClick] runs when tapped while [enabled]. A premium badge
 * is drawn next to the title when [showPremiumBadge] and [isPremiumLocked] are both set.
 */
data class MealCardCompose(
    val id: String,
    val title: String,
    @DrawableRes val iconResId: Int,
    val isPremiumLocked: Boolean = false,
    val showPremiumBadge: Boolean = false,
    val enabled: Boolean = true,
    val onItemClick: () -> Unit,
) : MealCardMenuEntry

/** A thin line between two rows of the same section. */
data object MealCardDivider : MealCardMenuEntry

/** A thicker band between two sections of the menu. */
data object MealCardSectionDivider : MealCardMenuEntry

/** A row that opens a submenu (e.g. the share options): title and a forward chevron. */
data class MealCardSubmenuCompose(
    val id: String,
    val title: String,
    val onClick: () -> Unit,
) : MealCardMenuEntry

/** The title row at the top of a submenu. */
data class MealCardHeaderCompose(
    val id: String,
    val title: String,
    val onClick: () -> Unit,
) : MealCardMenuEntry

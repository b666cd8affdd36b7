package app.daymenu;

/**
 * One entry of the day menu (DayMenuKt.menuItems): ShareActionHeaderItem, ShareActionItem, the menu
 * rows, and the DividerItem / SpacerItem markers. The list is drawn by type, so the base has no
 * members.
 */
public abstract class ShareItem {
}

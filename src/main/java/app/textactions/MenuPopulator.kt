/*
 * Fills an Android action-mode menu from the MenuData that dataProvider returns. Components are
 * walked in order: plain items and text-classification entries each take the next running number
 * as their order, and each separator moves later items into a new group. Clicks go to
 * MenuItemClickHandler or RemoteActionClickHandler; populateMenu reads neither positionerProvider
 * nor state.
 */
package app.textactions

import android.view.Menu
import android.view.MenuItem
import android.view.View
import contextmenu.ClassificationComponent
import contextmenu.MenuData
import contextmenu.MenuItemComponent
import contextmenu.SeparatorComponent

class MenuPopulator(
    val state: MenuSession,
    val dataProvider: DataSupplier,
    val positionerProvider: DataSupplier,
    val view: View,
) {
    fun populateMenu(menu: Menu): Boolean {
        // With no data the method returns false before clearing, so the existing menu stays as it
        // is.
        val data =
            dataProvider.invoke() as MenuData? ?: return false
        menu.clear()
        // Each separator starts a new menu group.
        var groupId = Menu.FIRST
        // actionId is the id and order for plain items but only the order for classification
        // items; for item, separator, item the two items get id 1 in group 1 and id 2 in group 2,
        // since Menu.FIRST is 1.
        var actionId = Menu.FIRST
        for (i in data.components) {
            when (i) {
                is MenuItemComponent -> {
                    val menuItem = menu.add(groupId, actionId, actionId, i.label)
                    menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                    menuItem.setOnMenuItemClickListener(MenuItemClickHandler(i, this, 0))
                    actionId++
                }

                is ClassificationComponent -> {
                    val context = view.context
                    val classification = i.classification
                    // A negative actionIndex shows the classification itself as one text-assist
                    // item.
                    if (i.actionIndex < 0) {
                        val menuItem =
                            menu.add(android.R.id.textAssist, android.R.id.textAssist, actionId, classification.label)
                        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                        menuItem.icon = classification.icon
                        menuItem.setOnMenuItemClickListener(MenuItemClickHandler(context, classification, 1))
                    } else {
                        val isPrimaryAction = i.actionIndex == 0
                        // An actionIndex outside classification.actions throws on this access.
                        val remoteAction =
                            classification.actions[i.actionIndex]

                        // Only the primary action keeps the textAssist id and stays on the bar
                        // with its icon; the others get Menu.NONE, go to the overflow and get an
                        // icon only when shouldShowIcon allows.
                        val menu =
                            menu.add(
                                android.R.id.textAssist,
                                if (isPrimaryAction) {
                                    android.R.id.textAssist
                                } else {
                                    Menu.NONE
                                },
                                actionId,
                                remoteAction.title,
                            )

                        menu.setShowAsAction(
                            if (isPrimaryAction) {
                                MenuItem.SHOW_AS_ACTION_ALWAYS
                            } else {
                                MenuItem.SHOW_AS_ACTION_NEVER
                            },
                        )
                        if (isPrimaryAction || remoteAction.shouldShowIcon()) {
                            menu.icon = remoteAction.icon.loadDrawable(context)
                        }

                        menu.setOnMenuItemClickListener(RemoteActionClickHandler(remoteAction))
                    }
                    actionId++
                }

                is SeparatorComponent -> groupId++
            }
        }

        return true
    }
}

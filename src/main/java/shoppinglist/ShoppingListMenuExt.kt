package shoppinglist

import android.content.Context
import android.view.View
import android.widget.ArrayAdapter
import androidx.appcompat.widget.ListPopupWindow
import androidx.fragment.app.Fragment
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PopupMenuItem
import utils.ViewUtils

/**
 * The shopping list's export menu (ShoppingListActionHandler kinds 2 to 4, with
 * ShoppingListFragment.buildMenuItems): a popup under [anchor] listing the items' titles; a tap on
 * an enabled row closes the popup and runs that row's action. Nothing shows once [fragment] is no
 * longer active. Built as the database tab's sort menu (DatabaseFragment.showSortMenu) is.
 * Reviewer (s11e8): what the two flags change is not shown by the callers (kinds 3 and 4 pass them
 * swapped); [showIcons] and [alignEnd] are guessed names, and both are only accepted here.
 */
fun ViewUtils.showShareMenu(
    fragment: Fragment,
    context: Context,
    items: List<PopupMenuItem>,
    anchor: View,
    showIcons: Boolean,
    alignEnd: Boolean,
) {
    if (!isFragmentActive(fragment)) return
    val popup = ListPopupWindow(context)
    popup.anchorView = anchor
    popup.setAdapter(ArrayAdapter(context, android.R.layout.simple_list_item_1, items.map { it.title }))
    popup.setOnItemClickListener { _, _, position, _ ->
        val item = items[position]
        if (!item.isEnabled) return@setOnItemClickListener
        popup.dismiss()
        item.action.invoke()
    }
    popup.show()
}

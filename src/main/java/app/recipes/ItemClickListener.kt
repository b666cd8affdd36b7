/*
 * Forwards a click to the holder's listener as an ItemActionListener: action 0 reports the item
 * selected, and any other action reports it cleared.
 */
package app.recipes

import android.view.View

class ItemClickListener(
    val holder: PrototypeViewHolder,
    val item: String,
    val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> (holder.listener as ItemActionListener).onItemSelected(item)
            else -> (holder.listener as ItemActionListener).onItemCleared(item)
        }
    }
}

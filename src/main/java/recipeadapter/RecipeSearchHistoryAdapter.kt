package recipeadapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The recipe searches made before, shown under the search field; [onSelected] gets the text of the
 * row tapped.
 */
class RecipeSearchHistoryAdapter(
    private val onSelected: (String) -> Unit,
) : RecyclerView.Adapter<RecipeSearchHistoryAdapter.HistoryViewHolder>() {

    private val items = ArrayList<String>()

    class HistoryViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    /** The rows shown, in order (callers remove a row here before notifyItemRemoved). */
    fun getItems(): ArrayList<String> = items

    /** The same rows, under the name the database tab uses. */
    val data: ArrayList<String> get() = items

    /** Shows [history] in place of the rows shown so far. */
    fun updateItems(history: List<String>) {
        items.clear()
        items.addAll(history)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        val text = TextView(parent.context)
        val padding = (12 * parent.resources.displayMetrics.density).toInt()
        text.setPadding(padding, padding, padding, padding)
        text.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return HistoryViewHolder(text)
    }

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        val entry = items[position]
        holder.text.text = entry
        holder.text.setOnClickListener { onSelected(entry) }
    }

    override fun getItemCount(): Int = items.size
}

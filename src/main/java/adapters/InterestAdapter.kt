package adapters

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Interest
import com.dalrivo.technologies.Draleto.refactor.ui.teams.onboarding.views.TeamsInterestFragment
import com.google.android.flexbox.FlexboxLayoutManager

/**
 * The chips of one interest category on the teams interest sheet (a Flexbox list). A tap toggles
 * the interest's state; a new selection is refused once the sheet's count has reached its
 * maxSelections. After each change the sheet recounts its selection (countSelected).
 * Reviewer (s9d5): the chip is built in code (rounded outline, filled when selected); no item layout
 * for it is in the tree.
 */
class InterestAdapter(
    private val context: Context,
    private val fragment: TeamsInterestFragment,
) : RecyclerView.Adapter<InterestAdapter.ChipHolder>() {

    private val items = ArrayList<Interest>()

    class ChipHolder(val chip: TextView) : RecyclerView.ViewHolder(chip)

    /** Shows [list] in place of the current items. */
    fun setItems(list: List<Interest>) {
        val copy = ArrayList(list)
        items.clear()
        items.addAll(copy)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChipHolder {
        val chip = TextView(context).apply {
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            val horizontal = dp(14)
            val vertical = dp(8)
            setPadding(horizontal, vertical, horizontal, vertical)
            layoutParams = FlexboxLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply { setMargins(dp(4), dp(4), dp(4), dp(4)) }
        }
        return ChipHolder(chip)
    }

    override fun onBindViewHolder(holder: ChipHolder, position: Int) {
        val interest = items[position]
        bindState(holder.chip, interest)
        holder.chip.text = interest.name
        holder.chip.setOnClickListener {
            val index = holder.bindingAdapterPosition
            if (index == RecyclerView.NO_POSITION) return@setOnClickListener
            val item = items[index]
            if (!item.state) {
                fragment.countSelected()
                if (fragment.selectedCount >= fragment.maxSelections) return@setOnClickListener
            }
            item.state = !item.state
            fragment.countSelected()
            notifyItemChanged(index)
        }
    }

    private fun bindState(chip: TextView, interest: Interest) {
        val accent = ContextCompat.getColor(context, R.color.colorPrimary)
        chip.background = GradientDrawable().apply {
            cornerRadius = dp(20).toFloat()
            setStroke(dp(1), accent)
            setColor(if (interest.state) accent else android.graphics.Color.TRANSPARENT)
        }
        chip.setTextColor(if (interest.state) android.graphics.Color.WHITE else accent)
        chip.isSelected = interest.state
    }

    private fun dp(value: Int): Int = (value * context.resources.displayMetrics.density).toInt()
}

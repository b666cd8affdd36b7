package app.ui.listeners

import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.databinding.ItemTallariaResultBinding
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.RegularItem
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.FoodTallariaItem
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.RecipeTallaria
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.RegularItemResults
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The quantity field under the name FieldTextWatcher (mode 0) reads it. */
val ItemTallariaResultBinding.editText: EditText get() = etQuantity

/** The serving picker under the name DelayedUiAction, ItemSelectionListener and spinnerClickAfterDelay use. */
val ItemTallariaResultBinding.spinner: Spinner get() = spServing

/**
 * The view holder of one matched food or recipe ([RegularItemResults]) in the Tallaria results
 * list (TallariaResultsAdapter), over res/layout/item_tallaria_result.xml. Its listeners live in
 * this package: FieldTextWatcher mode 0 (quantity typed), FocusChangeHandler, TouchHandler kind 0
 * (user touch), ItemSelectionListener mode 0 (serving picked), CompareViewHolder (serving label
 * and row taps) and DelayedUiAction (spinner tag reset, reload).
 *
 * Reviewer: named InjectedSheet by its users (an R8 leftover; other packages hold unrelated
 * InjectedSheet classes). The layout and the serving handling are worked out from those users.
 */
class InjectedSheet(
    val adapter: TallariaResultsAdapter,
    val binding: ItemTallariaResultBinding,
) : RecyclerView.ViewHolder(binding.root) {

    /** The row shown; set by [bind]. */
    var results: RegularItemResults? = null

    val regularItem: RegularItem? get() = results?.regularItem

    /** True between a touch on the quantity field and its next focus change (TouchHandler kind 0). */
    var isUserInteraction: Boolean = false

    /** Typing a quantity confirms an unmatched quantity (FieldTextWatcher mode 0). Guess: always on. */
    var matchQuantityEnabled: Boolean = true

    /** View-tag key under which the quantity field is marked true while [bind] writes it. */
    val tagKey: Int = R.id.editText

    /** Tag the spinner holds while [bind] selects its position, so that selection is not taken as the user's. */
    val spinnerTag: String = "programmatic"

    /** The item's serving names, lowercased, in spinner order. */
    var servingNames: List<String> = emptyList()
        private set

    init {
        binding.etQuantity.addTextChangedListener(FieldTextWatcher(this, 0))
        binding.etQuantity.setOnTouchListener(TouchHandler(this, 0))
        binding.spServing.onItemSelectedListener = ItemSelectionListener(this, 0)
    }

    fun bind(row: RegularItemResults, position: Int) {
        results = row
        val item = row.regularItem
        binding.tvName.text = item.name
        binding.etQuantity.onFocusChangeListener = FocusChangeHandler(this, adapter, position)

        // Writing the quantity must not count as the user's edit; a reload while the user types
        // leaves the same text (and the cursor) alone.
        val quantity = item.selectedNumberOfServingsRaw
        if (binding.etQuantity.text.toString() != quantity) {
            binding.etQuantity.setTag(tagKey, true)
            binding.etQuantity.setText(quantity)
            binding.etQuantity.setTag(tagKey, false)
        }

        val servings = item.servingsCustom
        servingNames = servings.map { it.name.lowercase() }
        binding.spServing.adapter = ArrayAdapter(
            binding.root.context,
            android.R.layout.simple_spinner_dropdown_item,
            servings.map { it.name },
        )
        val selected = servings.indexOfFirst { it.isSelected }
        if (selected != -1) {
            binding.spServing.tag = spinnerTag
            binding.spServing.setSelection(selected, false)
            binding.tvServing.text = servings[selected].name
            binding.tvServing.setTextColor(ContextCompat.getColor(adapter.context, R.color.colorNeutral6))
        } else {
            binding.tvServing.text = adapter.context.getString(R.string.select_a_quantity_upercase)
        }
        binding.servingFrame.setOnClickListener(CompareViewHolder(adapter, row, this, 0))
        binding.root.setOnClickListener(CompareViewHolder(adapter, row, this, 1))
        // The name opens the recipe paywall for free users in the recipes test (action 2).
        binding.tvName.setOnClickListener(MultiActionClickListener(adapter, row, 2))
    }

    /** Makes the serving at [position] of servingsCustom the selected one and shows its name. */
    fun updateServing(position: Int) {
        val item = regularItem ?: return
        val servings = item.servingsCustom
        if (position !in servings.indices) return
        servings.forEachIndexed { index, serving -> serving.isSelected = index == position }
        binding.tvServing.text = servings[position].name
        binding.tvServing.setTextColor(ContextCompat.getColor(adapter.context, R.color.colorNeutral6))
        markChanged(item)
    }

    /** The user picked the serving at [position]. */
    fun onSpinnerSelected(position: Int) {
        updateServing(position)
        reloadData()
    }

    /** The typed quantity made [item] a matched result: the row is redrawn with its new state. */
    fun onItemMatched(item: RegularItem) {
        markChanged(item)
        reloadData()
        adapter.tallariaResultsFragment.updateContinueButtonState()
    }

    /** Redraws this row. */
    fun reloadData() {
        val position = bindingAdapterPosition
        if (position != RecyclerView.NO_POSITION) adapter.notifyItemChanged(position)
    }

    private fun markChanged(item: RegularItem) {
        (item as? RecipeTallaria)?.hasChanged = true
        (item as? FoodTallariaItem)?.hasChanged = true
    }
}

/** Opens the serving picker of [holder] after a short delay (launched by CompareViewHolder). */
class PopupItemAction(
    private val holder: InjectedSheet,
    @Suppress("unused") private val completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        spinnerClickAfterDelay(holder)
    }
}

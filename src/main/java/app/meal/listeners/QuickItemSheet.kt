package app.meal.listeners

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalrivo.technologies.Draleto.databinding.SheetQuickItemBinding
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.QuickItem
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Quick-add sheet: a name, calories and optional macros. With a QuickItem under MEAL_ITEM the
 * fields start from that item (editing it); without one they start empty (adding a new one).
 * "actualizarAlimento" and "ARGS_IS_FRIN_PLAN_FRAGMENT" tell it was opened to update an item from
 * the plan.
 */
class QuickItemSheet : BottomSheetDialogFragment() {

    var binding: SheetQuickItemBinding? = null

    /** The item being edited, read from MEAL_ITEM; null when adding a new one. */
    val quickItem: QuickItem? by lazy { arguments?.getSerializable("MEAL_ITEM") as? QuickItem }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SheetQuickItemBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding!!
        quickItem?.let { item ->
            b.name.setText(item.name)
            b.calories.setText(item.calories.toString())
            b.proteins.setText(item.proteins?.toString() ?: "")
            b.carbs.setText(item.carbs?.toString() ?: "")
            b.fats.setText(item.fats?.toString() ?: "")
        }
        b.btnClose.setOnClickListener { dismiss() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}

package app.recipe

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalrivo.technologies.Draleto.databinding.SheetRecipeSummaryBinding
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.Date

/**
 * Sheet describing a logged recipe. newInstance sets the day and the screen it was opened from;
 * callers then add the recipe under MEAL_ITEM (and ARGS_OBJECT_ID, ARGS_IS_UNLOCKED and their
 * flags) to the same arguments before showing it.
 */
class RecipeDescriptionBottomSheet : BottomSheetDialogFragment() {

    private var binding: SheetRecipeSummaryBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SheetRecipeSummaryBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recipe = arguments?.getSerializable("MEAL_ITEM") as? Recipe
        if (recipe == null) {
            dismiss()
            return
        }
        RecipeBottomSheet.bindRecipe(binding!!, recipe)
        binding!!.btnClose.setOnClickListener { dismiss() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        const val ARGS_DATE = "ARGS_DATE"
        const val ARGS_SOURCE = "ARGS_SOURCE"

        fun newInstance(date: Date?, source: String): RecipeDescriptionBottomSheet =
            RecipeDescriptionBottomSheet().apply {
                arguments = Bundle().apply {
                    putSerializable(ARGS_DATE, date)
                    putString(ARGS_SOURCE, source)
                }
            }
    }
}

package barcode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.setFragmentResult
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Lists the foods one barcode matched ("MEALITEM_DATA"). Picking one hands it back under
 * "LIST_FOOD_TO_ADD" (key "ARGS_FOOD") with the scanned barcode and the favorites flag, and closes
 * the list.
 */
class BarcodeFoodsDialog : BottomSheetDialogFragment() {

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    private val foods: List<Food> by lazy {
        (arguments?.getSerializable("MEALITEM_DATA") as? ArrayList<Food>) ?: emptyList()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = ListView(requireContext())
        list.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, foods.map { it.name })
        list.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            val result = Bundle()
            result.putSerializable("ARGS_FOOD", foods[position])
            result.putBoolean("ARGS_IS_FROM_LOG_ITEM", arguments?.getBoolean("ARGS_IS_FROM_LOG_ITEM") ?: false)
            result.putString("ARGS_BARCODE_SCANNED", arguments?.getString("ARGS_BARCODE_SCANNED"))
            result.putBoolean("IS_FROM_FAVORITES", arguments?.getBoolean("IS_FROM_FAVORITES") ?: false)
            setFragmentResult("LIST_FOOD_TO_ADD", result)
            dismiss()
        }
        return list
    }
}

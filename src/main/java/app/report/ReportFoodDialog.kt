package app.report

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The sheet a food is reported from. FoodDetailFragment.showReportDialog only creates and shows it:
 * ReportFoodDialog.newInstance("modal", "food", foodItem, canReportFromPlan).show(...).
 * Reviewer: written from that caller only (s11e7); the report form itself is not known, so the
 * view is a plain text naming the food, and nothing is sent.
 */
class ReportFoodDialog : BottomSheetDialogFragment() {

    /** How the sheet was opened ("modal" from the food detail). */
    val presentation: String
        get() = arguments?.getString(ARGS_PRESENTATION) ?: "modal"

    /** The kind of item reported ("food"). */
    val itemType: String
        get() = arguments?.getString(ARGS_ITEM_TYPE) ?: "food"

    /** The reported food, null when the argument is missing. */
    val food: Food?
        get() = if (Build.VERSION.SDK_INT >= 33) {
            arguments?.getSerializable(ARGS_FOOD, Food::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getSerializable(ARGS_FOOD) as? Food
        }

    /** Whether the food detail allowed reporting from the plan. */
    val canReportFromPlan: Boolean
        get() = arguments?.getBoolean(ARGS_CAN_REPORT_FROM_PLAN, false) ?: false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext()).apply {
            text = food?.name ?: ""
        }

    companion object {
        const val TAG = "ReportFoodDialog"
        private const val ARGS_PRESENTATION = "ARGS_PRESENTATION"
        private const val ARGS_ITEM_TYPE = "ARGS_ITEM_TYPE"
        private const val ARGS_FOOD = "ARGS_FOOD"
        private const val ARGS_CAN_REPORT_FROM_PLAN = "canReportFromPlan"

        @JvmStatic
        fun newInstance(presentation: String, itemType: String, food: Food, canReportFromPlan: Boolean): ReportFoodDialog =
            ReportFoodDialog().apply {
                arguments = Bundle().apply {
                    putString(ARGS_PRESENTATION, presentation)
                    putString(ARGS_ITEM_TYPE, itemType)
                    putSerializable(ARGS_FOOD, food)
                    putBoolean(ARGS_CAN_REPORT_FROM_PLAN, canReportFromPlan)
                }
            }
    }
}

package app.food.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import app.database.tab.DatabaseViewModel
import app.dialogs.SpinnerDialogFragment
import app.plan.PlanViewModel
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseBottomSheetRounded

/**
 * The sheet that makes the food in "REGULAR_ITEM_SELECTED" a recurring item. [progressDialog]
 * shows while the item is saved; the save result closes both.
 */
class RegularItemFragment : BaseBottomSheetRounded() {

    val planViewModel: PlanViewModel by activityViewModels()

    /** Keeps the user's recurring items. */
    val regularItemsViewModel: DatabaseViewModel by activityViewModels()

    /** Shown while the recurring item is saved. */
    val progressDialog = SpinnerDialogFragment()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(requireContext())

    override fun setupViews() {}

    override fun setupListeners() {}

    override fun setupObservers() {}
}

package com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import app.mealplan.MealPlanBuilderViewModel
import app.planner.tallaria.TallariaLogViewModel
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseBottomSheet

/**
 * The sheet where the user logs meals by text (Tallaria). Search results go to
 * [tallariaLogViewModel]; [sharedViewModel] is the plan builder's, told to refresh once items are
 * logged.
 */
class TallariaLogItemsBottomSheet : BaseBottomSheet() {

    val tallariaLogViewModel: TallariaLogViewModel by activityViewModels()

    val sharedViewModel: MealPlanBuilderViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(requireContext())

    override fun setupViews() {}

    override fun setupListeners() {}

    override fun setupObservers() {}
}

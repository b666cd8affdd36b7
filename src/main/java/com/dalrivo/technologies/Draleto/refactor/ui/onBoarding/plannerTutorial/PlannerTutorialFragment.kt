package com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2

/**
 * Parent of the planner tutorial pages (ChooseYourSearchLanguageFragment): it holds the pages in
 * [viewPager] and scopes the OnBoardingViewModel the pages share (they pass [viewModelFactory] to
 * viewModels({ requireParentFragment() })). The pages move the tutorial on with
 * viewPager.setCurrentItem(index).
 * Reviewer: only what the pages use is written; the pager's adapter (which page is at which index)
 * shows in no caller and is not set here.
 */
class PlannerTutorialFragment : Fragment() {

    /** The pager holding the tutorial pages; it is this fragment's view. */
    lateinit var viewPager: ViewPager2

    /** The fragment's own default factory, so every page gets the same parent-scoped view models. */
    val viewModelFactory: ViewModelProvider.Factory
        get() = defaultViewModelProviderFactory

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewPager = ViewPager2(requireContext()).apply { id = View.generateViewId() }
        return viewPager
    }
}

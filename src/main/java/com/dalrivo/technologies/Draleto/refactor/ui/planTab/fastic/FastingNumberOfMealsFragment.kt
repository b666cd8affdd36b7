/*
 * Hosts NumberOfMealsFragment as a child inside the HelperRowBinding container, marked as not a
 * bottom sheet and as opened from fasting. Observation is delegated to NumberOfMealsObserver,
 * launched in the fragment's lifecycleScope, and the FastingViewModel is shared at activity scope.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic

import app.support.PermissionChecker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan.NumberOfMealsFragment

import fasting.BaseFastingFragment
import fasting.FastingViewModel
import fasting.NumberOfMealsObserver

import com.dalrivo.technologies.Draleto.databinding.HelperRowBinding

import javax.inject.Inject

import kotlinx.coroutines.launch

class FastingNumberOfMealsFragment : BaseFastingFragment() {
    lateinit var binding: HelperRowBinding
    /**
     * Scoped to the activity, so this fragment and the other fragments of the same activity share
     * one instance.
     */
    private val viewModel: FastingViewModel by activityViewModels()
    @Inject lateinit var permissionsManager: PermissionChecker

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = HelperRowBinding.inflate(LayoutInflater.from(requireContext()), null, false)

        return binding.root
    }

    /**
     * Views are set up before observers, so the child fragment transaction is queued before any
     * observation starts.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupObservers()
    }

    override fun setupViews() {
        val args = Bundle().apply {
            putBoolean("ARGS_IS_BOTTOMSHEET", false)
            putBoolean("ARGS_IS_FROM_FASTING", true)
        }
        val numberOfMealsFragment = NumberOfMealsFragment().apply {
            arguments = args
        }
        println("setupViewsssss")

        // replace swaps out any child already in the container instead of stacking a new one on
        // top. commitAllowingStateLoss also commits after the state has been saved, though that
        // change can be lost on restore.
        childFragmentManager.beginTransaction().replace(R.id.fragmentHelperRow, numberOfMealsFragment).commitAllowingStateLoss()
    }

    override fun setupObservers() {
       // lifecycleScope is tied to the fragment's lifecycle, not the view's, and is cancelled when
       // the fragment is destroyed.
       lifecycleScope.launch {
            NumberOfMealsObserver(this@FastingNumberOfMealsFragment).run()
       }
    }


    /**
     * Left empty; this fragment sets up no listeners.
     */
    override fun setupListeners() {

    }

}

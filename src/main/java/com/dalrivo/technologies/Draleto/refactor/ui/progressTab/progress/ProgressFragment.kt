/*
 * Shows ProgressComposeContent, driven by the activity-scoped ProgressTrackerViewModel, inside a
 * compose view from an inflated binding. While its view exists it switches the host window's
 * soft-input mode to adjust-pan, remembering the previous mode in onViewCreated and restoring it
 * in onDestroyView. Content is set only when the base class's isCoreDataAvailableToInit check
 * passes.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.activityViewModels
import ui.configureplan.ConfigurationPlanViewModel
import com.dalrivo.technologies.Draleto.databinding.ChooseLanguageBinding
import app.plan3.ExerciseSearchViewModel
import app.profile.callbacks.FamilyPlanViewModel
import app.plan.PlanViewModel
import progress.BaseProgressFragment
import progress.ProgressComposeContent
import app.nutrition.progress.ProgressTrackerViewModel
import app.nutrition.progress.ProgressTrackerViewModel2

class ProgressFragment : BaseProgressFragment() {
    /**
     * Null until onViewCreated; if the activity or window was absent then, the restore in
     * onDestroyView is skipped.
     */
    private var previousSoftInputMode: Int? = null
    private var binding: ChooseLanguageBinding? = null

    private val featureViewModel by activityViewModels<ProgressTrackerViewModel>()
    private val progressViewModel by activityViewModels<ProgressTrackerViewModel2>()
    val checkInsViewModel by activityViewModels<PlanViewModel>()
    val profileViewModel by activityViewModels<ConfigurationPlanViewModel>()
    /**
     * Same type and activity scope as progressViewModel, so both properties resolve to the same
     * instance.
     */
    val dataViewModel by activityViewModels<ProgressTrackerViewModel2>()
    val subscriptionViewModel by activityViewModels<ExerciseSearchViewModel>()
    val planViewModel by activityViewModels<FamilyPlanViewModel>()

    private val lazyTag = lazy {
        // Uses the runtime class, so a subclass would report its own name.
        this::class.java.simpleName
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing the container without attaching lets the root take layout params from the
        // parent.
        val inflated = ChooseLanguageBinding.inflate(inflater, container, false)
        binding = inflated
        return inflated.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        previousSoftInputMode?.let { restoredMode ->
            activity?.window?.setSoftInputMode(restoredMode)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Captured before the mode is changed below, so onDestroyView can put the original back.
        previousSoftInputMode = activity?.window?.attributes?.softInputMode

        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        if(isCoreDataAvailableToInit()){
            setupViews()
        }
    }

    override fun setupObservers() {
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, not
        // when the fragment is.
        progressViewModel.messageLiveData.observe(viewLifecycleOwner){ validate ->
        }
    }

    override fun setupListeners()  { }

    override fun setupViews() {
        // The binding stored in onCreateView is read with !!, so this relies on onCreateView
        // having run first.
        binding!!.composeView.setContent {
            ProgressComposeContent(featureViewModel)
        }

    }


}

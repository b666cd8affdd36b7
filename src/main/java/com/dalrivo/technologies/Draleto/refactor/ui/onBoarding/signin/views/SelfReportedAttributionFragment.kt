/*
 * Shows the attribution question as Compose content and logs a selfReportedAttributionShow
 * analytics event with an empty bundle each time the view is created.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.dalrivo.technologies.Draleto.databinding.ExerciseLevelBinding
import onboarding.CountdownTimer
import onboarding2.OnBoardingViewModel

class SelfReportedAttributionFragment : CountdownTimer() {

    private var _binding: ExerciseLevelBinding? = null
    private val binding get() = _binding!!
    /**
     * Activity-scoped, so the step value set below is seen by the other screens that request the
     * same view model.
     */
    private val viewModel: OnBoardingViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ExerciseLevelBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        val analyticsManager = draletoAnalyticsManager
        // A failing logger is caught and written to the error log, so the screen still opens.
        try {
            Log.d("LogEvent", " ====== selfReportedAttributionShow  =====")
            analyticsManager.eventLogger.logEvent(Bundle(), "selfReportedAttributionShow")
        } catch (e: Exception) {
            Log.e("LogEvent", "fail selfReportedAttributionShow", e)
        }
    }

    override fun setupListeners() {

    }

    override fun setupViews() {
        // Called from setupViews, so the step value is set again each time the view is rebuilt,
        // before the content is composed.
        viewModel.setSteps(-100)
        binding.composeView.setContent {
            AttributionContent()
        }

    }

    override fun setupObservers() {

    }
}

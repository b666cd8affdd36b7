package com.dalrivo.technologies.Draleto.refactor.ui.onBoarding

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.dalrivo.technologies.Draleto.databinding.FragmentWeekDaysListBinding
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.ui.activities.SplashActivity
import utils.ViewUtils.setOnDebouncedClickListener
import extensions.visible
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.launch
import onboarding.BaseFragment
import onboarding.LoggedDaysStreakContent
import onboarding2.OnBoardingViewModel
import app.plan.PlanViewModel
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings as ViewBindingFinder

class LoggedDaysStreakFragment : BaseFragment() {

    var binding: FragmentWeekDaysListBinding? = null
    internal val onboardingViewModel by activityViewModels<OnBoardingViewModel>()
    private val dailyRecordViewModel by activityViewModels<PlanViewModel>()

    private val isBack by lazy { arguments?.getBoolean("isBack") ?: false }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558782, container, false)
        // missingId always holds the id being looked up, so the exception names the first required
        // view that is absent from the inflated layout.
        var missingId = 2131362371
        val button = ViewBindingFinder.findChildViewById(view, 2131362371) as AppCompatButton?
        if (button != null) {
            missingId = 2131362873
            val composeView = ViewBindingFinder.findChildViewById(view, 2131362873) as ComposeView?
            if (composeView != null) {
                missingId = 2131365144
                val layout = ViewBindingFinder.findChildViewById(view, 2131365144) as ConstraintLayout?
                if (layout != null) {
                    val root = view as ConstraintLayout
                    binding = FragmentWeekDaysListBinding(root, button, composeView, layout, 9)
                    return root
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If either inherited view model is null, only the splash screen is started and none of
        // the setup below runs.
        if(mUserViewModel == null || mCurrentDailyRecordViewModelUpdated == null){
            val intent = Intent(requireContext(), SplashActivity::class.java)
            startActivity(intent)
        }else{
            binding!!.button.visible(false)
            // dailyRecordByDate must already hold a value here; a null value throws.
            val dailyRecord = dailyRecordViewModel.dailyRecordByDate.value!!
            if (dailyRecord.isCaloriesCompleted()) {
                binding!!.button.background =
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.green_button_modal
                    )
            } else {
                binding!!.button.background =
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.red_button_modal
                    )
            }
            setupViews()
            setupObservers()
            setupListeners()
        }
    }

    override fun setupViews() {
        val calendar = Calendar.getInstance()
        calendar.firstDayOfWeek = Calendar.MONDAY
        // With Monday as first day, this moves the calendar to the current week's Monday, keeping
        // the time of day.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)

        val weekDates = mutableListOf<Date>()
        // Seven consecutive days, Monday through Sunday; adding DAY_OF_YEAR carries over month and
        // year ends.
        for (i in 0 until 7) {
            weekDates.add(calendar.time)
            calendar.add(Calendar.DAY_OF_YEAR, 1)
        }
        binding!!.composeView.setContent {
            LoggedDaysStreakContent(
                modifier = Modifier.background(Color.White),
                dates = weekDates
            )
        }
    }

    override fun setupListeners() {
        // Navigation to the congrats screen goes through a 500 ms debounce.
        setOnDebouncedClickListener(500L, {
            findNavController().navigate(R.id.congratsFragment)
        }, binding!!.button, this)
    }

    override fun setupObservers() {
        onboardingViewModel.setSteps(null)
        // The insets are returned unchanged, so this listener applies no padding.
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.layout) { view, windowInsets ->
            windowInsets
        }
        // Collection is tied to the fragment's lifecycleScope, not the view's, so it runs until
        // the fragment itself is destroyed.
        lifecycleScope.launch {
            onboardingViewModel.streakCollectorState.collect {
                onboardingViewModel.onStreakCollectorEvent(it)
            }
        }
    }

}

package fasting

import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.FasticMainFragment

/**
 * The fasting view model of the main fasting screen in the getter form the timers call it
 * (FastingProgressCountdownTimer); the same instance as the fragment's viewModel property.
 */
fun FasticMainFragment.getViewModel(): FastingViewModel = viewModel

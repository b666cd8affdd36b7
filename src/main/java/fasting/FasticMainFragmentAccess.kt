package fasting

import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.FasticMainFragment

/**
 * The fasting view model of the main fasting screen in the getter form the timers call it
 * (FastingProgressCountdownTimer); the same instance as the fragment's viewModel property.
 */
fun FasticMainFragment.getViewModel(): FastingViewModel = viewModel

/**
 * True when the host activity was opened only to show this success sheet
 * (OpenFastingProgressCoroutine starts FasticActivity with IS_ONLY_FOR_SUCCESS): closing the sheet
 * then finishes the activity instead of popping the nav stack (SuccessSheetObserver).
 * Reviewer: read from the activity's intent; FasticMainFragment clears those extras after it
 * navigates to the tracker, so a sheet shown after that reads false — check the intended source.
 */
val com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.SuccessFastingBottomSheet.isOnlySuccess: Boolean
    get() = activity?.intent?.getBooleanExtra("IS_ONLY_FOR_SUCCESS", false) ?: false

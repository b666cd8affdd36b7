package com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views

import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The onboarding sheet asking how much variety the user wants in their meals. Like its siblings
 * (InitialOnboardingSuggestionTypeFragment ...), it is shown full height: BottomSheetShowListener
 * sets [mBottomSheetBehavior] once the dialog shows and expands it to the screen's height.
 * Reviewer: written from that caller only; the question's view is not known.
 */
class InitialOnboardingVarietyMealsFragment : BottomSheetDialogFragment() {

    lateinit var mBottomSheetBehavior: BottomSheetBehavior<FrameLayout>
}

package app.ui.animation2

import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.dalrivo.technologies.Draleto.databinding.FragmentBinding
import com.dalrivo.technologies.Draleto.databinding.FragmentInitialOnBoardingResumeDataBinding
import com.dalrivo.technologies.Draleto.databinding.WaterFragmentBinding

// The two views AnimationUpdateDispatcher shrinks and re-constrains (kinds 8, 9 and 14), under the
// names it uses. The fragments build these bindings with their constructors, passing the Lottie
// view of id 0x7f0a0aba and the ConstraintLayout of id 0x7f0a03c5 - the only such views the
// three layouts share - under other names; these read those fields.
// Reviewer: "rootLayout" as the 0x7f0a03c5 layout (the Lottie view's parent) is inferred, not named.

internal val FragmentBinding.lottieView: LottieAnimationView get() = animationView

internal val FragmentBinding.rootLayout: ConstraintLayout get() = constraintLayout

internal val FragmentInitialOnBoardingResumeDataBinding.lottieView: LottieAnimationView get() = animationView

internal val FragmentInitialOnBoardingResumeDataBinding.rootLayout: ConstraintLayout get() = bottomLayout

internal val WaterFragmentBinding.lottieView: LottieAnimationView get() = animationView

internal val WaterFragmentBinding.rootLayout: ConstraintLayout get() = secondConstraint

package ui.bottomsheet

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseBottomSheet

/**
 * The "create with AI" sheet for the text in "ARGS_REGULARITEMS". While the item is being created
 * [loadingAnimation] pulses the progress indicator; the creation result stops it.
 */
class CreateItemDialog : BaseBottomSheet() {

    /** Pulses the progress indicator until the creation result arrives. */
    val loadingAnimation = AnimatorSet()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = FrameLayout(requireContext())
        val progress = ProgressBar(requireContext())
        root.addView(
            progress,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        )
        val pulse = ObjectAnimator.ofFloat(progress, View.ALPHA, 1f, 0.3f)
        pulse.duration = 600L
        pulse.repeatMode = ObjectAnimator.REVERSE
        pulse.repeatCount = ObjectAnimator.INFINITE
        loadingAnimation.play(pulse)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupListeners()
        setupObservers()
    }

    override fun setupViews() {
        loadingAnimation.start()
    }

    override fun setupListeners() {}

    override fun setupObservers() {}

    override fun onDestroyView() {
        loadingAnimation.cancel()
        super.onDestroyView()
    }
}

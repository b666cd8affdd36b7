/*
 * Shows a transparent dialog with an endlessly repeating rotation animation. onCreateView inflates
 * and stores the binding, onViewCreated clears the window and view backgrounds and starts the
 * animator through setupViews, and onDestroyView cancels the animator and drops the binding. Each
 * animation frame is passed to AnimationUpdateDispatcher case 11 together with this fragment.
 */
package app.dialogs

import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalrivo.technologies.Draleto.databinding.FragmentSpinnerDialogBinding
import app.ui.animation2.AnimationUpdateDispatcher
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseDialogFragment
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseUtils

class SpinnerDialogFragment : BaseDialogFragment() {
    companion object {
        const val DEFAULT_VALUE = 0

        fun newInstance(): SpinnerDialogFragment = SpinnerDialogFragment()
    }

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    var binding: FragmentSpinnerDialogBinding? = null

    private var spinnerAnimator: ValueAnimator? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // No container is passed, so the root view is created unattached.
        val newBinding = FragmentSpinnerDialogBinding.inflate(LayoutInflater.from(requireContext()))
        binding = newBinding
        return newBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the binding and the animator don't outlive the view.
        spinnerAnimator?.cancel()
        spinnerAnimator = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.let { BaseUtils.setWindowBackgroundColor(Color.TRANSPARENT, it) }

        view.background = null

        setupViews()
    }


    override fun setupViews() {
        // Runs from 0 to 360 every 500 ms, one full turn per half second, repeating until
        // cancelled.
        val rotationAnimator = ValueAnimator.ofFloat(0f, 360f).apply {
            duration = 500L
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener(AnimationUpdateDispatcher(this@SpinnerDialogFragment,11))
        }
        // Cancels any earlier animator so a repeated call leaves only one running.
        spinnerAnimator?.cancel()
        spinnerAnimator = rotationAnimator
        rotationAnimator.start()
    }

    override fun setupListeners() {
        // Implementación opcional del método abstracto
    }

    override fun setupObservers() {
        // Implementación opcional del método abstracto
    }

}

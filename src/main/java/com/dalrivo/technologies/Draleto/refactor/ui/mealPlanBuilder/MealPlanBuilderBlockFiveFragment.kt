/*
 * Shows the celebration step "block five" of the builder. It inflates the layout without a parent
 * and binds the done button, the Rive view and the close text, then loads a Rive artboard chosen
 * by dark mode. isBound becomes true after menuState emits while the view exists and returns to
 * false in onDestroyView. Close finishes the host activity. Back presses are held on this screen.
 * The view model comes from viewModels(), so validateList runs on a fragment-scoped instance and
 * not on the activity's.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder

import extensions.observe
import extensions.removeObservers
import app.mealplan.MealPlanBuilderBlockFiveBase
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.rive.runtime.kotlin.RiveAnimationView
import com.dalrivo.technologies.Draleto.R
import dagger.hilt.android.AndroidEntryPoint
import com.dalrivo.technologies.Draleto.databinding.FragmentMealPlanBuilderBlockFiveBinding
import extensions.debounce
import extensions.isDarkMode
import kotlinx.coroutines.launch
import app.mealplan.MealPlanBuilderViewModel
import views.findChildViewById

@AndroidEntryPoint
class MealPlanBuilderBlockFiveFragment : MealPlanBuilderBlockFiveBase() {
    private var binding: FragmentMealPlanBuilderBlockFiveBinding? = null
    /**
     * Scoped to this fragment, so this instance is separate from the one held by the host
     * activity.
     */
    private val viewModel: MealPlanBuilderViewModel by viewModels()
    var isBound = false
    /**
     * Kept in a field so the same observer instance is passed when registering.
     */
    private var sharedObserver: Observer<Any?>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = LayoutInflater.from(requireContext()).inflate(2131558795, null, false)
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val doneTop = findChildViewById(view, 2131362374) as AppCompatButton? ?: throw missingView(2131362374)
        val lottieProductOne = findChildViewById(view, 2131365136) as RiveAnimationView? ?: throw missingView(2131365136)
        val close = findChildViewById(view, 2131365708) as TextView? ?: throw missingView(2131365708)
        findChildViewById(view, 2131365899) as TextView? ?: throw missingView(2131365899)

        // The root is cast to FrameLayout and throws ClassCastException if the layout root is of
        // another type.
        binding = FragmentMealPlanBuilderBlockFiveBinding(view as FrameLayout, doneTop, lottieProductOne, close)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The artboard follows the current dark-mode setting, and the state machine name stays the
        // same.
        val animationName = if (isDarkMode()) "block3_dark" else "block3_light"

        // A failed Rive load is printed and swallowed, so the screen still shows without the
        // animation.
        try {
            binding!!.lottieProductOne.setRiveResource(
                resId = R.raw.partying_emotion,
                artboardName = animationName,
                stateMachineName = "State Machine",
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        sharedObserver = Observer { isBound = true }

        // Bound to viewLifecycleOwner, so emissions stop reaching the observer once the view is
        // destroyed.
        mMenuSharedViewModels.menuState.observe(viewLifecycleOwner, sharedObserver!!)
    }

    override fun setupListeners() {
        debounce(1000L, { }, binding!!.doneTop, viewLifecycleOwner)

        debounce(1000L, {
            requireActivity().finish()
        }, binding!!.close, viewLifecycleOwner)

        // Tied to viewLifecycleOwner, the callback is removed together with this view, so normal
        // back handling returns after leaving.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                // Back presses are consumed so the user stays on this screen
                override fun handleOnBackPressed() {}
            }
        )
    }

    override fun setupObservers() {

    }

    override fun setupViews() {
        // Launched in the view model's scope, so validateList keeps running until this
        // fragment-scoped view model is cleared.
        viewModel.viewModelScope.launch {
            viewModel.validateList()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Reset so that isBound reads false while no view exists.
        isBound = false
        mMenuSharedViewModels.menuState.removeObservers(viewLifecycleOwner)

    }
}

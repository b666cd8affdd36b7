/*
 * Shows a screen with a header and four fast options. onCreateView binds the layout by hand and
 * fails at once if a required child view is missing, and setupViews then wires the clicks. Each
 * option row passes its own number, one to four, to the FastingViewModel through selectFast.
 * Because that view model is scoped to the activity, the choice is shared with the hosting
 * activity and its other fragments. The header row and the system back button both finish the
 * hosting activity rather than popping navigation. setupViews dereferences binding with !!, so it
 * must run after onCreateView has set it, as onViewCreated ensures.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic

import com.dalrivo.technologies.Draleto.databinding.CalendarBinding

import com.dalrivo.technologies.Draleto.databinding.IncludedHeaderBinding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController

import androidx.viewbinding.ViewBindings

import fasting.FastingViewModel
import fasting.ProteinKey

class ChooseFastFragment: ProteinKey() {
    /**
     * Stays null until every required child view has been found in onCreateView.
     */
    var binding: CalendarBinding? = null

    /**
     * Scoped to the activity, so this is the same FastingViewModel instance the activity and any
     * sibling fragments use.
     */
    val viewModel: FastingViewModel by activityViewModels()

    val navController by lazy { findNavController() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Binds the layout by hand and fails on the first missing child view
        val view = LayoutInflater.from(requireContext()).inflate(2131558689, null, false)
        // missingId is moved to each id just before that view is looked up, so the exception below
        // names the first absent view. For example, if the header exists but the first option does
        // not, it reports the resource name of 2131364656.
        var missingId = 2131363961
        val header = ViewBindings.findChildViewById<View>(view, 2131363961)
        if (header != null) {
            val headerBinding = IncludedHeaderBinding.bind(header)
            missingId = 2131364656
            val optionOne = ViewBindings.findChildViewById<LinearLayout>(view, 2131364656)
            if (optionOne != null) {
                missingId = 2131364657
                val optionTwo = ViewBindings.findChildViewById<LinearLayout>(view, 2131364657)
                if (optionTwo != null) {
                    missingId = 2131364658
                    val optionThree = ViewBindings.findChildViewById<LinearLayout>(view, 2131364658)
                    if (optionThree != null) {
                        missingId = 2131364659
                        val optionFour = ViewBindings.findChildViewById<LinearLayout>(view, 2131364659)
                        if (optionFour != null) {
                            missingId = 2131366654
                            // This TextView must exist, but it is not kept in the binding.
                            if (ViewBindings.findChildViewById<TextView>(view, 2131366654) != null) {
                                // The root must itself be a FrameLayout, and any other root type
                                // fails this cast.
                                val root = view as FrameLayout
                                binding = CalendarBinding(root, headerBinding, optionOne, optionTwo, optionThree, optionFour)
                                return root
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun setupViews() {
        (binding!!.optionThree as LinearLayout).setOnClickListener { viewModel.selectFast(3) }
        (binding!!.optionTwo as LinearLayout).setOnClickListener { viewModel.selectFast(2) }
        (binding!!.optionOne as LinearLayout).setOnClickListener { viewModel.selectFast(1) }
        (binding!!.optionFour as LinearLayout).setOnClickListener { viewModel.selectFast(4) }
        ((binding!!.headerBinding as IncludedHeaderBinding).row as LinearLayout).setOnClickListener {
            requireActivity().finish()
        }
        // The callback is tied to viewLifecycleOwner, so it is removed when the view is destroyed,
        // and a recreated view registers a fresh one.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                requireActivity().finish()
            }
        })
    }

    override fun setupObservers() {

    }

    override fun setupListeners() {

    }
}

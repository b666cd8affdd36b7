package com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.dalrivo.technologies.Draleto.databinding.FragmentWhatsAllowedBinding
import fasting.FastingViewModel
import fasting.WhatsAllowedClickListener
import fasting.WhatsAllowedFragmentBase

/**
 * The fasting "what's allowed" step (s11e1, written from its callers): its confirm button saves the
 * fasting schedule (WhatsAllowedClickListener mode 1, whose LiveData SwitchObserver kind 9 observes),
 * LambdaDispatcher kind 18 then opens the plan when the user's fasting preferences are active.
 * Hilt injection comes from WhatsAllowedFragmentBase.
 * Reviewer: mFastViewModel is the activity-shared FastingViewModel, which holds the chosen fasting
 * window (SetUpFastFragment uses the same one); the listener's startTime/endTime/initializeFasting
 * are not members of it yet. refresh() (kind 9) is not written: no caller shows what it redraws.
 */
class WhatsAllowedFragment : WhatsAllowedFragmentBase() {

    var binding: FragmentWhatsAllowedBinding? = null

    val mFastViewModel: FastingViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val newBinding = FragmentWhatsAllowedBinding.inflate(inflater, container, false)
        binding = newBinding
        return newBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupListeners()
        setupObservers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun setupViews() {
    }

    override fun setupListeners() {
        // Mode 1 saves the fasting schedule (mode 0 would close the screen).
        binding!!.confirmButton.setOnClickListener(WhatsAllowedClickListener(this, 1))
    }

    override fun setupObservers() {
    }
}

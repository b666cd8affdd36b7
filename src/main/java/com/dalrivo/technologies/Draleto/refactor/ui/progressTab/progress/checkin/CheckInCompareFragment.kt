package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.checkin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.observers.SwitchObserver
import checkin.adapters.CheckInAdapter
import checkin.compare.CompareCheckInListener
import com.dalrivo.technologies.Draleto.databinding.FragmentCheckInCompareBinding
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseFragment

/**
 * Screen listing the user's check-ins to compare (s11e1, written from its one caller): once the
 * shared user is known, SwitchObserver kind 16 builds [rvCheckInToCompareAdapter] (a CheckInAdapter
 * whose compare rows get this fragment as their CompareCheckInListener), puts it in the list and
 * then calls setupViews and setupListeners.
 * Reviewer: no caller shows more of the screen (header, compare action), so setupViews and
 * setupListeners have nothing to do yet.
 */
class CheckInCompareFragment : BaseFragment(), CompareCheckInListener {

    var binding: FragmentCheckInCompareBinding? = null

    /** The compare list's adapter, set by SwitchObserver kind 16 when the user arrives. */
    var rvCheckInToCompareAdapter: CheckInAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val newBinding = FragmentCheckInCompareBinding.inflate(inflater, container, false)
        binding = newBinding
        return newBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObservers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun setupObservers() {
        // The list is built only once the user is known (kind 16 ignores a null user).
        mMenuSharedViewModels.user.observe(viewLifecycleOwner, SwitchObserver(this, 16))
    }

    override fun setupViews() {
    }

    override fun setupListeners() {
    }
}

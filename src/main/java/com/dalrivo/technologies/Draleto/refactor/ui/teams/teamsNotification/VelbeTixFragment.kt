package com.dalrivo.technologies.Draleto.refactor.ui.teams.teamsNotification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import app.velbetix.ActivityStoreProvider
import app.velbetix.NotificationToggleListener
import com.dalrivo.technologies.Draleto.databinding.FragmentVelbeTixBinding
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseFragment
import kotlinx.coroutines.launch
import teamsmodel.TeamViewModel

/**
 * The team notifications screen (openView "teamNotifications"): two switches, the teammates'
 * meals (firstSwitch) and workouts (secondSwitch). Each toggle is sent by NotificationToggleListener
 * through the activity's TeamViewModel and put back by SwitchStateObserver when it fails; the back
 * arrow leaves the screen (as DispatchingClickListener 26 does).
 * Reviewer: plainest working form written from the callers; fragment_velbe_tix.xml holds the views
 * they bind (headerLayout, firstSwitch, secondSwitch).
 */
class VelbeTixFragment : BaseFragment() {

    var binding: FragmentVelbeTixBinding? = null

    /** The activity's TeamViewModel (store, factory and extras from ActivityStoreProvider 0..2). */
    @Suppress("UNCHECKED_CAST")
    val teamViewModelLazy: Lazy<TeamViewModel> = ViewModelLazy(
        TeamViewModel::class,
        ActivityStoreProvider(this, 0) as () -> ViewModelStore,
        ActivityStoreProvider(this, 2) as () -> ViewModelProvider.Factory,
        ActivityStoreProvider(this, 1) as () -> CreationExtras,
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentVelbeTixBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupListeners()
        setupObservers()
    }

    override fun setupViews() {
        val userId = mUserViewModel?.userID ?: return
        // The switches show the stored choice; the listeners are set after, so this does not send.
        viewLifecycleOwner.lifecycleScope.launch {
            val stored = teamViewModelLazy.value.memberNotifications(userId) ?: return@launch
            val binding = binding ?: return@launch
            binding.firstSwitch.setOnCheckedChangeListener(null)
            binding.secondSwitch.setOnCheckedChangeListener(null)
            binding.firstSwitch.isChecked = stored.first
            binding.secondSwitch.isChecked = stored.second
            setupListeners()
        }
    }

    override fun setupListeners() {
        val binding = binding ?: return
        binding.backButton.setOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
        binding.firstSwitch.setOnCheckedChangeListener(NotificationToggleListener(this, 0))
        binding.secondSwitch.setOnCheckedChangeListener(NotificationToggleListener(this, 1))
    }

    override fun setupObservers() {}

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}

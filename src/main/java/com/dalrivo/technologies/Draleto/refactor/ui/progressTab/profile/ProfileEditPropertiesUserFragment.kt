package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.profile.callbacks.FamilyPlanViewModel
import com.dalrivo.technologies.Draleto.databinding.FragmentProfileEditPropertiesUserBinding
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseFragment

/**
 * Edits one property of the user's profile. [secondaryView] (in the binding) is the progress shown
 * while the change is saved. With "ARGS_SYNC_TEAM_MEMBER_NAME" a new name is also passed on to the
 * family plan the user belongs to.
 */
class ProfileEditPropertiesUserFragment : BaseFragment() {

    var binding: FragmentProfileEditPropertiesUserBinding? = null

    val familyPlanViewModel: FamilyPlanViewModel by activityViewModels()

    /** Whether a saved name must also reach the user's team membership. */
    val syncTeamMemberName: Boolean by lazy { arguments?.getBoolean("ARGS_SYNC_TEAM_MEMBER_NAME") ?: false }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val newBinding = FragmentProfileEditPropertiesUserBinding.inflate(inflater, container, false)
        binding = newBinding
        return newBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun setupViews() {}

    override fun setupListeners() {}

    override fun setupObservers() {}
}

package com.dalrivo.technologies.Draleto.refactor.ui.teams.teamsMenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseFragment

/**
 * The teams tab, reached from the plan screen's team open-views (action 2131362040) and from
 * MenuActivity.navigateToSection, with the section as the "openView" argument.
 */
class TeamsFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext())
    }

    override fun setupViews() {}

    override fun setupListeners() {}

    override fun setupObservers() {}
}

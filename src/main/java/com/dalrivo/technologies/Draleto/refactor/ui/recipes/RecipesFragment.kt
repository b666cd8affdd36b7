package com.dalrivo.technologies.Draleto.refactor.ui.recipes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseFragment

/**
 * The recipes tab, reached from the plan screen's recipe open-views (action 2131362042, with the
 * open-view id as the "openView" argument).
 */
class RecipesFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext())
    }

    override fun setupViews() {}

    override fun setupListeners() {}

    override fun setupObservers() {}
}

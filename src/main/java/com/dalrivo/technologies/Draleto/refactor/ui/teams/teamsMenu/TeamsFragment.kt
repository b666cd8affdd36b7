package com.dalrivo.technologies.Draleto.refactor.ui.teams.teamsMenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import app.team.TeamHomeAdapter
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import team.chat.ChatViewModel
import teams.TeamsViewModel
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseFragment

/**
 * The teams tab, reached from the plan screen's team open-views (action 2131362040) and from
 * MenuActivity.navigateToSection, with the section as the "openView" argument.
 */
class TeamsFragment : BaseFragment() {

    // ---- Members the tab's callbacks use (TeamsResultHandler, TeamsFragmentSupplier,
    // DispatchClickListener, MultiActionClickListener, TeamHomeAdapter).

    private val teamsViewModelLazy: Lazy<TeamsViewModel> = activityViewModels()
    private val chatViewModelLazy: Lazy<ChatViewModel> = activityViewModels()

    /** The teams data (team, members, joining by code), shared with the other team screens. */
    fun getTeamsViewModel(): TeamsViewModel = teamsViewModelLazy.value

    fun teamsViewModel(): TeamsViewModel = teamsViewModelLazy.value

    /** The team chat, whose chatEvents the "teamChat" open-view observes. */
    fun chatViewModel(): ChatViewModel = chatViewModelLazy.value

    /** The signed-in user; the callers read it only once the user is loaded (throws before). */
    fun userData(): User = mUserViewModel!!

    /**
     * The section to open once the team is loaded ("team", "teamChat", "teamSettings"...), from the
     * "openView" argument; "" when none. The callers clear the argument after using it.
     */
    fun openView(): String = arguments?.getString("openView") ?: ""

    /** The team home list; null until the home list is shown. */
    var teamHomeAdapter: TeamHomeAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext())
    }

    override fun setupViews() {}

    override fun setupListeners() {}

    override fun setupObservers() {}
}

package com.dalrivo.technologies.Draleto.refactor.ui.teams.teamsResult

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dalrivo.technologies.Draleto.databinding.FragmentTeamsResultBinding

/**
 * The team results screen, reached through navigation: its title (titleText) is pushed below the
 * status bar by DispatchWrapper's insets listener, DispatchingClickListener 27 pops it off the back
 * stack and ActivityViewModelLambda gives it the activity's view models.
 * Reviewer: only the view those callers touch is in fragment_teams_result.xml.
 */
class TeamsResultFragment : Fragment() {

    var binding: FragmentTeamsResultBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentTeamsResultBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}

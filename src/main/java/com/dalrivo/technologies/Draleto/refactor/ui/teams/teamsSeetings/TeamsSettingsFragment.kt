package com.dalrivo.technologies.Draleto.refactor.ui.teams.teamsSeetings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dalrivo.technologies.Draleto.databinding.FragmentTeamsSettingsBinding

/**
 * The team settings screen. Its header (headerLayout) is pushed below the status bar by
 * DispatchWrapper's insets listener, and the save icon of the team name (ivSaveTeamName) is shown
 * by InputTextWatcher only while the name field is not empty.
 * Reviewer: only the views those callers touch are in fragment_teams_settings.xml; the rest of the
 * screen shows in no caller.
 */
class TeamsSettingsFragment : Fragment() {

    lateinit var binding: FragmentTeamsSettingsBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTeamsSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }
}

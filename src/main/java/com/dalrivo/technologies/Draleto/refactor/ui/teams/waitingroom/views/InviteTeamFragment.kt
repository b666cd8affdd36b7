/*
 * Shows an invite link for the team held in the activity-scoped view model and lets the user share
 * or copy it. The link is built once in setupViews and kept in inviteText, which the share and
 * copy handlers read later. The back, close and copy actions do not navigate themselves. Each
 * reports to the parent through the teamWaitingEvent fragment result, with an event string that
 * tells the parent what happened.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.teams.waitingroom.views

import teamsmodel.TeamViewModel

import com.dalrivo.technologies.Draleto.databinding.FragmentInviteTeamBinding

import extensions.showMessage

import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseFragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels

class InviteTeamFragment : BaseFragment() {
    private var _binding: FragmentInviteTeamBinding? = null
    /**
     * Valid only while the view exists, since nothing in this fragment clears _binding and it is
     * set only in onCreateView.
     */
    val binding get() = _binding!!

    val viewModel: TeamViewModel by viewModels({ requireActivity() })
    var inviteText: String = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentInviteTeamBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle, so it is removed with the view. While the view exists, back
        // sends a backPressed result instead of the default back action.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                setFragmentResult("teamWaitingEvent", bundleOf("event" to "backPressed"))
            }
        })
        setupViews()
        setupListeners()
    }

    override fun setupViews() {
        with(binding) {
            // With no team state the id part of the template becomes the text null.
            inviteText = "${getString(R.string.teams_join_url)}teams/${viewModel.teamState.value?.id}"
            inviteTextView.setText(inviteText)


            // Actualiza el texto de estado según privacidad
            viewModel.teamState.value?.isPublic.let { isPublic ->
                if (isPublic == true) {
                    statusText.text = getString(R.string.team_invite_status_visible)
                } else {
                    statusText.text = getString(R.string.team_invite_status_not_visible)

                }
            }

        }
    }

    override fun setupObservers() {

    }

    override fun setupListeners() {
        with(binding) {
            closeButton.setOnClickListener {

                setFragmentResult(
                    "teamWaitingEvent", bundleOf("event" to "closeInvitePopup")
                )
            }
            shareButton.setOnClickListener {
                // The message joins the invite text, the app name and, on a new line, the link.
                val shareMessage = getString(R.string.invite_text)+getString(R.string.app_name)+"\n$inviteText"
                val sendIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, shareMessage)
                    type = "text/plain"
                }
                // The chooser lets the user pick any app that accepts plain text.
                startActivity(Intent.createChooser(sendIntent, "Compartir reto"))

            }
            copyText.setOnClickListener {
                val clipboard =
                    requireContext().getSystemService(android.content.Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
                val clip = android.content.ClipData.newPlainText("invite link", inviteText)
                clipboard.setPrimaryClip(clip)
                showMessage("Enlace copiado al portapapeles")
                // After copying, asks the parent to refresh the waiting screen.
                setFragmentResult(
                    "teamWaitingEvent", bundleOf("event" to "reFreshWaitingFragment")
                )
            }
        }
    }
}

/*
 * Shows the waiting-room teams in a RecyclerView and runs the team actions started from that
 * screen. onViewCreated builds the adapter, calls setupViews (which shows the progress bar and
 * fetches teams only when none are cached) and then setupObservers, which pushes each teams list
 * into the adapter's header items. Joining by id or by code, filtering and the create-team
 * dependency fetch each observe a LiveData returned by TeamViewModel and toggle a progress bar.
 * Every view model is activity-scoped, so other fragments of the same activity share the teams
 * list. The adapter must exist before observers or filters run, and an "openView" argument opens
 * one dialog once.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.teams.waitingroom.views

import adapters.MultiViewAdapter
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks4.MultiCallback
import team.chat.ChatViewModel
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseUtils
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.FilterWaitingRoomTeamsRequest
import com.dalrivo.technologies.Draleto.refactor.ui.teams.onboarding.views.TeamsInterestFragment
import com.dalrivo.technologies.Draleto.databinding.DialogBinding
import extensions.isAttached
import extensions.setVisible
import app.menu.MenuViewModel
import teamslisteners.TeamsComponentOwner
import teamsmodel.TeamViewModel
import waitingroom.WaitingRoomBaseFragment

class WaitingRoomTeams : WaitingRoomBaseFragment(), TeamsComponentOwner {

    /**
     * Set in onCreateView and read with !! everywhere, so it is only valid between view creation
     * and view destruction.
     */
    var binding: DialogBinding? = null
    /**
     * Assigned only inside onViewCreated when mUserViewModel is non-null, so applyFilters or the
     * teams observer would throw an UninitializedPropertyAccessException if it was never set.
     */
    lateinit var rvWaitingRoomTeamsAdapter: MultiViewAdapter
    lateinit var dialogTeamsInterest: TeamsInterestFragment

    var pendingFetch: Boolean = false

    /**
     * Scoped to the activity, so its teams list outlives this fragment's view; setupViews relies
     * on that to skip refetching.
     */
    val teamsViewModel: TeamViewModel by activityViewModels()
    private val waitingRoomViewModel: ChatViewModel by activityViewModels()
    val menuViewModels: MenuViewModel by activityViewModels()


    /**
     * A null or empty list triggers a fetch. Cached teams skip it, and the progress bar is hidden
     * when the observer receives the cached value.
     */
    override fun setupViews() {
        binding!!.progressBar.setVisible(true)

        val existingTeams = teamsViewModel.teamsLiveData.value
        if (existingTeams == null || existingTeams.isEmpty()) {
            teamsViewModel.fetchWaitingRoomTeams()
        }
    }

    override fun setupListeners() {

    }
    override fun setupObservers() {

        // Each emission hides the progress bar and posts setHeaderItems to the main executor, so
        // the adapter changes on a later main-loop turn rather than inside the observer call.
        teamsViewModel.teamsLiveData.observe(viewLifecycleOwner, Observer { teams ->
            binding!!.progressBar.setVisible(false)
            ContextCompat.getMainExecutor(requireContext()).execute {
                rvWaitingRoomTeamsAdapter.setHeaderItems(teams)
            }
        })

        // Registrar un listener para capturar errores
        setupFailureObserver(teamsViewModel) { errorMessage ->

            binding!!.progressBar.setVisible(false)
        }
    }

    fun getTeamsViewModel(): TeamViewModel = teamsViewModel



    /**
     * Shows the loader first and hides it again if the fragment is detached. onSuccess runs before
     * the loader is hidden, and a new observer is added on every call.
     */
    fun joinTeam(teamId: String, btn: ProgressBar, onSuccess: () -> Unit) {
        // Mostrar el cargador
        btn.setVisible(true)
        if (!isAttached(this@WaitingRoomTeams)) {
            btn.setVisible(false)
            return
        }

        // Stops the chat listener and cancels any pending join before this join starts;
        // mUserViewModel!! throws if no user is set.
        waitingRoomViewModel.isListening = false
        waitingRoomViewModel.joinJob?.cancel()
        val viewModel = getTeamsViewModel()
        val userViewModel = mUserViewModel!!


        viewModel.joinTeam(teamId, userViewModel).observe(viewLifecycleOwner) { result ->
            when (result) {
                is TeamState.Loading -> {
                    btn.setVisible(true)
                }
                is TeamState.JoinTeamSuccess -> {
                    onSuccess()
                    btn.setVisible(false)
                }
                is TeamState.Failed -> {


                    // Manejo de errores
                    btn.setVisible(false)
                }else->{

                }
            }
        }
    }





    /**
     * Builds a title-less dialog, shows it, then looks up its views. Each tap on join observes a
     * new LiveData from joinTeamByCode.
     */
    fun showJoinTeamWithCodeDialog() {
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_join_code_team)
        dialog.window?.let {
            BaseUtils.setWindowBackgroundColor(
                0,
                it
            )
        }
        dialog.show()

        val btnJoin = dialog.findViewById<Button>(R.id.btnJoinTeam)!!
        val cancelJoin = dialog.findViewById<TextView>(R.id.cancelBtn)!!
        val codeInput = dialog.findViewById<EditText>(R.id.codeInput)!!
        val progressBar = dialog.findViewById<ProgressBar>(R.id.progressBar)

        progressBar.setVisible(false)

        cancelJoin.setOnClickListener {
            dialog.dismiss()
        }

        btnJoin.setOnClickListener {
            // Input is trimmed, so "  AB12 " sends "AB12", while "   " becomes empty and only
            // shows the info toast.
            val code = codeInput.text.toString().trim()
            if (code.isNotEmpty()) {
                // Enviar el código al servidor y validar
                val teamsViewModel = getTeamsViewModel()
                val userId = mUserViewModel!!.userId
                progressBar.setVisible(true)
                teamsViewModel.joinTeamByCode(code, userId).observe(viewLifecycleOwner, Observer { result ->
                    when (result) {

                        is TeamState.JoinTeamByCodeSuccess -> {

                            // A false result keeps the dialog open and only hides the progress
                            // bar, so the user can correct the code.
                            if (result.data){
                                btnJoin.isEnabled = true
                                progressBar.setVisible(false)
                                dialog.dismiss()
                            } else {
                                progressBar.setVisible(false)
                            }
                        }

                        is TeamState.Failed ->{


                            btnJoin.isEnabled = true
                            progressBar.setVisible(false)

                        }else ->{

                    }
                    }
                })

            } else {
            showToast(requireContext(),getString(R.string.please_write_code), ToastType.Info).show()
            }

        }
    }



    companion object {

        /**
         * Replaces the list with filtered teams. The request fixes searchByObjective and admin to
         * false and reuses the view model's current filter id.
         */
        @JvmStatic
        fun applyFilters(
            fragment: WaitingRoomTeams,
            filters: MutableList<FilterUIButtonData>
        ) {
            println("APPLY FILTERS SEARCH BY OBJECTIVE FALSE")
            val request = FilterWaitingRoomTeamsRequest(
                selectedFilters = filters,
                searchByObjective = false,
                admin = false,
                forbiddenKeywords = fragment.mForbiddenKeywords,
                userViewModel = fragment.mUserViewModel!!,
                filterId = fragment.getTeamsViewModel().currentFilterId()
            )
            fragment.binding!!.progressBar.setVisible(true)
            (fragment.getTeamsViewModel().filterTeams(request)).observe(fragment.viewLifecycleOwner) {
                    when (it) {
                        is TeamState.Loading -> {

                        }
                        is TeamState.TeamsSuccess -> {
                            // On success the list header items are replaced and the footer is
                            // cleared with null, all posted to the main executor.
                            ContextCompat.getMainExecutor(fragment.requireContext())
                                .execute {
                                    fragment.binding!!.progressBar.setVisible(false)
                                    val teams = it.data
                                    println("Filtrar - result success")
                                    fragment.binding!!.progressBar.setVisible(false)

                                    fragment.rvWaitingRoomTeamsAdapter.setHeaderItems(teams)

                                    fragment.rvWaitingRoomTeamsAdapter.setFooterItem(null)
                                }
                        }
                        is TeamState.Failed ->{
                            // A failure only shows the error toast.
                            it.errorMessage.showErrorToast(fragment.requireContext())


                        }

                        else -> {

                        }
                    }
                }
        }

    }
    /**
     * Fetches what team creation needs; only a failure produces visible feedback, as a toast.
     */
    fun openCreateTeamDialog() {
        getTeamsViewModel().fetchTeamsDependencies().observe(viewLifecycleOwner) { result ->
            when (result) {
                is TeamState.Loading -> {
                }
                is TeamState.DependenciesSuccess -> {

                }
                is TeamState.Failed -> {

                    result.errorMessage.showErrorToast(requireContext())

                }else ->{

            }
            }
        }
    }


    fun openFilterDialog() {
        val bundle = BaseUtils.bundleBoolean("dialogFilter", true)
        // The dialog receives this fragment, and its empty Bundle is replaced by one with
        // "dialogFilter" set to true. It is shown through childFragmentManager, so it belongs to
        // this fragment.
        dialogTeamsInterest = TeamsInterestFragment(this).apply { arguments = Bundle() }
        dialogTeamsInterest.arguments = bundle
        dialogTeamsInterest.show(childFragmentManager, "tagDialogEditFilterOptions")

    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container; the binding is made from that root view.
        val view = inflater.inflate(R.layout.dialog, container, false).apply {
            binding = DialogBinding.bind(this)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val insetsListener = MultiCallback(15)
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.root, insetsListener)

        // Everything below runs only when a user view model exists, so otherwise there is no
        // adapter and no observers.
        mUserViewModel?.let { userViewModel ->

            waitingRoomViewModel.isListening = false
            waitingRoomViewModel.joinJob?.cancel()

            // Cancels all three chat jobs before the list is set up.
            waitingRoomViewModel.fetchJob?.cancel()
            rvWaitingRoomTeamsAdapter = MultiViewAdapter(binding!!.root.context, this, userViewModel)
            val llmanager2 = LinearLayoutManager(binding!!.root.context)
            binding!!.recyclerView.layoutManager = llmanager2
            binding!!.recyclerView.adapter = rvWaitingRoomTeamsAdapter
            // Starts the list empty so the RecyclerView has items before any teams arrive.
            rvWaitingRoomTeamsAdapter.setHeaderItems(arrayListOf<Any>())
            setupViews()
            pendingFetch = false// Observables
            setupObservers()

            val oVw = arguments?.getString("openView", "") ?: ""
            println("openview waitingroom $oVw")
            // An empty or missing "openView" skips the dispatch. "waitingRooms" and unknown values
            // open nothing.
            if (arguments?.getString("openView", "") ?: "" != "") {
                when (arguments?.getString("openView", "") ?: "") {

                    "waitingRooms" -> {

                    }

                    "createTeam" -> {
                        println("openview createTeam")
                        openCreateTeamDialog()
                    }

                    "filterWaitingRooms" -> {
                        openFilterDialog()
                    }

                    "joinTeamWithCode" -> {
                        showJoinTeamWithCodeDialog()
                    }
                }
                // Clearing the value stops the same dialog from reopening when the fragment is
                // recreated with its kept arguments.
                arguments?.run {
                    putString("openView", "")
                }

            }
        }
    }
}

/*
 * Shows a bottom sheet where the user picks food and activity interests, plus objectives in filter
 * mode, and submits them as the user's onboarding interests, as a team's interests, or as a filter
 * choice. onCreateView builds the binding by hand and reads the "dialogFilter" argument into
 * isDialogFilter. That flag then decides the menu, the layout, the selection limit, which lists
 * load and which save branch runs. onViewCreated attaches three flexbox adapters, registers
 * observers, then starts the loads, so each result fills one of the three lists, gets its saved
 * choices preselected and is pushed to the adapters. saveInterests collects the checked ids,
 * disables the confirm button and submits; on success it notifies the listener and dismisses.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.teams.onboarding.views

import adapters.InterestAdapter
import androidx.viewbinding.ViewBindings
import constraints.ConstraintEditor
import com.dalrivo.technologies.Draleto.databinding.FragmentLoginPasswordBinding
import interests.InterestsViewModel
import teams.TeamViewModel
import app.teams.base.BaseTeamsBottomSheet
import app.teams.base.TeamsInterestFragmentArgs
import teamsonboarding.TeamsInterestListener
import app.menu.MenuViewModel
import extensions.dpToPx
import extensions.setLoading
import extensions.showMessage
import viewutils.showWithCondition
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.updatePadding
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
// Reviewer (s9d5): minified C(), B(0), A() read as ROW / FLEX_START / WRAP (the constructor's defaults but the justify).
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.JustifyContent
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Interest
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Team

/**
 * The listener may be null, in which case a successful save only shows its message and dismisses
 * the sheet.
 */
class TeamsInterestFragment(val listener: TeamsInterestListener? = null): BaseTeamsBottomSheet(){
    private var _binding: FragmentLoginPasswordBinding? = null
    /**
     * Valid only between a successful onCreateView and onDestroyView; reading it outside that
     * window throws because _binding is null.
     */
    val binding get() = _binding!!
    private lateinit var rvFoodAdapter: InterestAdapter
    private lateinit var rvActivitiesAdapter: InterestAdapter
    private lateinit var rvObjectivesAdapter: InterestAdapter
    /**
     * saveInterests picks its branch from this value; in this class only countSelected recomputes
     * it, from the food and activity states alone.
     */
    var selectedCount = 0
    /**
     * Filled only by setupViews for a team edit (not onboarding, not filter mode); while null, the
     * team branch of saveInterests does nothing.
     */
    private var team: Team? = null

    // Reviewer: internal rather than private: app.teams.base.TeamsInterestCallback (the interest-loading
    // observer split out of this fragment) reads and calls these.
    internal var isDialogFilter = false
    /**
     * setupViews overwrites the default of 10: 100 in filter mode, 10 from onboarding, 3 when
     * editing a team.
     */
    var maxSelections = 10

    private val interestsViewModel: InterestsViewModel by viewModels()
    /**
     * isFromOnboarding from these navigation arguments chooses the menu, the selection limit and
     * the save path.
     */
    private val filterViewModel: TeamsInterestFragmentArgs by navArgs()
    private val userViewModel: MenuViewModel by activityViewModels()
    /**
     * Activity-scoped, so the team and objective id held here are shared with other fragments of
     * the same activity.
     */
    private val teamViewModel: TeamViewModel by activityViewModels()

    // Variables para almacenar los intereses de cada categoría
    // Reviewer: internal rather than private: app.teams.base.TeamsInterestCallback (the interest-loading
    // observer split out of this fragment) reads and calls these.
    internal val foodInterests = mutableListOf<Interest>()
    /**
     * These lists are handed to the adapters through setItems, and each Interest's state flag
     * marks it as selected.
     */
    internal val activityInterests = mutableListOf<Interest>()
    internal val objectiveInterests = mutableListOf<Interest>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate so it is in place before the sheet's dialog is built.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetStyle)

    }
    /**
     * Runs only after setHasOptionsMenu(true), which onCreateView calls only outside filter mode.
     */
    override fun onCreateOptionsMenu(menu :Menu, inflater: MenuInflater){
        if(filterViewModel.isFromOnboarding){
            inflater.inflate(R.menu.menu_confirm_teams_onboard, menu)
        }else{
            inflater.inflate(R.menu.meun_save_progress, menu)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_teams_interest, container, false)
        // missingId always holds the id of the lookup in progress, so the exception after the
        // block names the first view that was absent.
        var missingId = R.id.clActions
        // Each missing view leaves the block through return@run and falls through to the throw;
        // when all are found the method returns from inside the block.
        run {
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.clActions) == null) return@run
            missingId = R.id.clContent
            val contentLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.clContent) ?: return@run
            missingId = R.id.progressBar
            val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressBar) ?: return@run
            missingId = R.id.rvActivities
            val activitiesRecycler = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvActivities) ?: return@run
            missingId = R.id.rvFood
            val foodRecycler = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvFood) ?: return@run
            missingId = R.id.rvObjectives
            val objectivesRecycler = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvObjectives) ?: return@run
            missingId = R.id.scrollView
            val scrollView = ViewBindings.findChildViewById<NestedScrollView>(view, R.id.scrollView) ?: return@run
            missingId = R.id.toolbar
            // The toolbar and label views are only checked for presence and are not passed to the
            // binding.
            ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar) ?: return@run
            missingId = R.id.tvActivitiesLabel
            ViewBindings.findChildViewById<TextView>(view, R.id.tvActivitiesLabel) ?: return@run
            missingId = R.id.tvConfirm
            val confirmButton = ViewBindings.findChildViewById<TextView>(view, R.id.tvConfirm) ?: return@run
            missingId = R.id.tvFoodLabel
            ViewBindings.findChildViewById<TextView>(view, R.id.tvFoodLabel) ?: return@run
            missingId = R.id.tvObjectivesLabel
            ViewBindings.findChildViewById<TextView>(view, R.id.tvObjectivesLabel) ?: return@run
            missingId = R.id.tvSubtitle
            val subtitleText = ViewBindings.findChildViewById<TextView>(view, R.id.tvSubtitle) ?: return@run
            missingId = R.id.tvTitle
            val titleText = ViewBindings.findChildViewById<TextView>(view, R.id.tvTitle) ?: return@run
            // The cast requires the inflated layout's root to be a ConstraintLayout.
            _binding = FragmentLoginPasswordBinding(view as ConstraintLayout, contentLayout, progressBar,
                activitiesRecycler, foodRecycler, objectivesRecycler, scrollView, confirmButton, subtitleText,
                titleText, 9)
            arguments?.let {
                // Only the key's presence is tested, so any stored value switches on filter mode,
                // including false; the cast in the next line requires a Boolean.
                val dialogFilter = it.get("dialogFilter")
                if (dialogFilter != null) {
                    System.out.println((dialogFilter as Boolean).toString())
                    isDialogFilter = true
                }
            }
            System.out.println(isDialogFilter.toString())
            if(!isDialogFilter){
                // Filter mode gets no options menu and relies on the confirm button.
                setHasOptionsMenu(true)
            }

            return binding.root
        }
        // Reached only when a lookup failed; the resource name makes the error readable.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.confirm_action -> {
                // The menu action honours the button's enabled flag, so it cannot start a second
                // save while one is running.
                if(binding.confirmButton.isEnabled){
                    saveInterests()
                }
                true
            }
            else -> {
                // Continúa con el comportamiento predeterminado de otros elementos de menú
                super.onOptionsItemSelected(item)
            }
        }
    }
    override fun onResume(){
        super.onResume()
        System.out.println(isDialogFilter.toString())
        // The action bar is configured only outside filter mode, and the cast assumes the host is
        // an AppCompatActivity.
        if(!isDialogFilter){
            // GUESS: the minified ActionBar calls n(true)/o(false)/u() read as setDisplayHomeAsUpEnabled(true),
            // setDisplayShowTitleEnabled(false), show() (back arrow, no title, bar shown).
            (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
            (activity as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(false)
            (activity as AppCompatActivity).supportActionBar?.show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Configurar RecyclerViews
        val flexManagerFood = FlexboxLayoutManager(binding.root.context).apply {
            flexDirection = FlexDirection.ROW
            justifyContent = JustifyContent.FLEX_START
            flexWrap = FlexWrap.WRAP
        }
        val flexManagerActivities = FlexboxLayoutManager(binding.root.context).apply {
            flexDirection = FlexDirection.ROW
            justifyContent = JustifyContent.FLEX_START
            flexWrap = FlexWrap.WRAP
        }
        val flexManagerObjectives = FlexboxLayoutManager(binding.root.context).apply {
            flexDirection = FlexDirection.ROW
            justifyContent = JustifyContent.FLEX_START
            flexWrap = FlexWrap.WRAP
        }
        // Each adapter receives this fragment as its second argument.
        rvFoodAdapter = InterestAdapter(binding.root.context, this)
        binding.foodRecycler.apply {
            layoutManager = flexManagerFood
            adapter = rvFoodAdapter
        }
        rvActivitiesAdapter = InterestAdapter(binding.root.context, this)
        binding.activitiesRecycler.apply {
            layoutManager = flexManagerActivities
            adapter = rvActivitiesAdapter
        }
        rvObjectivesAdapter = InterestAdapter(binding.root.context, this)
        binding.objectivesRecycler.apply {
            layoutManager = flexManagerObjectives
            adapter = rvObjectivesAdapter
        }
        // Observers are registered before setupViews triggers the loads, so load results arrive at
        // an active observer.
        setupObservers()
        setupViews()
        setupListeners()
    }

    override fun setupViews() {
        // The bottom padding is a fixed 55dp whatever the insets say, and the insets are returned
        // unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            view.updatePadding(
                bottom = dpToPx(55),
            )
            insets
        }
        // The spinner stays up until refreshAdapters has both food and activity lists.
        binding.progressBar.showWithCondition(true)
        System.out.println( isDialogFilter.toString())
        if(isDialogFilter){
            binding.contentLayout.showWithCondition(true)
            binding.titleText.text = getString(R.string.change_interest)
            binding.subtitleText.showWithCondition(false)
            binding.confirmButton.showWithCondition(true)
            maxSelections = 100
        }else{
            // Cargar las restricciones desde el layout
            val constraintSet = ConstraintEditor()
            // clone copies the root's current constraints so that only the scroll view's top edge
            // changes.
            constraintSet.clone(binding.root)
            // 3: borde superior
            constraintSet.connect(binding.scrollView.id, binding.root.id, 3, dpToPx(55))

            constraintSet.applyTo(binding.root)
            binding.contentLayout.showWithCondition(false)
            // From onboarding 10 picks are allowed; a team edit allows 3.
            maxSelections = if(filterViewModel.isFromOnboarding) 10 else 3
            // isDialogFilter is false in this branch, so the confirm button is hidden and saving
            // goes through the menu.
            binding.confirmButton.showWithCondition(isDialogFilter)
            if(!filterViewModel.isFromOnboarding){
                binding.titleText.text = getString(R.string.change_interest_team)
                binding.subtitleText.text = getString(R.string.change_interest_team_description)
                // A snapshot of the team at this moment; it stays null if the LiveData has no
                // value yet.
                team = teamViewModel.teamLiveData.value
            }
        }

        // Non-empty lists are not loaded again.
        if (foodInterests.isEmpty()) {
            interestsViewModel.loadFoodInterests()
        }
        if (activityInterests.isEmpty()) {
            interestsViewModel.loadActivityInterests()
        }
        // Objectives are loaded only in filter mode, matching the only observer that receives
        // them.
        if(isDialogFilter){
            if (objectiveInterests.isEmpty()) {
                interestsViewModel.loadObjectiveInterests()
            }
        }

    }
    override fun setupObservers() {
        // Observar intereses de comida
        interestsViewModel.foodInterestsLiveData.observe(viewLifecycleOwner) { list ->
            foodInterests.clear()
            list.forEach { interest ->
                foodInterests.add(interest)
            }
            preselectUserInterests()
            refreshAdapters()
        }
        // Observar intereses de actividades
        interestsViewModel.activityInterestsLiveData.observe(viewLifecycleOwner) { list ->
            activityInterests.clear()
            list.forEach { interest ->
                activityInterests.add(interest)
            }
            preselectUserInterests()
            refreshAdapters()
        }
        interestsViewModel.failureLiveData.observe(viewLifecycleOwner) { failure ->
            showMessage(failure)
        }
        // Outside filter mode nothing fills objectiveInterests, so it stays empty.
        if(isDialogFilter){
            // Observar intereses de objetivos (si es diálogo de filtro)
            interestsViewModel.objectiveInterestsLiveData.observe(viewLifecycleOwner) { list ->
                objectiveInterests.clear()
                list.forEach { interest ->
                    objectiveInterests.add(interest)
                }
                preselectUserInterests()
                refreshAdapters()
            }
        }
        // Only logs the current team value; nothing else uses it.
        if(!filterViewModel.isFromOnboarding){
            val dialogfilter = teamViewModel.teamLiveData.value
            System.out.println(dialogfilter.toString())
        }

    }
    override fun setupListeners() {
        binding.confirmButton.setOnClickListener {
            saveInterests()
        }
    }
    /**
     * Only ever sets state to true, marking the stored choices; it never clears a selection.
     */
    internal fun preselectUserInterests() {
        mUserViewModel!!.interestFood.forEach { foodId ->
            val foodInterest = foodInterests.find { it.id.toInt() == foodId }
            foodInterest?.state = true
        }
        mUserViewModel!!.interestActivities.forEach { activitiesId ->
            val activityInterest = activityInterests.find { it.id.toInt() == activitiesId }
            activityInterest?.state = true
        }
        // A selected objective id of -1 means none is stored, ids below 2 pick one objective, and
        // 2 or more selects all of them, matching the encoding in saveInterests.
        val dialogObjectiveID = teamViewModel.selectedObjectiveId()
        if(teamViewModel.selectedObjectiveId() == -1){
            val goal = mUserViewModel!!.diet.goal
            // For example, goal "Ganar Peso" gives 1 and "Perder Peso" gives 0; any other goal
            // also falls back to 0.
            val userObjectiveID = if(goal == "Perder Peso") 0 else if(goal == "Ganar Peso") 1 else 0
            val objectiveId = objectiveInterests.find { it.id.toInt() == userObjectiveID }
            objectiveId?.state = true
        }else if(dialogObjectiveID < 2){
            val objectiveInterest = objectiveInterests.find { it.id.toInt() == dialogObjectiveID }
            objectiveInterest?.state = true
        }else{
            objectiveInterests.forEach { objectiveInterest ->
                objectiveInterest.state = true
            }
        }
    }
    /**
     * Objectives are pushed as soon as they arrive. Food and activities are pushed together only
     * when both are non-empty, so the first list to arrive leaves the spinner showing.
     */
    internal fun refreshAdapters() {
        if(isDialogFilter){
            if(objectiveInterests.isNotEmpty()){
                rvObjectivesAdapter.setItems(objectiveInterests)
            }
        }
        if (foodInterests.isNotEmpty() && activityInterests.isNotEmpty()){
            rvFoodAdapter.setItems(foodInterests)
            rvActivitiesAdapter.setItems(activityInterests)
            binding.progressBar.showWithCondition(false)
        }
    }
    /**
     * Objectives are not counted, so they do not affect the zero-selection check.
     */
    fun countSelected() {
        selectedCount = foodInterests.count { it.state } + activityInterests.count { it.state }
    }
    fun saveInterests() {
        val selectedFoodIds = ArrayList<Int>()
        val selectedActivityIds = ArrayList<Int>()
        val selectedObjectiveIds = ArrayList<Int>()

        // These Interest lists are used only by the team branch; the id lists below feed the
        // submit calls.
        val selectedFoodInterests = foodInterests.filter { it.state }
        val selectedActivityInterests = activityInterests.filter { it.state }
        val selectedObjectiveInterests = objectiveInterests.filter { it.state }
        // Disabling and dimming the button blocks repeat saves, and the menu confirm checks the
        // same flag. The zero-selection branch and a team update that does not go through turn it
        // back on; the other branches close the sheet when they succeed.
        binding.progressBar.showWithCondition(true)
        binding.confirmButton.isEnabled = false
        binding.confirmButton.alpha = 0.3F
        for (interest in foodInterests) {
            if (interest.state) {
                selectedFoodIds.add(interest.id.toInt())
            }
        }
        for (interest in activityInterests) {
            if (interest.state) {
                selectedActivityIds.add(interest.id.toInt())
            }
        }
        for (interest in objectiveInterests) {
            if (interest.state) {
                selectedObjectiveIds.add(interest.id.toInt())
            }
        }
        // The map carries only food and activity ids; objectives travel through
        // teamViewModel.filterObjectiveId instead.
        val groupValues: MutableMap<String, Any> = HashMap()
        groupValues["interestsFoods"] = selectedFoodIds
        groupValues["interestsActivities"] = selectedActivityIds
        // Saves the user's own interests from onboarding; the observer is tied to the fragment's
        // lifecycle, not the view's.
        if(filterViewModel.isFromOnboarding && !isDialogFilter && selectedCount > 0){
            interestsViewModel.submitInterests(groupValues).observe(this,::parseInterests)
        }else if(!isDialogFilter && selectedCount > 0){
            if(team != null){
                setLoading(true)
                team!!.interestsFood.clear()
                team!!.interestsActivities.clear()
                team!!.interestsFood.addAll(selectedFoodInterests)
                team!!.interestsActivities.addAll(selectedActivityInterests)
                // updateTeam runs only when loading holds a value; otherwise the button is
                // restored straight away.
                userViewModel.loading.value?.let {
                    teamViewModel.updateTeam(team!!, it).observe(viewLifecycleOwner) { teamChanged ->
                        if (teamChanged){
                            val message = getString(R.string.updated_team_interests_message)
                            showMessage(message)
                            dismiss()
                        } else {
                            restoreConfirm()
                        }
                    }
                } ?: restoreConfirm()
            }
        }else if(!isDialogFilter && selectedCount == 0){
            binding.progressBar.showWithCondition(false)
            binding.confirmButton.isEnabled = true
            binding.confirmButton.alpha = 1F
            // Muestra un mensaje de error si no se selecciona ninguna opción
            showMessage(getString(R.string.please_select_at_least_one))
        }else{
            // The objective choice stays on the shared view model, where the waiting room's filter
            // and preselectUserInterests read it: one objective keeps its id, several give 2
            // (every objective) and none gives -1.
            teamViewModel.filterObjectiveId = selectedObjectiveIds.singleOrNull() ?: if (selectedObjectiveIds.isEmpty()) -1 else 2
            // Filter mode takes this branch whatever selectedCount holds, and it also submits the
            // food and activity ids.
            interestsViewModel.submitInterests(groupValues).observe(this,::parseFilter)
        }
    }

    /**
     * Only success is handled: it shows the confirmation, tells the listener that food and
     * activity interests were chosen, and closes the sheet.
     */
    private fun parseInterests(success: Boolean) {
        if(success){
            showMessage(getString(R.string.options_selected))
            listener?.onFoodActivityInterestSelected()
            dismiss()
        }
    }
    /**
     * Undoes setLoading and the disabled, dimmed look that saveInterests applied, so the user can
     * try again.
     */
    private fun restoreConfirm() {
        setLoading(false)
        binding.progressBar.showWithCondition(false)
        binding.confirmButton.isEnabled = true
        binding.confirmButton.alpha = 1F
    }
    /**
     * Same as parseInterests, except that it reports the objective choice to the listener.
     */
    private fun parseFilter(success: Boolean) {
        if(success){
            showMessage(getString(R.string.options_selected))
            listener?.OnObjectiveInterestSelected()
            dismiss()
        }
    }
}

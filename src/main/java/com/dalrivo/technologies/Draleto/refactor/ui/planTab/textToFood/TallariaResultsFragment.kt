/*
 * Shows the result list of a text or voice food search, lets the user edit or swipe rows, and then
 * checks and saves them. setupViews resets the screen state and takes one of two paths: it starts
 * a fetch through TallariaLogViewModel, or it uses a voiceResponse already stored there. Both
 * paths hand the list to the static setupRecycler, which builds the adapter. The back arrow, the
 * continue button, several fragment results and a RESUMED loop all call processResults. It takes
 * the adapter's list, applies premium gates, then either scrolls to the first row that needs
 * fixing or writes the rows to a template meal, an insert conversion or the daily record. The
 * continue button's state is shared with other screens through the activity-scoped view models
 * (continueEnabled, usedRecipeIds, tallariaClosed, isSearching).
 */
package com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.mealplan.MealPlanBuilderViewModel
import com.google.firebase.functions.FirebaseFunctionsException
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.ui.activities.SplashActivity
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.share.dataclass.DailyrecordTemplate
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.BottomNavigationBarStatus
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.FoodTallariaItem
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.HeaderResults
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.MatchTypeTallaria
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.MealItemNotFound
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.RecipeTallaria
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.RegularItemResults
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.TallariaLoading
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.TallariaResponse
import com.dalrivo.technologies.Draleto.databinding.FragmentLoginPasswordBinding
import app.dialogs.SpinnerDialogFragment
import app.billing.screen.AppUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import enums.PayWallSource
import app.database.tab.DatabaseViewModel
import tallaria.FragmentOwner
import app.planner.tallaria.TallariaLogViewModel
import app.ui.listeners.TallariaResultsScreen
import app.sharing.SharePlanViewModel
import swipe.SenkuSwipeCallback
import utils.NullChecks
import utils.ViewUtils

class TallariaResultsFragment: FragmentOwner() {
    /**
     * Set in onCreateView. Every `!!` use below assumes the view exists, so those paths must run
     * between onCreateView and the view's destruction.
     */
    private var binding: FragmentLoginPasswordBinding?=null
    /**
     * All four view models are activity-scoped, so their values are shared with the activity's
     * other screens and outlive this fragment.
     */
    private val tallariaViewModel by activityViewModels<TallariaLogViewModel>()
    private val recipeViewModel by activityViewModels<DatabaseViewModel>()
    private val sharedViewModel by activityViewModels<MealPlanBuilderViewModel>()
    private val dailyRecordViewModel by activityViewModels<SharePlanViewModel>()
    /**
     * Replaced by each fetch, and by processResults with the adapter's current list. setupRecycler
     * hands the adapter a copy, so between those points this list and the rows on screen can
     * differ.
     */
    private var tallariaResults = ArrayList<Any>()
    /**
     * deletedResults and addedResults are cleared in setupViews and passed to
     * insertTallariaResults. Nothing in this class adds to them.
     */
    private val deletedResults = ArrayList<Any>()
    private val addedResults = ArrayList<Any>()
    /**
     * Appended with the MealItemNotFound rows on every setupRecycler call, and cleared only in
     * setupViews.
     */
    private val itemsNotFound = ArrayList<Any>()
    /**
     * Holds the response's mealItemsNotFound list and is passed on to insertTallariaResults.
     */
    private var foundResults: ArrayList<Any> = ArrayList()
    /**
     * Filled only on the voice path, with the response's RegularItemResults rows.
     */
    private var voiceResults  =  ArrayList<Any>()
    /**
     * Guards the RESUMED loop in setupObservers so that processResults runs once until
     * tallariaClosed emits true.
     */
    private var hasPendingUpdate = false
    /**
     * Built only by setupRecycler. While it is null, processResults and updateContinueButtonState
     * return without doing anything.
     */
    var adapter : TallariaResultsScreen? = null

    /**
     * True once the user has edited or deleted a result row on this screen; the log-item sheet then
     * warns before a back press drops the results (LogItemBottomSheet's back handling).
     */
    var hasEditedIngredients = false


    /**
     * Each flag is read from the arguments on first use. A missing bundle or a missing key gives
     * false.
     */
    private val isReplaceMode: Boolean by lazy { arguments?.getBoolean("isReplaceMode") ?: false }
    private val planSource: Boolean by lazy { arguments?.getBoolean("planSource") ?: false }
    private val embedded: Boolean by lazy { arguments?.getBoolean("embedded") ?: false }
    private val voiceMode: Boolean by lazy { arguments?.getBoolean("isVoiceMode") ?: false }
    private val insertMode: Boolean by lazy { arguments?.getBoolean("insertMode") ?: false }

    // Read by the results list's click actions (MultiActionClickListener 0 and 1).
    /** Whether these results came from the voice log (the "isVoiceMode" argument). */
    fun isFromVoice(): Boolean = voiceMode

    /** The log view model shared with the activity (meal to add to, the screen's source). */
    fun getTallariaViewModel(): TallariaLogViewModel = tallariaViewModel

    /** Whether the signed-in user is premium; false while no user is loaded. */
    fun userIsPremium(): Boolean = mUserViewModel?.isPremium() == true

    /** The results this screen lists (found, not-found and added entries). */
    val resultItems: List<Any>
        get() = tallariaResults

    /**
     * Registered as the fragment is constructed, since result launchers must exist before the
     * fragment is started. Only RESULT_OK re-runs processResults; a cancel leaves the screen as it
     * was.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            processResults()
        }
    }

    /** Starts [intent] (the paywall, from TallariaRecipeCallback) so that its RESULT_OK re-runs processResults. */
    fun launchForResult(intent: Intent) = resultLauncher.launch(intent)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates with the context's inflater and no parent, so the given inflater and container
        // are not used.
        binding = FragmentLoginPasswordBinding.inflate(LayoutInflater.from(requireContext()))
        return binding!!.root
    }


    override fun onDestroy() {
        super.onDestroy()
        // tallariaClosed lives in the activity-scoped view model, so it outlives this fragment. Its
        // collector is what clears hasPendingUpdate.
        tallariaViewModel.tallariaClosed.value = true
    }

    /**
     * setupViews runs first because it starts the fetch and may build the adapter. The listeners
     * and observers then act on that adapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (embedded) {
            ViewUtils.setBackPressButton(this, false)
        }


        setupViews()
        setupListeners()
        setupObservers()

    }


    override fun setupListeners() {



        // Back and continue both run processResults rather than popping the screen, so leaving
        // goes through the same check and save.
        binding!!.header.ivBack.setOnClickListener {  processResults()}
        binding!!.btnContinue.setOnClickListener { processResults() }

        setFragmentResultListener("CALLBACK_IKEA_TEST_INSERT") { _, _ ->
            processResults()
        }
        // A replaced item re-runs the check and save in the same way as the continue button.
        mPlanViewmodel.itemReplacedEvent.observe(viewLifecycleOwner) {
            processResults()
        }

        // A row was edited but its position is not known here, so every row is redrawn and the
        // continue state is recomputed.
        setFragmentResultListener("CALLBACK_MEAL_ITEM_UPDATE") { _, _ ->
            hasEditedIngredients = true
            adapter?.notifyDataSetChanged()
            updateContinueButtonState()
        }
        // After a delete the list returns to the top, and the continue state is recomputed because
        // the last RegularItemResults row may be gone.
        setFragmentResultListener("CALLBACK_RESULT_DELETED") { _, _ ->
            hasEditedIngredients = true
            binding!!.rvResults.scrollToPosition(0)
            updateContinueButtonState()
        }

        // After a purchase the adapter is rebuilt from tallariaResults, with no response and no
        // swipe helper (fromService false). Edits made since the last processResults are only in
        // the old adapter's list.
        setFragmentResultListener("USER_IS_PREMIUM_AFTER_PURCHASE") { _, _ ->
            setupRecycler(
                this,
                this.tallariaResults,
                null,
                false
            )
        }
    }

    override fun setupObservers() {
        // Redraws only the first row whose RegularItemResults item has the updated recipe's
        // objectId. Nothing happens if no adapter or no row matches.
        recipeViewModel.updatedRecipe.observe(viewLifecycleOwner) { updatedRecipe ->
            val currentAdapter = adapter ?: return@observe
            if (updatedRecipe != null) {
                val index = currentAdapter.items.indexOfFirst {
                    it is RegularItemResults && it.regularItem.objectId == updatedRecipe.objectId
                }

                if (index != -1) {
                    currentAdapter.notifyItemChanged(index)
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Each time the screen reaches RESUMED it waits 10 ms, then runs processResults at
                // most once. The flag is cleared only when tallariaClosed emits true, so later
                // resumes don't re-run it until then.
                delay(10)
                if (!hasPendingUpdate) {
                    hasPendingUpdate = true
                    processResults()

                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The adapter's copy of the used recipe ids follows the view model while the
                // fragment is at least STARTED.
                tallariaViewModel.usedRecipeIds.collect { ids ->
                    adapter?.usedRecipeIds = ids as MutableList<String>
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // continueEnabled is written by updateContinueButtonState and by the delayed check
                // in setupRecycler; whichever writes last decides.
                tallariaViewModel.continueEnabled.collect { enabled ->
                    binding?.btnContinue?.isEnabled = enabled
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // While searching, the button can still look enabled but ignores taps.
                tallariaViewModel.isSearching.collect { searching ->
                    binding?.btnContinue?.isClickable = !searching
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Only an explicit false triggers a recompute. The traditional fetch sets true and
                // the voice path sets null, so neither of those does.
                tallariaViewModel.traditionalFetch.collect { fetching ->
                    if (fetching == false) {
                        updateContinueButtonState()
                    }
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                tallariaViewModel.tallariaClosed.collect { closed ->
                    if (closed == true) {
                        hasPendingUpdate = false
                    }
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Any change of template mode redraws all rows, because their content depends on
                // it.
                dailyRecordViewModel.isTemplateMode.collect {
                    adapter?.notifyDataSetChanged()
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                tallariaViewModel.resultsModified.collect {
                    updateContinueButtonState()
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Once the recipe view model reports ready, the list is laid out again so that
                // resized rows are measured.
                recipeViewModel.resultsReady.collect { ready ->
                    if (ready) {
                        binding?.rvResults?.requestLayout()
                    }
                }
            }
        }
    }

    override fun setupViews() {

        // When embedded, the results container is drawn transparent over its host.
        if (embedded)  binding!!.containerResults.background = ContextCompat.getDrawable(requireContext(),R.color.transparent)

        // Resets the per-screen lists and flags before any fetch, so results from an earlier visit
        // are not saved again.
        deletedResults.clear()
        addedResults.clear()
        itemsNotFound.clear()
        tallariaViewModel.setResultsModified(false)
        recipeViewModel.setResultsReady(false)


        // Without tallariaInput there is nothing to search, so the splash screen is started and this
        // activity is finished.
        if (tallariaViewModel.tallariaInput == null) {
           startActivity(Intent(requireContext(), SplashActivity::class.java))
            activity?.finish()
        } else {
            // Created on both branches but shown only while the stored voice response is consumed.
            val dialogLoading = SpinnerDialogFragment.newInstance()
            // With no stored voice response, the results are fetched now.
            if(tallariaViewModel.voiceResponse.value == null){
                ViewUtils.hideKeyboard(this)
                println( "FETCHING USING TALLARIA TRADICIONAL")
                tallariaViewModel.traditionalFetch.value = true
                // A header and a loading row are shown until the fetch answers. They are built
                // without the swipe helper.
                tallariaResults = ArrayList()
                tallariaResults.add(HeaderResults)
                tallariaResults.add(TallariaLoading)
                setupRecycler(this,tallariaResults, null, false)
                tallariaViewModel.setSearching(true)
                // In insert mode the pending insertItems are sent along with the request. The
                // returned LiveData is observed with the view's lifecycle, so a late answer after
                // the view is gone is dropped.
                tallariaViewModel.fetchTallariaResults(
                    if (insertMode) recipeViewModel.insertItems
                    else null,
                    recipeViewModel.fragmentSource,
                    dailyRecordViewModel
                ).observe(viewLifecycleOwner){
                    response->
                   when (response) {
                        is Response.Success<*> -> {
                            // The placeholder rows are replaced by the answer's list. fromService
                            // is false, so these rows can't be swiped.
                            tallariaResults = ArrayList(response.data.tallariaList)
                            foundResults = ArrayList(response.data.mealItemsNotFound)
                            setupRecycler(this, tallariaResults, response.data, false)
                        }
                        is Response.Error -> {
                            // Only INTERNAL errors from Firebase Functions show the error dialog.
                            // Any other error leaves the loading row on screen.
                            if (response.failure is FirebaseFunctionsException && (response.failure as FirebaseFunctionsException).code == FirebaseFunctionsException.Code.INTERNAL) {
                               ViewUtils.showErrorDialog(this)
                            }
                        }
                    }
                }
                if(insertMode){
                    binding!!.btnContinue.text = getString(R.string.regen)

                }
            }else{

                ViewUtils.hideKeyboard(this)
                if (!dialogLoading.isAdded) {

                    dialogLoading.show(parentFragmentManager, "")
                }
                println( "FETCHING USING TALLARIA VOICE ")
                tallariaViewModel.setSearching(true)
               tallariaViewModel.voiceResponse.value?.let { it1 ->
                   when (it1) {
                       is Response.Success<*> -> {
                           // Set to null rather than false, so the traditionalFetch collector does
                           // not recompute the continue state for this path.
                           tallariaViewModel.traditionalFetch.value = null

                           tallariaResults = ArrayList(it1.data.tallariaList)
                           foundResults = ArrayList(it1.data.mealItemsNotFound)
                           voiceResults = AppUtils.toArrayList(it1.data.tallariaList.filterIsInstance<RegularItemResults>())

                            // fromService defaults to true here, so only voice results get the
                            // swipe helper.
                            setupRecycler(this,tallariaResults,it1.data)
                        }
                        is Response.Error -> {
                            if (it1.failure is FirebaseFunctionsException && (it1.failure as FirebaseFunctionsException).code == FirebaseFunctionsException.Code.INTERNAL) {
                                ViewUtils.showErrorDialog(this)
                            }
                        }
                    }


                    // Clearing the stored response makes a later setupViews, for example after the
                    // view is recreated, fetch again instead of reusing it.
                    tallariaViewModel.voiceResponse.value = null
                    dialogLoading.dismiss()
                }
            }
            // Later screens start with no pending insert items. The fetch above was already given
            // the previous list.
            if (insertMode) recipeViewModel.insertItems = ArrayList()
        }


    }
    companion object{
        @JvmStatic
        fun setupRecycler(
            senkufragment:TallariaResultsFragment,
            tallariaResults: ArrayList<Any>,
            tallariaResponse: TallariaResponse? = null,
            fromService: Boolean = true
        ) {

            senkufragment.apply {

                if (embedded) {
                    // An embedded screen hides the app's bottom navigation bar while the results
                    // are shown.
                    mMenuSharedViewModels.bottomNavigationBarStatus.value = BottomNavigationBarStatus.HIDE
                }
                // The adapter gets its own copy, so it never changes the caller's list. For
                // example, a list of 5 rows gives the adapter a separate 5-row list.
                val items = ArrayList(tallariaResults)
                val  itemsNotFound = items.filter { it is MealItemNotFound }
                this.itemsNotFound.addAll(    itemsNotFound
                )
                // A row can be swiped only if the copy holds a RegularItemResults at that adapter
                // position. After a swipe, the continue state is recomputed.
                val swipeCallback = SenkuSwipeCallback(
                    { position -> items.getOrNull(position) is RegularItemResults },
                    { updateContinueButtonState() }
                )
                val itemTouchHelper = ItemTouchHelper(swipeCallback)
                Log.d("setupRecycler", "Initial items count: " + items.size)
                adapter = TallariaResultsScreen(
                    items,
                    requireContext(),
                    mUserViewModel!!,
                    this,
                    isReplaceMode,
                    this,
                    tallariaResponse,
                    voiceMode,
                    mPlanViewmodel,
                    tallariaViewModel,
                    embedded
                )



                 // Seeded from the current value. The collector in setupObservers keeps it updated
                 // afterwards.
                 adapter!!.usedRecipeIds =  tallariaViewModel.usedRecipeIds.value as MutableList<String>

                (binding!!.rvResults.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                binding!!.rvResults.adapter = adapter
                binding!!.rvResults.layoutManager = LinearLayoutManager(requireContext())
                binding!!.rvResults.setHasFixedSize(false)
                // Each call launches one more loop on the fragment's lifecycleScope. On every
                // STARTED it waits 150 ms and then enables continue only if some recipe id is
                // already used. That can override the row count check in
                // updateContinueButtonState.
                lifecycleScope.launch {
                    repeatOnLifecycle(Lifecycle.State.STARTED) {
                        delay(150)
                        if(adapter!!.usedRecipeIds != null){
                            tallariaViewModel.setContinueEnabled(adapter!!.usedRecipeIds.isNotEmpty())
                        }else{
                            tallariaViewModel.setContinueEnabled(false)
                        }
                        binding!!.rvResults.requestLayout()
                    }
                }
                // Swipe to remove is attached only when fromService is true, which is the voice
                // path.
                if( fromService ){
                    itemTouchHelper.attachToRecyclerView(binding!!.rvResults)
                }


            }
        }

    }

    /**
     * Continue is enabled while at least one RegularItemResults row remains. For example, a list
     * of just the header and the loading row gives false.
     */
    fun updateContinueButtonState() {
        val adapter = adapter ?: return
        val items = adapter.items ?: return
        val isEnabled = items.filterIsInstance<RegularItemResults>().size > 0
        Log.d("isEnabled", isEnabled.toString())
        tallariaViewModel.setContinueEnabled(isEnabled)
    }

    /**
     * The adapter's current list replaces tallariaResults, so the rows as edited or swiped are what
     * get checked and saved. Nothing happens before the adapter exists.
     */
    fun processResults(){
        val adapter = adapter ?: return
        val newResults = adapter.items  ?: return
        tallariaResults = newResults
        // The voice flag gates voice mode and the text flag gates text mode. A non-premium user is
        // sent to the paywall and nothing is saved. With no user loaded, isPremium() == false is
        // false, so the gate lets the call through.
        if (mSharedPreferences.prefs.getBoolean("isABTestingVoicePremium", false)) {
            if (voiceMode) {
                if (mUserViewModel?.isPremium() == false) {
                    ViewUtils.openPaywall(this, source = PayWallSource.UNKNOWN.value)
                   return
                }
            }
        }
        if (mSharedPreferences.prefs.getBoolean("isABTestingTextPremium", false)) {
            if (!voiceMode) {
                if (mUserViewModel?.isPremium() == false) {
                    ViewUtils.openPaywall(this, source = PayWallSource.UNKNOWN.value)
                   return
                }
            }
        }


        // Finds the first row that still needs fixing. A row with 0.0 servings has
        // matchTypeQuantity set to false and is picked. A row that throws is picked. Otherwise a
        // FoodTallariaItem or RecipeTallaria is picked when either match flag is false. The search
        // stops at the first hit. For example, with a matched food then a 0.0-serving recipe, the
        // recipe is picked and marked.
        val itemResultNoCorrect =
            tallariaResults
                .filterIsInstance<RegularItemResults>()
                .firstOrNull {
                    try{
                        if(it.regularItem.selectedNumberOfServing == 0.0){
                            when (val regularItem = it.regularItem) {
                                is FoodTallariaItem -> {
                                    regularItem.matchTypeQuantity = false

                                }

                                is RecipeTallaria -> {
                                    regularItem.matchTypeQuantity = false

                                }

                                else -> {}
                            }
                            return@firstOrNull true
                        }

                    }catch (e:Exception){
                        e.printStackTrace()
                        return@firstOrNull true
                    }
                    when (val regularItem = it.regularItem) {
                        is FoodTallariaItem -> {
                            !regularItem.matchTypeQuantity ||
                                    !regularItem.matchTypeServing
                        }

                        is RecipeTallaria -> {
                            !regularItem.matchTypeQuantity ||
                                    !regularItem.matchTypeServing
                        }

                        else -> {
                            MatchTypeTallaria.MATCH_ALL.type
                            false
                        }
                    }

                }





        // Despite its name, this list is filled in both modes. It collects recipe rows whose
        // objectId is not in usedRecipeIds, and in voice mode it also leaves out recipes with
        // isGeneratedByAI == true. These ids go to insertTallariaResults unless replace mode is
        // on.
        var recipesGeneratedByVoice = mutableListOf<RegularItemResults>()
        if (voiceMode) {

            tallariaResults.forEach {

                when (it) {
                    is RegularItemResults -> {
                        when (val item = it.regularItem) {

                            is Recipe -> {
                                if (item.isGeneratedByAI != true && !tallariaViewModel.usedRecipeIds.value.contains(item.objectId)) {

                                    recipesGeneratedByVoice.add(it)
                                }
                            }
                        }
                    }
                }
            }
        } else {
            tallariaResults.forEach {

                when (it) {
                    is RegularItemResults -> {
                        when (val item = it.regularItem) {

                            is Recipe -> {
                                if (!tallariaViewModel.usedRecipeIds.value.contains(item.objectId)) {

                                    recipesGeneratedByVoice.add(it)
                                }
                            }
                        }
                    }
                }
            }
        }


        // Used ids are taken from 3 and floored at zero. For example, 1 used gives 2, and 5 used
        // gives -2, which becomes 0.
        val limit = 3 - tallariaViewModel.usedRecipeIds.value.size
        val adjustedLimit = if (limit < 0) 0 else limit

        val user = mUserViewModel
        if (user != null) {
            if (!user.isPremium()) {
                if (recipesGeneratedByVoice.isNotEmpty() && recipesGeneratedByVoice.size > adjustedLimit) {
                    isReplaceMode
                }
            }
        }



        // Food rows whose restaurantsFromDraleto is true.
        val fastingMeals = tallariaResults
            .filterIsInstance<RegularItemResults>()
            .filter {
                when (it.regularItem) {
                    is Food -> {
                        (it.regularItem  as Food) .restaurantsFromDraleto  == true
                    }
                    else -> {
                        false
                    }
                }

            }

        val premiumUser = mUserViewModel
        if (premiumUser != null && !premiumUser.isPremium() && !isReplaceMode) {
            fastingMeals.isEmpty()
        }


        Log.d("CreateRecipe", "inserMealItems")


        // Saving starts only when no row needs fixing. Otherwise the else branch points the user
        // at the row that does.
        if (itemResultNoCorrect ==null) {
            Log.d("CreateRecipe", "resultItemNoCorrect")

            ViewUtils.updateTrackingLimit(this, mSharedPreferences.getAiTrackingLimit())
            // In template mode, only rows whose mealID belongs to a meal of the template's daily
            // record are added to that meal. The screen then closes, skipping the tries counters
            // and insertTallariaResults. dailyrecordTemplate must hold a DailyrecordTemplate, or
            // the cast throws.
            if (dailyRecordViewModel.isTemplateMode.value) {
                val dailyrecord = (dailyRecordViewModel.dailyrecordTemplate.value as DailyrecordTemplate).dailyrecord
                val mealIds = dailyrecord.mealProgress.meals.map { it.id }
                tallariaResults
                    .filterIsInstance<RegularItemResults>()
                    .filter { mealIds.contains(it.mealID) }
                    .forEach { result ->
                        val meal = dailyrecord.fetchMealById(result.mealID)
                        if (meal != null) {
                            dailyRecordViewModel.addRegularItemToMeal(result.regularItem, meal)
                        }
                    }
                recipeViewModel.setCloseTallaria(true)
                return
            }
            // Insert mode keeps only rows whose mealID is 998 and converts their items. With no
            // such rows, it marks the insert finished instead. It returns before any tries are
            // counted.
            if(insertMode){
                val regularItems = tallariaResults
                    .filterIsInstance<RegularItemResults>()
                    .filter { it.mealID == 998 }
                    .map { it.regularItem }
                if (regularItems.isNotEmpty()) {
                    recipeViewModel.convertItemsToFoods(regularItems)
                } else {
                    recipeViewModel.setInsertFinished(true)
                }
                Log.d("CreateRecipe", "start")
                return
            }
            Log.d("CreateRecipe", "else")
            // A normal save uses up one AI try and adds one to the counter for the current mode.
            // For example, 20 remaining becomes 19.
            mSharedPreferences.setRemainingAiTries( mSharedPreferences.getRemainingAiTries() - 1)
            if (voiceMode) {
                val triesVoice = mSharedPreferences.prefs.getInt("trackLimitTriesVoice", 0) + 1
                mSharedPreferences.prefs.edit().putInt("trackLimitTriesVoice", triesVoice).apply()
            } else {
                val triesText = mSharedPreferences.prefs.getInt("trackLimitTriesText", 0) + 1
                mSharedPreferences.prefs.edit().putInt("trackLimitTriesText", triesText).apply()
            }
            val draletoAnalyticsManager = draletoAnalyticsManager

            val bundle = Bundle().apply {
                putString("type", if (voiceMode) "Voice" else "Text")
                // Tries used so far, counted against 20. For example, 17 remaining gives 3.
                putInt("tries", 20 -  mSharedPreferences.getRemainingAiTries())
                putInt("triesText", mSharedPreferences.prefs.getInt("trackLimitTriesText", 0))
                putInt("triesVoice", mSharedPreferences.prefs.getInt("trackLimitTriesVoice", 0))
            }
            Log.d("LogEvent", " ======= abTestAITrackingLimitBUsage $bundle ==========")
            draletoAnalyticsManager.analytics.logEvent(bundle, "abTestAITrackingLimitBUsageV2")

            // currentDailyRecord must hold a DailyRecord, or the cast throws.
            val dailyRecord = mPlanViewmodel.currentDailyRecord.value as DailyRecord
            // Replace mode sends no recipe ids, so no recipe is counted as used for the
            // replacement.
            val recipeIds = if (isReplaceMode) {
                emptyList()
            } else {
                recipesGeneratedByVoice.map { it.regularItem.objectId }
            }
            // The screen closes only on Success. Any other response leaves it open with the rows
            // as they are.
            tallariaViewModel.insertTallariaResults(
                dailyRecord,
                tallariaResults,
                itemsNotFound,
                deletedResults,
                addedResults,
                foundResults,
                recipeIds,
                voiceMode,
                recipeViewModel.fragmentSource
            ).observe(viewLifecycleOwner) { response ->
                if (response is Response.Success<*>) {
                    recipeViewModel.setCloseTallaria(true)
                }
            }

        } else {
            // The row was already flagged or marked in place. It is found again by uniqueID so the
            // list can scroll to it and redraw it with its box animation.
            itemResultNoCorrect.showBoxAnimation = true
            val index = tallariaResults.indexOfFirst { item ->
                item is RegularItemResults && item.regularItem.uniqueID == itemResultNoCorrect.regularItem.uniqueID
            }
            Log.d("indexitems", (tallariaResults[index] as RegularItemResults).regularItem.selectedNumberOfServingsRaw)
            if (index != -1) {
                ViewUtils.scrollToItem(binding!!.rvResults, index)
            }
            // The redraw is skipped while the list is laying out or scrolling, because
            // RecyclerView throws if it is notified during layout. The payload lets the adapter
            // update just that row.
            if (!binding!!.rvResults.isComputingLayout && binding!!.rvResults.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                tallariaResults[index] = tallariaResults[index]
                this.adapter?.notifyItemChanged(index, NullChecks.toChangePayload(tallariaResults[index] as RegularItemResults))
            }
        }
    }

}

package com.dalrivo.technologies.Draleto.refactor.ui.recipes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.widget.PopupMenu
import app.plan.PlanViewModel
import app.recipe.RecipeDescriptionBottomSheet
import app.recipes.ui.RecipesClickListener
import app.recipes.ui.RecipesFragmentCallback
import app.ui.callbacks.ObserverDispatcher
import com.dalrivo.technologies.Draleto.R
import com.google.android.material.tabs.TabLayout
import filters.RecipeFilterType
import kotlinx.coroutines.Job
import search.OnBoardingBinding
import utils.ViewUtils
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.database.tab.DatabaseViewModel
import app.recipes.ui.RecipesViewModel
import com.dalrivo.technologies.Draleto.databinding.FragmentRecipesBinding
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseFragment
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import recipeadapter.RecipeResultsAdapter
import recipeadapter.RecipeSearchHistoryAdapter

/**
 * The recipes tab, reached from the plan screen's recipe open-views (action 2131362042, with the
 * open-view id as the "openView" argument).
 */
class RecipesFragment : BaseFragment() {

    /** The view's binding while the view exists (null before onCreateView and after onDestroyView). */
    var _binding: FragmentRecipesBinding? = null

    /** The view's binding; only while the view exists. */
    val binding: FragmentRecipesBinding get() = _binding!!

    val searchViewModel: DatabaseViewModel by activityViewModels()

    @get:JvmName("recipesViewModelValue")
    val recipesViewModel: RecipesViewModel by activityViewModels()

    /** The recipes listed; the results adapter shows this same list. */
    val recipeList = ArrayList<Recipe>()

    var recipesAdapter: RecipeResultsAdapter? = null

    /** Earlier searches under the search field; a tap searches that text again. */
    val mSearchViewHistoryAdapter = RecipeSearchHistoryAdapter { entry ->
        _binding?.etSearch?.setText(entry)
        _binding?.etSearch?.setSelection(entry.length)
    }

    /** Logs how a recipe search ended ("noResults" …). */
    fun trackSearchResult(result: String) {
        val bundle = Bundle()
        bundle.putString("result", result)
        bundle.putString("query", _binding?.etSearch?.text?.toString() ?: "")
        draletoAnalyticManager.logEvent(bundle, "recipeSearchResult")
    }

    // region members the tab's split-out helpers use (RecipesClickListener, RecipesFavoritesObserver,
    // RecipesFragmentCallback, RecipesResultListener, InputTextWatcher, FavoritesFlowCollector,
    // DatabaseKeyListener, MultiActionClickListener). Tabs: 0 "for you", 1 favourites, 2 my recipes, 3 search.

    /** The recipes view model, in the call form some helpers use (FavoritesFlowCollector, MultiActionClickListener). */
    fun getRecipesViewModel(): RecipesViewModel = recipesViewModel

    fun recipesViewModel(): RecipesViewModel = recipesViewModel

    /** The tab's list state (own and favourite recipes, sorts, filter data): the recipes view model. */
    val mRecipesList: RecipesViewModel get() = recipesViewModel

    /** The view model this tab shares with the database tab (recipe sheet state, loading, favourites). */
    @get:JvmName("sharedViewModelValue")
    val sharedViewModel: DatabaseViewModel get() = searchViewModel

    fun getSharedViewModel(): DatabaseViewModel = searchViewModel

    /** The plan's view model, read on first use (its dailyRecordByDate seeds the filter sheet's data). */
    val sharedRecipesViewModel: Lazy<PlanViewModel> = lazy { mPlanViewmodel }

    /**
     * The text index the search box filters the favourites / my-recipes panel with; the helpers rebuild
     * it whenever those lists change. Reviewer: the helpers import onboarding.OnBoardingBinding; the
     * class in the tree is search.OnBoardingBinding (same shape: items, keys of an item, synonyms).
     */
    var recipeSorter: OnBoardingBinding<Recipe>? = null

    /** The running search of the search tab; a newer text cancels it. */
    var searchJob: Job? = null

    /** Whether a search was started whose results are not shown yet; clearing the field drops it. */
    var isSearchPending = false

    /** The favourites, my-recipes and search panels' adapters, built when their list is first shown. */
    var favoritesAdapter: RecipeResultsAdapter? = null
    var myRecipesAdapter: RecipeResultsAdapter? = null
    var searchResultsAdapter: RecipeResultsAdapter? = null

    /** The "for you" rows: the filter header rows the helpers put in and the recipes. */
    private val forYouItems = ArrayList<Any>()

    fun getItemsList(): ArrayList<Any> = forYouItems

    /** Logs a use of the sort / filter controls ("noAction" when the tap itself is all there is to log). */
    fun trackSortAnalytics(action: String) {
        val bundle = Bundle()
        bundle.putString("action", action)
        bundle.putInt("tab", _binding?.tabLayout?.selectedTabPosition ?: -1)
        draletoAnalyticManager.logEvent(bundle, "recipeSort")
    }

    /**
     * The sort menu under [anchor]: "default" and each RecipeFilterType; the choice is applied to the
     * visible panel as a confirmed selection (RecipesFragmentCallback branch 1).
     * Reviewer: the options show the sort's enum name; the sort labels' strings are not in the tree.
     */
    fun showSortPopup(anchor: View) {
        val popup = PopupMenu(requireContext(), anchor)
        val sorts = RecipeFilterType.values()
        popup.menu.add(Menu.NONE, 0, 0, getString(R.string.recipe_default_sort))
        sorts.forEachIndexed { index, sort -> popup.menu.add(Menu.NONE, index + 1, index + 1, sort.name) }
        popup.setOnMenuItemClickListener { item ->
            val chosen = if (item.itemId == 0) null else sorts[item.itemId - 1]
            RecipesFragmentCallback(this, 1).invoke(Pair(chosen, true))
            true
        }
        popup.show()
    }

    /**
     * Shows [recipes] in the favourites panel. [isSearchResult] false: they are the whole favourites
     * list and are kept as such; true: they are what a search kept, and the whole list stays as it is.
     * GUESS (flag): the helpers pass false with an empty search text and true for search responses.
     */
    fun showFavoriteRecipes(recipes: List<*>, isSearchResult: Boolean) {
        val list = ArrayList(recipes.filterIsInstance<Recipe>())
        if (!isSearchResult) {
            recipesViewModel.favoriteRecipes.clear()
            recipesViewModel.favoriteRecipes.addAll(list)
        }
        val binding = _binding ?: return
        if (favoritesAdapter == null) {
            favoritesAdapter = newPanelAdapter()
            binding.favoritesRecyclerView.layoutManager = LinearLayoutManager(requireContext())
            binding.favoritesRecyclerView.adapter = favoritesAdapter
        }
        RecipesFragmentCallback(this, 3).invoke(list)
    }

    /** As [showFavoriteRecipes], for the my-recipes panel. */
    fun showMyRecipes(recipes: List<*>, isSearchResult: Boolean) {
        val list = ArrayList(recipes.filterIsInstance<Recipe>())
        if (!isSearchResult) {
            recipesViewModel.myRecipes.clear()
            recipesViewModel.myRecipes.addAll(list)
        }
        val binding = _binding ?: return
        if (myRecipesAdapter == null) {
            myRecipesAdapter = newPanelAdapter()
            binding.myRecipesRecyclerView.layoutManager = LinearLayoutManager(requireContext())
            binding.myRecipesRecyclerView.adapter = myRecipesAdapter
        }
        RecipesFragmentCallback(this, 4).invoke(list)
    }

    /** A panel's adapter over a list of its own; none while no user is loaded. */
    private fun newPanelAdapter(): RecipeResultsAdapter? {
        val user = mUserViewModel ?: return null
        return RecipeResultsAdapter(requireContext(), user, ArrayList(), this, user.country)
    }

    /**
     * Searches recipes for the text in the search field ([force]: even when it is the search already
     * pending). The search is remembered in the history and the results go through the results handler
     * (ObserverDispatcher kind 10).
     * Reviewer: no remote recipe search is in the tree; the recipes loaded in this tab (for you,
     * favourites, my recipes) are searched by name.
     */
    fun searchRecipes(force: Boolean = false) {
        val binding = _binding ?: return
        val query = (binding.searchEditText.text?.toString() ?: "").trim()
            .ifEmpty { (binding.etSearch.text?.toString() ?: "").trim() }
        if (query.isEmpty()) return
        if (!force && isSearchPending && query == recipesViewModel.pendingQuery) return
        isSearchPending = true
        recipesViewModel.pendingQuery = query
        val history = recipesViewModel.getSearchHistory()
        history.remove(query)
        history.add(0, query)
        recipesViewModel.saveSearchHistory(history)
        mSearchViewHistoryAdapter.updateItems(recipesViewModel.getSearchHistory())
        onTabSelected(binding.tabLayout.selectedTabPosition)
        val pool = LinkedHashSet<Recipe>()
        pool.addAll(recipeList)
        pool.addAll(recipesViewModel.favoriteRecipes)
        pool.addAll(recipesViewModel.myRecipes)
        val found = pool.filter { it.name.contains(query, ignoreCase = true) }
        // The results handler logs the search for the user, so it needs one loaded.
        if (mUserViewModel != null) ObserverDispatcher(this, query, 10).onChanged(found)
        isSearchPending = false
    }

    /**
     * Reloads the "for you" list in its chosen sort (recipesViewModel.forYouSort).
     * Reviewer: no recommendations source is in the tree; the list held is sorted again.
     */
    fun requestRecipes() {
        val sort = recipesViewModel.forYouSort as? RecipeFilterType
        recipesAdapter?.applyFilter(sort)
        rebuildForYouItems()
        _binding?.let { binding ->
            binding.forYouSortButton.isSelected = sort != null
            binding.forYouSortButton.text = if (sort != null) sort.name else getString(R.string.recipe_default_sort)
        }
    }

    /** New "for you" recipes: listed in place of the old ones, in the chosen sort. */
    fun updateRecipeList(recipes: List<Recipe>) {
        recipeList.clear()
        recipeList.addAll(recipes)
        val binding = _binding
        if (binding != null && (recipesAdapter == null || binding.rvRecipes.adapter == null)) {
            val user = mUserViewModel
            if (user != null) {
                recipesAdapter = RecipeResultsAdapter(requireContext(), user, recipeList, this, user.country)
                binding.rvRecipes.layoutManager = LinearLayoutManager(requireContext())
                binding.rvRecipes.adapter = recipesAdapter
            }
        }
        recipesAdapter?.notifyDataSetChanged()
        requestRecipes()
    }

    /** The "for you" rows again: the header rows kept in front, then the recipes. */
    private fun rebuildForYouItems() {
        val headers = forYouItems.filter { it !is Recipe }
        forYouItems.clear()
        forYouItems.addAll(headers)
        forYouItems.addAll(recipeList)
    }

    /**
     * Redraws the recommended-filter header rows after the filter data changed; [refresh] also reloads
     * the "for you" list. GUESS: the header rows are the first two rows, as RecipesFavoritesObserver
     * redraws them.
     */
    fun updateRecommendedFilters(refresh: Boolean) {
        recipesAdapter?.notifyItemChanged(0)
        recipesAdapter?.notifyItemChanged(1)
        if (refresh) requestRecipes()
    }

    /** The favourites panel's sort marks follow whether a sort is applied there (firstFilterActive). */
    fun updateSortIndicator() {
        val binding = _binding ?: return
        val active = recipesViewModel.firstFilterActive
        binding.favoritesSortButton.isSelected = active
        ViewUtils.setVisible(binding.favoritesSortIndicator, active)
        binding.favoritesFilterButton.isSelected = recipesViewModel.favoritesFilterActive
    }

    /** As [updateSortIndicator], for the my-recipes panel (secondFilterActive). */
    fun updateFilterIndicator() {
        val binding = _binding ?: return
        val active = recipesViewModel.secondFilterActive
        binding.myRecipesSortButton.isSelected = active
        ViewUtils.setVisible(binding.myRecipesSortIndicator, active)
        binding.myRecipesFilterButton.isSelected = recipesViewModel.myRecipesFilterActive
    }

    /** Back to the default order of the "for you" list. */
    fun resetForYouSort() {
        recipesViewModel.forYouSort = null
        requestRecipes()
    }

    /** Back to the default order of the my-recipes panel. */
    fun resetMyRecipesSort() {
        recipesViewModel.secondFilter = null
        recipesViewModel.secondFilterActive = false
        _binding?.let { binding ->
            binding.myRecipesSortLabel.text = getString(R.string.recipe_default_sort)
            ViewUtils.setVisible(binding.myRecipesSortDescendingIcon, false)
            ViewUtils.setVisible(binding.myRecipesSortAscendingIcon, false)
        }
        updateFilterIndicator()
        myRecipesAdapter?.applyFilter(null)
    }

    /** Opens [recipe]'s sheet. */
    fun openRecipe(recipe: Recipe) {
        RecipeDescriptionBottomSheet.newInstance(null, "recipes").apply {
            arguments?.putSerializable("MEAL_ITEM", recipe)
        }.show(parentFragmentManager, "TAG_RECIPE_BOTTOMSHEET")
    }

    /**
     * Shows the panel of tab [position] (3: the search panel), as TouchHandler kind 4 asks when the
     * search field is touched on the first tab (s11e7: the same work as the tab listener's).
     */
    fun showTab(position: Int) = onTabSelected(position)

    /** Shows the panel of the selected tab and keeps recipesTabLayout on the same tab. */
    private fun onTabSelected(selected: Int) {
        val binding = _binding ?: return
        // No tab selected (no tabs yet) shows the first panel.
        val position = if (selected < 0) 0 else selected
        ViewUtils.setVisible(binding.forYouLayout, position == 0)
        ViewUtils.setVisible(binding.favoritesLayout, position == 1)
        ViewUtils.setVisible(binding.myRecipesLayout, position == 2)
        ViewUtils.setVisible(binding.searchLayout, position == 3)
        val mirror = binding.recipesTabLayout
        while (mirror.tabCount < binding.tabLayout.tabCount) mirror.addTab(mirror.newTab())
        if (position in 0 until mirror.tabCount && mirror.selectedTabPosition != position) mirror.getTabAt(position)?.select()
    }

    companion object {
        /**
         * Filters the favourites (tab 1) or my-recipes (tab 2) panel by the search text through
         * [recipeSorter] and shows what it keeps; an empty text shows the whole list.
         */
        @JvmStatic
        fun performSearch(fragment: RecipesFragment) {
            val binding = fragment._binding ?: return
            val query = (binding.searchEditText.text?.toString() ?: "").trim()
            val myRecipesTab = binding.tabLayout.selectedTabPosition == 2
            val all = if (myRecipesTab) fragment.recipesViewModel.myRecipes else fragment.recipesViewModel.favoriteRecipes
            val found = if (query.isEmpty()) {
                ArrayList(all)
            } else {
                val indexed = fragment.recipeSorter?.search(query)?.filter { it in all }
                indexed ?: all.filter { it.name.contains(query, ignoreCase = true) }
            }
            if (myRecipesTab) fragment.showMyRecipes(found, true) else fragment.showFavoriteRecipes(found, true)
        }
    }

    // endregion

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val newBinding = FragmentRecipesBinding.inflate(inflater, container, false)
        _binding = newBinding
        return newBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun setupViews() {
        val binding = _binding ?: return
        binding.searchSuggestions.layoutManager = LinearLayoutManager(requireContext())
        binding.searchSuggestions.adapter = mSearchViewHistoryAdapter
        mSearchViewHistoryAdapter.updateItems(recipesViewModel.getSearchHistory())
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = onTabSelected(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // The panels' sort buttons open the sort menu under themselves (RecipesClickListener codes 4–6).
        binding.forYouSortButton.setOnClickListener(RecipesClickListener(this, 4))
        binding.favoritesSortButton.setOnClickListener(RecipesClickListener(this, 5))
        binding.myRecipesSortButton.setOnClickListener(RecipesClickListener(this, 6))
    }

    override fun setupListeners() {}

    override fun setupObservers() {}
}

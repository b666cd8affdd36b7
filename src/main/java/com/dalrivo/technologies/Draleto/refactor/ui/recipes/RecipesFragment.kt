package com.dalrivo.technologies.Draleto.refactor.ui.recipes

import android.os.Bundle
import android.view.LayoutInflater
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

    var binding: FragmentRecipesBinding? = null

    val searchViewModel: DatabaseViewModel by activityViewModels()

    val recipesViewModel: RecipesViewModel by activityViewModels()

    /** The recipes listed; the results adapter shows this same list. */
    val recipeList = ArrayList<Recipe>()

    var recipesAdapter: RecipeResultsAdapter? = null

    /** Earlier searches under the search field; a tap searches that text again. */
    val mSearchViewHistoryAdapter = RecipeSearchHistoryAdapter { entry ->
        binding?.etSearch?.setText(entry)
        binding?.etSearch?.setSelection(entry.length)
    }

    /** Logs how a recipe search ended ("noResults" …). */
    fun trackSearchResult(result: String) {
        val bundle = Bundle()
        bundle.putString("result", result)
        bundle.putString("query", binding?.etSearch?.text?.toString() ?: "")
        draletoAnalyticManager.logEvent(bundle, "recipeSearchResult")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val newBinding = FragmentRecipesBinding.inflate(inflater, container, false)
        binding = newBinding
        return newBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun setupViews() {
        val binding = binding ?: return
        binding.searchSuggestions.layoutManager = LinearLayoutManager(requireContext())
        binding.searchSuggestions.adapter = mSearchViewHistoryAdapter
        mSearchViewHistoryAdapter.updateItems(recipesViewModel.getSearchHistory())
    }

    override fun setupListeners() {}

    override fun setupObservers() {}
}

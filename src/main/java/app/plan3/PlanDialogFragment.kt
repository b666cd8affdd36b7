package app.plan3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import app.database.tab.DatabaseKeyListener
import app.database.tab.SearchTextWatcher
import com.dalrivo.technologies.Draleto.databinding.SheetExerciseSearchBinding
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseBottomSheet
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.ExerciseSearchMenu
import kotlinx.coroutines.launch
import recipeadapter.RecipeSearchHistoryAdapter
import java.util.Date

/**
 * Bottom sheet to find an exercise and add it to the day in ARGS_DATE: a search field with the
 * searches made before under it, the recent/popular tabs and a shimmer while exercises load.
 * ARGS_IS_RECURRENT_EXERCISE and ARGS_IS_UPDATE_EXERCISE tell whether a recurrent exercise is
 * being set up or an existing one updated.
 */
class PlanDialogFragment : BaseBottomSheet() {

    private var _binding: SheetExerciseSearchBinding? = null
    val binding: SheetExerciseSearchBinding get() = _binding!!

    /** Activity-scoped requests to this sheet (tab, dismiss, loading). */
    private val sharedViewModelLazy: Lazy<ExerciseSharedViewModel> = ViewModelLazy(
        ExerciseSharedViewModel::class,
        { ActivityViewModelSource(this, 0).invoke() as ViewModelStore },
        { ActivityViewModelSource(this, 2).invoke() as ViewModelProvider.Factory },
        { ActivityViewModelSource(this, 1).invoke() as CreationExtras }
    )

    fun sharedViewModel(): ExerciseSharedViewModel = sharedViewModelLazy.value

    val searchViewModel: ExerciseSearchViewModel by viewModels()

    /** The day the exercise is for; reading it throws when the arguments hold no date. */
    val selectedDate: Date by lazy { ExerciseArgsReader(this, 0).invoke() as Date }
    val isRecurrentExercise: Boolean by lazy { ExerciseArgsReader(this, 1).invoke() as Boolean }
    val isUpdateExercise: Boolean by lazy { ExerciseArgsReader(this, 2).invoke() as Boolean }

    /** Whether the exercise being added repeats; choosing a listed menu clears it. */
    var isRecurrent = false

    /** The searches made before; tapping one searches it again. */
    val mSearchViewHistoryAdapter = RecipeSearchHistoryAdapter { entry ->
        binding.searchInput.setText(entry)
        searchFor()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = SheetExerciseSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isRecurrent = isRecurrentExercise
        searchViewModel.onRecurrentChanged(isRecurrentExercise)
        searchViewModel.onUpdateChanged(isUpdateExercise)
        searchViewModel.onDateChanged(selectedDate, false)
        setupViews()
        setupListeners()
        setupObservers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun setupViews() {
        binding.searchHistoryList.layoutManager = LinearLayoutManager(requireContext())
        binding.searchHistoryList.adapter = mSearchViewHistoryAdapter
        // getSearchHistory reads an empty store back as one empty entry; that one is not shown.
        mSearchViewHistoryAdapter.updateItems(searchViewModel.getSearchHistory().filter { it.isNotEmpty() })
    }

    override fun setupListeners() {
        binding.searchInput.addTextChangedListener(SearchTextWatcher(this))
        // Enter runs the search (DatabaseKeyListener's exercise branch).
        binding.searchInput.setOnKeyListener(DatabaseKeyListener(this, 2))
    }

    override fun setupObservers() {
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch { BindingCollectJob(this@PlanDialogFragment).invoke() }
        owner.lifecycleScope.launch { TabCollectJob(this@PlanDialogFragment).invoke() }
        owner.lifecycleScope.launch { DismissCollectJob(this@PlanDialogFragment).invoke() }
        owner.lifecycleScope.launch { ShimmerCollectJob(this@PlanDialogFragment).invoke() }
    }

    /** Searches the text in the search field now (the Enter key). */
    fun searchFor() {
        lifecycleScope.launch { runExerciseSearch() }
    }

    /** Clears the results of the last search before the text changes. */
    fun resetSearchState() {
        searchViewModel.setSearchResults(ArrayList())
    }

    /**
     * Searches the text in the search field and keeps it at the front of the search history.
     * Texts under two characters are not searched (as SearchTextWatcher does).
     */
    suspend fun runExerciseSearch() {
        val text = binding.searchInput.text?.toString()?.trim().orEmpty()
        if (text.length < 2) return
        val history = searchViewModel.getSearchHistory().filter { it.isNotEmpty() && it != text }
        val updated = ArrayList<String>()
        updated.add(text)
        updated.addAll(history)
        searchViewModel.saveSearchHistory(updated)
        searchViewModel.searchExercises(mUserViewModel, text, text, null, null, null)
    }

    /** Adds the chosen exercise to the sheet's day. */
    suspend fun onMenuSelected(menu: ExerciseSearchMenu) {
        searchViewModel.onExerciseSelected(menu.objectId, selectedDate)
    }
}

/*
 * Shows the saved rechange items in a full-height bottom sheet, with a RecyclerView, an
 * empty-state panel, a clear-all confirmation and a sort chooser. onCreateView binds the layout by
 * hand into FitIntegrationBinding, and onViewCreated then runs setupViews, setupListeners and
 * setupObservers in that order. setupViews loads the list through updateList, which is the single
 * entry point for list content. updateList is also fed by resultLauncher when a started activity
 * returns edited items, and it falls back to the view model's saved list when handed nothing. The
 * binding lives only between onCreateView and onDestroyView, while the adapter is built once and
 * then reused with replaced items.
 */
package app.melvera

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.mealplan.MultiModeScrollListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass.RechangeSavedInteractor
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass.RechangeData
import planTab.rechanges.adapter.RechangeMealAdapter
import com.dalrivo.technologies.Draleto.databinding.IncludedHeaderBinding
import app.barcode.inject.ExpandedBottomSheetDialog
import kotlinx.coroutines.launch
import extensions.show
import extensions.showWithAnimation
import com.dalrivo.technologies.Draleto.databinding.LayoutEmptyStateBinding
import com.dalrivo.technologies.Draleto.databinding.FitIntegrationBinding

/**
 * Passes itself twice to RechangeMealAdapter in updateList, once in each of two constructor
 * argument positions.
 */
class RechangeSavedDialog : CompareViewHolder(), RechangeSavedInteractor {
    // View Binding
    private var _binding: FitIntegrationBinding? = null
    /**
     * Non-null view of _binding; it is valid only from onCreateView until onDestroyView and throws
     * NullPointerException if read outside that window.
     */
    val binding get() = _binding!!
    /**
     * Scoped to the host activity, so this sheet shares one RechangeViewModel instance with every
     * other fragment of that activity that uses activityViewModels.
     */
    val viewModel: RechangeViewModel by activityViewModels()
    /**
     * The view model the sort popup (SortOptionClickListener) hands its choice to. Guess: the same
     * RechangeViewModel, since the popup (SortMenuClickListener) seeds its choice from
     * viewModel.selectedSort; updateFilterType (RechangeSavedDialogExt.kt) writes it back there.
     */
    val filterViewModel: RechangeViewModel get() = viewModel
    /**
     * Read on first access, which happens when the adapter is first built in updateList; after
     * that, the lazy keeps returning what viewModel.isAiAllowedState gave on that first read.
     */
    private val isFeatureEnabled by lazy { viewModel.isAiAllowedState }
    /**
     * Created on the first updateList call that has items, then kept and refilled; it stays null
     * while every load so far has been empty.
     */
    private var adapter: RechangeMealAdapter? = null
    /**
     * Holds the listener added by the last updateList call, so the next call can remove it before
     * adding a new one.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null

    /**
     * Registered as a field initializer because the Activity Result API needs registration before
     * the fragment is created; the launcher is handed to the adapter, so results of launches made
     * with it arrive here.
     */
    val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            // Only RESULT_OK is handled. Items are read from the "updatedDataMeals" list inside
            // the "customRecipeBundle" extra. A missing intent, bundle or list becomes an empty
            // list, which makes updateList reload the saved list from the view model instead.
            val customRecipeBundle = data?.getBundleExtra("customRecipeBundle")
            updateList(
                customRecipeBundle?.getParcelableArrayList(
                    "updatedDataMeals",
                    RechangeData::class.java
                ) ?: emptyList<RechangeData>()
            )

        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before the dialog is created, so theme, read in onCreateDialog, already returns
        // AppBottomSheetDialogTheme.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        return ExpandedBottomSheetDialog(
            theme,
            5,
            context
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated without a parent, then each required child is looked up in a
        // fixed order. missingId is updated just before each lookup, so when a lookup fails the
        // chain falls through with that view's id still held, and the exception below names it.
        val view = LayoutInflater.from(requireContext()).inflate(2131558859, null, false)
        // Binds the layout by hand; the first missing view is reported by its resource name
        var missingId = 2131362713
        if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362713) != null) {
            missingId = 2131363667
            // The two guidelines and the TextView checked further down must exist, but none of
            // them is stored in the binding.
            if (ViewBindings.findChildViewById<Guideline>(view, 2131363667) != null) {
                missingId = 2131363668
                if (ViewBindings.findChildViewById<Guideline>(view, 2131363668) != null) {
                    missingId = 2131363779
                    val clearButton = ViewBindings.findChildViewById<ImageView>(view, 2131363779)
                    if (clearButton != null) {
                        missingId = 2131363983
                        val emptyStateView = ViewBindings.findChildViewById<View>(view, 2131363983)
                        if (emptyStateView != null) {
                            val emptyState = LayoutEmptyStateBinding.bind(emptyStateView)
                            missingId = 2131364134
                            val filterButton = ViewBindings.findChildViewById<ImageView>(view, 2131364134)
                            if (filterButton != null) {
                                missingId = 2131364851
                                val headerView = ViewBindings.findChildViewById<View>(view, 2131364851)
                                if (headerView != null) {
                                    // The header binding is built only so that its own required
                                    // children are checked; the result is discarded and not kept
                                    // in _binding.
                                    IncludedHeaderBinding.bind(headerView)
                                    missingId = 2131365207
                                    val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131365207)
                                    if (recyclerView != null) {
                                        missingId = 2131366535
                                        if (ViewBindings.findChildViewById<TextView>(view, 2131366535) != null) {
                                            missingId = 2131366779
                                            val divider = ViewBindings.findChildViewById<View>(view, 2131366779)
                                            if (divider != null) {
                                                // Reached only when every lookup succeeded; the root
                                                // is assumed to be a ConstraintLayout.
                                                val root = view as ConstraintLayout
                                                _binding = FitIntegrationBinding(
                                                    root,
                                                    clearButton,
                                                    emptyState,
                                                    filterButton,
                                                    recyclerView,
                                                    divider
                                                )
                                                return root
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, with missingId holding that view's id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onStart() {
        super.onStart()
        (dialog as? BottomSheetDialog)?.let { bottomSheetDialog ->
            val behavior = bottomSheetDialog.behavior
            // Caps the sheet at 98% of the screen height; for example, a 2400 px tall display
            // gives a maxHeight of 2352 (2400 * 0.98, truncated by toInt).
            behavior.maxHeight = (resources.displayMetrics.heightPixels * 0.98).toInt()

            // Ajuste opcional del contenedor
            val containerLayout = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout
            containerLayout?.let {
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                // MATCH_PARENT lets the expanded sheet grow to the maxHeight set above instead of
                // wrapping its content.
                it.layoutParams = it.layoutParams.apply { height = ViewGroup.LayoutParams.MATCH_PARENT }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupViews runs first because updateList reads binding, which onCreateView has already
        // set by this point.
        setupViews()
        setupListeners()
        setupObservers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the destroyed view tree; from here until the next onCreateView, binding throws.
        _binding = null
    }


    override fun setupViews() {
        // An empty list makes updateList fetch the saved items from the view model.
        updateList(emptyList())
    }

    override fun setupListeners() {
        // Deletion happens only on the positive button, and this handler does not refresh the list
        // on screen itself.
        binding.clearButton.setOnClickListener {

            MaterialAlertDialogBuilder(requireContext(),
                R.style.ThemeOverlay_App_MaterialAlertDialog
            )
                .setTitle(getString(R.string.clear_all_recents))
                .setMessage(getString(R.string.are_you_sure_you_want_to_clear_all_recents))
                .setNeutralButton("Cancelar") { dialog, _ -> dialog.dismiss() }
                .setPositiveButton("Aceptar") { _, _ ->
                   viewModel.deleteAllRechangeSaved()
                }
                .show()
        }

        binding.filterButton.setOnClickListener {
            val builder = MaterialAlertDialogBuilder(requireContext(),R.style.ThemeOverlay_App_MaterialAlertDialog)

            val inflater = requireActivity().layoutInflater
            val sortView = inflater.inflate(R.layout.dialog_filter_recents, null)

            val byName = sortView.findViewById<RadioButton>(R.id.sort_by_name)!! // the layout always has it; findViewById is @Nullable to Kotlin
            val byCreated = sortView.findViewById<RadioButton>(R.id.sort_by_created)!! // the layout always has it; findViewById is @Nullable to Kotlin
            val byUpdated = sortView.findViewById<RadioButton>(R.id.sort_by_updated)!! // the layout always has it; findViewById is @Nullable to Kotlin

            // The stored sort key preselects a radio button; null or any unknown key falls back to
            // the created-date option.
            val currentSort = viewModel.recentSort.value
            when (currentSort) {
                "alphabetically" -> byName.isChecked = true
                "updatedRecent" -> byUpdated.isChecked = true
                "recentlyCreated" -> byCreated.isChecked = true
                else -> byCreated.isChecked = true
            }

            builder.setView(sortView)
                .setTitle(getString(R.string.filters))
                .setNeutralButton("Cancelar") { dialog, _ -> dialog.dismiss() }
                .setPositiveButton("Aceptar") { _, _ ->
                    val selectedSort = when {
                        byName.isChecked -> "alphabetically"
                        byUpdated.isChecked -> "updatedRecent"
                        byCreated.isChecked -> "recentlyCreated"
                        else -> "recentlyCreated"
                    }
                    // Only the key is passed on; this handler does not reload the list.
                    viewModel.setSort(selectedSort)
                }
                .show()
        }
    }

     override fun setupObservers() {
        getMPlanViewmodel().planStateLiveData.observe(viewLifecycleOwner, Observer {
        })

        lifecycleScope.launch {
        }
        lifecycleScope.launch {
        }
    }


    /**
     * Override from RechangeSavedInteractor; it anchors an icon snackbar to this sheet's root
     * view, so it needs a live binding.
     */
    override fun showRemovedRechangeSaved() {
        utils.ViewUtils.showIconSnackbar( // the snackbar RechangeBottomSheet shows for the same event
            this,
            binding.root,
            getString(R.string.yellow_removed_recent),
            R.drawable.baseline_bookmark_remove_24,
            false,
            null,
            50
        )
    }




    /**
     * Sets loading on, chooses the item list, then takes one of four branches depending on whether
     * an adapter exists and whether the list is empty. It finally sets loading off and swaps the
     * scroll listener. No step suspends, so loading is switched off as soon as the branches have
     * run.
     */
    fun updateList(data: List<Any>) {
        viewModel.setLoading(true)

        // A non-empty argument is used as is; an empty one is replaced by
        // viewModel.getRechangesSaved(), so passing emptyList() means reloading from the view
        // model.
        val mealpanData = data.ifEmpty {
            viewModel.getRechangesSaved()
        } as List<com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass.RegularItemBookmark>


        // Si no hay adaptador, crea uno nuevo con todos los datos
        if (adapter == null) {

            if (mealpanData.isNotEmpty()) {
                // The first non-empty load builds the adapter. It throws if getMUserViewModel()
                // returns null or dailyRecordByDate has no value yet, since both are forced with
                // !!. This is also where isFeatureEnabled is first read.
                adapter = RechangeMealAdapter(
                    requireContext(),
                    mealpanData,
                    getMUserViewModel()!!,
                    this,
                    getMPlanViewmodel().dailyRecordByDate.value!!,
                    this,
                    viewModel,
                    getDraletoAnalyticManager(),
                    resultLauncher,
                    getMPlanViewmodel(),
                    isFeatureEnabled
                )
                binding.recyclerView.adapter = adapter
                // The layout manager is set only here, once, together with the adapter.
                binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())

                binding.emptyState.layout.showWithAnimation(false)
                binding.recyclerView.showWithAnimation(true)

            } else {

                // Only an explicit false picks the non-member image; true or a still-null value
                // picks the other one.
                if (viewModel.plannerEnabledLiveData.value == false) {
                    binding.emptyState.image.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.draleto_us_non_members
                        )
                    )
                } else {
                    binding.emptyState.image.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.foodchoosewithconnraid
                        )
                    )
                }
                binding.emptyState.layout.showWithAnimation(true)


                // There are no LinearLayouts to hide, so only the RecyclerView is animated out.
                hideViews(
                    arrayListOf(),
                    arrayListOf(binding.recyclerView)
                )
            }

        } else {


            // With an adapter already in place, an empty list gets the same empty-state handling
            // as above, and a non-empty one refills the existing adapter.
            if (mealpanData.isEmpty()) {

                if (viewModel.plannerEnabledLiveData.value == false) {
                    binding.emptyState.image.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.draleto_us_non_members
                        )
                    )
                } else {
                    binding.emptyState.image.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.foodchoosewithconnraid
                        )
                    )
                }


                binding.emptyState.layout.showWithAnimation(true)


                hideViews(
                    arrayListOf(),
                    arrayListOf(binding.recyclerView)
                )

            } else {

                binding.emptyState.layout.showWithAnimation(false)
                binding.recyclerView.showWithAnimation(true)

                adapter?.let {
                    // Replaces the whole item list and redraws every row through
                    // notifyDataSetChanged, without any diffing.
                    it.items = mealpanData
                    it.notifyDataSetChanged()
                }


            }


        }

        viewModel.setLoading(false)
        // Removing the previous listener first keeps exactly one MultiModeScrollListener attached;
        // for example, after three updateList calls the RecyclerView has one listener, not three.
        scrollListener?.let { binding.recyclerView.removeOnScrollListener(it) }
        val listener = MultiModeScrollListener(this, 7)
        scrollListener = listener
        binding.recyclerView.addOnScrollListener(listener)
    }


    companion object {

        @JvmStatic
        fun hideViews(
            linearLayout: ArrayList<LinearLayout>,
            recyclerView: ArrayList<View>
        ) {
            linearLayout.forEach {
                it.showWithAnimation(false)
            }
            recyclerView.forEach {
                it.showWithAnimation(false)
            }
        }

    }


}

/*
 * Displays check-in records either as a list or as a full-screen pager, with an empty state when
 * there are none. loadRecords fetches the records from the activity-scoped view model and copies
 * them into items and fullScreenItems. It then calls updateViewMode, which picks the layout from
 * viewMode. Both lateinit adapters and binding must be set before any mode method runs, because
 * showListMode and showFullScreenMode use them directly. selectedDate is read once from the
 * launching intent and takes priority over selectedCheckIn when choosing the first full-screen
 * page.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dialog

import checkin.adapters.CheckInAdapter
import app.progress2.ShowRecordsObserver
import records.CheckInAdapterListener

import com.dalrivo.technologies.Draleto.databinding.ContentBinding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2

import app.weight.data.startOfDay
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseFragment
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.CheckInData

import dagger.hilt.android.AndroidEntryPoint

import app.nutrition.progress.ProgressTrackerViewModel2

import fullscreen.CheckInFullScreenAdapter
import fullscreen.CheckInFullScreenListener

import fragments.setF_RESULT_Listener

import extensions.setVisible

import java.util.Date

@AndroidEntryPoint
class ShowRecordsFragment : BaseFragment(), CheckInAdapterListener, CheckInFullScreenListener {

    lateinit var rvRecordAdapter: CheckInAdapter
    lateinit var checkInFullScreenAdapter: CheckInFullScreenAdapter
    /**
     * Holds one of the two companion mode constants. Any other string makes updateViewMode only
     * hide the empty group and leave both layouts as they were.
     */
    lateinit var viewMode: String
    private var selectedDate: Date? = null
    var selectedCheckIn: CheckInData? = null
    var binding: ContentBinding? = null

    val viewModel: ProgressTrackerViewModel2 by activityViewModels()

    val items = ArrayList<CheckInData>()
    val fullScreenItems = ArrayList<CheckInData>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ContentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The intent is read only when viewMode is still unset, so a mode chosen earlier survives
        // the view being recreated while this fragment instance lives.
        if (!::viewMode.isInitialized) {
            viewMode = activity?.intent?.extras?.getString("CHECKINS_VIEWMODE") ?: VIEW_LIST_MODE
        }
        // Bundle.getLong returns 0 for a missing key, so 0 is treated the same as no date.
        val checkInsDate = activity?.intent?.extras?.getLong("CHECKINS_DATE")
        if (checkInsDate != null && checkInsDate != 0L) {
            val date = Date()
            date.time = checkInsDate
            selectedDate = date
        }
        // Once a user is loaded, the observer sets both adapters, the listeners and the observers,
        // and loads the records through them.
        mMenuSharedViewModels.user.observe(viewLifecycleOwner, ShowRecordsObserver(this, 2))
        mMenuSharedViewModels.clickView.observe(viewLifecycleOwner) { loadRecords() }
    }

    override fun setupViews() {
        loadRecords()
    }

    override fun setupObservers() {
        setupFailureObserver(viewModel)

        viewModel.uiStateLiveData.observe(viewLifecycleOwner) { }

        viewModel.weightLiveData.observe(viewLifecycleOwner) { }

        viewModel.dailyRecordLiveData.observe(viewLifecycleOwner) { loadRecords() }

        viewModel.messageLiveData.observe(viewLifecycleOwner) { updateViewMode() }
    }

    fun loadRecords() {
        // The list and the pager are both replaced with the same data, and updateViewMode then
        // redraws whichever mode is current.
        viewModel.getCheckIns(requireContext()).observe(viewLifecycleOwner) { data ->
            items.clear()
            items.addAll(data)
            fullScreenItems.clear()
            fullScreenItems.addAll(data)
            updateViewMode()
        }
    }

    override fun setupListeners() {
        with(binding!!) {
            listModeButton.setOnClickListener { showListMode() }
            hideSectionFullscreen.setOnClickListener { showListMode() }
            footerView.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Tracks the visible page so a later showFullScreenMode can return to it.
                    // getOrNull yields null for a position outside the list.
                    selectedCheckIn = fullScreenItems.getOrNull(position)
                }
            })
            // Consumes the click so it does not reach the views underneath.
            viewSectionFullscreen.setOnClickListener { }
            carouselFullscreen.setOnClickListener {
                footerView.setCurrentItem(footerView.currentItem + 1, true)
            }
            previousButton.setOnClickListener {
                footerView.setCurrentItem(footerView.currentItem - 1, true)
            }
            flFullsceenMode.setOnClickListener { showFullScreenMode() }
            header.flUserAvatar.setOnClickListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            // Re-applies the current mode without fetching the records again.
            flHeaderInfo.setOnClickListener { updateViewMode() }
            imageView.setOnClickListener { showListMode() }
            // Consumes the click so it does not reach the views underneath.
            tvEmpty.setOnClickListener { }
        }
        // Reloads when a fragment result arrives under KEY_CHECK; the result's key and bundle are
        // ignored.
        setF_RESULT_Listener(KEY_CHECK) { _, _ -> loadRecords() }
    }

    val openView: String get() = activity?.intent?.getStringExtra("openView") ?: ""

    fun showListMode() {
        viewMode = VIEW_LIST_MODE
        with(binding!!) {
            layoutCheckInFullScreenMode.setVisible(false)
            layoutCheckInListMode.setVisible(true)
        }
        // Inside apply, items means the adapter's own list, so the fragment's list has to be named
        // through this@ShowRecordsFragment.
        rvRecordAdapter.apply {
            items.clear()
            items.addAll(this@ShowRecordsFragment.items)
            notifyDataSetChanged()
        }
    }

    fun updateViewMode() {
        // viewMode is left unchanged here, so the next non-empty load comes back in the same mode.
        if (items.isEmpty()) {
            with(binding!!) {
                groupNoData.setVisible(true)
                layoutCheckInListMode.setVisible(false)
                layoutCheckInFullScreenMode.setVisible(false)
            }
        } else {
            binding!!.groupNoData.setVisible(false)
            when (viewMode) {
                VIEW_LIST_MODE -> showListMode()
                // Falls back to list mode if the pager list is empty while the main list is not.
                VIEW_FULLSCREEN_MODE -> if (fullScreenItems.isNotEmpty()) showFullScreenMode() else showListMode()
            }
        }
    }

    private var shouldAnimatePager = true

    fun showFullScreenMode() {
        viewMode = VIEW_FULLSCREEN_MODE
        with(binding!!) {
            layoutCheckInListMode.setVisible(false)
            layoutCheckInFullScreenMode.setVisible(true)
            checkInFullScreenAdapter.apply {
                // A snapshot taken before the adapter list is cleared, so the copy stays intact
                // even if both names pointed at one list.
                val newItems = ArrayList(fullScreenItems)
                items.clear()
                items.addAll(newItems)
                notifyDataSetChanged()
            }
            // The indicator shows at most five dots.
            val cantidadMaxima = if (fullScreenItems.size <= 5) fullScreenItems.size else 5
            pagerIndicator.createIndicators(cantidadMaxima, 0)

            // Start on the requested date first, otherwise on the last selected check-in.
            val startPosition: Int
            val date = selectedDate
            if (date != null) {
                // Matching compares startOfDay values, so any check-in on the same calendar day
                // counts, and the first one in list order wins. Without a match the pager opens at
                // 0.
                val match = fullScreenItems.firstOrNull { it.date.startOfDay() == date.startOfDay() }
                startPosition = if (match != null) fullScreenItems.indexOf(match) else 0
                // Cleared after one use, so later calls fall back to selectedCheckIn.
                selectedDate = null
            } else {
                val checkIn = selectedCheckIn
                startPosition = if (checkIn != null) {
                    // The same day-level match as above, used to reopen near the last page the
                    // user viewed.
                    val match = fullScreenItems.firstOrNull { it.date.startOfDay() == checkIn.date.startOfDay() }
                    if (match != null) fullScreenItems.indexOf(match) else 0
                } else {
                    0
                }
            }
            // Both jumps skip the smooth scroll, so the pager lands on startPosition without
            // showing the pages in between.
            footerView.setCurrentItem(0, false)
            footerView.setCurrentItem(startPosition, false)
            // The fade-in plays only on the first full-screen display of this fragment instance.
            if (shouldAnimatePager) {
                val mFadeIn: Animation = AnimationUtils.loadAnimation(requireContext(), 2130772069)
                footerView.startAnimation(mFadeIn)
                shouldAnimatePager = false
            }

            // Publishes fullScreenItems itself to the shared view model, through postValue, for
            // its other observers.
            viewModel.fullScreenCheckIns.postValue(fullScreenItems)
            // The next-page tap area is hidden when there is at most one record, since there is
            // nothing to advance to.
            carouselFullscreen.setVisible(fullScreenItems.size > 1)
        }
    }

    companion object {
        /**
         * The fragment result key that triggers loadRecords.
         */
        private const val KEY_CHECK = "ARGS_CHECK_IN_DONE"
        /**
         * Also the default when the intent gives no mode.
         */
        private const val VIEW_LIST_MODE = "VIEW_LIST_MODE"
        private const val VIEW_FULLSCREEN_MODE = "VIEW_FULLSCREEN_MODE"
    }
}

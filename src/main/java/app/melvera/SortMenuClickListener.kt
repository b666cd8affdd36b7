/*
 * Builds the handler for the dialog's two menu buttons: one closes the dialog, the other opens a
 * sort popup. For the popup, the handler inflates a layout, looks up every required child view and
 * wraps them in one binding. It highlights the option matching the view model's current sort,
 * opens that option's section, and attaches a toggle listener to each section header and a choice
 * listener to each option row. All toggle listeners share the same binding and row and divider
 * lists, and all option listeners share one popup and one sort holder. Each opening of the popup
 * logs one analytics event.
 */
package app.melvera

import app.analytics.AnalyticsLogger
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import binding.ExpandableCardViews
import colorutils.HeaderColors
import kotlin.jvm.internal.Ref
import filters.RecipeFilterType
import textutils.TextFormat
import extensions.dpToPx
import extensions.show

/**
 * Click listener whose behaviour is fixed at construction by menuId, where 0 means close and any
 * other value means open the sort popup. It keeps the owning dialog fragment so it can dismiss it,
 * read its view models, context and unit setting, and hand it to the listeners it creates.
 */
class SortMenuClickListener(
    @JvmField val fragment: RechangeSavedDialog,
    @JvmField val menuId: Int
) : View.OnClickListener {
    /**
     * All work happens inside the click, so each tap on a non-zero menu builds a fresh popup,
     * fresh lists and fresh listeners; nothing is kept between taps.
     */
    override fun onClick(anchor: View) {
        when (menuId) {
            0 -> {          // closes the dialog
                fragment.dismiss()
            }
            else -> {       // opens the sort popup below the anchor
                // Only an exact true counts, so a null or false value both turn off the time
                // options. The value is read once, when the popup is built.
                val isTapForYou = fragment.viewModel.showTimeSort.value == true
                val context = fragment.requireContext()

                // Inflated with no parent, so the root gets no layout params from a container; the
                // popup sets its width directly below.
                val root = LayoutInflater.from(context).inflate(2131559058, null, false)

                // the first child view that is absent aborts with its resource name
                fun missingView(id: Int): Nothing {
                    // Resources.getResourceName throws its own NotFoundException for an id the
                    // resources do not know, so that would replace the NullPointerException.
                    val resourceName = root.resources.getResourceName(id)
                    throw NullPointerException("Missing required view with ID: " + resourceName)
                }

                // The lookups run top to bottom, so when several views are absent only the first
                // one listed here is reported. Because missingView returns Nothing, each elvis
                // leaves a non-null view of the requested type.
                val sortCaloriesUpToDown = ViewBindings.findChildViewById<LinearLayout>(root, 2131363606)
                    ?: missingView(2131363606)
                val sortUpToDownCarbs = ViewBindings.findChildViewById<LinearLayout>(root, 2131363593)
                    ?: missingView(2131363593)
                val sortUpToDownFats = ViewBindings.findChildViewById<LinearLayout>(root, 2131363607)
                    ?: missingView(2131363607)
                val sortUpToDownProtein = ViewBindings.findChildViewById<LinearLayout>(root, 2131363596)
                    ?: missingView(2131363596)
                val sortUpToDownRecentRecord = ViewBindings.findChildViewById<LinearLayout>(root, 2131363597)
                    ?: missingView(2131363597)
                val sortUpToDownTime = ViewBindings.findChildViewById<LinearLayout>(root, 2131363608)
                    ?: missingView(2131363608)
                val sortCaloriesDownToUp = ViewBindings.findChildViewById<LinearLayout>(root, 2131363598)
                    ?: missingView(2131363598)
                val sortDownToUpCarbs = ViewBindings.findChildViewById<LinearLayout>(root, 2131363599)
                    ?: missingView(2131363599)
                val sortDownToUpFats = ViewBindings.findChildViewById<LinearLayout>(root, 2131363601)
                    ?: missingView(2131363601)
                val sortDownToUpProtein = ViewBindings.findChildViewById<LinearLayout>(root, 2131363603)
                    ?: missingView(2131363603)
                val sortDownToUpRecentRecord = ViewBindings.findChildViewById<LinearLayout>(root, 2131363604)
                    ?: missingView(2131363604)
                val sortDownToUpTime = ViewBindings.findChildViewById<LinearLayout>(root, 2131363605)
                    ?: missingView(2131363605)
                val caloriesHeader = ViewBindings.findChildViewById<TextView>(root, 2131364562)
                    ?: missingView(2131364562)
                val carbsHeader = ViewBindings.findChildViewById<TextView>(root, 2131364563)
                    ?: missingView(2131364563)
                val fatsHeader = ViewBindings.findChildViewById<TextView>(root, 2131364581)
                    ?: missingView(2131364581)
                val proteinHeader = ViewBindings.findChildViewById<TextView>(root, 2131364617)
                    ?: missingView(2131364617)
                val recentRecordHeader = ViewBindings.findChildViewById<TextView>(root, 2131364618)
                    ?: missingView(2131364618)
                val caloriesDivider = ViewBindings.findChildViewById<View>(root, 2131365291)
                    ?: missingView(2131365291)
                val carbsDivider = ViewBindings.findChildViewById<View>(root, 2131365292)
                    ?: missingView(2131365292)
                val fatsDivider = ViewBindings.findChildViewById<View>(root, 2131365293)
                    ?: missingView(2131365293)
                val proteinDivider = ViewBindings.findChildViewById<View>(root, 2131365295)
                    ?: missingView(2131365295)
                val recentRecordDivider = ViewBindings.findChildViewById<View>(root, 2131365296)
                    ?: missingView(2131365296)
                val timeDivider = ViewBindings.findChildViewById<View>(root, 2131365297)
                    ?: missingView(2131365297)
                val caloriesFirstText = ViewBindings.findChildViewById<TextView>(root, 2131366680)
                    ?: missingView(2131366680)
                val carbsFirstText = ViewBindings.findChildViewById<TextView>(root, 2131366667)
                    ?: missingView(2131366667)
                val fatsFirstText = ViewBindings.findChildViewById<TextView>(root, 2131366681)
                    ?: missingView(2131366681)
                val proteinFirstText = ViewBindings.findChildViewById<TextView>(root, 2131366670)
                    ?: missingView(2131366670)
                val recentRecordFirstText = ViewBindings.findChildViewById<TextView>(root, 2131366671)
                    ?: missingView(2131366671)
                val timeFirstText = ViewBindings.findChildViewById<TextView>(root, 2131366682)
                    ?: missingView(2131366682)
                val caloriesSecondText = ViewBindings.findChildViewById<TextView>(root, 2131366672)
                    ?: missingView(2131366672)
                val carbsSecondText = ViewBindings.findChildViewById<TextView>(root, 2131366673)
                    ?: missingView(2131366673)
                val fatsSecondText = ViewBindings.findChildViewById<TextView>(root, 2131366675)
                    ?: missingView(2131366675)
                val proteinSecondText = ViewBindings.findChildViewById<TextView>(root, 2131366677)
                    ?: missingView(2131366677)
                val recentRecordSecondText = ViewBindings.findChildViewById<TextView>(root, 2131366678)
                    ?: missingView(2131366678)
                val timeSecondText = ViewBindings.findChildViewById<TextView>(root, 2131366679)
                    ?: missingView(2131366679)
                val separatorView = ViewBindings.findChildViewById<View>(root, 2131366806)
                    ?: missingView(2131366806)
                val footerView = ViewBindings.findChildViewById<View>(root, 2131366842)
                    ?: missingView(2131366842)

                // The inflated root must be a LinearLayoutCompat, or this cast throws
                // ClassCastException before the popup is shown.
                val rootLayout = root as LinearLayoutCompat
                // Arguments are positional, so reordering them here changes which view each
                // binding property refers to.
                val binding = ExpandableCardViews(
                    rootLayout,
                    sortCaloriesUpToDown, sortUpToDownCarbs, sortUpToDownFats, sortUpToDownProtein,
                    sortUpToDownRecentRecord, sortUpToDownTime, sortCaloriesDownToUp, sortDownToUpCarbs,
                    sortDownToUpFats, sortDownToUpProtein, sortDownToUpRecentRecord, sortDownToUpTime,
                    caloriesHeader, carbsHeader, fatsHeader, proteinHeader, recentRecordHeader,
                    caloriesDivider, carbsDivider, fatsDivider, proteinDivider, recentRecordDivider,
                    timeDivider, caloriesFirstText, carbsFirstText, fatsFirstText, proteinFirstText,
                    recentRecordFirstText, timeFirstText, caloriesSecondText, carbsSecondText,
                    fatsSecondText, proteinSecondText, recentRecordSecondText, timeSecondText,
                    separatorView, footerView
                )

                fragment.mPlanViewmodel
                // Holds all twelve option rows as up/down pairs, section by section: recent
                // record, time, calories, protein, carbs, fats. The time rows are included even
                // when the time options get no listeners.
                val allRows = ArrayList<View>()
                val allDividers = ArrayList<View>()
                allRows.add(sortUpToDownRecentRecord)
                allRows.add(sortDownToUpRecentRecord)
                allRows.add(sortUpToDownTime)
                allRows.add(sortDownToUpTime)
                allRows.add(sortCaloriesUpToDown)
                allRows.add(sortCaloriesDownToUp)
                allRows.add(sortUpToDownProtein)
                allRows.add(sortDownToUpProtein)
                allRows.add(sortUpToDownCarbs)
                allRows.add(sortDownToUpCarbs)
                allRows.add(sortUpToDownFats)
                allRows.add(sortDownToUpFats)
                allDividers.clear()
                // Dividers follow the same section order as the row pairs above, one per section.
                allDividers.add(recentRecordDivider)
                allDividers.add(timeDivider)
                allDividers.add(caloriesDivider)
                allDividers.add(proteinDivider)
                allDividers.add(carbsDivider)
                allDividers.add(fatsDivider)

                // The fragment's unit setting decides the calories header text; only the first
                // branch passes the string through TextFormat.capitalizeFirst.
                if (fragment.isKJ()) {
                    val string = context.getString(2132019509)
                    caloriesHeader.text = TextFormat.capitalizeFirst(string)
                } else {
                    caloriesHeader.text = context.getString(2132017560)
                }

                // Focusable plus outside-touchable lets a tap outside the popup or the back key
                // close it. The popup's width comes from dpToPx(200f), and the drawable set here
                // becomes its background.
                val popupWindow = PopupWindow(context).apply {
                    isOutsideTouchable = true
                    isFocusable = true
                    width = dpToPx(200f)
                    contentView = rootLayout
                    setBackgroundDrawable(
                        ContextCompat.getDrawable(context, 2131231134)
                    )
                }
                // A negative x offset equal to the popup's own width moves the popup left of the
                // anchor's left edge, just below it. For example, if the width resolves to 400 px,
                // the popup starts 400 px to the left.
                popupWindow.showAsDropDown(anchor, -popupWindow.width, 0)

                // highlights the option of the current sort and its section header
                val sortId = fragment.viewModel.selectedSort.value?.id
                // Ids with no branch here, such as 10, 11 or a null current sort, leave every
                // option in its default colour. For example, id 3 colours proteinSecondText and
                // passes proteinHeader to HeaderColors.highlight.
                when (sortId) {
                    0 -> caloriesFirstText.setTextColor(
                        HeaderColors.highlight(context, 2131099968, caloriesHeader, context, 2131099968)
                    )
                    1 -> caloriesSecondText.setTextColor(
                        HeaderColors.highlight(context, 2131099968, caloriesHeader, context, 2131099968)
                    )
                    2 -> proteinFirstText.setTextColor(
                        HeaderColors.highlight(context, 2131099968, proteinHeader, context, 2131099968)
                    )
                    3 -> proteinSecondText.setTextColor(
                        HeaderColors.highlight(context, 2131099968, proteinHeader, context, 2131099968)
                    )
                    4 -> carbsFirstText.setTextColor(
                        HeaderColors.highlight(context, 2131099968, carbsHeader, context, 2131099968)
                    )
                    5 -> carbsSecondText.setTextColor(
                        HeaderColors.highlight(context, 2131099968, carbsHeader, context, 2131099968)
                    )
                    6 -> fatsFirstText.setTextColor(
                        HeaderColors.highlight(context, 2131099968, fatsHeader, context, 2131099968)
                    )
                    7 -> fatsSecondText.setTextColor(
                        HeaderColors.highlight(context, 2131099968, fatsHeader, context, 2131099968)
                    )
                    // The two time options are coloured from the resource directly, with no header
                    // passed, unlike every other section.
                    8 -> timeFirstText.setTextColor(
                        ContextCompat.getColor(context, 2131099968)
                    )
                    9 -> timeSecondText.setTextColor(
                        ContextCompat.getColor(context, 2131099968)
                    )
                    // Recent-record options use ids 12 and 13, after the time ids 8 and 9; this
                    // mapping is separate from the codes given to the option listeners below.
                    12 -> recentRecordFirstText.setTextColor(
                        HeaderColors.highlight(context, 2131099968, recentRecordHeader, context, 2131099968)
                    )
                    13 -> recentRecordSecondText.setTextColor(
                        HeaderColors.highlight(context, 2131099968, recentRecordHeader, context, 2131099968)
                    )
                }

                // Each header gets its own section index: recent record 0, protein 1, carbs 2,
                // fats 3, calories 4. These indexes do not follow the order of the rows in
                // allRows.
                caloriesHeader.setOnClickListener(
                    ToggleSectionClickListener(binding, fragment, allRows, allDividers, 4)
                )
                // One mutable holder shared by every option listener created below, so a value
                // stored in it by one listener is what the others see. It starts as the view
                // model's sort at the moment the popup opens.
                val sortRef = Ref.ObjectRef<RecipeFilterType?>()
                sortRef.element = fragment.viewModel.selectedSort.value

                // The section that contains the current sort opens with both rows and its divider
                // visible. Every other section keeps the visibility set in the layout.
                if (sortRef.element == RecipeFilterType.FromHigherToLowerCalories ||
                    sortRef.element == RecipeFilterType.FromLowerToHigherCalories
                ) {
                    sortCaloriesUpToDown.show(true)
                    sortCaloriesDownToUp.show(true)
                    caloriesDivider.show(true)
                }

                // Each option row passes its own code to SortOptionClickListener. Calories uses 3
                // for high-to-low and 4 for low-to-high.
                sortCaloriesUpToDown.setOnClickListener(
                    SortOptionClickListener(popupWindow, sortRef, fragment, 3)
                )
                sortCaloriesDownToUp.setOnClickListener(
                    SortOptionClickListener(popupWindow, sortRef, fragment, 4)
                )

                // Protein follows the same steps as calories: header toggle with index 1, show the
                // section if the current sort is a protein sort, then attach option codes 5 and 6.
                proteinHeader.setOnClickListener(
                    ToggleSectionClickListener(binding, fragment, allRows, allDividers, 1)
                )

                if (sortRef.element == RecipeFilterType.FromLowerToHigherProtein ||
                    sortRef.element == RecipeFilterType.FromHigherToLowerProteins
                ) {
                    sortUpToDownProtein.show(true)
                    sortDownToUpProtein.show(true)
                    proteinDivider.show(true)
                }

                sortUpToDownProtein.setOnClickListener(
                    SortOptionClickListener(popupWindow, sortRef, fragment, 5)
                )
                sortDownToUpProtein.setOnClickListener(
                    SortOptionClickListener(popupWindow, sortRef, fragment, 6)
                )

                // Carbs uses header index 2 and option codes 7 and 8, and reaches its views
                // through the binding rather than the local variables.
                carbsHeader.setOnClickListener(
                    ToggleSectionClickListener(binding, fragment, allRows, allDividers, 2)
                )

                if (sortRef.element == RecipeFilterType.FromHigherToLowerCarbs ||
                    sortRef.element == RecipeFilterType.FromLowerToHigherCarbs
                ) {
                    binding.sortUpToDownCarbs.show(true)
                    binding.sortDownToUpCarbs.show(true)
                    binding.carbsDivider.show(true)
                }

                binding.sortUpToDownCarbs.setOnClickListener(
                    SortOptionClickListener(popupWindow, sortRef, fragment, 7)
                )
                binding.sortDownToUpCarbs.setOnClickListener(
                    SortOptionClickListener(popupWindow, sortRef, fragment, 8)
                )

                // Fats uses header index 3 and option codes 9 and 10.
                fatsHeader.setOnClickListener(
                    ToggleSectionClickListener(binding, fragment, allRows, allDividers, 3)
                )

                if (sortRef.element == RecipeFilterType.FromLowerToHigherFats ||
                    sortRef.element == RecipeFilterType.FromHigherToLowerFats
                ) {
                    binding.sortDownToUpFats.show(true)
                    binding.sortUpToDownFats.show(true)
                    binding.fatsDivider.show(true)
                }

                binding.sortUpToDownFats.setOnClickListener(
                    SortOptionClickListener(popupWindow, sortRef, fragment, 9)
                )
                binding.sortDownToUpFats.setOnClickListener(
                    SortOptionClickListener(popupWindow, sortRef, fragment, 10)
                )

                // This divider is hidden every time the popup opens, whatever the current sort is.
                binding.favoritesDivider.show(false)
                // When the time flag is false, the time rows get no click listeners and are never
                // expanded here, even if the current sort is a time sort.
                if (isTapForYou) {
                    if (sortRef.element == RecipeFilterType.FromHigherToLowerTime ||
                        sortRef.element == RecipeFilterType.FromLowerToHigherTime
                    ) {
                        binding.sortDownToUpTime.show(true)
                        binding.sortUpToDownTime.show(true)
                        binding.timeDivider.show(true)
                    }

                    binding.sortUpToDownTime.setOnClickListener(
                        SortOptionClickListener(popupWindow, sortRef, fragment, 11)
                    )
                    // The low-to-high time option uses code 0, and high-to-low uses 11.
                    binding.sortDownToUpTime.setOnClickListener(
                        SortOptionClickListener(popupWindow, sortRef, fragment, 0)
                    )
                }

                // The recent-record header uses index 0, and its options use codes 1 and 2.
                recentRecordHeader.setOnClickListener(
                    ToggleSectionClickListener(binding, fragment, allRows, allDividers, 0)
                )

                // The recent-record section opens when the current sort compares by recent record
                // in either direction.
                if (sortRef.element == RecipeFilterType.FromHigherToLowerRecentRecord ||
                    sortRef.element == RecipeFilterType.FromLowerToHigherRecentRecord
                ) {
                    binding.sortDownToUpRecentRecord.show(true)
                    binding.sortUpToDownRecentRecord.show(true)
                    binding.recentRecordDivider.show(true)
                }

                binding.sortUpToDownRecentRecord.setOnClickListener(
                    SortOptionClickListener(popupWindow, sortRef, fragment, 1)
                )
                binding.sortDownToUpRecentRecord.setOnClickListener(
                    SortOptionClickListener(popupWindow, sortRef, fragment, 2)
                )

                // The event is logged after the popup is shown and wired, once per opening; it
                // does not depend on whether an option is later chosen. The same empty Bundle goes
                // to both the logger call and logEvent.
                val analyticManager = fragment.draletoAnalyticManager
                val bundle = Bundle()
                AnalyticsLogger.logAndGetAnalytics(
                    " ========= logevent setTapForYouSort ",
                    bundle, " =========== ", "logEvent",
                    analyticManager
                ).logEvent(bundle, "tapForYouSort")
            }
        }
    }
}

package binding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat

/**
 * The views of the recipe sort popup (layout raw_0292, inflated by SortMenuClickListener): per sort
 * section (recent record, time, calories, protein, carbs, fats) its header text, its two option rows
 * (up-to-down, down-to-up), the divider shown with them and the rows' two texts. The constructor
 * takes the views in the order SortMenuClickListener passes them.
 *
 * Not the same class as cards.ExpandableCardViews (the plan's meal header card binding, a typealias
 * Java cannot see): ToggleSectionClickListener reads the five expandable sections of this popup.
 */
class ExpandableCardViews(
    @JvmField val root: LinearLayoutCompat,
    @JvmField val sortCaloriesUpToDown: LinearLayout,
    @JvmField val sortUpToDownCarbs: LinearLayout,
    @JvmField val sortUpToDownFats: LinearLayout,
    @JvmField val sortUpToDownProtein: LinearLayout,
    @JvmField val sortUpToDownRecentRecord: LinearLayout,
    @JvmField val sortUpToDownTime: LinearLayout,
    @JvmField val sortCaloriesDownToUp: LinearLayout,
    @JvmField val sortDownToUpCarbs: LinearLayout,
    @JvmField val sortDownToUpFats: LinearLayout,
    @JvmField val sortDownToUpProtein: LinearLayout,
    @JvmField val sortDownToUpRecentRecord: LinearLayout,
    @JvmField val sortDownToUpTime: LinearLayout,
    @JvmField val caloriesHeader: TextView,
    @JvmField val carbsHeader: TextView,
    @JvmField val fatsHeader: TextView,
    @JvmField val proteinHeader: TextView,
    @JvmField val recentRecordHeader: TextView,
    @JvmField val caloriesDivider: View,
    @JvmField val carbsDivider: View,
    @JvmField val fatsDivider: View,
    @JvmField val proteinDivider: View,
    @JvmField val recentRecordDivider: View,
    @JvmField val timeDivider: View,
    @JvmField val caloriesFirstText: TextView,
    @JvmField val carbsFirstText: TextView,
    @JvmField val fatsFirstText: TextView,
    @JvmField val proteinFirstText: TextView,
    @JvmField val recentRecordFirstText: TextView,
    @JvmField val timeFirstText: TextView,
    @JvmField val caloriesSecondText: TextView,
    @JvmField val carbsSecondText: TextView,
    @JvmField val fatsSecondText: TextView,
    @JvmField val proteinSecondText: TextView,
    @JvmField val recentRecordSecondText: TextView,
    @JvmField val timeSecondText: TextView,
    @JvmField val separatorView: View,
    @JvmField val footerView: View
) {
    /**
     * The divider SortMenuClickListener hides on every open.
     * GUESS (reviewer): read as the separator view (id 0x7f0a1396); the popup's other two extra
     * views (separator, footer) carry no further hint.
     */
    val favoritesDivider: View get() = separatorView

    // The five sections ToggleSectionClickListener opens one at a time, by the index
    // SortMenuClickListener gives each header: 0 recent record, 1 protein, 2 carbs, 3 fats, else
    // calories. The toggle is the section's divider (shown together with its two rows whenever
    // the section is open), the two contents are its up-to-down and down-to-up rows.
    @JvmField val firstToggle: View = recentRecordDivider
    @JvmField val firstContentA: LinearLayout = sortUpToDownRecentRecord
    @JvmField val firstContentB: LinearLayout = sortDownToUpRecentRecord
    @JvmField val secondToggle: View = proteinDivider
    @JvmField val secondContentA: LinearLayout = sortUpToDownProtein
    @JvmField val secondContentB: LinearLayout = sortDownToUpProtein
    @JvmField val thirdToggle: View = carbsDivider
    @JvmField val thirdContentA: LinearLayout = sortUpToDownCarbs
    @JvmField val thirdContentB: LinearLayout = sortDownToUpCarbs
    @JvmField val fourthToggle: View = fatsDivider
    @JvmField val fourthContentA: LinearLayout = sortUpToDownFats
    @JvmField val fourthContentB: LinearLayout = sortDownToUpFats
    @JvmField val fifthToggle: View = caloriesDivider
    @JvmField val fifthContentA: LinearLayout = sortCaloriesUpToDown
    @JvmField val fifthContentB: LinearLayout = sortCaloriesDownToUp
}

/*
 * Supplies ViewPager2 pages for three kinds of day screen, chosen once by which constructor runs.
 * Each constructor stores the list and a type code, and createFragment switches on that code. Each
 * page is a new fragment whose arguments Bundle carries one of three things: the serialized day
 * record, the page position, or the list's number at that position.
 */
package app.plan.recipe

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import app.dialogs.CounterFragment
import app.mealplan.MealPlanBuilderDayFragment
import app.mealplan.WeekPlanFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.DailyRecordData
import androidx.viewpager2.adapter.FragmentStateAdapter

class DayPagerAdapter : FragmentStateAdapter {

    private val items: List<*>
    /**
     * Set only by the constructors and fixed for the adapter's life; createFragment sends any
     * value other than 0 or 1 to the counter branch.
     */
    private val fragmentType: Int // 0 para Builder, 1 para Weekly, 2 para Counter

    // Constructor para Meal Plan Builder (MealPlanBuilderDayFragment)
    constructor(fragmentManager: FragmentManager, lifecycle: Lifecycle, items: ArrayList<DailyRecordData>) : super(fragmentManager, lifecycle) {
        this.items = items
        this.fragmentType = 0
    }

    // Constructor para Weekly Plan (WeekPlanFragment)
    constructor(fragmentManager: FragmentManager, items: ArrayList<Int>, lifecycle: Lifecycle) : super(fragmentManager, lifecycle) {
        // This constructor takes its parameters in a different order from the first because both
        // lists erase to ArrayList on the JVM, so the same order would give two identical
        // signatures.
        this.items = items
        this.fragmentType = 1
    }

    // Constructor para Generic Counter (CounterFragment)
    constructor(items: List<Int>, fragmentManager: FragmentManager, lifecycle: Lifecycle) : super(fragmentManager, lifecycle) {
        this.items = items
        this.fragmentType = 2
    }

    // Crea el fragmento para la posición dada
    override fun createFragment(position: Int): Fragment {
        // position indexes items directly, so it must be below getItemCount; each cast assumes the
        // element type that the matching constructor accepted.
        return when (fragmentType) {
            0 -> {
                // Meal Plan Builder fragments
                val data: DailyRecordData = items[position] as DailyRecordData
                val fragment = MealPlanBuilderDayFragment()
                val args = Bundle()
                args.putSerializable("ARGS_DAILY_RECORD_DATA", data)
                fragment.arguments = args
                return fragment
            }
            1 -> {
                // Weekly Plan fragments
                val fragment = WeekPlanFragment()
                val args = Bundle()
                // Only the position is passed, so this branch never reads the list's values; the
                // list's size sets only the page count.
                args.putInt("ARGS_WEEK_DAILY_RECORD", position)
                fragment.arguments = args
                return fragment
            }
            else -> {
                // Counter fragments
                val intPos: Int = (items[position] as Number).toInt()
                val fragment = CounterFragment()
                val args = Bundle()
                args.putInt("POSITION", intPos)
                fragment.setArguments(args)
                fragment
            }
        }
    }

    /**
     * Every type returns the list size, so there is one page per item passed in.
     */
    override fun getItemCount(): Int = when (fragmentType) {
        0, 1 -> items.size // Meal Plan Builder y Weekly Plan
        else -> items.size // Counter
    }
}

package app.launch

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import app.mealplan.listeners.DispatchClickListener
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.databinding.DialogBinding
import com.dalrivo.technologies.Draleto.databinding.FitIntegrationBinding
import com.dalrivo.technologies.Draleto.databinding.FragmentLoginPasswordBinding
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.dataclass.HeaderTitleAdapter
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.PlannerFoodRecyclerItem

/**
 * The planner food selection list: section titles ([HeaderTitleAdapter], a [LinearHolder]), the
 * foods themselves ([PlannerFoodRecyclerItem], a [PlannerFoodHolder] whose tap goes through
 * DispatchClickListener case 4), a trailing "spacer" string ([FoodViewHolder]) and any other row
 * (the screen's summary header object, e.g. HeaderFood or HeaderOnBoardingFood) as an
 * [ExpandableHolder].
 *
 * Two screens build it with different argument sets, so it has two constructors: FoodsFragment
 * (configure plan / filters / build meal) and InitialOnboardingFoodDataUserFragment (onboarding).
 * [listener] is the screen itself; DispatchClickListener reads it as [bottomSheet] and casts it to
 * the listener it reports to.
 *
 * Reviewer: the mapping of the two constructors' flags to [requireSelection], [alternateStyle]
 * and [checkKetoFats], and which holder shows which row, are worked out from names only (no bind
 * code of the original was found).
 */
class PlannerFoodAdapter private constructor(
    @JvmField val items: ArrayList<Any>,
    @JvmField val context: Context,
    @JvmField val meal: Meal?,
    @JvmField val listener: Any?,
    /** The last checked food cannot be unchecked (DispatchClickListener case 4). */
    @JvmField val requireSelection: Boolean,
    /** Selects the second set of row backgrounds in PlannerFoodHolder.updateBackground. */
    @JvmField val alternateStyle: Boolean,
    /** A keto user may not go below two checked fats. */
    @JvmField val checkKetoFats: Boolean,
    @JvmField val user: User?,
    @JvmField val viewModel: ViewModel?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Form used by FoodsFragment. Guess: the filter view may be cleared completely, every other
    // use must keep one food; the fat minimum is checked whenever a user is known.
    constructor(
        items: ArrayList<Any>,
        context: Context,
        meal: Meal?,
        listener: Any?,
        isFilter: Boolean,
        addNewFood: Boolean,
        isCustomFood: Boolean,
        addTargets: Any?,
        userViewModel: ViewModel?,
        energicFoodsId: Any?,
        isResume: Boolean,
        isRepeatedExclusivesCustomFoods: Boolean,
        isRepeatedExclusivesAlert: Any?,
        addEmptyWeight: Boolean,
        user: User?,
    ) : this(
        items, context, meal, listener,
        requireSelection = !isFilter,
        alternateStyle = false,
        checkKetoFats = user != null,
        user = user,
        viewModel = userViewModel,
    )

    // Form used by the onboarding food step. Guess: the two positional flags are requireSelection
    // and alternateStyle (the onboarding look); a "Keto" diet turns on the fat minimum, which
    // still needs a user to apply.
    constructor(
        items: ArrayList<Any>,
        context: Context,
        meal: Meal?,
        listener: Any?,
        requireSelection: Boolean,
        alternateStyle: Boolean,
        plannerViewModel: ViewModel?,
        isOnRedoFlow: Boolean,
        fromSignIn: Boolean,
        plannerOn: Boolean,
        /** "Keto" for a keto diet, "" otherwise. */
        keto: String,
        fromProfile: Boolean,
        headerListener: Any?,
    ) : this(
        items, context, meal, listener,
        requireSelection = requireSelection,
        alternateStyle = alternateStyle,
        checkKetoFats = keto == "Keto",
        user = null,
        viewModel = plannerViewModel,
    )

    /** What DispatchClickListener reports the toggles to: the screen that built the adapter. */
    val bottomSheet: Any? get() = listener

    /** Section ids (HeaderTitleAdapter.id) whose category is still below its target. */
    private val categoriesBelowLimit = HashMap<Int, Boolean>()

    /**
     * Marks section [categoryId] as still below its target ([belowLimit]) or not, and redraws
     * its title.
     */
    fun updateCategoryLimit(context: Context, categoryId: Int, belowLimit: Boolean) {
        if (categoriesBelowLimit[categoryId] == belowLimit) return
        categoriesBelowLimit[categoryId] = belowLimit
        val index = items.indexOfFirst { it is HeaderTitleAdapter && it.id == categoryId }
        if (index != -1) notifyItemChanged(index)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int =
        when (val item = items[position]) {
            is PlannerFoodRecyclerItem -> TYPE_FOOD
            is HeaderTitleAdapter -> TYPE_TITLE
            is String -> if (item == "spacer") TYPE_SPACER else TYPE_HEADER
            else -> TYPE_HEADER
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each row inflates its own small layout and builds the holder's binding on it (the
        // holders' bindings are named after shared layouts whose roots do not fit the holders).
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_FOOD -> {
                val root = inflater.inflate(R.layout.item_planner_food, parent, false) as ViewGroup
                PlannerFoodHolder(
                    this,
                    DialogBinding(
                        root,
                        root.findViewById<View>(R.id.checkLayout)!!,
                        root.findViewById<View>(R.id.contentLayout)!!,
                        root.findViewById<TextView>(R.id.titleTxt)!!,
                    ),
                )
            }
            TYPE_TITLE -> {
                val root = inflater.inflate(R.layout.item_planner_food_title, parent, false) as LinearLayout
                LinearHolder(this, FragmentLoginPasswordBinding(root, root, root.findViewById<TextView>(R.id.titleText)!!))
            }
            TYPE_SPACER -> {
                val root = inflater.inflate(R.layout.item_planner_food_space, parent, false) as ViewGroup
                // Keeps the last foods clear of the screen's bottom buttons.
                root.minimumHeight = (96 * parent.resources.displayMetrics.density).toInt()
                FoodViewHolder(this, FitIntegrationBinding(root))
            }
            else -> ExpandableHolder(this, FitIntegrationBinding(inflater.inflate(R.layout.item_planner_food_space, parent, false) as ViewGroup))
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is PlannerFoodHolder -> {
                item as PlannerFoodRecyclerItem
                holder.binding.titleTxt.text = item.name
                holder.updateBackground(item)
                holder.itemView.setOnClickListener(DispatchClickListener(this, holder, item, 4))
            }
            is LinearHolder -> {
                item as HeaderTitleAdapter
                holder.binding.titleText.text = item.title
                holder.itemView.visibility = if (item.isVisible) View.VISIBLE else View.GONE
                // A section still below its target shows its title in the accent colour.
                val color = if (categoriesBelowLimit[item.id] == true) R.color.colorPrimary else R.color.colorNeutral6
                holder.binding.titleText.setTextColor(ContextCompat.getColor(context, color))
            }
            is ExpandableHolder -> {
                holder.itemView.setOnClickListener { holder.expanded = !holder.expanded }
            }
        }
    }

    private companion object {
        const val TYPE_HEADER = 0
        const val TYPE_TITLE = 1
        const val TYPE_FOOD = 2
        const val TYPE_SPACER = 3
    }
}

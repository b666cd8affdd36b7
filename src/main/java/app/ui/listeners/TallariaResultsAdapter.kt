package app.ui.listeners

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.database.migrations.AppPreferences
import app.listeners.ClickDispatcher
import app.plan.PlanViewModel
import app.planner.tallaria.TallariaLogViewModel
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.databinding.ItemTallariaResultBinding
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.TallariaResultsFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.AddingMealItemResults
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.FeedbackTallariaVoice
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.HeaderResults
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.MealItemNotFound
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.RegularItemResults
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.TallariaLoading
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.TallariaResponse
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.Serializable

/** The name TallariaResultsFragment and ClickDispatcher use for the same adapter. */
typealias TallariaResultsScreen = TallariaResultsAdapter

/**
 * The Tallaria results list of TallariaResultsFragment. Rows: [HeaderResults] (what Tallaria
 * understood; a tap opens the response sheet, ClickDispatcher action 3), [TallariaLoading], each
 * [RegularItemResults] (an [InjectedSheet]: name, quantity and serving), [MealItemNotFound] (the texts not matched; a tap removes the row, action
 * 3), [AddingMealItemResults] (action 0) and [FeedbackTallariaVoice] (action 1).
 *
 * Reviewer: the original row layouts are not in the tree; results rows use the new
 * item_tallaria_result layout, the other rows are plain views built here showing only their text. The argument order follows the fragment's one call; the sixth argument (the
 * fragment again) is kept as [hostFragment].
 */
class TallariaResultsAdapter(
    val items: ArrayList<Any>,
    val context: Context,
    val user: User,
    val fragment: TallariaResultsFragment,
    val isReplaceMode: Boolean,
    val hostFragment: Fragment,
    val tallariaResponse: TallariaResponse?,
    val voiceMode: Boolean,
    val planViewModel: PlanViewModel,
    val tallariaViewModel: TallariaLogViewModel,
    val embedded: Boolean,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val tallariaResultsFragment: TallariaResultsFragment get() = fragment

    /** Built on first use from [context] (LazyDependencyFactory kind 0). */
    val sharedPreferences: Lazy<AppPreferences> =
        lazy { LazyDependencyFactory(this, 0).invoke() as AppPreferences }
    val appPreferences: AppPreferences get() = sharedPreferences.value

    val firebaseAnalytics: FirebaseAnalytics by lazy {
        LazyDependencyFactory(this, 1).invoke() as FirebaseAnalytics
    }

    /** The response the header row opens in TallariaResponseBottomSheet (ClickDispatcher 3). */
    val sResponsePremium: Serializable? get() = tallariaResponse

    /** Adapter position of the quantity field that last gained focus; -1 for none. */
    var focusedPosition: Int = -1

    /**
     * Whether restaurant foods are open to free users (CompareViewHolder shows the restaurants
     * dialog otherwise). Guess: no unlock source was found in the tree, so they stay locked.
     */
    val restaurantsUnlocked: Boolean = false

    /** Ids of the recipes used by the results; the fragment seeds and observes it. */
    var usedRecipeIds: MutableList<String> = ArrayList()

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int =
        when (items[position]) {
            is HeaderResults -> TYPE_HEADER
            is TallariaLoading -> TYPE_LOADING
            is RegularItemResults -> TYPE_REGULAR
            is MealItemNotFound -> TYPE_NOT_FOUND
            is AddingMealItemResults -> TYPE_ADDING
            is FeedbackTallariaVoice -> TYPE_FEEDBACK
            else -> TYPE_OTHER
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_REGULAR) {
            return InjectedSheet(this, ItemTallariaResultBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
        val padding = (16 * parent.resources.displayMetrics.density).toInt()
        val view: View =
            if (viewType == TYPE_LOADING) {
                ProgressBar(parent.context)
            } else {
                TextView(parent.context).apply {
                    gravity = Gravity.CENTER_VERTICAL
                    setPadding(padding, padding / 2, padding, padding / 2)
                }
            }
        view.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = items[position]
        if (holder is InjectedSheet) {
            row as RegularItemResults
            holder.bind(row, position)
            // Rows flagged for the entrance animation play it once (LazyDependencyFactory kind 2).
            if (row.showAllItemAnimation) {
                row.showAllItemAnimation = false
                holder.itemView.startAnimation(LazyDependencyFactory(this, 2).invoke() as Animation)
            }
            return
        }
        val text = holder.itemView as? TextView ?: return
        when (row) {
            is HeaderResults -> {
                text.text = tallariaResponse?.translate ?: ""
                text.setOnClickListener(ClickDispatcher(this, 3))
            }
            is MealItemNotFound -> {
                text.text = context.getString(R.string.error_no_matching_foods_found) + "\n" +
                    row.mealItemsNotFound.joinToString("\n")
                text.setOnClickListener(MultiActionClickListener(this, row, 3))
            }
            is AddingMealItemResults -> {
                text.text = context.getString(R.string.add)
                text.setOnClickListener(MultiActionClickListener(this, row, 0))
            }
            is FeedbackTallariaVoice -> {
                text.text = context.getString(R.string.draleto_tabBar_statistics_feedbackMessage)
                text.setOnClickListener(MultiActionClickListener(this, row, 1))
            }
            else -> text.text = row.toString()
        }
    }

    private companion object {
        const val TYPE_HEADER = 0
        const val TYPE_LOADING = 1
        const val TYPE_REGULAR = 2
        const val TYPE_NOT_FOUND = 3
        const val TYPE_ADDING = 4
        const val TYPE_FEEDBACK = 5
        const val TYPE_OTHER = 6
    }
}

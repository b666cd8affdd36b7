/*
 * Adapter for the plan screen's banner list, driven by a mutable list of PlanBannerItem. Each
 * item's type string picks a view type, onCreateViewHolder inflates the matching layout and checks
 * its child views by ID, and onBindViewHolder fills the text, icon and margin and wires the
 * buttons. Clicks go to PlanLambda and CallbackDispatcher for cancelled-subscription banners, to
 * BannerClickAction for tracker banners, and to SimpleBannerClickAction for the rest. Each handler
 * gets this adapter, so it can reach its context, fragment and countCaloriesFragment.
 */
package app.mealplan.listeners

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dalrivo.technologies.Draleto.databinding.BelderiaTrackerBinding
import com.dalrivo.technologies.Draleto.databinding.MealItemRowBinding
import app.mealplan.PlanLambda
import app.plan.banner.PlanBannerItem
import app.ui.compose.CallbackDispatcher
import androidx.viewbinding.ViewBindings
import androidx.core.content.ContextCompat
import extensions.dpToPx
import extensions.onSafeClick
import extensions.setVisible
import app.planner.tallaria.OnGlobalLayoutHandler
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial.CountCaloriesTutorialFragment

/**
 * fragment supplies the view lifecycle owner used for every click binding. countCaloriesFragment
 * is the value BannerClickAction tests before acting.
 */
class PlanBannerAdapter(
    val context: Context,
    user: User,
    val fragment: Fragment,
    val countCaloriesFragment: CountCaloriesTutorialFragment?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    /**
     * Callers fill this list directly; the adapter holds no copy, so changes must be followed by a
     * notify call before the list is redrawn.
     */
    val items = mutableListOf<PlanBannerItem>()

    override fun getItemCount(): Int = items.size

    /**
     * SUBSCRIPTION_CANCELLED maps to 0 and BELDERIA_TRACKER to 3. Any other string, including an
     * unknown one, maps to 2.
     */
    override fun getItemViewType(position: Int): Int {
        if (items[position].type == "SUBSCRIPTION_CANCELLED") return 0
        if (items[position].type == "BELDERIA_TRACKER") return 3
        return 2
    }

    // Builds the exception thrown when an inflated layout lacks one of its required views.
    private fun missingView(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    /**
     * Every required child is looked up by ID right after inflation, and the first absent one
     * throws an exception that names its resource. This fails fast on a mismatched layout instead
     * of during bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            0 -> {
                val view = LayoutInflater.from(context).inflate(2131558897, parent, false)
                val button = ViewBindings.findChildViewById<View>(view, 2131362136) as AppCompatButton?
                    ?: throw missingView(view, 2131362136)
                val icon = ViewBindings.findChildViewById<View>(view, 2131364058) as ImageView?
                    ?: throw missingView(view, 2131364058)
                val closeButton = ViewBindings.findChildViewById<View>(view, 2131364107) as ImageView?
                    ?: throw missingView(view, 2131364107)
                val title = ViewBindings.findChildViewById<View>(view, 2131365984) as TextView?
                    ?: throw missingView(view, 2131365984)
                val subtitle = ViewBindings.findChildViewById<View>(view, 2131366122) as TextView?
                    ?: throw missingView(view, 2131366122)
                val divider = ViewBindings.findChildViewById<View>(view, 2131366797)
                    ?: throw missingView(view, 2131366797)
                // The binding is assembled by hand from the views just found, in the order its
                // constructor takes them.
                val binding = MealItemRowBinding(
                    view as ConstraintLayout, button, icon, closeButton, title, subtitle, divider
                )
                return MetricItemHolder(this, binding)
            }

            // The children are looked up only so a missing one fails here; the returned holder
            // keeps just the root layout.
            1 -> {
                val view = LayoutInflater.from(context).inflate(2131559052, parent, false)
                ViewBindings.findChildViewById<View>(view, 2131362136) as AppCompatButton?
                    ?: throw missingView(view, 2131362136)
                ViewBindings.findChildViewById<View>(view, 2131364058) as ImageView?
                    ?: throw missingView(view, 2131364058)
                ViewBindings.findChildViewById<View>(view, 2131364107) as ImageView?
                    ?: throw missingView(view, 2131364107)
                ViewBindings.findChildViewById<View>(view, 2131365984) as TextView?
                    ?: throw missingView(view, 2131365984)
                ViewBindings.findChildViewById<View>(view, 2131366797)
                    ?: throw missingView(view, 2131366797)
                return PlainItemHolder(view as ConstraintLayout)
            }

            // This layout is not checked for a divider, unlike types 0 and 1.
            2 -> {
                val view = LayoutInflater.from(context).inflate(2131558467, parent, false)
                val button = ViewBindings.findChildViewById<View>(view, 2131362136) as AppCompatButton?
                    ?: throw missingView(view, 2131362136)
                val icon = ViewBindings.findChildViewById<View>(view, 2131364058) as ImageView?
                    ?: throw missingView(view, 2131364058)
                val closeButton = ViewBindings.findChildViewById<View>(view, 2131364107) as ImageView?
                    ?: throw missingView(view, 2131364107)
                val title = ViewBindings.findChildViewById<View>(view, 2131365984) as TextView?
                    ?: throw missingView(view, 2131365984)
                val subtitle = ViewBindings.findChildViewById<View>(view, 2131366122) as TextView?
                    ?: throw missingView(view, 2131366122)
                val binding = BelderiaTrackerBinding(
                    view as ConstraintLayout, button, icon, closeButton, title, subtitle
                )
                return SimpleItemHolder(this, binding)
            }

            // This uses the same binding class as type 2 but a different layout, and it wraps the
            // result in ListItemHolder so bind can tell tracker rows apart.
            3 -> {
                val view = LayoutInflater.from(context).inflate(2131559232, parent, false)
                val button = ViewBindings.findChildViewById<View>(view, 2131362136) as AppCompatButton?
                    ?: throw missingView(view, 2131362136)
                val icon = ViewBindings.findChildViewById<View>(view, 2131364058) as ImageView?
                    ?: throw missingView(view, 2131364058)
                val closeButton = ViewBindings.findChildViewById<View>(view, 2131364107) as ImageView?
                    ?: throw missingView(view, 2131364107)
                val title = ViewBindings.findChildViewById<View>(view, 2131365984) as TextView?
                    ?: throw missingView(view, 2131365984)
                val subtitle = ViewBindings.findChildViewById<View>(view, 2131366122) as TextView?
                    ?: throw missingView(view, 2131366122)
                val binding = BelderiaTrackerBinding(
                    view as ConstraintLayout, button, icon, closeButton, title, subtitle
                )
                return ListItemHolder(this, binding)
            }
        }
        // Any view type outside 0 to 3 reaches this throw.
        throw Failure.InconsistentData()
    }

    /**
     * The branches test the same type strings as getItemViewType, so each cast matches the holder
     * created for that type. For example, an item of type "PROMO" maps to view type 2, gets a
     * SimpleItemHolder, and falls through to the last branch.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (items[position].type == "SUBSCRIPTION_CANCELLED") {
            val h = holder as MetricItemHolder
            val item = items[position]
            val binding = h.binding
            binding.title.text = item.title
            binding.subtitle.text = item.subtitle
            binding.actionButton.text = item.buttonText
            binding.icon.setImageDrawable(ContextCompat.getDrawable(context, item.iconRes))
            // The close button gets PlanLambda with this item and holder, and the action button
            // gets CallbackDispatcher with code 16. Both are rewired on every bind, so a recycled
            // holder acts on the item it now shows.
            onSafeClick(1000L, PlanLambda(this, item, h), binding.closeButton, fragment.viewLifecycleOwner)
            onSafeClick(1000L, CallbackDispatcher(this, 16), binding.actionButton, fragment.viewLifecycleOwner)
            return
        }
        if(items[position].type == "BELDERIA_TRACKER"){
            val h = holder as ListItemHolder
            val item = items[position]
            val binding = h.binding

            // marginEnd is converted from dp with dpToPx, and the params are assigned back so the
            // view picks up the change. An item margin of 8, for instance, becomes 8 dp in pixels
            // on the icon's end side.
            val params = binding.icon.layoutParams as ConstraintLayout.LayoutParams
            params.marginEnd = dpToPx(item.margin)
            binding.icon.layoutParams = params

            binding.icon.setImageDrawable(ContextCompat.getDrawable(context, item.iconRes))
            binding.title.text = item.title
            binding.subtitle.apply {
                // A non-empty subtitle makes the view visible. An empty one leaves its visibility
                // unchanged, so the shown state comes from the layout or an earlier bind.
                item.subtitle.takeIf { it.isNotEmpty() }?.let { setVisible(true) }
                text = item.subtitle
            }
            binding.actionButton.text = item.buttonText

            // Close and action share BannerClickAction, told apart by actionType 0 and 1.
            onSafeClick(1000L, BannerClickAction(this, item, h, 0), binding.closeButton, fragment.viewLifecycleOwner)
            onSafeClick(1000L, BannerClickAction(this, item, h, 1), binding.actionButton, fragment.viewLifecycleOwner)

            // A new OnGlobalLayoutHandler with code 4 is added to the root's view tree observer on
            // every bind of this holder.
            binding.root.viewTreeObserver.addOnGlobalLayoutListener(OnGlobalLayoutHandler(h, 4))
            return
        }

        // Every type other than the two above lands here and matches the SimpleItemHolder created
        // for view type 2.
        val h = holder as SimpleItemHolder
        val item = items[position]
        val binding = h.binding

        val params = binding.icon.layoutParams as ConstraintLayout.LayoutParams
        params.marginEnd = dpToPx(item.margin)
        binding.icon.layoutParams = params

        binding.icon.setImageDrawable(ContextCompat.getDrawable(context, item.iconRes))
        binding.title.text = item.title
        binding.subtitle.apply {
            item.subtitle.takeIf { it.isNotEmpty() }?.let { setVisible(true) }
            text = item.subtitle
        }
        binding.actionButton.text = item.buttonText


        // SimpleBannerClickAction gets the same 0 for close and 1 for action split as the tracker
        // branch.
        onSafeClick(1000L, SimpleBannerClickAction(this, item, h, 0), binding.closeButton, fragment.viewLifecycleOwner)
        onSafeClick(1000L, SimpleBannerClickAction(this, item, h, 1), binding.actionButton, fragment.viewLifecycleOwner)

        // As in the tracker branch, a layout handler is added on each bind, here with code 3.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(OnGlobalLayoutHandler(h, 3))
    }

}

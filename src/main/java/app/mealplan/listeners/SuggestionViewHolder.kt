/*
 * Binds a suggestion row of the plan list to its clicks. bind puts a one-second debounced listener
 * on the whole row that dispatches through ActionDispatcher, tied to the fragment's view
 * lifecycle. It also puts a MultiActionClickListener on the inner frame, and it throws if the
 * adapter's fragment is null.
 */
package app.mealplan.listeners

import androidx.recyclerview.widget.RecyclerView
import utils.ViewUtils.setDebouncedClickListener
import app.plan.banner.ViewSuggestionsRecyclerItem
import app.ui.callbacks.ActionDispatcher
import app.ui.listeners.MultiActionClickListener
import com.dalrivo.technologies.Draleto.databinding.LayoutFeatureSuggestionBinding

class SuggestionViewHolder(val adapter: PlanRecyclerAdapter, val binding: LayoutFeatureSuggestionBinding):
    RecyclerView.ViewHolder(binding.root) {
    fun bind(viewSuggestionsRecyclerItem: ViewSuggestionsRecyclerItem) {
        // Clicks on the whole row are debounced for one second
        setDebouncedClickListener(
            1000L,
            ActionDispatcher(adapter, viewSuggestionsRecyclerItem),
            binding.root,
            adapter.composeParams.fragment!!.viewLifecycleOwner
        )

        binding.frame.setOnClickListener(MultiActionClickListener(viewSuggestionsRecyclerItem, adapter, 9))
    }

}

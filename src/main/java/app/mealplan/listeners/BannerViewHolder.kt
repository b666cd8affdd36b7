/*
 * Holder for the adjust-servings banner row. bind hides the whole row while the app is in cooking
 * mode, and routes close to BannerClickListener kind 0 and action to kind 1.
 */
package app.mealplan.listeners

import androidx.recyclerview.widget.RecyclerView
import com.dalrivo.technologies.Draleto.databinding.CircularProgressBinding
import extensions.setVisible

class BannerViewHolder(
    private val adapter: PlanRecyclerAdapter,
    val binding: CircularProgressBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind() {
        binding.root.setVisible(!adapter.getAppPreferences().isCookingMode())
        binding.closeButton.setOnClickListener(BannerClickListener(adapter, 0))
        binding.actionButton.setOnClickListener(BannerClickListener(adapter, 1))
    }
}

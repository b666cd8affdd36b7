/*
 * Holds one check-in row's binding and, once per holder, places a vertical LinearLayoutManager
 * list in the binding's fourth view, backed by its own TeamProgressAdapter. CheckInAdapter refills
 * that nested adapter's items on every bind instead of building a new adapter.
 */
package checkin.adapters

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalrivo.technologies.Draleto.databinding.FitIntegrationBinding
import app.team.TeamProgressAdapter

class CheckInViewHolder(
    val scope: CheckInAdapter,
    val binding: FitIntegrationBinding,
    val listenerItem: CheckInListener,
) : RecyclerView.ViewHolder(binding.root as ConstraintLayout) {

    lateinit var rvChecKInData: TeamProgressAdapter

    init {
        val layoutManager = LinearLayoutManager(scope.context)
        rvChecKInData = TeamProgressAdapter(scope.context)
        (binding.fourthView as RecyclerView).apply {
            this.layoutManager = layoutManager
            adapter = rvChecKInData
        }
    }
}

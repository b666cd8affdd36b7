package checkin.compare

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.team.TeamProgressAdapter
import checkin.adapters.CheckInAdapter
import com.dalrivo.technologies.Draleto.databinding.FitIntegrationBinding
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.CheckInDataToCompare

/**
 * A row of the check-in compare list (CheckInAdapter type 2). Its binding holds the check box, the
 * photo, the no-photo card, the list of measure lines and the date. As in
 * CheckInViewHolder, the inner adapter of measure lines is built once per holder and refilled on
 * each bind.
 */
class CompareCheckInViewHolder(
    val scope: CheckInAdapter,
    val binding: FitIntegrationBinding,
    val listener: CompareCheckInListener,
) : RecyclerView.ViewHolder(binding.root as ConstraintLayout) {

    /** The check-in this row shows; set by the adapter before the row is filled. */
    lateinit var item: CheckInDataToCompare

    val rvChecKInData: TeamProgressAdapter = TeamProgressAdapter(scope.context)

    init {
        // The compare constructor of the binding sets recyclerView (checkBox, imageView, cardView,
        // recyclerView, dateView); its other fields stay null.
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(scope.context)
            adapter = rvChecKInData
        }
    }
}

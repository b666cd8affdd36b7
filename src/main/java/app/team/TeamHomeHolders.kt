package app.team

import androidx.recyclerview.widget.RecyclerView
import com.dalrivo.technologies.Draleto.databinding.FamilyPlanBinding
import com.dalrivo.technologies.Draleto.databinding.FitIntegrationBinding
import com.dalrivo.technologies.Draleto.databinding.LosingBenefitsBinding

/** The team home list's week selector row (TeamHomeAdapter's week view type). */
class TeamHomeWeekHolder(
    val adapter: TeamHomeAdapter,
    val binding: FamilyPlanBinding
) : RecyclerView.ViewHolder(binding.root)

/** One member row of the team home ranking (TeamHomeAdapter's member view type). */
class TeamHomeMemberHolder(
    val adapter: TeamHomeAdapter,
    val binding: LosingBenefitsBinding
) : RecyclerView.ViewHolder(binding.root)

/** The join / invite row of the team home list (TeamHomeAdapter's join view type). */
class TeamHomeJoinHolder(
    val adapter: TeamHomeAdapter,
    val binding: FitIntegrationBinding
) : RecyclerView.ViewHolder(binding.root)

/*
 * Fills the plan-sync banner of a daily record header from the record's status and from the master
 * member's name held by the view model. Each status branch writes the description, the
 * remaining-free text and the button label. It also sets the visibility of both cooking-mode
 * switches and their label, then returns, so the first matching status decides the whole banner.
 */
package app.mealplan.listeners

import androidx.recyclerview.widget.RecyclerView
import utils.ViewUtils
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.databinding.LayoutDailyRecordHeaderPlanBinding

/**
 * Fills the plan-sync banner from record.obvaBexStatus, which can be null, "failed", "error",
 * "synced", or any other value.
 */
class ObvaBexBannerHolder(
    val owner: PlanRecyclerAdapter,
    val binding: LayoutDailyRecordHeaderPlanBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun setObvaBexBanner(record: DailyRecord) {
        System.out.println("--------- setObvaBexBanner ----------")
        // obvaBexViewModel must be set before binding, or `!!` throws.
        val obvaBexViewModel = owner.composeParams.obvaBexViewModel!!
        // The result is read once per bind, so a later change to it shows only after the banner is
        // bound again.
        val obvaBexResult = obvaBexViewModel.obvaBexResult
        // A null status means not yet synced; it shows the configuring button and keeps all three
        // cooking-mode views visible.
        if (record.obvaBexStatus == null) {
            // The name comes from the first member with isMaster true; a missing result, missing
            // members or no master gives an empty name in the text.
            binding.tvObvaBexDescription.text =
                owner.context.getString(
                    R.string.plan_sync_banner_not_synced_description,
                    obvaBexResult.value?.members?.find { it.isMaster == true }?.name.orEmpty()
                )
            // The remaining-free text is the same string in every branch.
            binding.tvObvaBexRemainingFree.text =
                owner.context.getString(R.string.plan_sync_banner_not_synced_remaining_free_text)
            binding.tvObvaBexButton.text = owner.context.getString(R.string.plan_sync_banner_syncing_config_button)
            ViewUtils.setVisible(binding.swCookingMode, true)
            ViewUtils.setVisible(binding.tvCookingMode, true)
            ViewUtils.setVisible(binding.swCookingModeMaster, true)
            return
        }

        // "failed" and "error" hide the cooking-mode switch and label, and also
        // swCookingModeMaster.
        if (record.obvaBexStatus == "failed") {
            binding.tvObvaBexDescription.text =
                owner.context.getString(
                    R.string.plan_sync_banner_synced_failure_description,
                    obvaBexResult.value?.members?.find { it.isMaster == true }?.name.orEmpty()
                )
            binding.tvObvaBexRemainingFree.text =
                owner.context.getString(R.string.plan_sync_banner_not_synced_remaining_free_text)
            binding.tvObvaBexButton.text =
                owner.context.getString(R.string.plan_sync_banner_syncing_retry_button)
            ViewUtils.setVisible(binding.swCookingMode, false)
            ViewUtils.setVisible(binding.tvCookingMode, false)
            ViewUtils.setVisible(binding.swCookingModeMaster, false)
            return
        }

        if (record.obvaBexStatus == "error") {
            // Unlike the other branches, the error description takes no member name.
            binding.tvObvaBexDescription.text =
                owner.context.getString(R.string.plan_sync_banner_outdated_master_description)
            binding.tvObvaBexRemainingFree.text =
                owner.context.getString(R.string.plan_sync_banner_not_synced_remaining_free_text)
            binding.tvObvaBexButton.text =
                owner.context.getString(R.string.plan_sync_banner_syncing_retry_button)
            ViewUtils.setVisible(binding.swCookingMode, false)
            ViewUtils.setVisible(binding.tvCookingMode, false)
            ViewUtils.setVisible(binding.swCookingModeMaster, false)
            return
        }

        // "synced" shows the manage button and all three cooking-mode views.
        if (record.obvaBexStatus == "synced") {
            binding.tvObvaBexDescription.text =
                owner.context.getString(
                    R.string.plan_sync_banner_synced_description,
                    obvaBexResult.value?.members?.find { it.isMaster == true }?.name.orEmpty()
                )
            binding.tvObvaBexRemainingFree.text =
                owner.context.getString(R.string.plan_sync_banner_not_synced_remaining_free_text)
            binding.tvObvaBexButton.text =
                owner.context.getString(R.string.plan_sync_banner_synced_manage_button)
            ViewUtils.setVisible(binding.swCookingMode, true)
            ViewUtils.setVisible(binding.tvCookingMode, true)
            ViewUtils.setVisible(binding.swCookingModeMaster, true)
            return
        }

        // Any other non-null status, such as "pending", renders exactly like "synced"; only the
        // order of the visibility calls differs.
        binding.tvObvaBexDescription.text =
            owner.context.getString(
                R.string.plan_sync_banner_synced_description,
                obvaBexResult.value?.members?.find { it.isMaster == true }?.name.orEmpty()
            )
        binding.tvObvaBexRemainingFree.text =
            owner.context.getString(R.string.plan_sync_banner_not_synced_remaining_free_text)
        binding.tvObvaBexButton.text =
            owner.context.getString(R.string.plan_sync_banner_synced_manage_button)
        ViewUtils.setVisible(binding.swCookingModeMaster, true)
        ViewUtils.setVisible(binding.tvCookingMode, true)
        ViewUtils.setVisible(binding.swCookingMode, true)
    }
}

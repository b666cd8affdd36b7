/*
 * Turns clicks on the water-intake settings views into actions on WaterIntakeFragment, with the
 * integer passed at construction choosing the action. Types 0 and 3 switch the container type, but
 * only for a premium user while the fragment is interactive; otherwise they open the premium
 * screen. Types 4 and 5 check premium status alone, types 1 and 2 show the start and end time
 * pickers, type 6 resets the container settings and their views, and any other value opens the
 * hour-interval dropdown. Every field and helper used belongs to the fragment, reached through
 * run.
 */
package app.water.ui

import android.view.View
import com.dalrivo.technologies.Draleto.R
import utils.ViewUtils
import androidx.core.content.ContextCompat

/**
 * Click handler shared by the water settings views; [type] selects the action.
 */
class WaterClickListener(
    private val fragment: WaterIntakeFragment,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        fragment.run {
            when (type) {
                0 -> {
                    // Either a non-premium user or a non-interactive fragment leads to the premium
                    // screen, so container type 1 is selected only when both checks pass.
                    if (!mUserCopy.isPremium() || !isInteractive) {
                        ViewUtils.openPremiumScreen(fragment, pageOrigen = "CONFIGURATION_WATER")
                    } else {
                        selectContainerType(1)
                    }
                }

                1 -> run {
                    startTimePicker?.show()
                }

                2 -> {
                    endTimePicker?.show()
                }

                3 -> {
                    if (!mUserCopy.isPremium() || !isInteractive) {
                        ViewUtils.openPremiumScreen(fragment, pageOrigen = "CONFIGURATION_WATER")
                    } else {
                        selectContainerType(0)
                    }
                }

                4 -> {
                    // For a premium user this branch does nothing.
                    if (!mUserCopy.isPremium()) {
                        ViewUtils.openPremiumScreen(fragment, pageOrigen = "CONFIGURATION_WATER")
                    }
                }

                5 -> {
                    if (!mUserCopy.isPremium()) {
                        ViewUtils.openPremiumScreen(fragment, pageOrigen = "CONFIGURATION_WATER")
                    }
                }

                6 -> {
                    // Restore the default container selection
                    waterPreferences?.apply {
                        selectedContainerVolumeMl = defaultContainerVolumeInMl
                        selectedNumberOfContainers = defaultNumberOfContainers
                        selectedContainerType = defaultContainerType
                    }
                    // The reminder-type and volume cards are given fixed background drawables as
                    // part of the reset.
                    binding.bReminderType.background =
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.bg_card_rounded_12dp
                        )
                    binding.bSelectVolumeMass.background =
                        ContextCompat.getDrawable(requireContext(), R.drawable.bg_rounded_12dp)
                    // Text is read back from waterPreferences after the reset, so it shows the
                    // default count; if waterPreferences is null the field shows the text "null".
                    binding.bReminderCount.setText(
                        "${waterPreferences?.selectedNumberOfContainers}",
                    )
                    // The volume is converted to the user's metric and truncated by toInt, so
                    // 250.7 becomes "250", followed by the unit label.
                    binding.bContainerCapacity.setText(
                        "${
                            waterPreferences?.fetchSelectedContainerVolumeWithSelectedMetric(
                                isImperialVolumeMass()
                            )?.toInt()
                        } $volumeUnit"
                    )
                    binding.scheduleConfig.isChecked = true
                    // Called last, so the reset button's visibility reflects the restored
                    // defaults.
                    updateResetVisibility()
                }

                else -> {
                    binding.bCategoryFoodSected.showDropDown()
                }
            }
        }
    }
}

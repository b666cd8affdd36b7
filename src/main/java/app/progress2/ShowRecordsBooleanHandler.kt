/*
 * Runs a Boolean callback whose behaviour is fixed by the branch given at construction. Branch 0
 * reloads records and ignores the value. Branch 1, on true, may show the NPS dialog under stored
 * time and count limits, then posts false to messageLiveData. Branch 2 and every other branch
 * store the value as the view model's isLoading or isActive flag, pick the arrow icon from both
 * flags, and copy both flags into checkInFullScreenAdapter before rebinding it.
 */
package app.progress2

import android.os.Bundle
import android.util.Log
import app.dialogs.NpsDialogFragment
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dialog.ShowRecordsFragment
import java.util.Date
import kotlin.math.abs
import app.weight.data.DateUtils

class ShowRecordsBooleanHandler(val fragment: ShowRecordsFragment,val branch: Int) : (Boolean) -> Unit {
    override operator fun invoke(value: Boolean) {
        when(branch){
            0 -> {

                fragment.loadRecords()
            }
            1 -> {
                val itData = value
                // A false value does nothing in this branch, not even the post to messageLiveData
                // below.
                if (itData) {
                    try {
                        val dateDateLastTimEventTrackingNpsDialog = Date()
                        // With no stored time the default 0L gives a date at the epoch, so the day
                        // gap is large and the 7-day gate passes on first use.
                        dateDateLastTimEventTrackingNpsDialog.time =
                            fragment.mSharedPreferences.sharedPreferences.getLong(
                                "LAST_DATE_SHOWN_NPS_DIALOG_NEW_LOGIC",
                                0L
                            )
                        val currentDate = Date()
                        // abs makes a stored time in the future count by its distance as well; for
                        // example, 3 days either way gives 3 and blocks the dialog.
                        val differenceBetweenDatesNpsDialog: Int =
                            abs(
                                DateUtils.daysBetween(
                                    dateDateLastTimEventTrackingNpsDialog,
                                    currentDate
                                ).toInt()
                            )
                        // Show the NPS dialog at most every 7 days, and only while it was shown no more than 5 times
                        if (!(differenceBetweenDatesNpsDialog < 7 || fragment.mSharedPreferences.sharedPreferences.getInt(
                                "COUNT_SHOWN_NPS_DIALOG_NEW_LOGIC",
                                0
                            ) > 5)
                        ) {
                            // Example: last shown 10 days ago with a stored count of 5 gives 10 <
                            // 7 false and 5 > 5 false, so the dialog is shown; a count of 6 blocks
                            // it.
                            val bundle = Bundle()
                            val dialog = NpsDialogFragment()
                            bundle.putString("NPS_SOURCE", null)
                            dialog.arguments = bundle
                            dialog.show(
                                fragment.parentFragmentManager,
                                "progressPercentageAndStreak"
                            )
                            // Storing the current time restarts the 7-day window from this
                            // showing.
                            fragment.mSharedPreferences.sharedPreferences.edit()
                                .putLong("LAST_DATE_SHOWN_NPS_DIALOG_NEW_LOGIC", Date().time)
                                .apply()
                        }
                    }catch (e: Exception){
                        // Any failure, including one from reading preferences or showing the
                        // dialog, is only logged, and execution continues to the post below.
                        Log.e("DIALOGNPS","FAIL",e)
                    }

                    // Runs whether the dialog was shown, skipped or failed, so messageLiveData
                    // always ends false after a true value.
                    fragment.viewModel.messageLiveData.postValue(false)
                }

            }
            2 -> {
                // The flag is stored before the icon check so that the check sees the new loading
                // state.
                fragment.viewModel.isLoading = value
                if (!fragment.viewModel.isLoading && !fragment.viewModel.isActive) {
                    // The down arrow is used only when both isLoading and isActive are false; any
                    // true flag gives the up arrow.
                    fragment.binding!!.pagerView.setImageResource(R.drawable.ic_arrow_down)
                } else {
                    fragment.binding!!.pagerView.setImageResource(R.drawable.ic_arrow_up)
                }
                val checkInFullScreenAdapter = fragment.checkInFullScreenAdapter
                checkInFullScreenAdapter.isLoading = value
                checkInFullScreenAdapter.isActive = fragment.viewModel.isActive
                // Rebinds every row so that each row picks up the new flags.
                checkInFullScreenAdapter.notifyDataSetChanged()
            }
            else -> {
                fragment.viewModel.isActive = value
                if (!fragment.viewModel.isLoading && !fragment.viewModel.isActive) {
                    fragment.binding!!.pagerView.setImageResource(R.drawable.ic_arrow_down)
                } else {
                    fragment.binding!!.pagerView.setImageResource(R.drawable.ic_arrow_up)
                }
                val checkInFullScreenAdapter = fragment.checkInFullScreenAdapter
                checkInFullScreenAdapter.isLoading = fragment.viewModel.isLoading
                checkInFullScreenAdapter.isActive = value
                checkInFullScreenAdapter.notifyDataSetChanged()
            }

        }
    }

}

/*
 * Dispatches activity results for PlanFragment, where the selector fixed at construction says
 * which launched screen the result came from. Depending on selector and result code, it either
 * registers a PlanObserver variant on daily-record LiveData tied to the fragment's view lifecycle,
 * or calls a refresh, sync, reload or update method on the plan view model. Selector 0 also
 * handles logout, banner state and tab switching before an optional sync. Results whose codes
 * match no branch are ignored.
 */
package app.plan

import android.content.Intent
import android.os.Build
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.ui.activities.OnBoardingActivity
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.PlanFragment

class PlanResultCallback(
    val fragment: PlanFragment,
    val selector: Int
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when (selector) {
            1 -> {
                val resultCode = result.resultCode
                System.out.println("responseLauncherFasting $resultCode")
                // Code 102 uses observer variant 5 and codes 0 and 101 use variant 4; any other
                // code leaves the data unobserved.
                when (resultCode) {
                    102 -> {
                        fragment.planViewModel.fetchDailyRecordLiveData().observe(
                            fragment.viewLifecycleOwner,
                            PlanObserver(fragment, 5)
                        )
                    }

                    0, 101 -> {
                        fragment.planViewModel.fetchDailyRecordLiveData().observe(
                            fragment.viewLifecycleOwner,
                            PlanObserver(fragment, 4)
                        )
                    }
                }
            }
            3 -> {
                if (result.resultCode == 100) {
                    fragment.planViewModel.fetchDailyRecordLiveData().observe(
                        fragment.viewLifecycleOwner,
                        PlanObserver(fragment, 6)
                    )
                }
            }
            6 -> {
                val dailyRecord =
                    fragment.planViewModel.dailyRecordByDate.value
                // Needs dailyRecordByDate to be set, since its ID selects which record's LiveData
                // is observed with variant 2.
                fragment.planViewModel.loadDailyRecordLiveDataById(dailyRecord!!.dailyRecordID).observe(
                    fragment.viewLifecycleOwner,
                    PlanObserver(fragment, 2)
                )
            }
            5 -> {
                // No result code is checked, so every return refreshes the current record.
                fragment.planViewModel.refreshCurrentDailyRecord()
            }
            0 -> {
                // Runs for every result code, including logout, before the code is examined.
                fragment.planViewModel.onReturnFromScreen()
                when (result.resultCode) {
                    // Logout: restart onboarding and close this screen.
                    20 -> {
                        val intent = Intent(fragment.requireContext(), OnBoardingActivity::class.java)
                        intent.putExtra("ARGS_DO_NOT_SHOW_WELCOME_BACK", true)
                        fragment.startActivity(intent)
                        fragment.activity?.finish()
                        println("LOGOUT ")
                        // Returning here skips the daily record sync at the end of this branch,
                        // since the activity is finishing.
                        return
                    }
                    103 -> {
                        // With no day UI state the whole branch returns, which also skips the
                        // final sync.
                        val dayUiState = fragment.planViewModel.dashboardUiState.value.dayUiState ?: return
                        fragment.planViewModel.updateUiState(
                            dayUiState.copy(finishWeekBannerState = 2)
                        )
                        // The same banner state 2 is written to mSharedPreferences as well as to
                        // the UI state.
                        fragment.mSharedPreferences.setFinishWeekBannerState(2)
                    }
                    21 -> {
                        fragment.mMenuSharedViewModels.openView("progressTab")
                    }
                    1000 -> {
                        // Missing result data or a missing extra leaves the open view unchanged.
                        val openView = result.data?.getStringExtra("openView")
                        if (openView != null) {
                            fragment.mMenuSharedViewModels.openView(openView)
                        }
                    }
                }

                // The sync runs after codes 103, 21, 1000 and unmatched codes, unless preferences
                // ask to skip it or no record is loaded.
                if (!fragment.mSharedPreferences.shouldSkipDailyRecordRefresh()) {
                    if (fragment.planViewModel.dailyRecordByDate.value != null) {
                        fragment.planViewModel.syncDailyRecord(
                            fragment.planViewModel.dailyRecordByDate.value!!.dailyRecordID
                        )
                    }
                 }
            }

            2 -> {
                // -1 is Activity.RESULT_OK; this sync needs dailyRecordByDate to be set.
                if (result.resultCode == -1) {
                    fragment.planViewModel.syncDailyRecord(
                        fragment.planViewModel.dailyRecordByDate.value!!.dailyRecordID
                    )
                }
            }

            4 -> {
                if (result.resultCode == -1) {
                    val data = result.data
                    val compareData = if (data != null) {
                        // API 33 and up use the typed getSerializableExtra; older versions use the
                        // untyped one with a safe cast, so a wrong type becomes null.
                        if (Build.VERSION.SDK_INT >= 33) {
                            data.getSerializableExtra("COMPARE_DATA", ArrayList::class.java)
                        } else {
                            data.getSerializableExtra("COMPARE_DATA") as? ArrayList<*>
                        }
                    } else {
                        null
                    }
                    val dailyRecordCompiled = if (data != null) {
                        if (Build.VERSION.SDK_INT >= 33) {
                            data.getSerializableExtra("COMPARE_DATA_WAS_INSERTED", DailyRecord::class.java)
                        } else {
                            data.getSerializableExtra("COMPARE_DATA_WAS_INSERTED") as? DailyRecord
                        }
                    } else {
                        null
                    }
                    // compareItems is replaced wholesale only when the extra was present;
                    // otherwise the previous items stay.
                    if (compareData != null) {
                        fragment.planViewModel.compareItems.clear()
                        fragment.planViewModel.compareItems.addAll(compareData)
                    }
                    if (dailyRecordCompiled != null) {
                        fragment.planViewModel.updateDailyRecordAsync(dailyRecordCompiled)
                    }
                }
            }

            else -> {
                if (result.resultCode == 4) {
                    // Unlike the other branches, this reads the record from dashboardUiState
                    // rather than dailyRecordByDate, and does nothing when it is null.
                    val dailyRecord = fragment.planViewModel.dashboardUiState.value.dailyRecord
                    if (dailyRecord != null) {
                        fragment.planViewModel.reloadDailyRecord(dailyRecord.dailyRecordID)
                    }
                }
            }
        }
    }
}

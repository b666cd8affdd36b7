/*
 * Observes a LiveData in one of three roles, chosen by branch, that chain together. The else
 * branch reacts to a non-null value by subscribing a branch 1 observer to the weight LiveData,
 * once for each view lifecycle owner. Branch 1 runs on each weight value: it builds and attaches
 * both adapters, wires listeners, loads records and registers observers. Branch 0 takes the loaded
 * check-in list, fills the fragment's items and fullScreenItems, posts them to the view model,
 * updates visibility and the arrow icon, and handles any pending openView request once.
 * weightOwner is the only state an instance keeps.
 */
package app.progress2

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import android.os.Bundle
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import checkin.adapters.CheckInAdapter
import app.checkin.fullscreen.CheckInFullScreenAdapter
import app.navigation.NavigationTab
import utils.ViewUtils
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.CheckInData
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dialog.ShowRecordsFragment
import java.util.ArrayList

class ShowRecordsObserver(val fragment: ShowRecordsFragment, val branch: Int) : Observer<Any?> {
    /**
     * Holds the view lifecycle owner that was last subscribed, compared by identity, so repeated
     * values from the same view do not add observers.
     */
    private var weightOwner: LifecycleOwner? = null

    override fun onChanged(t: Any?) {
        when(branch){
            0 -> {
                // This is an unchecked cast, and any value that is not an ArrayList throws
                // ClassCastException here.
                val data = t as ArrayList<CheckInData>
                fragment.items.clear()
                fragment.items.addAll(data)
                fragment.fullScreenItems.clear()
                // Keeps only entries whose weightData has a non-empty image list. Example: three
                // entries, one with two images, one with null weightData and one with an empty
                // list, leave a single full-screen item.
                fragment.fullScreenItems.addAll(data.filter {
                    !it.weightData?.images.isNullOrEmpty() })
                // The insight LiveData gets the full list, while the widgets LiveData gets the
                // fragment's filtered list object itself.
                fragment.viewModel.insightLiveData.postValue(data)
                fragment.viewModel.widgetsLiveData.postValue(fragment.fullScreenItems)

                fragment.updateViewMode()
                // The label is shown when at least one entry has images, and the footer needs two
                // or more. One imaged entry shows the label and hides the footer.
                val itData = fragment.items.any { !it.weightData?.images.isNullOrEmpty() }
                val size = fragment.items.filter {
                    !it.weightData?.images.isNullOrEmpty() }.size
                ViewUtils.setVisible(fragment.binding!!.labelView, itData)
                ViewUtils.setVisible(fragment.binding!!.footerLayout, size > 1)
                // The same rule as the handlers applies: the down arrow only when both isLoading
                // and isActive are false.
                if (!fragment.viewModel.isLoading && !fragment.viewModel.isActive) {
                    fragment.binding!!.pagerView.setImageResource(R.drawable.ic_arrow_down)
                } else {
                    fragment.binding!!.pagerView.setImageResource(R.drawable.ic_arrow_up)
                }
                println("openview showRecordsFragment " + fragment.openView)
                // An empty openView means no pending request; any value outside the cases below
                // also leads to no navigation.
                if (fragment.openView != "") {
                    val openView = fragment.openView
                    val from = NavigationTab.PLAN_TAB

                    when (openView) {
                        "checkInsListMode" -> {

                        }

                        "checkInsImageMode" -> {
                            println("openview image mode")

                            // Image mode opens only if at least one entry has images.
                            if (fragment.fullScreenItems.isNotEmpty()) fragment.showFullScreenMode()
                        }

                        "checkInsCompareSelect" -> {

                            // Comparison needs at least two imaged entries, and the selection
                            // screen gets an empty Bundle.
                            if (fragment.fullScreenItems.size >= 2)
                                NavHostFragment.findNavController(fragment).navigate(R.id.action_showRecordsFragment_to_selectCheckInImageToCompareFragment, Bundle(), navOptions {
                                    anim {
                                        enter = R.anim.scale_up_animation_long
                                        exit = R.anim.fade_out_animation
                                        popEnter = R.anim.fade_in_animation
                                        popExit = R.anim.scale_down_animation_long
                                    }
                                })

                        }

                        "checkInsCompareVertical" -> {

                            if (fragment.fullScreenItems.size >= 2) {
                                // The vertical, horizontal and diagonal cases go to the same
                                // destination and differ only in the openView string passed along.
                                NavHostFragment.findNavController(fragment).navigate(R.id.action_showRecordsFragment_to_compareChechInImageFragment, Bundle().apply {
                                    putString("openView", fragment.openView)
                                }, navOptions {
                                    anim {
                                        enter = R.anim.scale_up_animation_long
                                        exit = R.anim.fade_out_animation
                                        popEnter = R.anim.fade_in_animation
                                        popExit = R.anim.scale_down_animation_long
                                    }
                                })
                            }
                        }

                        "checkInsCompareHorizontal" -> {

                            if (fragment.fullScreenItems.size >= 2) {
                                NavHostFragment.findNavController(fragment).navigate(R.id.action_showRecordsFragment_to_compareChechInImageFragment, Bundle().apply {
                                    putString("openView", fragment.openView)
                                }, navOptions {
                                    anim {
                                        enter = R.anim.scale_up_animation_long
                                        exit = R.anim.fade_out_animation
                                        popEnter = R.anim.fade_in_animation
                                        popExit = R.anim.scale_down_animation_long
                                    }
                                })
                            }
                        }

                        "checkInsCompareDiagonal" -> {
                            if (fragment.fullScreenItems.size >= 2) {
                                NavHostFragment.findNavController(fragment).navigate(R.id.action_showRecordsFragment_to_compareChechInImageFragment, Bundle().apply {
                                    putString("openView", fragment.openView)
                                }, navOptions {
                                    anim {
                                        enter = R.anim.scale_up_animation_long
                                        exit = R.anim.fade_out_animation
                                        popEnter = R.anim.fade_in_animation
                                        popExit = R.anim.scale_down_animation_long
                                    }
                                })
                            }
                        }
                    }
                    // Writes an empty openView extra back into the activity intent.
                    // fragment.openView itself is left unchanged here.
                    fragment.activity?.intent?.putExtra("openView", "")
                }
            }

            1 -> {
                Log.d("ShowRecordsFragment", "init")
                // Each value from the weight LiveData repeats this whole block, which creates new
                // adapters and registers observers again. The !! on mUserViewModel throws if it is
                // null.
                fragment.rvRecordAdapter = CheckInAdapter(fragment.requireContext(), fragment.mUserViewModel!!, fragment, fragment.draletoUtilsRefactor)
                fragment.binding!!.dividerView.layoutManager = LinearLayoutManager(fragment.requireContext())
                // The adapters are attached before setupListeners, loadRecords and setupObservers
                // run.
                fragment.binding!!.dividerView.adapter = fragment.rvRecordAdapter
                fragment.checkInFullScreenAdapter = CheckInFullScreenAdapter(fragment.requireContext(), fragment.mUserViewModel!!, fragment)
                fragment.binding!!.footerView.adapter = fragment.checkInFullScreenAdapter
                fragment.setupListeners()
                fragment.loadRecords()
                fragment.setupObservers()
            }
            else -> {
                val itData = t
                // Null values are ignored. The first non-null value for each view lifecycle owner
                // passes the weight LiveData for the user's mass and length units, the view
                // lifecycle owner and a branch 1 observer to g_2.F0; missing preferences throw.
                if (itData != null && weightOwner !== fragment.viewLifecycleOwner) {
                    weightOwner = fragment.viewLifecycleOwner
                    // Observing with viewLifecycleOwner binds the new observer to that view's
                    // lifecycle, so LiveData removes it when that view is destroyed.
                    fragment.viewModel.getWeightLiveData(
                            fragment.mUserViewModel!!.preferences!!.metricPreferences.massVolumeUnit,
                            fragment.mUserViewModel!!.preferences!!.metricPreferences.lengthUnit
                        ).observe(
                        fragment.viewLifecycleOwner,
                        ShowRecordsObserver(
                            fragment,
                            1
                        )
                    )
                }
            }
        }
    }
}

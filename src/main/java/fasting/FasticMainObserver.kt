/*
 * Reacts to LiveData emissions for the fasting screen, and the case index decides how the value is
 * read. Case 0 expects a Response: success stores the returned Fast, cancels and clears any timer,
 * requests health permissions and animates the switch, while an error prints the failure and shows
 * a toast. Other cases take a Boolean and rebuild the screen around the in-progress fast.
 */
package fasting

import androidx.lifecycle.Observer
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.FasticMainFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.dataclass.Fast
import utils.fadeIn
import extensions.showToast

class FasticMainObserver(val caseIndex: Int, val fragment: FasticMainFragment) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        when (caseIndex) {
            0 -> {
                when (val response = o as Response<*>) {
                    is Response.Success<*> -> {
                        fragment.fast = response.data as Fast
                        fragment.timer?.cancel()
                        fragment.timer = null

                        fragment.requestHealthPermissions()
                        println("SucessFastCreated")
                        fragment.animateSwitch(fragment.mUserViewModel!!)
                    }
                    is Response.Error -> {
                        response.failure.printStackTrace()
                        val message = fragment.getString(2132018416)
                        fragment.showToast(message)
                    }
                }

                // Runs after both success and error, so the container is usable again whatever the
                // response was.
                fragment.binding!!.container.isEnabled = true
                fragment.binding!!.container.alpha = 1f


            }
            else -> {
                val flag = o as Boolean

                // A missing connection only adds a toast; setup below still runs.
                if (!fragment.getDraletoUtilsRefactor().hasInternetConnection()) {
                    val message = fragment.getString(2132017697)
                    fragment.showToast(message)

                }
                // This is null when the list is not loaded or no fast has status "inProgress", and
                // the views are set up with that null.
                fragment.fast = fragment.viewModel.fastList.value?.firstOrNull { it.status == "inProgress" }
                println("fastInPRogres ${fragment.fast}")
                fragment.setupViews()
                fragment.setupListeners()
                fragment.binding!!.view.fadeIn(400L, 6)
                fragment.viewModel.fastsLoaded!!.value = null

            }
        }
    }
}

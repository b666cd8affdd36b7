/*
 * Runnable that is posted with a delay to hide the header's progress bar; every code does the same
 * thing.
 */
package app.sync.lambdas

import com.dalrivo.technologies.Draleto.refactor.ui.planTab.obvaBex.view.SyncPlanFragment
import utils.ViewUtils

class ProgressHideTask(val field: SyncPlanFragment, private val taskAction:Int) : Runnable {
    override fun run() {
        return when (taskAction) {
    
        0 -> ViewUtils.setVisible(field.binding!!.header.groupProgressBarDefault, false)
            else-> ViewUtils.setVisible(field.binding!!.header.groupProgressBarDefault, false)
        }
    }
}

/*
 * Closes the success sheet once a save or discard reports, whatever the response holds. Both cases
 * finish the hosting activity when the sheet is only for success. Otherwise they pop the
 * navigation back stack to return to the previous destination.
 */
package fasting

import androidx.lifecycle.Observer
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.SuccessFastingBottomSheet
import androidx.navigation.fragment.findNavController

class SuccessSheetObserver(val caseIndex: Int, val sheet: SuccessFastingBottomSheet) : Observer<Response<*>> {
    override fun onChanged(response: Response<*>) {
        when (caseIndex) {
            0 -> {
                if (sheet.isOnlySuccess) {
                    sheet.activity?.finish()
                } else {
                    sheet.findNavController().popBackStack()
                }
            }
            else -> {
                if (sheet.isOnlySuccess) {
                    sheet.activity?.finish()
                } else {
                    sheet.findNavController().popBackStack()
                }
            }
        }
    }
}

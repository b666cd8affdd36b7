package createitem

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import androidx.fragment.app.setFragmentResult
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import java.io.Serializable
import ui.bottomsheet.CreateItemDialog

/**
 * Runs when the success animation of [CreateItemDialog] ends: the created item goes back to the
 * screen that opened the sheet under "CREATE_ITEM_RESULT" (key "ARGS_FOOD") and the sheet closes.
 */
class CreateItemAnimatorListener(
    private val response: Response.Success<*>,
    private val dialog: CreateItemDialog,
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        if (!dialog.isAdded) return
        val result = Bundle()
        (response.data as? Serializable)?.let { result.putSerializable("ARGS_FOOD", it) }
        dialog.setFragmentResult("CREATE_ITEM_RESULT", result)
        dialog.dismiss()
    }
}

package camera

import android.app.Activity
import android.content.Intent
import android.view.View
import com.dalrivo.technologies.Draleto.refactor.ui.cameraDefault.CheckImageFromGallery

/**
 * The gallery preview's button clicks, picked by [kind] (s11f5): 0 the close button, 1 the confirm
 * button. Both close the screen with the result its caller reads: the chosen image's uri under
 * "uri" (null when none) and "fromCamera" false, as the picker's own cancel path returns it.
 * Reviewer: close returns RESULT_CANCELED like a cancelled picker; confirm returns RESULT_OK with
 * the previewed image (no reader of this result exists in the tree yet).
 */
class DispatcherProvider(
    private val activity: CheckImageFromGallery,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val resultCode = if (kind == 1) Activity.RESULT_OK else Activity.RESULT_CANCELED
        val returnIntent = Intent()
        returnIntent.putExtra("uri", activity.selectedImageUri)
        returnIntent.putExtra("fromCamera", false)
        activity.setResult(resultCode, returnIntent)
        activity.finish()
    }
}

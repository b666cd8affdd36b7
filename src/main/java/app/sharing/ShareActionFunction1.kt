/*
 * Serves ShareBottomSheet as a one-argument callback that shares shareContent's image with the
 * given text, where a null text becomes an empty string. The constructor's integer picks the
 * route: 0 builds a PNG share chooser itself, 1 hands off to shareWithCaption, and any other value
 * goes through ShareHelper.shareImage. Each route returns Unit.
 */
package app.sharing


import utils.ViewUtils
import android.content.ActivityNotFoundException
import android.content.Intent
import app.share.ShareHelper
import com.dalrivo.technologies.Draleto.R
import app.share2.ShareDataParam

internal class ShareActionFunction1(
    private val fragment: ShareBottomSheet,
    private val shareContent: ShareDataParam,
    private val kotlinFunctionArity: Int
) : Function1<String?, Any?> {
    override fun invoke(paramString: String?): Any? {
        when (kotlinFunctionArity) {
            0 -> {
                // binding and uri are forced non-null, so this branch throws before any intent
                // exists if the view or the uri is missing.
                val root = fragment.binding!!.root
                val uri = shareContent.uri!!
                val text = paramString.orEmpty()
                val chooserTitle = fragment.getString(R.string.share)
                val context = fragment.requireContext()

                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "image/png"
                intent.putExtra(Intent.EXTRA_STREAM, uri)
                intent.putExtra(Intent.EXTRA_TEXT, text)
                // Lets the app picked in the chooser read the content uri given in EXTRA_STREAM.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                val chooser = Intent.createChooser(intent, chooserTitle)
                try {
                    fragment.startActivity(chooser)
                } catch (e: ActivityNotFoundException) {
                    ViewUtils.showAchievementSnackbar(fragment, root, context.getString(2132017305))
                } catch (e: Exception) {
                    ViewUtils.showAchievementSnackbar(fragment, root, context.getString(2132017305))
                }


                // Runs whether or not the chooser started, so loading is cleared in either case.
                fragment.shareViewModel.setLoading(false)
                fragment.shareViewModel.setErrorMessage(null)
            }

            1 -> fragment.shareWithCaption(shareContent, paramString.orEmpty())
            else -> {

                ShareHelper.shareImage(
                    fragment.requireContext(),
                    shareContent.uri!!,
                    paramString.orEmpty()
                )


                fragment.shareViewModel.setLoading(false)
                fragment.shareViewModel.setPreviewImage(null)
            }
        }
        return Unit
    }
}

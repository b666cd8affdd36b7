/*
 * Observes a nullable Uri. A non-null value is opened with an ACTION_VIEW intent started from the
 * fragment, and a null value shows a short toast with a string resource.
 */
package app.callbacks

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.lifecycle.Observer
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams

class UriResultObserver(
    private val params: ComposeParams,
    private val context: Context,
    private val kind: Int
) : Observer<Uri?> {

    /**
     * Both branches behave the same, so kind does not change the outcome. The fragment must be
     * non-null whenever a Uri arrives.
     */
    override fun onChanged(uri: Uri?): Unit = when (kind) {
        0 -> if (uri != null) {
            params.fragment!!.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } else {
            Toast.makeText(context, context.getString(2132018416), Toast.LENGTH_SHORT).show()
        }
        else -> if (uri != null) {
            params.fragment!!.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } else {
            Toast.makeText(context, context.getString(2132018416), Toast.LENGTH_SHORT).show()
        }
    }
}

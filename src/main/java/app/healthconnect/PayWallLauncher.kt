/*
 * Starts the paywall activity from the given context, passing the origin, which may be null, as
 * the PAYWALL_COMES_FROM extra.
 */
package app.healthconnect

import android.content.Context
import android.content.Intent
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PayWallActivity

object PayWallLauncher {

    const val DEFAULT_SIZE = 30f

    @JvmStatic
    fun launchPayWall(context: Context, paywallOrigin: String?) {
        val intent = Intent(context, PayWallActivity::class.java)
        intent.putExtra("PAYWALL_COMES_FROM", paywallOrigin)
        context.startActivity(intent)
    }
}

/*
 * Logs a social-share analytics event under a fixed name with the given bundle. Returns
 * Success(true), or Response.Error if logging throws.
 */
package app.payments

import android.os.Bundle
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import app.healthconnect2.LogEventTracker
import javax.inject.Inject

class ShareSocialUseCase @Inject constructor(
    private val social: LogEventTracker,
) {
    suspend fun shareSocial(bundle: Bundle) = try {
        social.analytics().logEvent(bundle, "compartirSocial")
        Response.Success(true)
    } catch (e: Exception) {
        Response.Error(e)
    }
}

/*
 * Builds Coil cache keys for URIs. An android.resource URI gets the night-mode bits of uiMode
 * appended, so its day and night variants are cached apart. Any other URI is keyed by its plain
 * string form.
 */
package app.imagekey

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri
import coil.key.Keyer
import coil.request.Options

class UriKeyer : Keyer<Uri> {
    override fun key(data: Uri, options: Options): String {
        return if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            val configuration = options.context.resources.configuration
            val modeBits = configuration.uiMode and
                        Configuration.UI_MODE_NIGHT_MASK
            "$data-$modeBits"
        } else {
            data.toString()
        }
    }
}

/*
 * Converts an input value into another form chosen by the fixed kind: a byte array to a
 * ByteBuffer, a file-path Uri to a File, an HttpUrl to a String, a resource id to an
 * android.resource Uri, or a named android.resource Uri to its numeric form. Any other kind parses
 * a String into a Uri. Each branch casts data without checking, so a mismatched type throws
 * ClassCastException, and a null result means the input does not fit that mapping.
 */
package mapping

import android.content.ContentResolver
import android.content.res.Resources
import android.net.Uri
import coil.request.Options
import okhttp3.HttpUrl
import java.io.File
import java.nio.ByteBuffer

class DataMapper(
    val kind: Int,
) {

    fun map(data: Any, options: Options): Any? {
        when (kind) {
            // wrap shares the array rather than copying it.
            0 -> return ByteBuffer.wrap(data as ByteArray)

            // Maps a file path URI to a File.
            1 -> {
                data as Uri
                // Asset URIs (file:///android_asset/...) are not plain files.
                if (data.scheme == "file" && data.pathSegments.firstOrNull() == "android_asset") return null
                val scheme = data.scheme
                val isFileUri = scheme == null || scheme == "file"
                val url = data.path ?: ""
                return when {
                    isFileUri && url.startsWith('/') && data.pathSegments.firstOrNull() != null ->
                        if (data.scheme != "file") {
                            File(data.toString())
                        } else {
                            data.path?.let { File(it) }
                        }
                    else -> null
                }
            }

            2 -> {
                return (data as HttpUrl).toString()
            }

            // Maps a resource id to an android.resource URI.
            3 -> {
                val context = options.context
                val resourceId = (data as Number).toInt()
                return try {
                    // Validate that the resource ID resolves for the package.
                    context.resources.getResourceEntryName(resourceId) ?: return null
                    Uri.parse("android.resource://" + context.packageName + "/" + resourceId)
                } catch (e: Resources.NotFoundException) {
                    return null
                }
            }

            4 -> {
                data as Uri

                if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
                    // Handles URIs of the form android.resource://packageName/type/entryName.
                    if (data.authority.isNullOrBlank()) return null
                    if (data.pathSegments.size != 2) return null
                    val packageName = data.authority ?: ""
                    val packageManager = options.context.packageManager
                    // getResourcesForApplication throws NameNotFoundException for an unknown
                    // package, and it is not caught here.
                    val packageResources = packageManager.getResourcesForApplication(packageName)
                    val type = data.pathSegments[0]
                    val entry = data.pathSegments[1]
                    val resourceId = packageResources.getIdentifier(entry, type, packageName)
                    // getIdentifier returns 0 for an unknown entry, and error throws
                    // IllegalStateException.
                    if (resourceId == 0) error("Invalid android.resource URI: $data")
                    return Uri.parse("android.resource://$packageName/$resourceId")
                } else {
                    return null
                }
            }
            else -> return Uri.parse(data as String)
        }
    }

}

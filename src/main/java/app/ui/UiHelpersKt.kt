/*
 * Top-level helpers used across the UI code, all stateless and independent of each other. Most are
 * precondition checks that throw IndexOutOfBoundsException, IllegalArgumentException,
 * IllegalStateException or NullPointerException, with messages built by Guava's
 * Strings.lenientFormat. The rest copy a picked image into the app cache as a PNG, derive a
 * PKCE-style code challenge, detect emulators from Build fields, load classes reflectively, parse
 * longs with saturation, and broadcast a refresh to the food-logging widgets.
 */
@file:JvmName("UiHelpersKt")

package app.ui

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.util.Base64
import android.util.Log
import android.view.View
import com.facebook.FacebookException
import com.dalrivo.technologies.Draleto.refactor.ui.widgets.streak.LogFoodsInfoProvider
import common.BitmapStorage
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.security.MessageDigest
import java.util.regex.Pattern
import com.google.common.base.Strings

/**
 * Valid element indexes are 0 until size, so index 3 with size 3 throws "index (3) must be less
 * than size (3)"; a negative index is reported before size is ever checked.
 */
fun checkElementIndex(index: Int, size: Int) {
    val string: String
    if (index < 0 || index >= size) {
        if (index < 0) {
            string = Strings.lenientFormat("%s (%s) must not be negative", "index", index)
        } else {
            if (size < 0) {
                throw IllegalArgumentException("negative size: $size")
            }
            string = Strings.lenientFormat("%s (%s) must be less than size (%s)", "index", index, size)
        }
        throw IndexOutOfBoundsException(string)
    }
}

/**
 * A null message becomes the literal text "null" through Any?.toString().
 */
fun checkNotNull(value: Any?, message: String?) {
    if (value == null) {
        throw NullPointerException(message.toString())
    }
}

/**
 * Unlike an element index, a position may equal size: index 3 with size 3 passes, index 4 throws
 * "index (4) must not be greater than size (3)".
 */
fun checkPositionIndex(index: Int, size: Int) {
    if (index < 0 || index > size) {
        throw IndexOutOfBoundsException(positionIndexMessage(index, size, "index"))
    }
}

/**
 * Passes only when 0 <= start <= end <= size. The message blames start first, then end, then their
 * order: start 2, end 1, size 5 gives "end index (1) must not be less than start index (2)".
 */
fun checkPositionIndexes(start: Int, end: Int, size: Int) {
    val string: String
    if (start < 0 || end < start || end > size) {
        if (start >= 0 && start <= size) {
            if (end >= 0 && end <= size) {
                string = Strings.lenientFormat(
                    "end index (%s) must not be less than start index (%s)",
                    end,
                    start
                )
            } else {
                string = positionIndexMessage(end, size, "end index")
            }
        } else {
            string = positionIndexMessage(start, size, "start index")
        }
        throw IndexOutOfBoundsException(string)
    }
}

/**
 * Bounds are checked before order, so from -1, to 2 gives IndexOutOfBoundsException while from 3,
 * to 2, size 5 gives IllegalArgumentException.
 */
fun checkFromToIndex(fromIndex: Int, toIndex: Int, size: Int) {
    if (fromIndex < 0 || toIndex > size) {
        throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
    }
    if (fromIndex > toIndex) {
        throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
    }
}

fun checkState(message: String?, condition: Boolean) {
    if (!condition) {
        throw IllegalStateException(message.toString())
    }
}

/**
 * lenientFormat puts arg into the first %s of message.
 */
fun checkStateWithArgs(message: String?, condition: Boolean, arg: Any?) {
    if (!condition) {
        throw IllegalStateException(Strings.lenientFormat(message, arg))
    }
}

fun checkStateNoMessage(condition: Boolean) {
    if (!condition) {
        throw IllegalStateException()
    }
}

/**
 * Opens the Uri through the ContentResolver and decodes it, then passes the bitmap to
 * BitmapStorage.saveBitmap. It decodes the returned Uri again with BitmapBytes.decode and writes
 * that bitmap as a PNG to cacheDir/images/fileName. Every failure is logged under "ImageConverter"
 * and yields null, not an exception.
 */
fun saveImageToCache(context: Context, imageUri: Uri, fileName: String): File? {
    val compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG
    var bitmapDecodeStream: Bitmap? = null
    try {
        val inputStreamOpenInputStream = context.contentResolver.openInputStream(imageUri)
        if (inputStreamOpenInputStream != null) {
            // Only kept when the stream also closes without an error
            bitmapDecodeStream = inputStreamOpenInputStream.use { BitmapFactory.decodeStream(it) }
        }
    } catch (e: FileNotFoundException) {
        Log.e(
            "ImageConverter",
            java.lang.String.format("File not found for URI: %s", *arrayOf<Any?>(imageUri)),
            e
        )
    } catch (e2: IOException) {
        Log.e(
            "ImageConverter",
            java.lang.String.format("IOException when opening URI: %s", *arrayOf<Any?>(imageUri)),
            e2
        )
    } catch (e3: OutOfMemoryError) {
        // OutOfMemoryError is an Error, not an Exception, so the generic catch below would not
        // catch it; the image is decoded at full size.
        Log.e(
            "ImageConverter",
            java.lang.String.format(
                "OutOfMemoryError when decoding URI: %s. Consider downsampling.",
                *arrayOf<Any?>(
                    imageUri
                )
            ), e3
        )
    } catch (e4: Exception) {
        Log.e(
            "ImageConverter",
            java.lang.String.format("Generic error decoding URI: %s", *arrayOf<Any?>(imageUri)),
            e4
        )
    }
    var savedUri: Uri? = null
    if (bitmapDecodeStream != null) {
        savedUri = BitmapStorage.saveBitmap(context, bitmapDecodeStream)
    }
    // The second decode runs only when the first decode succeeded and saveBitmap returned a Uri.
    val loadedBitmap: Bitmap? = if (bitmapDecodeStream != null && savedUri != null) {
        app.images.BitmapBytes.decode(context, savedUri)
    } else {
        null
    }
    if (loadedBitmap == null) {
        Log.e(
            "ImageConverter",
            java.lang.String.format("Failed to get bitmap from URI: %s", *arrayOf<Any?>(imageUri))
        )
        return null
    }
    val cacheDir = context.cacheDir
    val file = File(cacheDir, "images")
    // An existing directory is reused; null is returned only when the directory is missing and
    // mkdirs cannot create it.
    if (!file.exists() && !file.mkdirs()) {
        Log.e(
            "ImageConverter",
            java.lang.String.format(
                "Failed to create cache directory: %s",
                *arrayOf<Any?>(file.absolutePath)
            )
        )
        return null
    }
    val file2 = File(file, fileName)
    try {
        // use closes the stream before file2 is returned; PNG is lossless, so the quality value
        // 100 has no effect.
        FileOutputStream(file2).use { fileOutputStream ->
            loadedBitmap.compress(compressFormat, 100, fileOutputStream)
            Log.d("ImageConverter", "Bitmap saved to cache: " + file2.absolutePath)
        }
        return file2
    } catch (e5: IOException) {
        Log.e(
            "ImageConverter",
            "Error saving bitmap to cache file: " + file2.absolutePath,
            e5
        )
        // Removes a partly written file so the cache keeps no truncated image.
        if (file2.exists()) {
            file2.delete()
        }
        return null
    }
}

/**
 * Rejects verifiers that fail isValidCodeVerifier, then returns the base64url form of the SHA-256
 * digest of the verifier's ASCII bytes. The 32-byte digest always encodes to 43 characters without
 * padding.
 */
fun computeCodeChallenge(codeVerifier: String): String {
    if (!isValidCodeVerifier(codeVerifier)) {
        throw FacebookException("Invalid Code Verifier.")
    }
    return try {
        val bytes = codeVerifier.toByteArray(Charsets.US_ASCII)
        val instance = MessageDigest.getInstance("SHA-256")
        instance.update(bytes, 0, bytes.size)
        // 11 = URL_SAFE | NO_PADDING | NO_WRAP
        Base64.encodeToString(
            instance.digest(),
            11
        )
    } catch (e: Exception) {
        // Digest or encoding failures are wrapped so callers only ever see FacebookException.
        throw FacebookException(e)
    }
}

/**
 * Returns true as soon as any marker matches. A fingerprint starting with "generic" or "unknown",
 * known SDK model names, or a Genymotion manufacturer all count. BRAND and DEVICE count only when
 * both start with "generic". Otherwise the result comes from PRODUCT being "google_sdk".
 */
fun isEmulator(): Boolean {
    val fingerprint = Build.FINGERPRINT
    if (!fingerprint.startsWith("generic") && !fingerprint.startsWith("unknown")) {
        val model = Build.MODEL
        if (!model.contains("google_sdk") && !model.contains("Emulator") && !model.contains("Android SDK built for x86")) {
            val manufacturer = Build.MANUFACTURER
            if (!manufacturer.contains("Genymotion") && (!Build.BRAND.startsWith("generic") || !Build.DEVICE.startsWith("generic"))) {
                return Build.PRODUCT == "google_sdk"
            }
        }
    }
    return true
}

fun isValidCodeVerifier(code: String?): Boolean {
    // Only lengths from 43 to 128 pass; null and shorter strings return false before the pattern
    // runs.
    if (code == null || code.length == 0 || code.length < 43 || code.length > 128) {
        return false
    }
    // Accepts only letters, digits and "-", ".", "_", "~"; a single other character makes the
    // whole match fail.
    val pattern = Pattern.compile("^[-._~A-Za-z0-9]+$")
    return pattern.matcher(code).matches()
}

/**
 * The value is substituted for the first %s of message, and only when the condition fails.
 */
fun checkArgumentLong(value: Long, message: String?, condition: Boolean) {
    if (!condition) {
        throw java.lang.IllegalArgumentException(Strings.lenientFormat(message, value))
    }
}

fun checkArgumentInt(value: Int, message: String?, condition: Boolean) {
    if (!condition) {
        throw java.lang.IllegalArgumentException(Strings.lenientFormat(message, value))
    }
}

fun checkArgument(message: String?, condition: Boolean) {
    if (!condition) {
        throw java.lang.IllegalArgumentException(message)
    }
}

fun checkArgumentWithArgs(message: String?, condition: Boolean, arg: Any?) {
    if (!condition) {
        throw java.lang.IllegalArgumentException(Strings.lenientFormat(message, arg))
    }
}

fun checkArgumentNoMessage(condition: Boolean) {
    if (!condition) {
        throw java.lang.IllegalArgumentException()
    }
}

/**
 * arg1 and arg2 fill the first two %s placeholders in order; surplus arguments are appended by
 * lenientFormat.
 */
fun checkArgumentWithTwoArgs(condition: Boolean, message: String?, arg1: Any?, arg2: Any?) {
    if (!condition) {
        throw java.lang.IllegalArgumentException(Strings.lenientFormat(message, arg1, arg2))
    }
}

/**
 * Same order as checkFromToIndex: range errors come before the start-after-end error.
 */
fun checkStartEndIndexes(startIndex: Int, endIndex: Int, size: Int) {
    if (startIndex < 0 || endIndex > size) {
        throw java.lang.IndexOutOfBoundsException("startIndex: $startIndex, endIndex: $endIndex, size: $size")
    }
    if (startIndex > endIndex) {
        throw java.lang.IllegalArgumentException("startIndex: $startIndex > endIndex: $endIndex")
    }
}

/**
 * A null activity or missing window gives null, and any Exception or Error thrown while reading
 * the decor view also gives null.
 */
fun getRootView(activity: Activity?): View? {
    return try {
        activity?.window?.decorView?.rootView
    } catch (e: Exception) {
        null
    } catch (e: Throwable) {
        null
    }
}

/**
 * initialize = false loads the class without running its static initializers; only a missing class
 * maps to null.
 */
fun loadClassOrNull(loader: ClassLoader?, fqName: String): Class<*>? {
    return try {
        Class.forName(fqName, false, loader)
    } catch (e: ClassNotFoundException) {
        null
    }
}

/**
 * Each reflective failure is rethrown as a RuntimeException: a missing class as
 * IllegalArgumentException, a failed constructor call through
 * throwInstantiateGlideModuleException.
 */
fun parseGlideModule(className: String) {
    val clazz: Class<*>
    try {
        clazz = Class.forName(className)
    } catch (e: ClassNotFoundException) {
        throw IllegalArgumentException("Unable to find GlideModule implementation", e)
    }
    val module: Any
    try {
        module = clazz.getDeclaredConstructor().newInstance()
    } catch (e: InstantiationException) {
        throwInstantiateGlideModuleException(clazz, e)
    } catch (e: IllegalAccessException) {
        throwInstantiateGlideModuleException(clazz, e)
    } catch (e: NoSuchMethodException) {
        throwInstantiateGlideModuleException(clazz, e)
    } catch (e: InvocationTargetException) {
        throwInstantiateGlideModuleException(clazz, e)
    }
    throw RuntimeException("Expected instanceof GlideModule, but found: $module")
}

/**
 * The Nothing return type lets the compiler treat each catch branch as exiting, so module counts
 * as assigned afterwards.
 */
fun throwInstantiateGlideModuleException(clazz: Class<*>, e: ReflectiveOperationException): Nothing {
    throw RuntimeException("Unable to instantiate GlideModule implementation for $clazz", e)
}

/**
 * Strings of more than 16 digits after an optional sign clamp to the Long bounds, so
 * "-99999999999999999999" gives Long.MIN_VALUE. Anything else goes to toLong, which throws
 * NumberFormatException on bad input, including the empty string.
 */
fun parseLongSaturating(s: String): Long {
    var i = 0
    val length = s.length
    if (s.length > 0 && (s[0] == '+' || s[0] == '-')) {
        i = 1
    }
    // More than 16 digits: saturate to the Long bounds instead of overflowing
    if (length - i > 16) {
        var allDigits = true
        while (i < length) {
            val ch = s[i]
            // ':' is the character after '9', so this rejects every non-digit.
            if (ch < '0' || ch >= ':') {
                allDigits = false
                break
            }
            i++
        }
        if (allDigits) {
            return if (s[0] == '-') Long.MIN_VALUE else Long.MAX_VALUE
        }
    }
    // A leading "+" is removed before toLong.
    if (s.startsWith("+")) {
        return s.substring(1).toLong()
    }
    return s.toLong()
}

/**
 * Sends an explicit ACTION_APPWIDGET_UPDATE broadcast to LogFoodsInfoProvider carrying every
 * placed widget id. When no widgets are placed, only a log line is written.
 */
fun requestLogFoodsWidgetUpdate(context: Context) {
    Log.d("LogFoodsInfoProvider", "Requesting update for all widgets of this type")
    val intent = Intent(context, LogFoodsInfoProvider::class.java)
    intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
    val appWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(
        ComponentName(
            context,
            LogFoodsInfoProvider::class.java
        )
    )!!
    if (appWidgetIds.isEmpty()) {
        Log.d("LogFoodsInfoProvider", "No widgets to update.")
    } else {
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds)
        context.sendBroadcast(intent)
        Log.d(
            "LogFoodsInfoProvider",
            "Broadcast sent for ALL widgets update for IDs: " + appWidgetIds.joinToString(
                ", "
            )
        )
    }
}

/**
 * Appends "null" for null. Otherwise it appends the class's simple name, then '{' and the identity
 * hash in hex. Anonymous classes have an empty simple name, so the text after the last dot of the
 * binary name is used, e.g. "app.ui.Foo$1" becomes "Foo$1".
 */
fun appendShortIdentity(builder: StringBuilder, obj: Any?) {
    if (obj == null) {
        builder.append("null")
        return
    }
    var simpleName = obj.javaClass.simpleName
    if (simpleName.isEmpty()) {
        val name = obj.javaClass.name
        val lastIndexOf = name.lastIndexOf('.')
        simpleName = if (lastIndexOf > 0) name.substring(lastIndexOf + 1) else name
    }
    builder.append(simpleName)
    builder.append('{')
    builder.append(Integer.toHexString(System.identityHashCode(obj)))
}

/**
 * A negative index is reported before a negative size. The wording is "greater than" because a
 * position equal to size is valid.
 */
fun positionIndexMessage(index: Int, size: Int, desc: String?): String {
    if (index < 0) {
        return Strings.lenientFormat("%s (%s) must not be negative", desc, index)
    } else if (size < 0) {
        throw IllegalArgumentException("negative size: $size")
    } else {
        return Strings.lenientFormat("%s (%s) must not be greater than size (%s)", desc, index, size)
    }
}

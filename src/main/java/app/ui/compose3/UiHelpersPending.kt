/*
 * Functions of app.ui.compose3.UiHelpers that are not in the build, moved here verbatim (s11e6) so that
 * UiHelpers can compile. All are library code R8 merged into the app's static helper class (the build
 * uses the real library for them); no app code calls any of them (grep by name finds only this file):
 * - recordLookup: kotlin-reflect, kotlin.reflect.jvm.internal.impl.incremental.UtilsKt.record
 *   (LookupTracker, LookupLocation, ClassDescriptor, Name).
 * - escapeKotlinName, joinNames, foldFlexibleTypeName, isNullableVariantOf: kotlin-reflect,
 *   kotlin.reflect.jvm.internal.impl.renderer.RenderingUtilsKt.render(Name) / renderFqName(List<Name>) /
 *   replacePrefixesInTypeRepresentations / typeStringsDifferOnlyInNullability.
 * - removePackagePrefix: kotlin-reflect, kotlin.reflect.jvm.internal.impl.name.FqNamesUtilKt.tail(FqName, FqName).
 * - findNext: kotlin-stdlib, kotlin.text.RegexKt.findNext(Matcher, Int, CharSequence) (am.j_2 is
 *   MatcherMatchResult).
 * - unwrapPrimitiveType: kotlin-reflect,
 *   kotlin.reflect.jvm.internal.impl.load.kotlin.TypeSignatureMappingKt.boxTypeIfNeeded.
 * - buildDownloadRequest: media3-exoplayer-dash, androidx.media3.exoplayer.dash.DashUtil.buildDataSpec
 *   (Representation, String, RangedUri, int) (q9.q_2 is DataSpec, "The uri must be set." its builder's check).
 * - checkNavType: navigation-runtime, androidx.navigation.NavInflater.Companion.checkNavType.
 * - toHealthDataOrigin, toHealthMetadata, fromHealthMetadata: health-connect-client,
 *   androidx.health.connect.client.impl.platform.records.MetadataConvertersKt.toPlatformDataOrigin /
 *   toPlatformMetadata / toSdkMetadata (written on the platform builders in s9; the lookup maps stay in
 *   HealthConnectIntDefs.kt).
 */
package app.ui.compose3

import Zk.F_2
import cl.A_2
import java.util.Collections
import java.util.regex.Matcher
import xl.f_2
import org.xmlpull.v1.XmlPullParserException
import android.health.connect.datatypes.DataOrigin
import android.health.connect.datatypes.Metadata
import androidx.health.connect.client.records.metadata.Device

object UiHelpersPending {

    @JvmStatic
    fun recordLookup(lookupTracker: hl.b_2, from: hl.a_2, scopeOwner: F_2, name: f_2) {
        (scopeOwner as A_2).i.b()
        name.b()
    }

    @JvmStatic
    fun escapeKotlinName(name: f_2): String {
        val s = name.b()
        // A name is wrapped in backticks when zl.m_2.a contains it, when it has any character
        // other than a letter, digit or '_', when it is empty, or when its first code point cannot
        // start a Java identifier. Examples: "1abc" -> "`1abc`", "my-name" -> "`my-name`", "" ->
        // "``". The isEmpty test runs before codePointAt(0), so an empty name never reaches that
        // call.
        return if (zl.m_2.a.contains(s) ||
            s.any { char -> !Character.isLetterOrDigit(char) && char != '_' } ||
            s.isEmpty() ||
            !Character.isJavaIdentifierStart(s.codePointAt(0))
        ) {
            "`${name.b()}`"
        } else {
            name.b()
        }
    }

    @JvmStatic
    fun joinNames(namePieces: List<f_2>): String {
        val sb = StringBuilder()
        for (namePiece in namePieces) {
            // Each piece is escaped separately and joined with '.'. So ["foo", "1x"] gives
            // "foo.`1x`", and an empty list gives "".
            if (sb.isNotEmpty()) {
                sb.append(".")
            }
            sb.append(escapeKotlinName(namePiece))
        }
        return sb.toString()
    }

    @JvmStatic
    fun foldFlexibleTypeName(
        lowerRendered: String,
        lowerPrefix: String,
        upperRendered: String,
        upperPrefix: String,
        foldedPrefix: String
    ): String? {
        // Both rendered strings must start with their own prefixes; otherwise the result is null.
        // Example: lower "kotlin.collections.MutableList<T>" with prefix
        // "kotlin.collections.Mutable", upper "kotlin.collections.List<T>" with prefix
        // "kotlin.collections.", and foldedPrefix "kotlin.collections.(Mutable)". Both bodies are
        // "List<T>", so the result is "kotlin.collections.(Mutable)List<T>".
        if (lowerRendered.startsWith(lowerPrefix) && upperRendered.startsWith(upperPrefix)) {
            val lowerBody = lowerRendered.substring(lowerPrefix.length)
            val upperBody = upperRendered.substring(upperPrefix.length)
            val withoutEnhancement = "$foldedPrefix$lowerBody"
            // Identical bodies give the folded name with no marker.
            if (lowerBody == upperBody) return withoutEnhancement
            // If the bodies differ only by nullability, '!' is appended. Any other difference in
            // the bodies gives null.
            if (isNullableVariantOf(lowerBody, upperBody)) return "$withoutEnhancement!"
        }
        return null
    }

    @JvmStatic
    fun isNullableVariantOf(lower: String, upper: String): Boolean {
        // The last two clauses match when upper equals lower with '?' appended, or lower wrapped
        // in parentheses followed by '?'. For example "() -> Unit" against "(() -> Unit)?".
        return lower == am.w_2.a1(upper, "?", false, "") ||
            am.w_2.V0(upper, "?", false) && lower + "?" == upper ||
            "($lower)?" == upper
    }

    /**
     * @return `fqName` with `prefix` removed. If `prefix` equals `fqName`, the root package is returned;
     * a root `prefix`, or one `fqName` does not start with, leaves `fqName` unchanged.
     */
    @JvmStatic
    fun removePackagePrefix(fqName: xl.c_2, prefix: xl.c_2): xl.c_2 {
        // The prefix must end at a '.' boundary in fqName. "a.bc" with prefix "a.b" is returned
        // unchanged because the character after "a.b" is 'c'. The startsWith test runs first, so
        // the index is only read when fqName is at least as long as the prefix.
        if (fqName != prefix && !prefix.d()) {
            val name = fqName.b()
            val prefixName = prefix.b()
            if (!name.startsWith(prefixName) || name[prefixName.length] != '.') {
                return fqName
            }
        }
        // When prefix.d() is true, fqName is returned as it is.
        if (!prefix.d()) {
            if (fqName == prefix) {
                // An exact match leaves nothing, so xl.c_2.c is returned.
                return xl.c_2.c
            }
            // The +1 drops the separating dot, so "a.b.c" with prefix "a.b" becomes "c".
            return xl.c_2(fqName.b().substring(prefix.b().length + 1))
        }
        return fqName
    }

    @JvmStatic
    fun findNext(matcher: Matcher, from: Int, input: CharSequence): am.j_2? {
        // Matcher.find(from) resets the matcher and searches from that index. A negative index or
        // one past the input length throws IndexOutOfBoundsException.
        if (!matcher.find(from)) {
            return null
        }
        return am.j_2(matcher, input)
    }

    @JvmStatic
    fun unwrapPrimitiveType(possiblyPrimitiveType: Any, isBoxedInlineClass: Boolean): Any {
        var type = possiblyPrimitiveType
        // When isBoxedInlineClass is true, the value must be a ql.k_2 or the cast throws. A
        // non-ql.j_2 type, or one without a primitive, is returned unchanged.
        if (isBoxedInlineClass) {
            type = type as ql.k_2
            if (type is ql.j_2) {
                val primitiveType = type.i
                if (primitiveType != null) {
                    val internalName = Fl.b_2.c(primitiveType.e()).e()
                    type = ql.f_2.d(internalName)
                }
            }
        }
        return type
    }

    @JvmStatic
    fun buildDownloadRequest(
        representation: X8.m_2,
        baseUrl: String,
        rangedUri: X8.j_2,
        flags: Int
    ): q9.q_2 {
        val headers = Collections.EMPTY_MAP
        val uri = r9.a_2.H(baseUrl, rangedUri.c)
        val cacheKey = representation.a()
        // When representation.a() is null, the cache key is built from the first entry of
        // representation.e rather than from baseUrl. The same range then keeps one key whichever
        // base URL serves it. This fallback needs e to be non-empty.
        val key = cacheKey ?: r9.a_2.H((representation.e[0] as X8.b_2).a, rangedUri.c).toString()
        r9.a_2.m(uri, "The uri must be set.")
        return q9.q_2(uri, 1, null, headers, rangedUri.a, rangedUri.b, key, flags)
    }

    @JvmStatic
    @Throws(XmlPullParserException::class)
    fun checkNavType(
        value: TypedValue,
        navType: i5.Q_2?,
        expectedNavType: i5.Q_2,
        argType: String,
        foundType: String
    ): i5.Q_2 {
        // Types are compared by identity. Either no type was declared, or it must be the exact
        // expected instance; otherwise the message reads "Type is <argType> but found <foundType>:
        // <data>".
        if (navType != null && navType !== expectedNavType) {
            throw XmlPullParserException(
                F3.I_2.r("Type is ", argType, " but found ", foundType, ": ").append(value.data).toString()
            )
        }
        return navType ?: expectedNavType
    }

    @JvmStatic
    fun toHealthDataOrigin(origin: androidx.health.connect.client.records.metadata.DataOrigin): DataOrigin {
        val builder = DataOrigin.Builder()
        builder.setPackageName(origin.packageName)
        return builder.build()
    }

    @JvmStatic
    fun toHealthMetadata(metadata: androidx.health.connect.client.records.metadata.Metadata): Metadata {
        val builder = Metadata.Builder()
        val recordingDevice = metadata.device
        // The device is attached only when one is recorded. Manufacturer and model are each set
        // only when non-null.
        if (recordingDevice != null) {
            val deviceBuilder = android.health.connect.datatypes.Device.Builder()
            deviceBuilder.setType(recordingDevice.type)
            val manufacturer = recordingDevice.manufacturer
            if (manufacturer != null) {
                deviceBuilder.setManufacturer(manufacturer)
            }
            val model = recordingDevice.model
            if (model != null) {
                deviceBuilder.setModel(model)
            }
            val device = deviceBuilder.build()
            builder.setDevice(device)
        }
        builder.setLastModifiedTime(metadata.lastModifiedTime)
        builder.setId(metadata.id)
        builder.setDataOrigin(toHealthDataOrigin(metadata.dataOrigin))
        builder.setClientRecordId(metadata.clientRecordId)
        builder.setClientRecordVersion(metadata.clientRecordVersion)
        // A recording method with no entry in v3.a_2.K is written as 0.
        val recordingMethod = SDK_TO_PLATFORM_RECORDING_METHOD[metadata.recordingMethod]
        builder.setRecordingMethod(recordingMethod ?: 0)
        return builder.build()
    }

    @JvmStatic
    fun fromHealthMetadata(metadata: Metadata): androidx.health.connect.client.records.metadata.Metadata {
        val id = metadata.id
        val dataOrigin = androidx.health.connect.client.records.metadata.DataOrigin(metadata.dataOrigin.packageName)
        val lastModifiedTime = metadata.lastModifiedTime
        val clientRecordId = metadata.clientRecordId
        val clientRecordVersion = metadata.clientRecordVersion
        // Recording methods and device types missing from the lookup maps become 0.
        val recordingMethod = PLATFORM_TO_SDK_RECORDING_METHOD[metadata.recordingMethod] ?: 0
        val device = metadata.device
        // A device equal to a freshly built, unset device is read back as no device (null) rather
        // than as a device with empty fields.
        val recordingDevice: Device? = if (device == android.health.connect.datatypes.Device.Builder().build()) {
            null
        } else {
            val manufacturer = device.manufacturer
            val model = device.model
            val type = PLATFORM_TO_SDK_DEVICE_TYPE[device.type] ?: 0
            Device(type, manufacturer, model)
        }
        return androidx.health.connect.client.records.metadata.Metadata(
            recordingMethod, id, dataOrigin, lastModifiedTime, clientRecordId, clientRecordVersion,
            recordingDevice
        )
    }
}

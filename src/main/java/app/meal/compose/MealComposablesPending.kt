/*
 * Top-level functions of app/meal/compose/MealComposables.kt that are not in the build, moved here
 * verbatim (with the imports only they used) so that MealComposables.kt gets closer to compiling.
 * R8 merged these library functions into the same file facade as the app's meal composables; the
 * build uses the real libraries for them, and no app code calls any of them (grep: no caller outside
 * MealComposables.kt, and inside it only each other):
 *  - getPackedOffset: androidx.compose.foundation.text.selection (TextLayoutResult
 *    getSelectionHandleCoordinates; 9205357640488583168L is Offset.Unspecified).
 *  - findPropertySource: kotlin-reflect, kotlin.reflect.jvm.internal.impl.load.kotlin
 *    AbstractBinaryClassAnnotationLoader getSpecialCaseContainerClass ("DefaultImpls",
 *    "isConst should not be null for property").
 *  - awaitResult: Guava com.google.common.util.concurrent.Uninterruptibles.getUninterruptibly
 *    (the copy androidx futures carry): retry get() on interrupt, restore the interrupt flag.
 *  - decodeMeshFrames: androidx.media3.exoplayer.video.spherical.ProjectionDecoder (the "mshp"
 *    box: "dfl8"/"raw " payloads, "mesh" boxes, zigzag-coded vertex indices).
 *  - createCoroutineStore: androidx.datastore.preferences.PreferenceDataStoreDelegateKt
 *    .preferencesDataStore(name, corruptionHandler, produceMigrations, scope = IO + SupervisorJob).
 *  - visitAnnotationArguments, toClassId, describeMethodSignature: kotlin-reflect
 *    kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.ReflectKotlinClass
 *    (ReflectClassStructure.processAnnotationArguments, classId) and the Method signature string.
 *  - wrapWithCapturedTypes, approximateTypeProjection: kotlin-reflect
 *    kotlin.reflect.jvm.internal.impl.resolve.calls.inference.CapturedTypeConstructorKt.
 *  - mapVisibilityToDescriptor: kotlin-reflect (ProtoEnumFlags visibility -> DescriptorVisibility).
 *  - queryCopyingWindowedCursor, dropRoomFtsSyncTriggers: androidx.room.util.DBUtil (query with
 *    maybeCopy, dropFtsSyncTriggers "room_fts_content_sync_").
 *  - createAccessTokenFromPlatformBundle, createAccessTokenFromLoginBundle,
 *    createAuthenticationToken: Facebook SDK com.facebook.login.LoginMethodHandler.Companion
 *    (createAccessTokenFromNativeLogin / createAccessTokenFromWebBundle /
 *    createAuthenticationTokenFromWebBundle).
 */
package app.meal.compose

import Kl.s_2
import Kl.t_2
import Kl.u_2
import Ol.H_2
import Ol.Q_2
import U1.T_2
import Y8.v_2
import Zk.O_2
import android.database.AbstractWindowedCursor
import android.database.Cursor
import android.database.MatrixCursor
import android.os.Bundle
import android.util.Base64
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.AuthenticationToken
import com.facebook.FacebookException
import f4.q_2
import f4.y_2
import im.D_2
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.lang.reflect.Method
import java.util.Date
import java.util.zip.Inflater
import org.json.JSONException
import org.json.JSONObject
import ql.g_2
import sl.i_2
import kotlinx.coroutines.Dispatchers
import Fg.f0_2
import am.w_2
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width

/**
 * Packs two floats into one Long as raw bits: left in the upper 32 bits and right in the lower 32
 * bits.
 */
fun getPackedOffset(layout: T_2, index: Int, upstream: Boolean, downstream: Boolean): Long {
    val lm = layout.b
    val line = lm.d(index)
    // Indexes on a line at or past lm.f have no offset and return the sentinel.
    if (line >= lm.f) {
        // packed value of an unspecified offset
        return 9205357640488583168L
    }
    val primaryHorizontal = layout.f(
        index,
        layout.a(if (upstream && !downstream || !upstream && downstream) index else Math.max(index - 1, 0)) == layout.j(index)
    )
    // size carries one dimension in its upper 32 bits and the other in its lower 32 bits. left is
    // paired with the upper half and right with the lower.
    val size = layout.c
    val left = primaryHorizontal.coerceIn(0.0f, (size shr 32).toInt().toFloat())
    val right = lm.b(line).coerceIn(0.0f, (size and 0xffffffffL).toInt().toFloat())
    // toLong() sign-extends the float bits, so right is masked to 32 bits. Without the mask, a
    // negative value would fill the upper half and corrupt left.
    return (right.toRawBits().toLong() and 0xffffffffL) or (left.toRawBits().toLong() shl 32)
}

/**
 * Finds the source for a property or field, or returns null when no branch applies.
 */
fun findPropertySource(
    container: u_2,
    isProperty: Boolean,
    isField: Boolean,
    isConst: Boolean?,
    allowInterfaceCompanion: Boolean,
    classFinder: Wb.c_2,
    jvmMetadataVersion: wl.f_2
): el.b_2? {
    val interfaceKind = i_2.INTERFACE
    val source = container.d as O_2
    if (isProperty) {
        // Callers must pass isConst for properties. Null throws IllegalStateException.
        if (isConst == null) {
            throw IllegalStateException("isConst should not be null for property (container=$container)")
        }
        // Properties of an interface are looked up on its nested DefaultImpls class.
        if (container is s_2 && container.h == interfaceKind) {
            return K7.e_2.B(classFinder, container.g.d(xl.f_2.e("DefaultImpls")), jvmMetadataVersion)
        }
        if (isConst && container is t_2) {
            val packagePartSource = source as? g_2
            val facadeClassName = packagePartSource?.e
            if (facadeClassName != null) {
                val internalName = facadeClassName.e()
                // The facade's internal name uses '/' as separator. For example, "a/b/FooKt"
                // becomes "a.b.FooKt" before the lookup.
                val fqName = w_2.b1(internalName, '/', '.')
                return K7.e_2.B(classFinder, xl.b_2.j(xl.c_2(fqName)), jvmMetadataVersion)
            }
        }
    }
    // A companion object's field resolves on its outer class when that is a class or enum class.
    // Interfaces and annotation classes count only when allowInterfaceCompanion is set.
    if (isField && container is s_2 && container.h == i_2.COMPANION_OBJECT) {
        val outerClass = container.f
        if (outerClass != null) {
            val outerKind = outerClass.h
            if (outerKind == i_2.CLASS || outerKind == i_2.ENUM_CLASS ||
                allowInterfaceCompanion && (outerKind == interfaceKind || outerKind == i_2.ANNOTATION_CLASS)
            ) {
                val outerSource = outerClass.d as O_2
                // An outer class whose source is not a ql.n_2 gives null.
                return (outerSource as? ql.n_2)?.d
            }
        }
    }
    if (container is t_2 && source is g_2) {
        // The package part's own f wins. The class lookup runs only when it is null.
        return source.f ?: K7.e_2.B(classFinder, source.a(), jvmMetadataVersion)
    }
    return null
}

/**
 * Waits if necessary for the computation to complete, and then retrieves its result.
 * @param future The Future to wait for
 * @return The computed result
 */
fun awaitResult(future: lb.t_2): Any? {
    var interrupted = false
    try {
        while (true) {
            try {
                return future.get()
            } catch (e: InterruptedException) {
                // The interrupt is recorded and get() is retried, so a result is always returned
                // unless get() throws something else.
                interrupted = true
            }
        }
    } finally {
        if (interrupted) {
            // The flag is restored on the way out so callers still see the interrupt.
            Thread.currentThread().interrupt()
        }
    }
}

/**
 * Decodes a framed mesh stream into a list of meshes. Any malformed box, range check or size cap
 * makes the whole call return null rather than a partial list.
 */
fun decodeMeshFrames(input: q_2): ArrayList<w4.d_2>? {
    var data = input
    // The first value must be zero; anything else rejects the input before the type tag is read.
    if (input.w() != 0) {
        return null
    }
    input.J(7)
    val type = input.j()
    // The type tag picks between a deflate-compressed payload and an uncompressed one. Any other
    // tag returns null at the else-if below.
    if (type == 1684433976) {
        // compressed payload
        data = q_2()
        // Inflater(true) expects raw deflate data with no zlib header or checksum.
        val inflater = Inflater(true)
        try {
            if (!y_2.y(input, data, inflater)) {
                return null
            }
        } finally {
            // end() runs even when inflation fails, so the inflater's native memory is always
            // released.
            inflater.end()
        }
    } else if (type != 1918990112) {
        return null
    }
    val meshes = ArrayList<w4.d_2>()
    // After decompression, data is a fresh buffer, so the walk starts at its own read offset
    // rather than the input's.
    var position = data.b
    val limit = data.c
    while (position < limit) {
        // Each box starts with its length, counted from the box start. end must move forward and
        // stay within limit. This also rejects zero or negative lengths, which would otherwise
        // loop forever.
        val end = data.j() + position
        if (end <= position || end > limit) {
            return null
        }
        // Only boxes with this tag are decoded. Every other box is stepped over by the seek to end
        // at the bottom of the loop.
        if (data.j() == 1835365224) {
            val vertexCount = data.j()
            var mesh: w4.d_2? = null
            // vertices is a table of float values, and each coordinate component below stores an
            // index into it. Counts above 10000 leave mesh null, so the whole input is rejected.
            if (vertexCount <= 10000) {
                val vertices = FloatArray(vertexCount)
                for (i in 0 until vertexCount) {
                    vertices[i] = Float.fromBits(data.j())
                }
                val coordinateCount = data.j()
                if (coordinateCount <= 32000) {
                    val log2 = Math.log(2.0)
                    // Bit width of one encoded index, with room for the zigzag sign bit. For
                    // example, 100 vertices gives ceil(log2(200)) = ceil(7.64) = 8 bits per
                    // component.
                    val coordinateBits = Math.ceil(Math.log(vertexCount * 2.0) / log2).toInt()
                    val bytes = data.a_4
                    val bits = V4.f_2(bytes, bytes.size, 1, 0.toByte())
                    // The bit reader covers the whole backing array, so it is moved to the current
                    // byte offset times 8 before reading.
                    bits.q(data.b * 8)
                    // Each coordinate holds 5 floats: three position components followed by two
                    // texture components, as copied out below.
                    val coordinates = FloatArray(coordinateCount * 5)
                    // Each of the 5 components is delta-coded against the previous index in that
                    // same component, starting from 0.
                    val previous = IntArray(5)
                    var coordinateIndex = 0
                    var valid = true
                    coordinatesLoop@ for (i in 0 until coordinateCount) {
                        for (j in 0 until 5) {
                            val encoded = bits.i(coordinateBits)
                            // zigzag-decoded delta
                            val value = ((encoded shr 1) xor -(encoded and 1)) + previous[j]
                            // A decoded index outside [0, vertexCount) aborts both loops. valid
                            // stays false and no mesh is built.
                            if (value >= vertexCount || value < 0) {
                                valid = false
                                break@coordinatesLoop
                            }
                            coordinates[coordinateIndex] = vertices[value]
                            previous[j] = value
                            coordinateIndex++
                        }
                    }
                    if (valid) {
                        // Rounds the bit position up to the next byte boundary before the sub-mesh
                        // header, e.g. 37 becomes 40, and 40 stays 40.
                        bits.q((bits.g() + 7) and 7.inv())
                        val subMeshCount = bits.i(32)
                        val subMeshes = arrayOfNulls<t9.f_2>(subMeshCount)
                        var complete = true
                        subMeshLoop@ for (k in 0 until subMeshCount) {
                            val textureId = bits.i(8)
                            val mode = bits.i(8)
                            val count = bits.i(32)
                            // A sub-mesh with more than 128000 indices marks the mesh incomplete,
                            // which rejects the whole input.
                            if (count > 128000) {
                                complete = false
                                break
                            }
                            // Sub-mesh indices point into the coordinate table, so their width
                            // comes from coordinateCount, not vertexCount.
                            val indexBits = Math.ceil(Math.log(coordinateCount * 2.0) / log2).toInt()
                            val positions = FloatArray(count * 3)
                            val textureCoordinates = FloatArray(count * 2)
                            var index = 0
                            for (m in 0 until count) {
                                val encoded = bits.i(indexBits)
                                // The delta runs across the whole sub-mesh. For example, encoded
                                // values 4, 1, 2 give indices 2, 1, 2.
                                index = ((encoded shr 1) xor -(encoded and 1)) + index
                                if (index < 0 || index >= coordinateCount) {
                                    complete = false
                                    break@subMeshLoop
                                }
                                val positionOffset = m * 3
                                val coordinateOffset = index * 5
                                positions[positionOffset] = coordinates[coordinateOffset]
                                positions[positionOffset + 1] = coordinates[coordinateOffset + 1]
                                positions[positionOffset + 2] = coordinates[coordinateOffset + 2]
                                val textureOffset = m * 2
                                textureCoordinates[textureOffset] = coordinates[coordinateOffset + 3]
                                textureCoordinates[textureOffset + 1] = coordinates[coordinateOffset + 4]
                            }
                            subMeshes[k] = t9.f_2(textureId, positions, textureCoordinates, mode, 1)
                        }
                        if (complete) {
                            mesh = w4.d_2(subMeshes)
                        }
                    }
                }
            }
            // A failure inside one mesh box discards everything decoded so far, not just that box.
            if (mesh == null) {
                return null
            }
            meshes.add(mesh)
        }
        // Seeks to the end of the box whatever was read, so trailing bytes in a box are ignored.
        data.I(end)
        position = end
    }
    return meshes
}

fun createCoroutineStore(
    name: String,
    handler: v_2? = null,
    produceMigrations: Function1<Any?, Any?> = Ye.a_2(14)
): b3.a_2 {
    // Each call builds a new scope, so every store owns a separate coroutine scope.
    val scope = CoroutineScope(Dispatchers.IO.plus(D_2.e()))
    return b3.a_2(name, handler, produceMigrations, scope)
}

/**
 * Reports every declared member of the annotation to visitor by value kind, then closes the
 * visitor once with e().
 */
fun visitAnnotationArguments(visitor: ql.l, annotation: Annotation, annotationType: Class<*>) {
    for (method in annotationType.declaredMethods) {
        val value: Any
        try {
            // Annotation members cannot yield null, hence the non-null assertion. An inaccessible
            // member is skipped, not reported.
            value = method.invoke(annotation)!!
        } catch (_: IllegalAccessException) {
            continue
        }
        val name = xl.f_2.e(method.name)
        var valueType: Class<*> = value.javaClass
        if (valueType == Class::class.java) {
            visitor.v(name, toClassId(value as Class<*>))
        } else if (el.c_2.a.contains(valueType)) {
            visitor.w(name, value)
        } else if (Enum::class.java.isAssignableFrom(valueType)) {
            // An enum constant with its own body is an anonymous subclass, so isEnum is false. The
            // enum type is then its enclosing class.
            if (!valueType.isEnum) {
                valueType = valueType.enclosingClass
            }
            visitor.g(name, fl.c_2.a(valueType!!), xl.f_2.e((value as Enum<*>).name))
        } else if (Annotation::class.java.isAssignableFrom(valueType)) {
            // A runtime annotation instance is a proxy, so its annotation type is taken from the
            // value's interfaces rather than its class.
            val nestedAnnotationType = xk.m_2.J0(valueType.interfaces) as Class<*>?
            val nestedVisitor = visitor.h(fl.c_2.a(nestedAnnotationType!!), name)
            if (nestedVisitor != null) {
                visitAnnotationArguments(nestedVisitor, value as Annotation, nestedAnnotationType)
            }
        } else {
            // Values that are not Class, a listed constant type, an enum, an annotation or an
            // array are rejected with UnsupportedOperationException.
            if (!valueType.isArray) {
                throw UnsupportedOperationException("Unsupported annotation argument value ($valueType): $value")
            }
            val arrayVisitor = visitor.i(name)
            if (arrayVisitor != null) {
                val elementType = valueType.componentType
                // Array elements are sent by component type: enums by entry name, classes as class
                // ids, annotations through nested visitors, and everything else as raw values.
                if (elementType.isEnum) {
                    val classId = fl.c_2.a(elementType)
                    for (element in value as Array<*>) {
                        arrayVisitor.f(classId, xl.f_2.e((element as Enum<*>).name))
                    }
                } else if (elementType == Class::class.java) {
                    for (element in value as Array<*>) {
                        arrayVisitor.k(toClassId(element as Class<*>))
                    }
                } else if (Annotation::class.java.isAssignableFrom(elementType)) {
                    for (element in value as Array<*>) {
                        val nestedVisitor = arrayVisitor.h(fl.c_2.a(elementType))
                        if (nestedVisitor != null) {
                            visitAnnotationArguments(nestedVisitor, element as Annotation, elementType)
                        }
                    }
                } else {
                    for (element in value as Array<*>) {
                        arrayVisitor.j(element)
                    }
                }
                // Each array visitor is closed after its elements. A null array visitor skips the
                // member entirely.
                arrayVisitor.e()
            }
        }
    }
    visitor.e()
}

/**
 * Runs the query and, when maybeCopy is set, may replace a windowed cursor with an in-memory copy.
 */
fun queryCopyingWindowedCursor(db: y5.t_2, sqLiteQuery: H5.f_2, maybeCopy: Boolean): Cursor {
    val cursor = db.m(sqLiteQuery)
    if (maybeCopy && cursor is AbstractWindowedCursor) {
        val totalCount = cursor.count
        // A cursor with no window yet is treated as if it held every row, so no copy is made.
        val rowCountInWindow = if (cursor.hasWindow()) cursor.window.numRows else totalCount
        // A copy is made only when the result does not fit in one cursor window. All rows then
        // live in memory, and later reads never refill a window.
        if (rowCountInWindow < totalCount) {
            // use closes the original cursor once the copy is built or if copying throws.
            return cursor.use {
                val matrixCursor = MatrixCursor(cursor.columnNames, cursor.count)
                while (cursor.moveToNext()) {
                    val newRow = arrayOfNulls<Any>(cursor.columnCount)
                    for (i in 0 until cursor.columnCount) {
                        // Types are kept per cell: integers as Long, floats as Double, blobs as
                        // byte arrays. An unknown type throws IllegalStateException.
                        when (cursor.getType(i)) {
                            Cursor.FIELD_TYPE_NULL -> newRow[i] = null
                            Cursor.FIELD_TYPE_INTEGER -> newRow[i] = cursor.getLong(i)
                            Cursor.FIELD_TYPE_FLOAT -> newRow[i] = cursor.getDouble(i)
                            Cursor.FIELD_TYPE_STRING -> newRow[i] = cursor.getString(i)
                            Cursor.FIELD_TYPE_BLOB -> newRow[i] = cursor.getBlob(i)
                            else -> throw IllegalStateException()
                        }
                    }
                    matrixCursor.addRow(newRow)
                }
                matrixCursor
            }
        }
    }
    return cursor
}

/**
 * Only Ol.u_2 substitutions are rebuilt. Any other substitution is wrapped by Bl.e_2.
 */
fun wrapWithCapturedTypes(substitution: Ol.T_2): Ol.T_2 {
    if (substitution is Ol.u_2) {
        val arguments = substitution.c
        val parameters = substitution.b
        // Arguments and parameters are paired up to the shorter list. Extra entries on either side
        // are dropped.
        val size = Math.min(arguments.size, parameters.size)
        val pairs = ArrayList<wk.l>(size)
        for (i in 0 until size) {
            pairs.add(wk.l(arguments[i], parameters[i]))
        }
        val projections = ArrayList<Q_2>(pairs.size)
        for (pair in pairs) {
            projections.add(approximateTypeProjection(pair.d as Q_2, pair.e as Zk.T_2?))
        }
        return Ol.u_2(parameters, projections.toTypedArray(), true)
    }
    return Bl.e_2(substitution, 0)
}

fun Method.describeMethodSignature(): String {
    // Parameter descriptors are joined with no separator inside "(" and ")", and the return
    // descriptor follows.
    val parameters = xk.m_2.D0(parameterTypes, "", "(", ")", Tk.b_2.m, 24)
    return name + parameters + fl.c_2.b(returnType)
}

/**
 * Counts array dimensions, then maps the innermost component type. For example, String[][] yields
 * the String class id with 2 dimensions.
 */
fun toClassId(klass: Class<*>): Cl.f_2 {
    var componentType = klass
    var dimensions = 0
    while (componentType.isArray) {
        dimensions++
        componentType = componentType.componentType
    }
    if (componentType.isPrimitive) {
        // void has no array form and maps to its own class id.
        if (componentType == Void.TYPE) {
            return Cl.f_2(xl.b_2.j(Wk.m_2.d.g()), dimensions)
        }
        val primitiveType = Fl.c_2.b(componentType.name).d()
        // For primitive arrays, the innermost dimension is folded into the primitive array type.
        // int[][] becomes the int-array id with 1 dimension, while a plain int keeps 0.
        if (dimensions > 0) {
            return Cl.f_2(xl.b_2.j((primitiveType.g as Lazy<Any?>).value as xl.c_2), dimensions - 1)
        }
        return Cl.f_2(xl.b_2.j((primitiveType.f as Lazy<Any?>).value as xl.c_2), dimensions)
    }
    val classId = fl.c_2.a(componentType)
    // A match in Yk.d_2.h replaces the class id. Otherwise the id derived from the Java class is
    // kept.
    val mapped = Yk.d_2.h.get(classId.b().i()) as xl.b_2?
    return Cl.f_2(mapped ?: classId, dimensions)
}

fun createAccessTokenFromPlatformBundle(
    bundle: Bundle,
    applicationId: String
): AccessToken? {
    // Returns null unless both the token and the user id are present and non-empty.
    val source = AccessTokenSource.FACEBOOK_APPLICATION_SERVICE
    // A missing expiry or data-access expiry becomes the epoch, not the current time.
    val expiresDate: Date = com.facebook.internal.Utility.n(
        bundle, "com.facebook.platform.extra.EXPIRES_SECONDS_SINCE_EPOCH", Date(0L)
    )
    val grantedPermissions = bundle.getStringArrayList("com.facebook.platform.extra.PERMISSIONS")
    val tokenFromBundle = bundle.getString("com.facebook.platform.extra.ACCESS_TOKEN")
    val dataAccessExpiration: Date = com.facebook.internal.Utility.n(
        bundle, "com.facebook.platform.extra.EXTRA_DATA_ACCESS_EXPIRATION_TIME", Date(0L)
    )
    if (!tokenFromBundle.isNullOrEmpty()) {
        val userId = bundle.getString("com.facebook.platform.extra.USER_ID")
        if (!userId.isNullOrEmpty()) {
            return AccessToken(
                tokenFromBundle,
                applicationId,
                userId,
                grantedPermissions,
                null,
                null,
                source,
                expiresDate,
                Date(),
                dataAccessExpiration,
                bundle.getString("graph_domain")
            )
        }
    }
    return null
}

/**
 * Returns null when access_token is absent. A missing expiry becomes the current time.
 */
fun createAccessTokenFromLoginBundle(
    requestedPermissions: Collection<String>?,
    bundle: Bundle,
    source: AccessTokenSource,
    applicationId: String
): AccessToken? {
    val expiresDate: Date = com.facebook.internal.Utility.n(bundle, "expires_in", Date())
    val tokenString = bundle.getString("access_token") ?: return null
    val dataAccessExpiration: Date =
        com.facebook.internal.Utility.n(bundle, "data_access_expiration_time", Date(0L))

    var permissions = requestedPermissions
    val grantedPermissionsString = bundle.getString("granted_scopes")
    // Granted scopes replace the requested permissions only when present and non-empty. All scope
    // lists are comma-separated.
    if (!grantedPermissionsString.isNullOrEmpty()) {
        permissions = arrayListOf(*grantedPermissionsString.split(",").toTypedArray())
    }

    val deniedPermissionsString = bundle.getString("denied_scopes")
    val declinedPermissions: ArrayList<String>? = if (!deniedPermissionsString.isNullOrEmpty()) {
        arrayListOf(*deniedPermissionsString.split(",").toTypedArray())
    } else {
        null
    }

    val expiredPermissionsString = bundle.getString("expired_scopes")
    val expiredPermissions: ArrayList<String>? = if (!expiredPermissionsString.isNullOrEmpty()) {
        arrayListOf(*expiredPermissionsString.split(",").toTypedArray())
    } else {
        null
    }

    if (com.facebook.internal.Utility.B(tokenString)) {
        return null
    }

    val userId: String
    val graphDomain = bundle.getString("graph_domain")
    val signedRequest = bundle.getString("signed_request")
    // A login without signed_request is rejected with FacebookException.
    if (signedRequest.isNullOrEmpty()) {
        throw FacebookException("Authorization response does not contain the signed_request")
    }
    try {
        val split = signedRequest.split(".").toTypedArray()
        // The signed request must have exactly two dot-separated parts. The user id is read from
        // the JSON in the Base64-decoded second part.
        if (split.size == 2) {
            val jsonBytes = Base64.decode(split[1], 0)
            val jsonObject = JSONObject(String(jsonBytes))
            userId = jsonObject.getString("user_id")
        } else {
            throw FacebookException("Failed to retrieve user_id from signed_request")
        }
    } catch (ex: UnsupportedEncodingException) {
        throw FacebookException("Failed to retrieve user_id from signed_request")
    } catch (ex: JSONException) {
        throw FacebookException("Failed to retrieve user_id from signed_request")
    }

    return AccessToken(
        tokenString,
        applicationId,
        userId,
        permissions,
        declinedPermissions,
        expiredPermissions,
        source,
        expiresDate,
        Date(),
        dataAccessExpiration,
        graphDomain
    )
}

fun createAuthenticationToken(bundle: Bundle, expectedNonce: String?): AuthenticationToken? {
    var authenticationToken: AuthenticationToken? = null
    val authenticationTokenString = bundle.getString("id_token")
    // Returns null unless both id_token and the expected nonce are non-empty. Constructor failures
    // are rethrown as FacebookException with the original as cause.
    if (!authenticationTokenString.isNullOrEmpty() && !expectedNonce.isNullOrEmpty()) {
        try {
            authenticationToken = AuthenticationToken(authenticationTokenString, expectedNonce)
        } catch (ex: Exception) {
            throw FacebookException(ex.message, ex)
        }
    }

    return authenticationToken
}

/**
 * A null parameter or an invariant projection is returned unchanged.
 */
fun approximateTypeProjection(projection: Q_2, parameter: Zk.T_2?): Q_2 {
    if (parameter != null && projection.a() != Ol.c0_2.INVARIANT) {
        // A projection whose variance equals the parameter's declared variance is replaced by a
        // plain H_2 projection. A mismatch goes through Bl.a_2 instead.
        if (parameter.I() == projection.a()) {
            if (projection.c()) {
                val storageManager = Nl.l.e
                return H_2(Ol.A_2(storageManager, Bl.d_2(projection, 0)))
            }
            return H_2(projection.b())
        }
        return H_2(Bl.a_2(projection, Bl.c_2(projection), false, Ol.J_2.f))
    }
    return projection
}

fun mapVisibilityToDescriptor(visibility: sl.f0_2?): Zk.o_2 {
    // null and unmapped visibilities fall back to Zk.p_2.a, the same descriptor as case 2.
    val index = if (visibility == null) -1 else Kl.w_2.`$SwitchMap$sl$f0_2`[visibility.ordinal]
    return when (index) {
        1 -> Zk.p_2.d
        2 -> Zk.p_2.a
        3 -> Zk.p_2.b
        4 -> Zk.p_2.c
        5 -> Zk.p_2.e
        6 -> Zk.p_2.f
        else -> Zk.p_2.a
    }
}

@Throws(IOException::class)
fun dropRoomFtsSyncTriggers(database: I5.c_2) {
    // All names are read first so the cursor is closed before any DROP statement runs.
    val names = K7.e_2.u()
    database.P("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { cursor ->
        while (cursor.moveToNext()) {
            names.add(cursor.getString(0))
        }
    }
    for (triggerName in K7.e_2.n(names)) {
        val name = triggerName as String
        // Only triggers matching the room_fts_content_sync_ prefix are dropped. IF EXISTS keeps a
        // trigger that is already gone from failing the call.
        if (w_2.e1(name, "room_fts_content_sync_", false)) {
            database.o("DROP TRIGGER IF EXISTS $name")
        }
    }
}


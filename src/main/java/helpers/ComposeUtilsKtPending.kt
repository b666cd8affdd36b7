/*
 * Top-level functions of helpers.ComposeUtilsKt (one R8-merged file facade) that are library code R8
 * merged into the class (the build uses the real library for it), moved here verbatim with the
 * imports only they use, so that ComposeUtilsKt can compile. No app code calls any of them (grep of
 * every name over src/main/java finds only these declarations).
 * - createField, isNotNullType, getDispatchReceiver, createProperty: kotlin-reflect
 *   (kotlin.reflect.jvm.internal KPropertyImpl: computeCallerForAccessor and its field callers).
 * - createFunctionInvokeDescriptor: kotlin-reflect (FunctionInvokeDescriptor.Factory.create).
 * - supportsHdAvcDecoding: androidx.media3 exoplayer mediacodec (H.264 decoder performance-point
 *   coverage of 1280x720 at 60 fps).
 * - mergeHeaders, readStreamFully: Volley (com.android.volley.toolbox NetworkUtility.combineHeaders,
 *   BasicNetwork inputStreamToBytes with ByteArrayPool / PoolingByteArrayOutputStream).
 * - getParameterValue, getIapParameterCategory, putIapParameter, addIapParameter: Facebook SDK
 *   (com.facebook.appevents.OperationalData, IAP parameters).
 * - matchesArrayContains, matchesRecord: Firebase Firestore (model.TargetIndexMatcher).
 * - findWavChunk, isWavFile: androidx.media3 extractor wav (WavHeaderReader).
 * - log2Ceil: Guava (com.google.common.math.IntMath.log2).
 * - ToggleSwitch: androidx.compose.foundation text selection (TextFieldSelectionHandle).
 */
package helpers

import java.math.RoundingMode
import mathcheck.MathChecks

import android.media.MediaCodecInfo
import android.os.Bundle
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.style.ResolvedTextDirection
import com.facebook.appevents.OperationalData
import com.facebook.appevents.OperationalDataEnum
import firestoreindex.IndexSegment
import firestorequery.FieldFilter
import firestorequery.Operator
import firestorequery.OrderBy
import httpcache.CacheEntryOwner
import httpcache.Header
import httpcache.NetworkLog
import httpcache.NetworkResponse
import httppool.ByteArrayPool
import httpstream.PoolingByteArrayOutputStream
import mediacodec.CodecSelector
import mediacodec.CodecUtil
import mediacodec.DecoderQueryException
import mediaformat.FormatBuilder
import mediaformat.MimeTypes
import mediaformat.TrackFormat
import reflectannotations.Annotations
import reflectcalls.BoundFieldGetter
import reflectcalls.BoundFieldSetter
import reflectcalls.BoundInlineClassGetter
import reflectcalls.BoundInstanceMethodCaller
import reflectcalls.BoundJvmStaticInObjectMethodCaller
import reflectcalls.BoundStaticMethodCaller
import reflectcalls.Caller
import reflectcalls.FieldCaller
import reflectcalls.FieldGetter
import reflectcalls.FieldGetterJvmStaticInObject
import reflectcalls.FieldSetter
import reflectcalls.FieldSetterJvmStaticInObject
import reflectcalls.InlineClassGetter
import reflectcalls.MethodCaller
import reflectcalls.ThrowingCaller
import reflectclasses.ClassLookup
import reflectdescriptorimpl.ValueParameterImpl
import reflectdescriptors.ClassKind
import reflectdescriptors.Modality
import reflectdescriptors.SourceElements
import reflectdescriptors.Visibilities
import reflectdeserialized.DeserializedProperty
import reflectfunctions.FunctionClassDescriptor
import reflectfunctions.FunctionInvokeDescriptor
import reflectimpl.DeclarationContainer
import reflectimpl.JavaFieldSignature
import reflectimpl.JavaMethodSignature
import reflectimpl.JvmAnnotations
import reflectimpl.KotlinPropertySignature
import reflectimpl.MappedPropertySignature
import reflectimpl.PropertyAccessor
import reflectimpl.PropertySignatureMapper
import reflectimpl.ReflectionError
import reflectjvm.JvmProtoUtil
import reflectnames.Name
import reflectresolve.DescriptorUtils
import reflectresolve.InlineClasses
import reflecttypes.TypeUtils
import reflecttypes.Variance
import reflectutil.ReflectUtil
import textformat.SelectionHandle
import textselection.HandleDragObserver
import textselection.HandlePositionProvider
import textselection.SelectionManager
import textselection.detectHandleDrag
import textselection.lineHeightAt
import java.io.InputStream
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Modifier as ReflectModifier
import java.util.Locale
import java.util.TreeSet
import wavparsing.ParsableByteArray
import wavparsing.ParserException
import wavparsing.SkippableInput
import wavparsing.WavChunkHeader


fun createField(accessor: PropertyAccessor, isGetter: Boolean, field: Field): FieldCaller {
    val descriptor = accessor.property.descriptor
    val container = descriptor.containingDeclaration
    // Fields of properties in a class companion object are accessed through the instance.
    val isInstanceField = DescriptorUtils.isCompanionObject(container) && run {
        val outerClass = container.containingDeclaration
        !DescriptorUtils.isKind(outerClass, ClassKind.INTERFACE) &&
            !DescriptorUtils.isKind(outerClass, ClassKind.ANNOTATION_CLASS) ||
            descriptor is DeserializedProperty && JvmProtoUtil.isMovedFromInterfaceCompanion(descriptor.proto)
    }
    // A static field that is not an instance field picks a variant by @JvmStatic and by whether
    // the accessor is bound. Every other field falls through to the bound or unbound instance
    // callers below.
    if (!isInstanceField && ReflectModifier.isStatic(field.modifiers)) {
        if (accessor.property.descriptor.annotations.hasAnnotation(JvmAnnotations.JVM_STATIC)) {
            if (isGetter) {
                return if (accessor.isBound) {
                    FieldGetterJvmStaticInObject(field, false)
                } else {
                    FieldGetter(field, true, 1)
                }
            }
            return if (accessor.isBound) {
                FieldSetterJvmStaticInObject(field, isNotNullType(accessor), false)
            } else {
                FieldSetter(field, isNotNullType(accessor), true, 1)
            }
        }
        if (isGetter) {
            return FieldGetter(field, false, 2)
        }
        return FieldSetter(field, isNotNullType(accessor), false, 2)
    }
    if (isGetter) {
        return if (accessor.isBound) {
            BoundFieldGetter(field, getDispatchReceiver(accessor))
        } else {
            FieldGetter(field, true, 0)
        }
    }
    return if (accessor.isBound) {
        BoundFieldSetter(field, isNotNullType(accessor), getDispatchReceiver(accessor))
    } else {
        FieldSetter(field, isNotNullType(accessor), true, 0)
    }
}

fun isNotNullType(accessor: PropertyAccessor): Boolean {
    return !TypeUtils.isNullableType(accessor.property.descriptor.type)
}

fun createFunctionInvokeDescriptor(
    functionClass: FunctionClassDescriptor,
    isSuspend: Boolean,
): FunctionInvokeDescriptor {
    // declaredTypeParameters must not be empty, because last() below throws otherwise.
    val result = FunctionInvokeDescriptor(functionClass, null, 1, isSuspend)
    val thisAsReceiver = functionClass.thisAsReceiverParameter
    val typeParameters = functionClass.declaredTypeParameters
    // Only the leading IN-variant type parameters become value parameters. The last type parameter
    // is used as the return type.
    val valueParameters = typeParameters
        .takeWhile { it.variance == Variance.IN_VARIANCE }
        .withIndex()
        .map { (index, typeParameter) ->
            val typeName = typeParameter.name.asString()
            // T and E get fixed parameter names. Every other parameter name is the type name
            // lowercased with Locale.ROOT, so the result does not depend on the device locale.
            val name = when (typeName) {
                "T" -> "instance"
                "E" -> "receiver"
                else -> typeName.lowercase(Locale.ROOT)
            }
            ValueParameterImpl(
                result, null, index, Annotations.EMPTY, Name.identifier(name), typeParameter.defaultType,
                false, false, false, null, SourceElements.NO_SOURCE,
            )
        }
    result.initialize(
        null, thisAsReceiver, emptyList(), emptyList(), valueParameters,
        typeParameters.last().defaultType, Modality.ABSTRACT, Visibilities.PUBLIC,
    )
    result.hasSynthesizedParameterNames = true
    return result
}

fun supportsHdAvcDecoding(allowSoftware: Boolean): Int {
    try {
        val builder = FormatBuilder()
        builder.sampleMimeType = MimeTypes.normalize("video/avc")
        val format = TrackFormat(builder)
        if (format.sampleMimeType != null) {
            val decoderInfos = CodecUtil.getDecoderInfos(CodecSelector.DEFAULT, format, allowSoftware, false)
            for (i in 0 until decoderInfos.size) {
                if (decoderInfos[i].capabilities != null) {
                    val videoCapabilities = decoderInfos[i].capabilities!!.videoCapabilities
                    if (videoCapabilities != null) {
                        val performancePoints = videoCapabilities.supportedPerformancePoints
                        // Only the first decoder that reports a non-empty performance-point list
                        // is examined. It decides between 2 (covers 1280x720 at 60) and 1, and
                        // later decoders are never consulted.
                        if (performancePoints != null && performancePoints.isNotEmpty()) {
                            val hdPoint = MediaCodecInfo.VideoCapabilities.PerformancePoint(1280, 720, 60)
                            for (j in performancePoints.indices) {
                                if (performancePoints[j].covers(hdPoint)) {
                                    return 2
                                }
                            }
                            return 1
                        }
                    }
                }
            }
        }
    } catch (e: DecoderQueryException) {
    }
    return 0
}

fun getDispatchReceiver(accessor: PropertyAccessor): Any? {
    val property = accessor.property
    val descriptor = property.descriptor
    return ReflectUtil.coerceReceiver(property.rawBoundReceiver, descriptor)
}

fun mergeHeaders(request: CacheEntryOwner, responseHeaders: List<Header>): NetworkResponse {
    // Without a cache entry, the response headers pass through untouched and the response carries
    // null data.
    val cacheEntry = request.cacheEntry ?: return NetworkResponse(null, true, responseHeaders)
    // Header names are compared case-insensitively. A cached header is therefore dropped whenever
    // the network response carries the same name in any letter case.
    val headerNames = TreeSet(String.CASE_INSENSITIVE_ORDER)
    if (responseHeaders.isNotEmpty()) {
        for (header in responseHeaders) {
            headerNames.add(header.name)
        }
    }
    val combinedHeaders = ArrayList(responseHeaders)
    // The full cached header list is preferred. The name-to-value map is used only when that list
    // is null, so cached duplicate-named headers survive only on the list path.
    val allResponseHeaders = cacheEntry.allResponseHeaders
    if (allResponseHeaders != null) {
        if (allResponseHeaders.isNotEmpty()) {
            for (header in cacheEntry.allResponseHeaders!!) {
                if (!headerNames.contains(header.name)) {
                    combinedHeaders.add(header)
                }
            }
        }
    } else if (cacheEntry.responseHeaders.isNotEmpty()) {
        for (entry in cacheEntry.responseHeaders.entries) {
            if (!headerNames.contains(entry.key)) {
                combinedHeaders.add(Header(entry.key, entry.value))
            }
        }
    }
    return NetworkResponse(cacheEntry.data, true, combinedHeaders)
}

fun getParameterValue(key: String, bundle: Bundle?, operationalData: OperationalData?): Any? {
    val type = OperationalDataEnum.IAPParameters
    val parameters = operationalData?.a
    // The operational value takes precedence. The bundle's CharSequence is used only when the
    // operational data has no value for the key.
    val operationalValue = if (parameters != null && parameters.containsKey(type)) {
        parameters[type]?.get(key)
    } else {
        null
    }
    val bundleValue = bundle?.getCharSequence(key)
    return operationalValue ?: bundleValue
}

/** Returns 1 for bundle-only parameters, 2 for operational-only parameters and 3 for both. */
fun getIapParameterCategory(parameter: String): Int {
    val type = OperationalDataEnum.IAPParameters
    val classifications = OperationalData.b
    val operationalOnly = classifications[type]?.first
    val both = classifications[type]?.second
    // The operational-only set is checked first, so a parameter listed in both sets reports 2. A
    // parameter that is unknown, or that has no classification, defaults to 1 (bundle only).
    if (operationalOnly != null && operationalOnly.contains(parameter)) {
        return 2
    }
    if (both != null && both.contains(parameter)) {
        return 3
    }
    return 1
}

@Throws(IOException::class)
fun readStreamFully(stream: InputStream, size: Int, pool: ByteArrayPool): ByteArray {
    val bytes = PoolingByteArrayOutputStream(pool, size)
    var buffer: ByteArray? = null
    // The stream is always closed and the pooled buffer is always returned, even when read or
    // write throws.
    try {
        buffer = pool.getBuf(1024)
        while (true) {
            val count = stream.read(buffer)
            if (count == -1) {
                return bytes.toByteArray()
            }
            bytes.write(buffer, 0, count)
        }
    } finally {
        try {
            stream.close()
        } catch (e: IOException) {
            // An error while closing is only logged, so it never replaces the returned bytes or an
            // exception already in flight.
            NetworkLog.v("Error occurred when closing InputStream")
        }
        pool.returnBuf(buffer)
        bytes.close()
    }
}

fun matchesArrayContains(filter: FieldFilter?, segment: IndexSegment): Boolean {
    if (filter != null && filter.field == segment.fieldPath) {
        val operator = filter.operator
        val isArrayOperator = operator == Operator.ARRAY_CONTAINS || operator == Operator.ARRAY_CONTAINS_ANY
        // The segment must be of kind 3 exactly when the operator is an array operator. A
        // non-array segment therefore matches any non-array filter on the same field.
        if ((segment.kind == 3) == isArrayOperator) {
            return true
        }
    }
    return false
}

fun matchesRecord(orderBy: OrderBy, segment: IndexSegment): Boolean {
    if (orderBy.field == segment.fieldPath) {
        val kind = segment.kind
        val direction = orderBy.direction
        // Only kind 1 with direction 1, or kind 2 with direction 2, matches the order on the same
        // field.
        if (kind == 1 && direction == 1 || kind == 2 && direction == 2) {
            return true
        }
    }
    return false
}

@Throws(ParserException::class)
fun findWavChunk(chunkType: Int, input: SkippableInput, scratch: ParsableByteArray): WavChunkHeader {
    var header = WavChunkHeader.read(input, scratch)
    while (header.id != chunkType) {
        Log.w("WavHeaderReader", "Ignoring unknown WAV chunk: " + header.id)
        // The 8 counts the id and size fields of the chunk header itself, on top of the payload
        // size.
        val bytesToSkip = header.size + 8L
        // skipFully takes an Int, so any chunk whose skip length exceeds Int.MAX_VALUE is rejected
        // rather than truncated.
        if (bytesToSkip > Int.MAX_VALUE) {
            throw ParserException.createForUnsupportedContainerFeature("Chunk is too large (~2GB+) to skip; id: " + header.id)
        }
        input.skipFully(bytesToSkip.toInt())
        header = WavChunkHeader.read(input, scratch)
    }
    return header
}

@Composable
fun ToggleSwitch(isStartHandle: Boolean, direction: ResolvedTextDirection, manager: SelectionManager) {
    // The observer and the position provider are recreated only when the manager or the handle
    // side changes, which keeps the drag detector keyed on a stable observer.
    val observer = remember(isStartHandle, manager) { HandleDragObserver(manager, isStartHandle) }
    val offsetProvider = remember(manager, isStartHandle) { HandlePositionProvider(manager, isStartHandle) }
    val selection: TextRange = manager.value.selection
    // reversed means the start offset lies after the end, which tells the handle it is on the
    // crossed side.
    val handlesCrossed = selection.reversed
    val offset = if (isStartHandle) selection.start else selection.end
    val layoutResult = manager.state?.layoutResult
    // With no layout yet, the line height is 0.
    val lineHeight = if (layoutResult != null) lineHeightAt(layoutResult.value, offset) else 0f
    val dragHandler = remember(observer) { PointerInputEventHandler { detectHandleDrag(observer) } }
    SelectionHandle(
        offsetProvider = offsetProvider,
        isStartHandle = isStartHandle,
        direction = direction,
        handlesCrossed = handlesCrossed,
        lineHeight = lineHeight,
        modifier = Modifier.pointerInput(observer, dragHandler),
    )
}

fun createProperty(accessor: PropertyAccessor, isGetter: Boolean): Caller {
    // A local property gets a caller that throws, so none of the signature lookup below runs for
    // it.
    if (DeclarationContainer.LOCAL_PROPERTY_SIGNATURE.matches(accessor.property.signature)) {
        return ThrowingCaller
    }
    val signature = PropertySignatureMapper.mapPropertySignature(accessor.property.descriptor)
    val caller: Caller = when (signature) {
        is KotlinPropertySignature -> {
            val jvmSignature = signature.signature
            val accessorSignature = if (isGetter) {
                // The flag bits record whether a JVM getter (4) or setter (8) exists. `and` binds
                // tighter than ==, so this is (flags and 4) == 4. A missing bit leaves no
                // accessor, and the code falls back to the inline-class unbox method or to the
                // backing field.
                if (jvmSignature.flags and 4 == 4) jvmSignature.getter else null
            } else if (jvmSignature.flags and 8 == 8) {
                jvmSignature.setter
            } else {
                null
            }
            var method: Method? = null
            if (accessorSignature != null) {
                val container = accessor.property.container
                val nameIndex = accessorSignature.name
                val nameResolver = signature.nameResolver
                method = container.findMethodBySignature(
                    nameResolver.getString(nameIndex),
                    nameResolver.getString(accessorSignature.desc),
                )
            }
            // With no accessor method, an internal underlying property of an inline class is read
            // through its unbox method. Any other property must have a backing field, or a
            // ReflectionError is thrown.
            if (method == null) {
                if (InlineClasses.isUnderlyingPropertyOfInlineClass(accessor.property.descriptor) &&
                    accessor.property.descriptor.visibility == Visibilities.INTERNAL
                ) {
                    val inlineClass = ReflectUtil.toInlineClass(accessor.property.descriptor.containingDeclaration)
                        ?: throw ReflectionError(
                            "Underlying property of inline class ${accessor.property} should have a field"
                        )
                    val unboxMethod = ReflectUtil.getUnboxMethod(inlineClass, accessor.property.descriptor)
                    if (accessor.isBound) {
                        BoundInlineClassGetter(unboxMethod, getDispatchReceiver(accessor))
                    } else {
                        InlineClassGetter(unboxMethod, ClassLookup.kotlinClassFor(unboxMethod.declaringClass))
                    }
                } else {
                    val field = accessor.property.javaFieldLazy.value
                        ?: throw ReflectionError("No accessors or field is found for property ${accessor.property}")
                    createField(accessor, isGetter, field)
                }
            } else if (!ReflectModifier.isStatic(method.modifiers)) {
                if (accessor.isBound) {
                    BoundInstanceMethodCaller(method, getDispatchReceiver(accessor))
                } else {
                    MethodCaller(0, method)
                }
            } else if (accessor.property.descriptor.annotations.hasAnnotation(JvmAnnotations.JVM_STATIC)) {
                if (accessor.isBound) {
                    BoundJvmStaticInObjectMethodCaller(method)
                } else {
                    MethodCaller(1, method)
                }
            } else if (accessor.isBound) {
                BoundStaticMethodCaller(method, getDispatchReceiver(accessor))
            } else {
                MethodCaller(2, method)
            }
        }
        is JavaFieldSignature -> createField(accessor, isGetter, signature.field)
        is JavaMethodSignature -> {
            val method = if (isGetter) {
                signature.getterMethod
            } else {
                signature.setterMethod
                    ?: throw ReflectionError(
                        "No source found for setter of Java method property: ${signature.getterMethod}"
                    )
            }
            if (accessor.isBound) {
                BoundInstanceMethodCaller(method, getDispatchReceiver(accessor))
            } else {
                MethodCaller(0, method)
            }
        }
        is MappedPropertySignature -> {
            val accessorSignature = if (isGetter) {
                signature.getterSignature
            } else {
                signature.setterSignature
                    ?: throw ReflectionError("No setter found for property ${accessor.property}")
            }
            val container = accessor.property.container
            val memberSignature = accessorSignature.jvmSignature
            val desc = memberSignature.desc
            val method = container.findMethodBySignature(memberSignature.name, desc)
                ?: throw ReflectionError("No accessor found for property ${accessor.property}")
            ReflectModifier.isStatic(method.modifiers)
            // This branch returns directly, so the wrapInlineClassCaller step at the end is not
            // applied to mapped properties.
            return if (accessor.isBound) {
                BoundInstanceMethodCaller(method, getDispatchReceiver(accessor))
            } else {
                MethodCaller(0, method)
            }
        }
        else -> throw NoWhenBranchMatchedException()
    }
    // Every caller built in the when reaches here, except the mapped-property one that returned
    // early.
    return ReflectUtil.wrapInlineClassCaller(caller, accessor.descriptor, false)
}

fun putIapParameter(key: String, value: String, bundle: Bundle, operationalData: OperationalData) {
    val type = OperationalDataEnum.IAPParameters
    // Category 3 writes the value to both stores. Category 1 writes only to the bundle, and
    // category 2 writes only to the operational data.
    when (getIapParameterCategory(key)) {
        1 -> bundle.putCharSequence(key, value)
        2 -> operationalData.a(type, key, value)
        3 -> {
            operationalData.a(type, key, value)
            bundle.putCharSequence(key, value)
        }
    }
}

fun addIapParameter(
    key: String,
    value: String,
    bundle: Bundle?,
    operationalData: OperationalData?,
): Pair<Bundle?, OperationalData?> {
    val type = OperationalDataEnum.IAPParameters
    var builder = bundle
    var data = operationalData
    // Containers are created only for the categories that need them. The caller must use the
    // returned pair, because either element may be a new object that replaces a null argument.
    when (getIapParameterCategory(key)) {
        1 -> {
            if (builder == null) {
                builder = Bundle()
            }
            builder.putCharSequence(key, value)
        }
        2 -> {
            if (data == null) {
                data = OperationalData()
            }
            data.a(type, key, value)
        }
        3 -> {
            if (data == null) {
                data = OperationalData()
            }
            if (builder == null) {
                builder = Bundle()
            }
            data.a(type, key, value)
            builder.putCharSequence(key, value)
        }
    }
    return builder to data
}

fun isWavFile(input: SkippableInput): Boolean {
    val scratch = ParsableByteArray(8)
    val riffId = WavChunkHeader.read(input, scratch).id
    // The first 8-byte header must carry one of the two accepted ids, or the input is not treated
    // as WAV.
    if (riffId != 1380533830 && riffId != 1380333108) return false
    input.peekFully(scratch.data, 0, 4, false)
    // The scratch position is reset so that readInt reads the 4 bytes just peeked into it.
    scratch.setPosition(0)
    val formType = scratch.readInt()
    if (formType != 1463899717) {
        Log.e("WavHeaderReader", "Unsupported form type: $formType")
        return false
    }
    return true
}


fun log2Ceil(x: Int): Int {
    val mode = RoundingMode.UNNECESSARY
    require(x > 0) { "x ($x) must be > 0" }
    when (mode) {
        RoundingMode.UNNECESSARY -> MathChecks.checkRoundingUnnecessary(x > 0 and (x - 1 and x == 0))
        RoundingMode.DOWN, RoundingMode.FLOOR -> Unit
        RoundingMode.UP, RoundingMode.CEILING -> return 32 - (x - 1).countLeadingZeroBits()
        RoundingMode.HALF_DOWN, RoundingMode.HALF_UP, RoundingMode.HALF_EVEN -> {
            val leadingZeros = x.countLeadingZeroBits()
            // Compares x against the square root of two scaled to the same bit position.
            return 31 - leadingZeros + (((-1257966797 ushr leadingZeros) - x).inv().inv() ushr 31)
        }
        else -> throw AssertionError()
    }
    // 31 minus the leading zeros is the index of the highest set bit. For example, x = 8 has 28
    // leading zeros, which gives 3.
    return 31 - x.countLeadingZeroBits()
}

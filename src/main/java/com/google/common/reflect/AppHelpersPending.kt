/*
 * Parts of com.google.common.reflect.AppHelpers.kt not in the build yet, moved here verbatim so
 * AppHelpers.kt compiles: library code R8 merged into the file (kotlinx.serialization, kotlin-reflect
 * descriptors, kotlinx.collections.immutable, Compose scroll capture and pager, CameraX image and
 * Exif conversion, protobuf escaping) and app composables whose helper classes are still missing
 * (StepIndicatorRow, weight fields, ReminderSetupSection, SubscriptionSheet, ReminderSheet,
 * WeightGoalsSection, rememberAppContextHolder).
 */
package com.google.common.reflect

import android.app.Activity
import android.app.AlarmManager
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.YuvImage
import android.os.Build
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.camera.core.ImageProcessingUtil
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.absolutePadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.rememberNavController
import authapi.AuthApis
import camera.ComposeHelpers
import camera.ImageProxy
import capture.EncodingFailedException
import activitylevel.StepIndicatorContent
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.complementaryMeal.MidAfternoon
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.complementaryMeal.MidMorning
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Breakfast
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Dinner
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Lunch
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.ui.widgets.caloriesConsumed.CaloriesConsumedCaloriesRemainingWidget
import descriptorimpl.NamedDescriptor
import descriptorimpl.SourcedDescriptor
import descriptorimpl.ValueParameterImpl
import descriptors.CallableDescriptor
import descriptors.ClassDescriptor
import descriptors.ClassKind
import descriptorutils.DescriptorUtils
import errors.StatusExceptionMapper
import exif.AttributeGroups
import exif.ByteOrderedOutput
import exif.ExifBuilder
import exif.ExifData
import exif.ExifOutputStream
import exifio.ByteOrderedInput
import annotations.Annotated
import builtins.BuiltInChecks
import fragmentresults.FragmentResults
import goalscreen.SheetObserver
import goalscreen.WeightFieldDecoration
import immutable.ListBuilder
import immutable.ReadOnlyList
import immutableimpl.ListBuilderImpl
import immutableimpl.PersistentListBase
import immutableimpl.SmallVector
import javascopes.JavaStaticScope
import layoutcoords.CoordinateBounds
import linking.ProviderAction
import pager.PagerModel
import ui.configureplan.ConfigurationPlanViewModel
import profile.ProfileViewModel
import profile.UserCallback
import reflectimpl.CallableImpls
import reminderactions.PermissionGrantedAction
import reminderflow.syncReminderProgress
import reminderflow.syncSelectedStep
import reminderresults.PermissionResultHandler
import reminders.ReminderSettings
import remindersheet.ReminderNavigator
import remindersheet.ReminderSheetContent
import remindersheet.syncReminderSheet
import resolve.DescriptorKinds
import scrollcapture.CandidateCollector
import scrollcapture.ScrollCandidate
import semantics.SemanticsActionKeys
import semantics.SemanticsChecks
import semantics.SemanticsKeys
import semantics.SemanticsTreeNode
import semantics.ScrollRange
import serialization.ContextualFormatDescriptor
import serialization.FormatDescriptor
import serializationwrappers.NullableFormatDescriptor
import sheets.ActivityLookup
import sheets.DismissSheetAction
import sheets.RequestPermissionAction
import sheets.SheetNavigator
import sheets.SheetUiState
import sheets.SheetViewModel
import sheets.SubscriptionSheetContent
import sheets.syncSheetVisibility
import signin.GoogleAccountClient
import signin.SignInOutcome
import theme.AppContextHolder
import theme.AppPalette
import theme.DarkPalette
import theme.LightPalette
import theme.PermissionRequest
import threads.NamedThreadFactory
import types.TypeModel
import typography.AppTypography
import modifiers.ClickModifiers
import ui.PixelUnits
import ui.ScaledText
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseUtils
import vectors.GrowableArray
import weights.SaveButtonContent
import weights.SaveWeightsAction
import weights.WeightResultListener
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Serializable
import java.lang.reflect.AccessibleObject
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.util.Collections
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.math.roundToLong
import kotlin.reflect.KCallable
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KMutableProperty
import kotlin.reflect.KProperty
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.javaMethod
import kotlinx.coroutines.launch
import app.utils.AppUtils
import androidx.fragment.app.FragmentActivity
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Unwraps nullable wrappers recursively: a nullable wrapper around a contextual descriptor yields
 * that contextual class. Every other kind gives null.
 */
fun FormatDescriptor.capturedKClass(): KClass<*>? = when (this) {
    is ContextualFormatDescriptor -> kClass
    is NullableFormatDescriptor -> original.capturedKClass()
    else -> null
}
// Walks up the class supertypes until a Java static scope is found
fun ClassDescriptor.findParentStaticScope(): JavaStaticScope? {
    var superClass: ClassDescriptor? = null
    // Only the first supertype that is a class or enum class is followed; Any and other kinds are
    // passed over.
    for (type in typeConstructor().supertypes()) {
        type as TypeModel
        if (BuiltInChecks.isAny(type)) {
            continue
        }
        val classifier = type.constructor().declarationDescriptor()
        if (DescriptorKinds.isKindOf(classifier, ClassKind.CLASS) ||
            DescriptorKinds.isKindOf(classifier, ClassKind.ENUM_CLASS)
        ) {
            superClass = classifier as ClassDescriptor
            break
        }
    }
    if (superClass == null) {
        return null
    }
    // Climbs until a static scope is a JavaStaticScope, and returns null at the first class with
    // no class supertype.
    return superClass.staticScope() as? JavaStaticScope ?: superClass.findParentStaticScope()
}
/**
 * Returns true unless some backing field, accessor method or caller member exists and reports
 * isAccessible false. A null field or method passes. Any other callable kind throws
 * UnsupportedOperationException.
 */
fun KCallable<*>.isFullyAccessible(): Boolean {
    when (this) {
        is KMutableProperty<*> -> {
            if (javaField?.isAccessible == false) return false
            if (getter.javaMethod?.isAccessible == false) return false
            if (setter.javaMethod?.isAccessible == false) return false
        }

        is KProperty<*> -> {
            if (javaField?.isAccessible == false) return false
            if (getter.javaMethod?.isAccessible == false) return false
        }

        is KProperty.Getter<*> -> {
            if (property.javaField?.isAccessible == false) return false
            if ((this as KFunction<*>).javaMethod?.isAccessible == false) return false
        }

        is KMutableProperty.Setter<*> -> {
            if (property.javaField?.isAccessible == false) return false
            if ((this as KFunction<*>).javaMethod?.isAccessible == false) return false
        }

        is KFunction<*> -> {
            if (javaMethod?.isAccessible == false) return false
            // Both callers are checked: the default-argument caller's member if it is an
            // AccessibleObject, and the main caller's member only when it is a Constructor.
            val defaultMember = CallableImpls.toCallableImpl(this)?.defaultCaller()?.member()
            if ((defaultMember as? AccessibleObject)?.isAccessible == false) return false
            val member = CallableImpls.toCallableImpl(this)?.caller()?.member()
            if ((member as? Constructor<*>)?.isAccessible == false) return false
        }

        else -> throw UnsupportedOperationException("Unknown callable: $this (${this.javaClass})")
    }
    return true
}
@Composable
fun rememberAppContextHolder(): AppContextHolder {
    // The application context is held rather than the activity. The holder is rebuilt when either
    // the context or the haptic feedback changes.
    val context = LocalContext.current.applicationContext
    val hapticFeedback = LocalHapticFeedback.current
    return remember(context, hapticFeedback) {
        AppContextHolder(context, hapticFeedback)
    }
}
/**
 * A ReadOnlyList or PersistentListBase is returned as the same instance, and a ListBuilder is
 * built.
 */
fun Iterable<Any?>.toImmutableList(): ReadOnlyList {
    (this as? ReadOnlyList)?.let { return it }
    (this as? PersistentListBase)?.let { return it }
    val built = (this as? ListBuilder)?.let { (it as ListBuilderImpl).build() }
    if (built != null) {
        return built
    }
    val empty = SmallVector.EMPTY
    // A collection whose size plus the empty vector's buffer size is at most 32 is copied into one
    // SmallVector buffer. Larger collections, and plain iterables whose size is unknown, go
    // through a builder.
    if (this is Collection<*>) {
        val buffer = empty.buffer
        if (size + buffer.size <= 32) {
            val newBuffer = buffer.copyOf(size + buffer.size)
            var index = buffer.size
            for (element in this) {
                newBuffer[index] = element
                index++
            }
            return SmallVector(newBuffer)
        }
        val builder = empty.builder()
        builder.addAll(this)
        return builder.build()
    }
    val builder = empty.builder()
    builder.addAll(this)
    return builder.build()
}
/**
 * Reports every node under fromNode that has a scroll-by-offset action and a vertical range with a
 * positive maximum. depth counts nested scrollable ancestors, not tree levels; it rises only when
 * a candidate is found.
 */
fun collectScrollCandidates(fromNode: SemanticsTreeNode, depth: Int, onCandidate: CandidateCollector) {
    val stack = GrowableArray(arrayOfNulls<SemanticsTreeNode>(16), 0)
    var children = fromNode.children(false, false)
    while (true) {
        // Children are pushed at the end and popped from the end, so the walk is depth first and
        // the last child is visited first.
        stack.addAll(stack.size, children)
        while (true) {
            if (stack.size == 0) {
                return
            }
            val node = stack.removeAt(stack.size - 1) as SemanticsTreeNode
            // Hidden and invisible nodes are dropped with their whole subtree, since their
            // children are never pushed.
            if (SemanticsChecks.isHidden(node)) {
                continue
            }
            val config = node.config
            if (config.props.contains(SemanticsKeys.INVISIBLE)) {
                continue
            }
            // A node without a coordinator throws IllegalStateException rather than being skipped.
            val coordinator = node.findCoordinator()
                ?: throw IllegalStateException("Expected semantics node to have a coordinator.")
            val bounds = com.bumptech.glide.d_2.P(CoordinateBounds.boundsInWindow(coordinator, true))
            // Nodes with zero or negative width or height are skipped along with their subtree.
            if (bounds.left >= bounds.right || bounds.top >= bounds.bottom) {
                continue
            }
            val scrollByOffset = config.props.getOrNull(SemanticsActionKeys.SCROLL_BY_OFFSET) as Function2<*, *, *>?
            val scrollRange = config.props.getOrNull(SemanticsKeys.VERTICAL_SCROLL_RANGE) as ScrollRange?
            if (scrollByOffset != null && scrollRange != null &&
                (scrollRange.maxValue.invoke() as Number).toFloat() > 0.0f
            ) {
                val candidateDepth = 1 + depth
                onCandidate.invoke(ScrollCandidate(node, candidateDepth, bounds, coordinator))
                // A candidate's subtree is walked by the recursive call with the raised depth. Its
                // children are not pushed here, so they are not visited twice.
                collectScrollCandidates(node, candidateDepth, onCandidate)
                continue
            }
            children = node.children(false, false)
            break
        }
    }
}
@Throws(EncodingFailedException::class)
fun yuvImageToJpeg(image: ImageProxy, cropRect: Rect?, jpegQuality: Int, rotationDegrees: Int): ByteArray {
    // image.format must be YUV_420_888
    if (image.format != ImageFormat.YUV_420_888) {
        // A wrong input format raises IllegalArgumentException, not EncodingFailedException.
        throw IllegalArgumentException(
            "Incorrect image format of the input image proxy: " + image.format
        )
    }
    // Convert YUV_420_888 image to NV21 byte array
    val yBuffer = image.planes[0]
    val uBuffer = image.planes[1]
    val vBuffer = image.planes[2]
    val yValueBuffer = yBuffer.buffer
    val uValueBuffer = uBuffer.buffer
    val vValueBuffer = vBuffer.buffer
    // Rewinding all three planes lets every copy start at byte 0 even if the buffers were read
    // before. remaining() then covers the whole Y plane.
    yValueBuffer.rewind()
    uValueBuffer.rewind()
    vValueBuffer.rewind()
    val ySize = yValueBuffer.remaining()
    // The array holds the whole Y plane as read plus width * height / 2 bytes of interleaved
    // chroma. For 640x480 that is ySize + 153600, exactly 320x240 V/U pairs.
    val nv21 = ByteArray(ySize + image.width * image.height / 2)
    var pos = 0
    for (row in 0 until image.height) {
        yValueBuffer[nv21, pos, image.width]
        pos += image.width
        val bufferPos: Int = yValueBuffer.position() - image.width
        // Each row copies only width bytes, then jumps to the start of the next row at rowStride.
        // With width 640 and rowStride 704, the 64 padding bytes are skipped. The jump is clamped
        // to ySize because the last row may carry no padding, and ByteBuffer.position throws past
        // the limit.
        yValueBuffer.position(Math.min(ySize, bufferPos + yBuffer.rowStride))
    }
    val chromaHeight = image.height / 2
    val chromaWidth = image.width / 2
    val vRowStride = vBuffer.rowStride
    val uRowStride = uBuffer.rowStride
    val vPixelStride = vBuffer.pixelStride
    val uPixelStride = uBuffer.pixelStride
    val vRowData = ByteArray(vRowStride)
    val uRowData = ByteArray(uRowStride)
    // NV21 contains the Y plane followed by an interleaved U/V plane, containing 2x2 subsampled chroma samples.
    for (row in 0 until chromaHeight) {
        // A chroma row is read up to rowStride bytes but never more than remains. The final row
        // may be shorter than the stride, and a bulk get past remaining throws
        // BufferUnderflowException.
        vValueBuffer[vRowData, 0, Math.min(vRowStride, vValueBuffer.remaining())]
        uValueBuffer[uRowData, 0, Math.min(uRowStride, uValueBuffer.remaining())]
        var vPos = 0
        var uPos = 0
        for (col in 0 until chromaWidth) {
            // NV21 stores V before U for each sample. The pixel stride steps over interleaved
            // neighbours: with pixelStride 2, only bytes 0, 2, 4… of each row are taken.
            nv21[pos++] = vRowData[vPos]
            nv21[pos++] = uRowData[uPos]
            vPos += vPixelStride
            uPos += uPixelStride
        }
    }
    val yuv = YuvImage(
        nv21, ImageFormat.NV21, image.width, image.height, null
    )
    val out = ByteArrayOutputStream()
    // Build the EXIF data written in front of the jpeg
    val exifBuilder = ExifBuilder()
    val attributes = exifBuilder.attributes
    exifBuilder.put("Orientation", "1", attributes)
    exifBuilder.put("XResolution", "72/1", attributes)
    exifBuilder.put("YResolution", "72/1", attributes)
    exifBuilder.put("ResolutionUnit", "2", attributes)
    exifBuilder.put("YCbCrPositioning", "1", attributes)
    exifBuilder.put("Make", Build.MANUFACTURER, attributes)
    exifBuilder.put("Model", Build.MODEL, attributes)
    image.imageInfo?.populateExifData(exifBuilder)
    // Rotation and image size are written after populateExifData, so they come after anything the
    // image info supplied.
    exifBuilder.setRotation(rotationDegrees)
    exifBuilder.put("ImageWidth", image.width.toString(), attributes)
    exifBuilder.put("ImageLength", image.height.toString(), attributes)
    // The groups are listed only after every put, so the defaults below see the final attribute
    // set. Group 1 gets its defaults only when it already holds an entry, and group 2 likewise.
    val groups = Collections.list(AttributeGroups(exifBuilder))
    if ((groups[1] as Map<*, *>).isNotEmpty()) {
        exifBuilder.putDefault("ExposureProgram", "0", groups)
        exifBuilder.putDefault("ExifVersion", "0230", groups)
        exifBuilder.putDefault("ComponentsConfiguration", "1,2,3,0", groups)
        exifBuilder.putDefault("MeteringMode", "0", groups)
        exifBuilder.putDefault("LightSource", "0", groups)
        exifBuilder.putDefault("FlashpixVersion", "0100", groups)
        exifBuilder.putDefault("FocalPlaneResolutionUnit", "2", groups)
        exifBuilder.putDefault("FileSource", "3", groups)
        exifBuilder.putDefault("SceneType", "1", groups)
        exifBuilder.putDefault("CustomRendered", "0", groups)
        exifBuilder.putDefault("SceneCaptureType", "0", groups)
        exifBuilder.putDefault("Contrast", "0", groups)
        exifBuilder.putDefault("Saturation", "0", groups)
        exifBuilder.putDefault("Sharpness", "0", groups)
    }
    if ((groups[2] as Map<*, *>).isNotEmpty()) {
        exifBuilder.putDefault("GPSVersionID", "2300", groups)
        exifBuilder.putDefault("GPSSpeedRef", "K", groups)
        exifBuilder.putDefault("GPSTrackRef", "T", groups)
        exifBuilder.putDefault("GPSImgDirectionRef", "T", groups)
        exifBuilder.putDefault("GPSDestBearingRef", "T", groups)
        exifBuilder.putDefault("GPSDestDistanceRef", "K", groups)
    }
    // The JPEG is written through the EXIF stream into out, so out.toByteArray() returns the EXIF
    // data together with the image. A null cropRect encodes the full frame.
    val exifStream = ExifOutputStream(out, ExifData(exifBuilder.byteOrder, groups))
    // Compress the NV21 to jpeg image.
    if (!yuv.compressToJpeg(
            cropRect ?: Rect(
                0,
                0,
                image.width,
                image.height
            ), jpegQuality, exifStream
        )
    ) {
        // A false result from compressToJpeg is the only path to EncodingFailedException.
        throw EncodingFailedException("YuvImage failed to encode jpeg.")
    }
    return out.toByteArray()
}
@Composable
fun StepIndicatorRow(currentStep: Int, onAction: (Any?) -> Unit) {
    val steps = listOf(
        BaseUtils.tokenTypeName(stringResource(2132018194)),
        BaseUtils.tokenTypeName(stringResource(2132022532)),
        stringResource(2132019961),
    )
    val density = LocalDensity.current
    val stepWidths = remember { mutableStateMapOf<Int, Dp>() }
    val containerWidth = remember { mutableStateOf(0.dp) }
    // Places the guideline at the centre of the current step as a fraction of the row. With three
    // steps, step 0 sits at 1/6 and step 1 at 0.5.
    val guideline = animateFloatAsState(
        targetValue = (currentStep + 0.5f) / steps.size,
        animationSpec = spring(stiffness = 1500f),
        label = "guideline"
    )
    // Animates to the measured step width minus 40 dp; a step not yet measured counts as 40 and
    // gives 0.
    val stepWidth = animateDpAsState(
        targetValue = ((stepWidths[currentStep]?.value ?: 40f) - 40f).dp,
        animationSpec = spring(stiffness = 1500f),
        label = "width"
    )
    // Uses 32 dp until the container is measured, then its width plus 12 dp.
    val indicatorWidth = if (containerWidth.value > 0.dp) (6 * 2).dp + containerWidth.value else 32.dp
    ConstraintLayout(modifier = Modifier.fillMaxWidth().wrapContentHeight()) {
        StepIndicatorContent(
            steps, stepWidth, indicatorWidth, guideline, currentStep, density, onAction, stepWidths, containerWidth
        )
    }
}
@Composable
fun CurrentWeightField(currentWeightTextFieldValue: TextFieldValue, userCopy: User) {
    val colors: AppPalette = if (isSystemInDarkTheme()) DarkPalette.instance else LightPalette.instance
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            stringResource(2132018116),
            color = colors.textColor(),
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(2131296258)),
        )
        Spacer(Modifier.weight(1f))
        // Display only: the field is disabled and every edit is dropped.
        BasicTextField(
            value = currentWeightTextFieldValue,
            onValueChange = { },
            modifier = Modifier.height(39.dp).width(140.dp).background(Color.Transparent, RectangleShape),
            enabled = false,
            textStyle = TextStyle(
                color = colors.textColor(),
                fontFamily = FontFamily(Font(2131296258)),
                textAlign = TextAlign.Center,
            ),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            maxLines = 1,
            decorationBox = { innerTextField -> innerTextField() },
        )
    }
}
@Composable
fun ReminderSetupSection(reminder: ReminderSettings?, onDismiss: () -> Unit = {}) {
    val activity: Activity? = LocalActivity.current
    val componentActivity = if (activity != null) ComposeHelpers.asComponentActivity(activity) else null
    val context = LocalContext.current
    // A null reminder uses a 60 minute interval.
    val intervalMinutes = reminder?.intervalMinutes ?: 60
    val animationRes = if (isSystemInDarkTheme()) 2131951629 else 2131951628
    val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(animationRes))
    val lottieState = animateLottieCompositionAsState(composition.value, true, iterations = Int.MAX_VALUE)
    val progress = remember { Animatable(0.0f) }
    val selectedStep = remember { mutableIntStateOf(0) }
    val permissionRequest = remember { mutableStateOf<PermissionRequest?>(null) }
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission(),
        remember { PermissionResultHandler(permissionRequest) }
    )
    // Computed once for the life of this composition, so later changes reach it only through
    // writes to this state. On API 32 the notification check is skipped and exact-alarm scheduling
    // alone decides; below 31 it is true.
    val notificationsEnabled = remember {
        val sdkInt = Build.VERSION.SDK_INT
        // Reminders need notification permission and, from Android 12, exact alarms
        val enabled = if (sdkInt < 33 ||
            ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == 0
        ) {
            if (sdkInt < 31) {
                true
            } else {
                (context.getSystemService("alarm") as AlarmManager).canScheduleExactAlarms()
            }
        } else {
            false
        }
        mutableStateOf(enabled)
    }
    if (componentActivity != null) {
        permissionRequest.value = PermissionRequest(
            componentActivity,
            launcher,
            PermissionGrantedAction(context, notificationsEnabled)
        )
    }
    // Both effects share the same keys, so progress and the selected step restart together when
    // the schedule or time key changes.
    LaunchedEffect(reminder?.scheduleKey, reminder?.timeKey()) {
        syncReminderProgress(reminder, intervalMinutes, progress, onDismiss, selectedStep)
    }
    LaunchedEffect(reminder?.scheduleKey, reminder?.timeKey()) {
        syncSelectedStep(progress, selectedStep)
    }
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp)) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
            LottieAnimation(
                composition.value,
                { lottieState.progress },
                Modifier.padding(top = 5.dp).wrapContentWidth().size(20.dp),
            )
            Spacer(Modifier.width(10.dp))
            BasicText(
                stringResource(2132018826),
                style = LocalTextStyle.current.copy(
                    color = colorResource(2131099847),
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(2131296258)),
                ),
            )
        }
        Spacer(Modifier.height(16.dp))
        Column(
            modifier = Modifier
                .padding(start = 25.dp)
                .border(0.5.dp, colorResource(2131100481), RoundedCornerShape(10.dp))
                .padding(12.dp, 12.dp, 12.dp, 12.dp)
        ) {
            // Step 3 and anything beyond it share the last label.
            val label = when (selectedStep.intValue) {
                0 -> context.getString(2132018820)
                1 -> context.getString(2132018821)
                2 -> context.getString(2132018822)
                3 -> context.getString(2132018823)
                else -> context.getString(2132018823)
            }
            BasicText(
                label,
                style = LocalTextStyle.current.copy(
                    color = colorResource(2131099847),
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(2131296258)),
                ),
            )
            Spacer(Modifier.height(12.dp))
            com.facebook.appevents.g_2.d(
                Modifier.fillMaxWidth().height(10.dp),
                { progress.value },
                colorResource(2131099847),
                colorResource(2131100482),
                true,
            )
        }
        Spacer(Modifier.height(16.dp))
        val buttonColor = if (!notificationsEnabled.value) colorResource(2131099847) else colorResource(2131100462)
        // The permission button is shown only while the permission state is false.
        if (!notificationsEnabled.value) {
            var buttonModifier: Modifier = Modifier.padding(start = 25.dp)
            if (!isSystemInDarkTheme()) {
                buttonModifier = buttonModifier.then(ComposeHelpers.softShadow(Modifier))
            }
            Row(
                modifier = ClickModifiers.debouncedClickable(
                    buttonModifier,
                    1000L,
                    RequestPermissionAction(notificationsEnabled, permissionRequest)
                )
                    .background(colorResource(2131100479), RoundedCornerShape(12.dp))
                    .border(0.5.dp, colorResource(2131100480), RoundedCornerShape(12.dp))
                    .absolutePadding(left = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                BasicText(
                    stringResource(2132018802),
                    Modifier,
                    style = LocalTextStyle.current.copy(
                        color = buttonColor,
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(2131296257)),
                    ),
                )
                Spacer(Modifier.width(6.dp))
                if (notificationsEnabled.value) {
                    Image(
                        painterResource(2131232555),
                        "",
                        Modifier,
                        colorFilter = ColorFilter.tint(buttonColor),
                    )
                }
            }
        }
        Spacer(Modifier.height(16.dp))
    }
}
@Composable
fun TargetWeightField(
    weight: Double,
    animate: Boolean,
    userCopy: User,
    composeParams: ComposeParams,
    unit: String,
) {
    WeightField(2132019167, 0, weight, animate, userCopy, composeParams, unit)
}
@Composable
fun InitialWeightField(
    weight: Double,
    animate: Boolean,
    userCopy: User,
    composeParams: ComposeParams,
    unit: String,
) {
    WeightField(2132019416, 1, weight, animate, userCopy, composeParams, unit)
}
@Composable
private fun WeightField(
    titleRes: Int,
    decorationIndex: Int,
    weight: Double,
    animate: Boolean,
    userCopy: User,
    composeParams: ComposeParams,
    unit: String,
) {
    val colors: AppPalette = if (isSystemInDarkTheme()) DarkPalette.instance else LightPalette.instance
    userCopy.preferences!!.metricPreferences.isImperialMassVolume
    // The Animatable keeps its first value. With animate on, each new weight animates from what is
    // shown; with it off, the raw weight is displayed and the Animatable is left as is.
    val animatedWeight = remember { Animatable(weight.toFloat()) }
    if (animate) {
        LaunchedEffect(weight) {
            animatedWeight.animateTo(weight.toFloat())
        }
    }
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            stringResource(titleRes),
            color = colors.textColor(),
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(2131296258)),
        )
        Spacer(Modifier.weight(1f))
        val paddingModifier = Modifier.padding(horizontal = 12.dp)
        val text = if (animate) {
            AppUtils.formatDecimals(animatedWeight.value, 1) + " " + unit
        } else {
            AppUtils.formatDecimals(weight, 1) + " " + unit
        }
        BasicTextField(
            value = text,
            onValueChange = { },
            modifier = Modifier
                .height(39.dp)
                .width(140.dp)
                .background(Color.Transparent, RectangleShape)
                .border(1.dp, colors.borderColor(), RoundedCornerShape(5.dp)),
            textStyle = TextStyle(
                color = colors.textColor(),
                fontFamily = FontFamily(Font(2131296258)),
                textAlign = TextAlign.Center,
            ),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            maxLines = 1,
            decorationBox = { innerTextField ->
                WeightFieldDecoration(paddingModifier, weight, userCopy, composeParams, decorationIndex, innerTextField)
            },
        )
    }
}
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SubscriptionSheet(params: ComposeParams?) {
    LocalContext.current
    val activity = ActivityLookup.findActivity(LocalView.current.context)
    val sheetMaxWidth = PixelUnits.toDp(LocalResources.current.displayMetrics.heightPixels)
    var sheetViewModel: SheetViewModel? = hiltViewModel<SheetViewModel>()
    var profileViewModel = hiltViewModel<ProfileViewModel>()
    // When an activity is found, both view models are scoped to it and shared across that
    // activity. Otherwise they are scoped to the local owner.
    if (activity != null) {
        sheetViewModel = hiltViewModel<SheetViewModel>(activity)
        profileViewModel = hiltViewModel<ProfileViewModel>(activity)
    }
    val uiStateFlow = sheetViewModel?.uiState
    val uiState = if (uiStateFlow == null) null else uiStateFlow.collectAsState()
    if (uiState != null) {
        val value: SheetUiState? = uiState.value
        // The sheet leaves composition entirely while the state says it is not visible; a null
        // state still renders.
        if (value != null && !value.isVisible) {
            return
        }
    }
    val offers = sheetViewModel!!.offers.collectAsState()
    sheetViewModel.purchaseState.collectAsState()
    val profile = profileViewModel.userLiveData.observeAsState()
    val navController = rememberNavController(SheetNavigator)
    val scope = rememberCoroutineScope()
    val bottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val isVisible = uiState?.value?.isVisible
    LaunchedEffect(isVisible) {
        syncSheetVisibility(bottomSheetState, uiState)
    }
    val currentViewModel = sheetViewModel
    ModalBottomSheet(
        onDismissRequest = DismissSheetAction(scope, bottomSheetState, currentViewModel),
        sheetState = bottomSheetState,
        sheetMaxWidth = sheetMaxWidth,
        sheetGesturesEnabled = false,
        shape = RectangleShape,
        containerColor = colorResource(2131102124),
        dragHandle = null,
        contentWindowInsets = { WindowInsets(0, 0, 0, 0) },
    ) {
        SubscriptionSheetContent(navController, scope, bottomSheetState, currentViewModel, uiState, profile, offers)
    }
    if (params != null) {
        SheetObserver.Observe(params, currentViewModel, true)
    }
}
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReminderSheet(
    visible: Boolean,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    onSecondary: () -> Unit = {},
) {
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The effect and the width read sit before the early return, so the effect still restarts when
    // visible turns false and the sheet state can follow the hide.
    LaunchedEffect(visible) {
        syncReminderSheet(visible, sheetState)
    }
    val sheetMaxWidth = PixelUnits.toDp(LocalResources.current.displayMetrics.heightPixels)
    if (!visible) {
        return
    }
    val navController = rememberNavController(ReminderNavigator)
    ModalBottomSheet(
        onDismissRequest = { onDismiss() },
        modifier = Modifier.navigationBarsPadding(),
        sheetState = sheetState,
        sheetMaxWidth = sheetMaxWidth,
        sheetGesturesEnabled = false,
        shape = RectangleShape,
        containerColor = colorResource(2131099916),
        dragHandle = null,
        contentWindowInsets = { WindowInsets(0, 0, 0, 0) },
    ) {
        ReminderSheetContent(navController, onDismiss, onSecondary, onConfirm)
    }
}
@Composable
fun WeightSectionTitle() {
    val colors: AppPalette = if (isSystemInDarkTheme()) DarkPalette.instance else LightPalette.instance
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(
            stringResource(2132019167),
            fontSize = 18.sp,
            fontFamily = FontFamily(Font(2131296259)),
        )
    }
}
@Composable
fun WeightGoalsSection(composeParams: ComposeParams, user: User, onUserUpdated: UserCallback) {
    val userState = remember { mutableStateOf(user) }
    val imperialMassVolume = userState.value.preferences!!.metricPreferences.isImperialMassVolume
    val unit = if (imperialMassVolume) " lbs" else " kg"
    val context = LocalContext.current
    // These states are seeded once from the first user. Later values arrive through the weight
    // result listener, not from the user parameter.
    val initialWeight = remember {
        mutableDoubleStateOf(
            AppUtils.roundToDecimals(
                userState.value.diet.fetchInitialWeightWithSelectedMetric(user.preferences!!.metricPreferences),
                1
            )
        )
    }
    val animateInitialWeight = remember { mutableStateOf(false) }
    val currentWeight = remember {
        mutableStateOf(
            TextFieldValue(
                AppUtils.roundToDecimals(userState.value.lastWeightWithSelectedMetric, 1).toString() + unit
            )
        )
    }
    val targetWeight = remember {
        mutableDoubleStateOf(
            AppUtils.roundToDecimals(
                userState.value.diet.fetchTargetWeightWithSelectedMetric(user.preferences!!.metricPreferences),
                1
            )
        )
    }
    val animateTargetWeight = remember { mutableStateOf(false) }
    val fragment = composeParams.fragment!!
    // The listener is rebuilt when the unit system changes.
    val resultListener = remember(imperialMassVolume) {
        WeightResultListener(
            imperialMassVolume,
            userState,
            initialWeight,
            animateInitialWeight,
            targetWeight,
            animateTargetWeight
        )
    }
    FragmentResults.listen(fragment, "ARGS_CALLBACK_WEIGHT", resultListener)
    WeightSectionTitle()
    Spacer(Modifier.height(20.dp))
    // The initial weight field is hidden when the goal equals this literal.
    if (userState.value.diet.goal != "Mantener Peso") {
        InitialWeightField(
            initialWeight.doubleValue,
            animateInitialWeight.value,
            userState.value,
            composeParams,
            unit
        )
        Spacer(Modifier.height(20.dp))
    }
    CurrentWeightField(currentWeight.value, userState.value)
    Spacer(Modifier.height(20.dp))
    TargetWeightField(targetWeight.doubleValue, animateTargetWeight.value, userState.value, composeParams, unit)
    Spacer(Modifier.height(60.dp))
    val buttonEnabled = remember { mutableStateOf(true) }
    val buttonAlpha = remember { mutableFloatStateOf(1.0f) }
    val configurationPlanViewModel: ConfigurationPlanViewModel = composeParams.configurationPlanViewModel!!
    val response = configurationPlanViewModel.updateResponse.observeAsState(null)
    Button(
        onClick = SaveWeightsAction(composeParams, buttonEnabled, buttonAlpha, userState),
        modifier = Modifier
            .fillMaxWidth()
            .height(51.dp)
            .alpha(buttonAlpha.floatValue)
            .clip(RoundedCornerShape(8.dp)),
        enabled = buttonEnabled.value,
        shape = RectangleShape,
        colors = ButtonDefaults.buttonColors(containerColor = LightPalette.accent),
    ) {
        SaveButtonContent(context, buttonEnabled)
    }
    // This runs during composition, so it fires on every recomposition while the response is
    // non-null.
    if (response.value as Response<*>? != null) {
        onUserUpdated.invoke(userState.value)
    }
    Spacer(Modifier.height(80.dp))
}
@Throws(IOException::class)
fun copyBytes(input: ByteOrderedInput, output: ByteOrderedOutput, count: Int) {
    var remaining = count
    val buffer = ByteArray(8192)
    while (remaining > 0) {
        val chunk = Math.min(remaining, 8192)
        val read = input.read(buffer, 0, chunk)
        // A short read is not retried. Any read returning fewer bytes than asked, including end of
        // stream, throws before that chunk is written.
        if (read != chunk) {
            throw IOException("Failed to copy the given amount of bytes from the inputstream to the output stream.")
        }
        remaining -= read
        output.write(buffer, 0, read)
    }
}
fun copyValueParameters(
    newValueParameterTypes: List<TypeModel>,
    oldValueParameters: Collection<ValueParameterImpl>,
    newOwner: CallableDescriptor,
): ArrayList<ValueParameterImpl> {
    // zip pairs types with old parameters by position and stops at the shorter one, so extra
    // entries on either side are dropped.
    val pairs = newValueParameterTypes.zip(oldValueParameters)
    val result = ArrayList<ValueParameterImpl>(if (pairs is Collection<*>) pairs.size else 10)
    for ((newType, oldParameter) in pairs) {
        val index = oldParameter.index
        val annotations = (oldParameter as Annotated).annotations
        val name = (oldParameter as NamedDescriptor).name
        val declaresDefaultValue = oldParameter.declaresDefaultValue()
        // The vararg element type is derived again from the new type so that it matches the new
        // array type.
        val varargElementType = if (oldParameter.varargElementType != null) {
            DescriptorUtils.module(newOwner).builtIns().getArrayElementType(newType)
        } else {
            null
        }
        val source = (oldParameter as SourcedDescriptor).source()
        // Each copy keeps the old index, annotations, name, default and inline flags, and source,
        // but takes the new owner and type.
        result.add(
            ValueParameterImpl(
                newOwner,
                null,
                index,
                annotations,
                name,
                newType,
                declaresDefaultValue,
                oldParameter.isCrossinline,
                oldParameter.isNoinline,
                varargElementType,
                source
            )
        )
    }
    return result
}
fun imageProxyToBitmap(image: ImageProxy): Bitmap {
    // RGBA_8888 and YUV_420_888 are converted, JPEG and 4101 are decoded from the first plane, and
    // every other format throws IllegalArgumentException.
    when (image.format) {
        PixelFormat.RGBA_8888 -> {
            val outputBitmap = Bitmap.createBitmap(
                image.width,
                image.height,
                Bitmap.Config.ARGB_8888
            )
            // The buffer is rewound so it is handed on from the first pixel, together with the row
            // stride.
            image.planes[0].buffer.rewind()
            ImageProcessingUtil.copyByteBufferToBitmap(
                outputBitmap,
                image.planes[0].buffer,
                image.planes[0].rowStride
            )
            return outputBitmap
        }
        ImageFormat.YUV_420_888 -> return ImageProcessingUtil.convertYUVToBitmap(image)
        ImageFormat.JPEG, 4101 -> {
            if (!isSupportedImageFormat(image.format)) {
                throw IllegalArgumentException(
                    "Incorrect image format of the input image proxy: " + image.format
                )
            }
            val imageBuffer = image.planes[0].buffer
            val imageBufferCapacity = imageBuffer.capacity()
            // The full buffer capacity is decoded, not only the bytes up to its limit.
            val jpegImage = ByteArray(imageBufferCapacity)
            imageBuffer.rewind()
            imageBuffer[jpegImage]
            // A null decode result is turned into UnsupportedOperationException.
            return BitmapFactory.decodeByteArray(jpegImage, 0, imageBufferCapacity, null)
                ?: throw UnsupportedOperationException("Decode jpeg byte array failed")
        }
        else -> throw IllegalArgumentException(
            "Incorrect image format of the input image proxy: " + image.format
                    + ", only ImageFormat.YUV_420_888 and PixelFormat.RGBA_8888 are supported"
        )
    }
}
fun PagerModel.calculateTotalOffset(): Long {
    // The page index is widened to Long before multiplying, so many pages do not overflow Int.
    // Page 2, size 300 and fraction 0.25 give 600 + 75 = 675; only the fractional part is rounded.
    val pageOffset = (scrollPosition.currentPage as MutableIntState).intValue.toLong() * pageSizeWithSpacing()
    return ((scrollPosition.pageOffsetFraction as MutableFloatState).floatValue * pageSizeWithSpacing())
        .roundToLong() + pageOffset
}
fun escapeBytes(input: androidx.datastore.preferences.protobuf.ByteString): String {
    // The capacity fits one char per byte; escapes grow the builder past it.
    val builder = StringBuilder(input.size())
    for (i in 0 until input.size()) {
        val byte = input.byteAt(i)
        // Quote, apostrophe, backslash and control codes 7 to 13 get named backslash escapes.
        // Other bytes in 32..126 are copied as characters.
        when (byte.toInt()) {
            34 -> builder.append("\\\"")
            39 -> builder.append("\\'")
            92 -> builder.append("\\\\")
            7 -> builder.append("\\a")
            8 -> builder.append("\\b")
            9 -> builder.append("\\t")
            10 -> builder.append("\\n")
            11 -> builder.append("\\v")
            12 -> builder.append("\\f")
            13 -> builder.append("\\r")
            else -> {
                if (byte >= 32 && byte <= 126) {
                    builder.append(byte.toInt().toChar())
                } else {
                    // Octal escape for non-printable bytes
                    builder.append('\\')
                    // These are three octal digits from bits 7-6, 5-3 and 2-0. Masking with 3
                    // keeps the first digit in 0..3 even for negative bytes, so -1 becomes "\377"
                    // and 0 becomes "\000".
                    builder.append(((byte.toInt() ushr 6 and 3) + 48).toChar())
                    builder.append(((byte.toInt() ushr 3 and 7) + 48).toChar())
                    builder.append(((byte.toInt() and 7) + 48).toChar())
                }
            }
        }
    }
    return builder.toString()
}

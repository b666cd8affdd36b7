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
 * Items are added per meal in the order foods, recipes, quick items, planner foods, then the foods
 * inside each recipe. A recipe's foods therefore appear both through the recipe and on their own.
 */
fun ArrayList<Meal>.collectMealItems(): ArrayList<Any?> {
    val mealItems = arrayListOf<Any?>()
    forEach { meal ->
        mealItems.addAll(meal.foods)
        mealItems.addAll(meal.recipes)
        mealItems.addAll(meal.quickItems)
        mealItems.addAll(meal.plannerFoods)
        mealItems.addAll(meal.recipes.flatMap { it.foods })
    }
    return mealItems
}

/**
 * Unlike collectMealItems, recipes and quick items are left out.
 */
fun ArrayList<Meal>.collectFoodsAndPlannerFoods(): ArrayList<Any?> {
    val items = arrayListOf<Any?>()
    forEach { meal ->
        items.addAll(meal.foods)
        items.addAll(meal.plannerFoods)
    }
    return items
}

fun ArrayList<Meal>.collectMealItemsFromMeals(): ArrayList<Any?> {
    val mealItems = arrayListOf<Any?>()
    forEach { meal ->
        mealItems.addAll(meal.fetchMealItems())
    }
    return mealItems
}

// Falls back to the first meal when no meal of the requested type exists
fun ArrayList<Meal>.findMealOfType(kClass: KClass<*>): Meal? {
    println(kClass.toString())

    // Only the five meal classes match, and any other class returns null. On an empty list the
    // fallback first() throws NoSuchElementException.
    return when (kClass) {
        Breakfast::class -> find { it is Breakfast } ?: first()
        MidMorning::class -> find { it is MidMorning } ?: first()
        Dinner::class -> find { it is Dinner } ?: first()
        MidAfternoon::class -> find { it is MidAfternoon } ?: first()
        Lunch::class -> find { it is Lunch } ?: first()
        else -> null
    }
}

/**
 * Unwraps nullable wrappers recursively: a nullable wrapper around a contextual descriptor yields
 * that contextual class. Every other kind gives null.
 */
fun FormatDescriptor.capturedKClass(): KClass<*>? = when (this) {
    is ContextualFormatDescriptor -> kClass
    is NullableFormatDescriptor -> original.capturedKClass()
    else -> null
}

fun createSignInClient(activity: FragmentActivity, signInOptions: GoogleSignInOptions): GoogleAccountClient {
    com.google.android.gms.common.internal.J_2.g(signInOptions)
    val api: com.google.android.gms.common.api.i_2 = AuthApis.signInApi
    return GoogleAccountClient(
        activity,
        api,
        signInOptions,
        StatusExceptionMapper(3)
    )
}

fun KClass<*>.findFieldByName(vararg names: String): Field? {
    if (names.isNotEmpty()) {
        return try {
            val field: Field? = findFieldByName(*arrayOf(names[0]))
            field?.isAccessible = true
            field
        } catch (unused: NoSuchFieldException) {
            null
        }
    }
    return null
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
 * Resolves to the account only when the intent carries one. A null intent or a missing account
 * gives a failed task built from the status.
 */
fun getSignedInAccountFromIntent(intent: Intent?): Task<GoogleSignInAccount> {
    val signInResult: SignInOutcome
    if (intent != null) {
        val item2: Status? =
            intent.getParcelableExtra("googleSignInStatus")
        val opt = intent
            .getParcelableExtra<GoogleSignInAccount?>(
                "googleSignInAccount"
            )
        // An account in the extras means success whatever status extra is present. Without an
        // account, the stored status is used, or RESULT_INTERNAL_ERROR if there is none.
        signInResult =
            if (opt == null) {
                SignInOutcome(
                    null, (
                            item2 ?: Status.RESULT_INTERNAL_ERROR)
                )
            } else {
                SignInOutcome(
                    opt,
                    Status.RESULT_SUCCESS
                )
            }
    } else {
        signInResult =
            SignInOutcome(
                null,
                Status.RESULT_INTERNAL_ERROR
            )
    }
    val status = signInResult.status
    // Both checks are needed: a success status with no account still yields a failed task.
    if (status.isSuccess) {
        val account = signInResult.account
        if (account != null) {
            return Tasks.forResult(account)
        }
    }
    return Tasks.forException(
        com.google.android.gms.common.internal.J_2.l(status)
    )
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

fun isSupportedImageFormat(format: Int): Boolean {
    // True only for JPEG and 4101, the formats the JPEG branch of imageProxyToBitmap accepts.
    return format == ImageFormat.JPEG || format == 4101
}

/**
 * With zero core threads and an unbounded queue, ThreadPoolExecutor starts a worker only when none
 * is running. Tasks therefore run one at a time in submission order, the queue never rejects, and
 * an idle thread ends after 30 seconds.
 */
fun someSingleThreadExecutor(): ThreadPoolExecutor {
    return ThreadPoolExecutor(
        0,
        1,
        30L,
        TimeUnit.SECONDS,
        LinkedBlockingQueue(),
        NamedThreadFactory("firebase-iid-executor")
    )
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
 * In single-select mode, returns the first selected value other than option3, or null if there is
 * none. In multi-select, option1 wins over option2; the result is null when option1 is selected
 * and option3 equals option2, otherwise option3 when given, else the chosen option. For selected
 * {option2} with no option3, the result is option2.
 */
fun resolveSelectedEnum(
    selectedEnums: Set<Enum<*>>,
    option1: Enum<*>,
    option2: Enum<*>,
    option3: Enum<*>?,
    canSelectMultiple: Boolean,
): Any? {
    if (!canSelectMultiple) {
        return (if (option3 != null) (selectedEnums - option3).toSet() else selectedEnums).firstOrNull()
    }

    val selectedEnum = when {
        selectedEnums.contains(option1) -> {
            option1
        }

        selectedEnums.contains(option2) -> {
            option2
        }

        else -> null
    }

    return when {
        selectedEnum == option1 && option3 == option2 -> null
        // Si no hay option3, solo retorna el enum seleccionado
        option3 == null -> selectedEnum
        // Si ya estaba option3, se mantiene
        else -> option3
    }
}

fun parseIpAddress(family: Int, address: String): ByteArray? {
    when (family) {
        1 -> {
            val result = ByteArray(4)
            var w = 0
            var d = 0
            var p = 0
            address.forEachIndexed { i, c ->
                when (c) {
                    in '0'..'9' -> {
                        // w counts digits in the current part and d holds its value. A fourth
                        // digit, or any digit after a leading 0, is rejected: "01" and "1234" fail
                        // while "0" passes.
                        if (w == 3 || (w > 0 && d == 0)) return null
                        w++
                        d = d * 10 + (c.code - '0'.code)
                        // Values above 255 fail as soon as they appear, e.g. "256" on its last
                        // digit.
                        if (d > 255) return null
                    }

                    '.' -> {
                        // A dot after an empty part, or a fourth dot, fails, so "1..2.3" and
                        // "1.2.3.4.5" return null.
                        if (p == 3 || w == 0) return null
                        result[p] = d.toByte()
                        p++
                        w = 0
                        d = 0
                    }

                    else -> return null
                }
            }
            // Exactly three dots and a non-empty last part are required. The last part is stored
            // here because no dot follows it.
            if (p != 3 || w == 0) return null
            result[p] = d.toByte()
            return result
        }

        2 -> {
            val result = ByteArray(16)
            var skipWidth = -1
            var i = 0

            val pieces = address.split(":")
            var startIndex = 0
            val pieceCount = pieces.size
            var endIndex = pieceCount - 1

            // A leading colon is allowed only as half of "::". "::1" passes with startIndex 1,
            // while ":1:2" returns null.
            if (pieces[0].isEmpty()) {
                if (endIndex <= 0 || pieces[1].isNotEmpty()) {
                    return null
                }
                startIndex = 1
            }
            // A trailing colon must likewise be the second half of "::". "1:" fails, while "1::"
            // keeps one empty piece to mark the gap.
            if (pieces[endIndex].isEmpty()) {
                if (endIndex - startIndex <= 0) {
                    return null
                }
                endIndex--
                if (pieces[endIndex].isNotEmpty()) {
                    return null
                }
            }

            // At most eight pieces remain, with a "::" marker counting as one.
            if (endIndex - startIndex + 1 > 8) {
                return null
            }

            for (pieceIndex in startIndex..endIndex) {
                val piece = pieces[pieceIndex]
                if (piece.isEmpty()) {
                    if (skipWidth >= 0) {
                        return null
                    }
                    // skipWidth records the byte offset where "::" stands. A second empty piece
                    // would mean two gaps and is rejected.
                    skipWidth = i
                } else if (piece.indexOf('.') >= 0) {
                    // an embedded IPv4 address must be the last piece
                    if (pieceIndex < endIndex || pieceIndex > 6) {
                        return null
                    }
                    // The dotted part fills four bytes, the width of two hex groups, and parsing
                    // stops after it.
                    val ipv4 = parseIpAddress(1, piece) ?: return null
                    for (j in 0 until 4) {
                        result[i++] = ipv4[j]
                    }
                    break
                } else {
                    try {
                        // First make sure that it contains only hex characters, or
                        // Integer.parseInt would accept things like '+1234'.
                        for (j in piece.indices) {
                            if (Character.digit(piece[j], 0x10) < 0) {
                                return null
                            }
                        }
                        val value = piece.toInt(0x10)
                        // Four hex digits fit in 0xffff; "10000" is 65536 and fails. The high byte
                        // is written first, so "abcd" gives 0xab, 0xcd.
                        if (value > 0xffff || value < 0) {
                            return null
                        }
                        result[i++] = (value ushr 8).toByte()
                        result[i++] = (value and 0xff).toByte()
                    } catch (ex: NumberFormatException) {
                        return null
                    }
                }
            }

            // Without "::", all 16 bytes must have been written, which eight groups do exactly.
            if (i < 16 && skipWidth < 0) {
                return null
            } else if (skipWidth >= 0) {
                // i.e. skipWidth <= i < 16
                val skipLength = 16 - (i - skipWidth)
                // The bytes written after the gap move to the end and the gap is zeroed. For
                // "1::2", i is 4 and skipWidth 2, so skipLength is 14. Bytes 2..3 move to 14..15
                // and bytes 2..13 become 0, giving 00 01 00 … 00 00 02.
                System.arraycopy(result, skipWidth, result, skipLength, i - skipWidth)

                for (j in skipWidth until skipLength) {
                    result[j] = 0
                }
            }
            return result
        }

        else -> throw IllegalArgumentException("unknown address family")
    }
}

fun formatIpv4(address: ByteArray): String {
    // Each byte is masked with 0xFF because Byte is signed, so -64 prints as 192. Only the first
    // four bytes are read, and a shorter array throws.
    return "${address[0].toInt() and 0xFF}.${address[1].toInt() and 0xFF}.${address[2].toInt() and 0xFF}.${address[3].toInt() and 0xFF}"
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

fun toHexString(bytes: ByteArray): String {
    val builder = StringBuilder(bytes.size * 2)
    for (byte in bytes) {
        val value = (byte.toInt() and 0xff).toShort()
        // Emits the high nibble, then the low one, in uppercase. Byte -81 (0xAF) appends "AF", so
        // the output is always twice the input length.
        builder.append("0123456789ABCDEF"[(value.toInt() shr 4).toByte().toInt()])
        builder.append("0123456789ABCDEF"[(value.toInt() and 0xf).toByte().toInt()])
    }
    return builder.toString()
}

fun updateCaloriesWidget(context: Context) {
    val intent = Intent(context, CaloriesConsumedCaloriesRemainingWidget::class.java).apply {
        action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
    }
    // The broadcast goes out only when at least one widget instance exists. All instance ids are
    // sent, so each placed widget is updated.
    val ids = AppWidgetManager.getInstance(context)
        .getAppWidgetIds(ComponentName(context, CaloriesConsumedCaloriesRemainingWidget::class.java))
    if (ids.isEmpty()) return
    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
    context.sendBroadcast(intent)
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

fun Int.toOneBasedIndex(): Int {
    // 0 maps to 1 and 13 to 14, while negatives and anything from 14 up map to 0.
    return when (this) {
        in 0..13 -> this + 1  // Solo permitir valores del 0 al 13
        else -> 0
    }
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
fun LinkedAccountSection(
    params: ComposeParams,
    providerId: String,
    onLinkClick: ProviderAction,
    onUnlinkClick: ProviderAction,
) {
    // Unknown provider ids render nothing. The password branch shows an outlined unlink button, a
    // divider, and a link button.
    when (providerId) {
        "facebook.com" -> {
            Column(modifier = Modifier.fillMaxWidth()) {
                ProviderTitle()
                Spacer(Modifier.height(20.dp))
                ProviderButton(stringResource(2132021864), 2131233205, null, { onLinkClick.invoke() })
                Spacer(Modifier.height(12.dp))
                ProviderButton(
                    stringResource(2132021863),
                    2131233211,
                    ColorFilter.tint(colorResource(2131099951)),
                    { onUnlinkClick.invoke() })
            }
        }

        "apple.com" -> {
            Column(modifier = Modifier.fillMaxWidth()) {
                ProviderTitle()
                Spacer(Modifier.height(20.dp))
                ProviderButton(
                    stringResource(2132021863),
                    2131233211,
                    ColorFilter.tint(colorResource(2131099951)),
                    { onUnlinkClick.invoke() })
            }
        }

        "password" -> {
            Column(modifier = Modifier.fillMaxWidth()) {
                OutlinedProviderButton(
                    stringResource(2132022400),
                    2131233211,
                    ColorFilter.tint(colorResource(2131099951)),
                    { onUnlinkClick.invoke() })
                Spacer(Modifier.height(30.dp))
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Spacer(
                        Modifier.height(1.dp).weight(1f).background(colorResource(2131099804), RectangleShape)
                    )
                    Text(
                        stringResource(2132020544),
                        Modifier.padding(horizontal = 12.dp),
                        color = colorResource(2131099951),
                        fontSize = 15.sp,
                        fontFamily = FontFamily(Font(2131296258)),
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                    )
                    Spacer(
                        Modifier.height(1.dp).weight(1f).background(colorResource(2131099804), RectangleShape)
                    )
                }
                Spacer(Modifier.height(20.dp))
                ProviderButton(stringResource(2132021864), 2131233205, null, { onLinkClick.invoke() })
            }
        }

        "google.com" -> {
            Column(modifier = Modifier.fillMaxWidth()) {
                ProviderTitle()
                Spacer(Modifier.height(20.dp))
                ProviderButton(
                    stringResource(2132021863),
                    2131233211,
                    ColorFilter.tint(colorResource(2131099951)),
                    { onUnlinkClick.invoke() })
            }
        }

        else -> Unit
    }
}

@Composable
private fun ProviderTitle() {
    Text(
        stringResource(2132021865),
        Modifier.fillMaxWidth(),
        color = colorResource(2131099951),
        fontSize = 15.sp,
        fontFamily = FontFamily(Font(2131296258)),
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
    )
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

@Composable
fun PromoBannerLarge(modifier: Modifier.Companion, onClick: () -> Unit) {
    Row(
        modifier = ClickModifiers.noRippleClickable(
            Modifier
                .fillMaxWidth()
                .background(
                    Brush.horizontalGradient(
                        listOf(Color(colorResource(2131101715).value), Color(colorResource(2131101714).value))
                    ),
                    RoundedCornerShape(24.dp)
                ),
            { onClick() }
        )
            .height(66.dp)
            .padding(22.dp, 16.dp, 22.dp, 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            stringResource(2132021025),
            Modifier.weight(1f),
            maxLines = 2,
            style = AppTypography.base().copy(
                color = colorResource(2131101717),
                fontSize = ScaledText.sp(14),
            ),
        )
        Spacer(Modifier.width(10.dp))
        Box(Modifier.width(90.dp).height(0.dp)) {
            Image(
                painterResource(2131233507),
                "",
                Modifier.size(90.dp).offset(0.dp, 0.dp),
                contentScale = ContentScale.Fit,
            )
        }
        Spacer(Modifier.width(15.dp))
        Image(
            painterResource(2131233471),
            null,
            colorFilter = ColorFilter.tint(colorResource(2131101716)),
        )
    }
}

@Composable
fun PromoBannerCompact(modifier: Modifier.Companion, onClick: () -> Unit) {
    Row(
        modifier = ClickModifiers.noRippleClickable(
            Modifier
                .fillMaxWidth()
                .background(
                    Brush.horizontalGradient(
                        listOf(Color(colorResource(2131101715).value), Color(colorResource(2131101714).value))
                    ),
                    RoundedCornerShape(24.dp)
                )
                .height(66.dp),
            { onClick() }
        )
            .padding(start = 22.dp, end = 22.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            stringResource(2132021026),
            Modifier.weight(1f).padding(vertical = 16.dp),
            maxLines = 2,
            style = AppTypography.base().copy(
                color = colorResource(2131101717),
                fontSize = ScaledText.sp(14),
            ),
        )
        Spacer(Modifier.width(25.dp))
        Box(Modifier.width(90.dp).height(0.dp)) {
            Image(
                painterResource(2131233508),
                "",
                Modifier.size(90.dp).offset(0.dp, 0.dp),
                contentScale = ContentScale.Fit,
            )
        }
        Spacer(Modifier.width(15.dp))
        Image(
            painterResource(2131233471),
            null,
            colorFilter = ColorFilter.tint(colorResource(2131101716)),
        )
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
fun ProviderButton(btnText: String, iconRes: Int, colorFilter: ColorFilter? = null, onClickProvider: () -> Unit) {
    Button(
        onClick = { onClickProvider() },
        modifier = Modifier.fillMaxWidth().height(50.dp),
        shape = RoundedCornerShape(10.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = colorResource(2131099716),
            disabledContainerColor = colorResource(2131099716),
        ),
    ) {
        Image(painterResource(iconRes), null, colorFilter = colorFilter)
        Spacer(Modifier.width(8.dp))
        Text(btnText)
    }
}

@Composable
fun OutlinedProviderButton(btnText: String, iconRes: Int, colorFilter: ColorFilter? = null, onClickProvider: () -> Unit) {
    Button(
        onClick = { onClickProvider() },
        modifier = Modifier.fillMaxWidth().height(50.dp),
        shape = RoundedCornerShape(10.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = colorResource(2131099716),
            disabledContainerColor = colorResource(2131099716),
        ),
        border = BorderStroke(1.dp, colorResource(2131099717)),
    ) {
        Image(painterResource(iconRes), null)
        Spacer(Modifier.width(8.dp))
        Text(btnText)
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

/**
 * Returns the address length in bytes for a family code, matching the buffers in parseIpAddress: 1
 * gives 4 and 2 gives 16.
 */
fun numberOfBits(family: Int): Int {
    return when (family) {
        1 -> 4
        2 -> 16
        else -> throw IllegalArgumentException("unknown address family")
    }
}

/**
 * Null is a no-op. A RuntimeException from close propagates, while checked exceptions such as
 * IOException are swallowed.
 */
inline fun Closeable?.copyToQuietly() {
    if (this != null) {
        try {
            close()
        } catch (rethrown: RuntimeException) {
            throw rethrown
        } catch (ignored: Exception) {
        }
    }
}

/**
 * An IntArray is widened into a new LongArray, so [1, -2] becomes [1L, -2L]. A LongArray is
 * returned as is, and anything else, including null, gives null.
 */
fun Serializable?.toLongArray(): LongArray? {
    val longArray: LongArray?
    if (this is IntArray) {
        longArray = LongArray(size) { this[it].toLong() }
    } else {
        longArray = this as? LongArray
    }
    return longArray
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

@Throws(IOException::class)
fun copyStream(input: InputStream, output: OutputStream) {
    val buffer = ByteArray(8192)
    while (true) {
        val read = input.read(buffer)
        if (read == -1) {
            return
        }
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
            ImageProcessingUtil.f(
                outputBitmap,
                image.planes[0].buffer,
                image.planes[0].rowStride
            )
            return outputBitmap
        }
        ImageFormat.YUV_420_888 -> return ImageProcessingUtil.c(image)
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

fun escapeBytes(input: androidx.datastore.preferences.protobuf.j_2): String {
    // The capacity fits one char per byte; escapes grow the builder past it.
    val builder = StringBuilder(input.size())
    for (i in 0 until input.size()) {
        val byte = input.b(i)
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

/**
 * Maps an InetAddress to the same family codes used by parseIpAddress and numberOfBits.
 */
fun addressFamily(address: InetAddress): Int {
    return when (address) {
        is Inet4Address -> 1
        is Inet6Address -> 2
        else -> throw IllegalArgumentException("unknown address family")
    }
}

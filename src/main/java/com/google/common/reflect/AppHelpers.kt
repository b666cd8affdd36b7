/*
 * Gathers standalone top-level helpers that share no state: flattening lists of meals, turning a
 * sign-in activity result into a Task, parsing and formatting IP address text, stream, close and
 * executor utilities, an app-widget refresh, and Compose pieces for a linked-account section and
 * promo banners. The address helpers share one family code, 1 for IPv4 and 2 for IPv6. Output from
 * addressFamily can therefore feed parseIpAddress and numberOfBits, and parseIpAddress calls
 * itself with code 1 for an embedded dotted quad. LinkedAccountSection is built from
 * ProviderTitle, ProviderButton and OutlinedProviderButton, and passes its link and unlink
 * callbacks through to button clicks. No function needs another to be called first.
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
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.android.gms.common.internal.ApiExceptionUtil
import com.google.android.gms.common.internal.Preconditions
import theme.AppTextStyles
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
import com.google.android.gms.common.util.concurrent.NamedThreadFactory
import modifiers.ClickModifiers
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
import kotlinx.coroutines.launch
import app.utils.AppUtils
import androidx.fragment.app.FragmentActivity
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Flattens every meal into one untyped list, meal by meal, in the order foods, recipes, quick
 * items, planner foods, then the foods inside each recipe. A recipe therefore appears both as
 * itself and through its own foods, and an empty receiver yields an empty list.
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
 * A narrower flattening that keeps only foods and planner foods from each meal and skips recipes,
 * quick items and the foods nested in recipes.
 */
fun ArrayList<Meal>.collectFoodsAndPlannerFoods(): ArrayList<Any?> {
    val items = arrayListOf<Any?>()
    forEach { meal ->
        items.addAll(meal.foods)
        items.addAll(meal.plannerFoods)
    }
    return items
}

/**
 * Concatenates whatever Meal.fetchMealItems returns for each meal, keeping the meals' order.
 */
fun ArrayList<Meal>.collectMealItemsFromMeals(): ArrayList<com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem> {
    val mealItems = arrayListOf<com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem>()
    forEach { meal ->
        mealItems.addAll(meal.fetchMealItems())
    }
    return mealItems
}

// Falls back to the first meal when no meal of the requested type exists
fun ArrayList<Meal>.findMealOfType(kClass: KClass<*>): Meal? {
    println(kClass.toString())

    // Matching uses KClass equality, so a subclass of these types falls to the else branch and
    // yields null. On an empty list, first() throws NoSuchElementException for any of the five
    // known types, while an unknown type returns null without touching the list.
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
 * Builds a sign-in client bound to the given activity; Preconditions.checkNotNull throws
 * NullPointerException if the options arrive null.
 */
fun createSignInClient(activity: FragmentActivity, signInOptions: GoogleSignInOptions): GoogleSignInClient {
    Preconditions.checkNotNull(signInOptions)
    return GoogleSignIn.getClient(
        activity,
        signInOptions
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


/**
 * Rebuilds a sign-in outcome from an activity result intent. An account extra that is present
 * always counts as success, whatever the status extra says. A missing account takes the status
 * extra, or RESULT_INTERNAL_ERROR when that is absent, and a null intent also yields
 * RESULT_INTERNAL_ERROR.
 */
fun getSignedInAccountFromIntent(intent: Intent?): Task<GoogleSignInAccount> {
    val signInResult: GoogleSignInResult
    if (intent != null) {
        val item2: Status? =
            intent.getParcelableExtra("googleSignInStatus")
        val opt = intent
            .getParcelableExtra<GoogleSignInAccount?>(
                "googleSignInAccount"
            )
        signInResult =
            if (opt == null) {
                GoogleSignInResult(
                    null, (
                            item2 ?: Status.RESULT_INTERNAL_ERROR)
                )
            } else {
                GoogleSignInResult(
                    opt,
                    Status.RESULT_SUCCESS
                )
            }
    } else {
        signInResult =
            GoogleSignInResult(
                null,
                Status.RESULT_INTERNAL_ERROR
            )
    }
    // The Task succeeds only when the status is a success and an account exists. Every other path,
    // including a success status extra with no account, becomes a failed Task whose ApiException
    // is built from the status.
    val status = signInResult.status
    if (status.isSuccess) {
        val account = signInResult.signInAccount
        if (account != null) {
            return Tasks.forResult(account)
        }
    }
    return Tasks.forException(
        ApiExceptionUtil.fromStatus(status)
    )
}


/**
 * Returns true for ImageFormat.JPEG and for the one other raw format code, and false for every
 * other code.
 */
fun isSupportedImageFormat(format: Int): Boolean {
    return format == ImageFormat.JPEG || format == 4101
}

/**
 * With a core size of zero, a maximum of one and an unbounded queue, ThreadPoolExecutor queues
 * each task and starts a worker only when none is alive. Tasks therefore run one at a time in
 * submission order. The worker ends after 30 idle seconds, and the pool then holds no threads
 * until the next task.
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


/**
 * Derives one enum from a selection set and up to three options, returned as Any?. Single-select
 * and multi-select modes follow separate rules below.
 */
fun resolveSelectedEnum(
    selectedEnums: Set<Enum<*>>,
    option1: Enum<*>,
    option2: Enum<*>,
    option3: Enum<*>?,
    canSelectMultiple: Boolean,
): Any? {
    // In single-select mode, option3 is removed from the selection and the first remaining element
    // in the set's iteration order is returned, or null if nothing remains. For example, {A, C}
    // with option3 = C gives A.
    if (!canSelectMultiple) {
        return (if (option3 != null) (selectedEnums - option3).toSet() else selectedEnums).firstOrNull()
    }

    // Multi-select mode prefers option1 over option2 when both are selected, and the result is
    // null when neither is.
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
        // Example: selection {option1} with option3 equal to option2 returns null. With a non-null
        // option3 that differs, option3 is returned even when neither option1 nor option2 was
        // selected.
        selectedEnum == option1 && option3 == option2 -> null
        // Si no hay option3, solo retorna el enum seleccionado
        option3 == null -> selectedEnum
        // Si ya estaba option3, se mantiene
        else -> option3
    }
}

/**
 * Turns address text into bytes: family 1 takes dotted decimal and yields 4 bytes. Family 2 takes
 * colon-separated hex with an optional "::" and an optional trailing dotted quad, and yields 16
 * bytes. Malformed text returns null, and any other family code throws IllegalArgumentException.
 */
fun parseIpAddress(family: Int, address: String): ByteArray? {
    when (family) {
        1 -> {
            val result = ByteArray(4)
            // w counts the digits of the current octet, d holds its value, and p is the number of
            // octets already stored.
            var w = 0
            var d = 0
            var p = 0
            address.forEachIndexed { i, c ->
                when (c) {
                    in '0'..'9' -> {
                        // Rejects a fourth digit and any digit after a leading zero, so "1234" and
                        // "01" fail; a value above 255, such as "256", fails on the next check.
                        if (w == 3 || (w > 0 && d == 0)) return null
                        w++
                        d = d * 10 + (c.code - '0'.code)
                        if (d > 255) return null
                    }

                    '.' -> {
                        // A dot closes the current octet; a fourth dot or an empty octet such as
                        // in "1..2" fails.
                        if (p == 3 || w == 0) return null
                        result[p] = d.toByte()
                        p++
                        w = 0
                        d = 0
                    }

                    else -> return null
                }
            }
            if (p != 3 || w == 0) return null
            result[p] = d.toByte()
            return result
        }

        2 -> {
            val result = ByteArray(16)
            // skipWidth is the byte offset where "::" was seen, or -1 while none has been seen; i
            // is the next byte to write.
            var skipWidth = -1
            var i = 0

            // Kotlin's split keeps every empty string, including a trailing one, so "1::2" gives
            // "1", "", "2" and the empty piece marks the compression.
            val pieces = address.split(":")
            var startIndex = 0
            val pieceCount = pieces.size
            var endIndex = pieceCount - 1

            // A leading empty piece is allowed only as half of a leading "::": ":1" fails, while
            // "::1" skips the first empty piece.
            if (pieces[0].isEmpty()) {
                if (endIndex <= 0 || pieces[1].isNotEmpty()) {
                    return null
                }
                startIndex = 1
            }
            // Applies the same rule at the end: "1:" fails, while "1::" drops the last empty piece
            // and keeps the one before it as the compression marker.
            if (pieces[endIndex].isEmpty()) {
                if (endIndex - startIndex <= 0) {
                    return null
                }
                endIndex--
                if (pieces[endIndex].isNotEmpty()) {
                    return null
                }
            }

            // More than eight pieces cannot fit in 16 bytes, even when one of them is the empty
            // marker.
            if (endIndex - startIndex + 1 > 8) {
                return null
            }

            for (pieceIndex in startIndex..endIndex) {
                val piece = pieces[pieceIndex]
                if (piece.isEmpty()) {
                    // Only one "::" is allowed, so a second empty piece, as in "1::2::3", fails.
                    if (skipWidth >= 0) {
                        return null
                    }
                    skipWidth = i
                } else if (piece.indexOf('.') >= 0) {
                    // an embedded IPv4 address must be the last piece
                    if (pieceIndex < endIndex || pieceIndex > 6) {
                        return null
                    }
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
                        // A long piece such as "fffffffff" makes toInt throw
                        // NumberFormatException, which the catch turns into null. The range check
                        // rejects values above 0xffff, such as "10000".
                        val value = piece.toInt(0x10)
                        if (value > 0xffff || value < 0) {
                            return null
                        }
                        // Each group is written big-endian, so "abcd" becomes 0xab followed by
                        // 0xcd.
                        result[i++] = (value ushr 8).toByte()
                        result[i++] = (value and 0xff).toByte()
                    } catch (ex: NumberFormatException) {
                        return null
                    }
                }
            }

            // Without "::", all 16 bytes must be filled. With it, the bytes written after the
            // marker move to the end and the gap is zero-filled. For "1::2", skipWidth = 2, i = 4
            // and skipLength = 14, so bytes 2..3 move to 14..15 and bytes 2..13 become zero. "::"
            // alone yields 16 zeros.
            if (i < 16 && skipWidth < 0) {
                return null
            } else if (skipWidth >= 0) {
                // i.e. skipWidth <= i < 16
                val skipLength = 16 - (i - skipWidth)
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

/**
 * Prints the first four bytes in dotted decimal, masking each with 0xFF so that signed bytes print
 * unsigned (-56 prints as 200); an array shorter than four throws an index exception.
 */
fun formatIpv4(address: ByteArray): String {
    return "${address[0].toInt() and 0xFF}.${address[1].toInt() and 0xFF}.${address[2].toInt() and 0xFF}.${address[3].toInt() and 0xFF}"
}


/**
 * Writes two uppercase hex digits per byte, high nibble first; for example, the bytes 10 and -1
 * give "0AFF".
 */
fun toHexString(bytes: ByteArray): String {
    val builder = StringBuilder(bytes.size * 2)
    for (byte in bytes) {
        val value = (byte.toInt() and 0xff).toShort()
        builder.append("0123456789ABCDEF"[(value.toInt() shr 4).toByte().toInt()])
        builder.append("0123456789ABCDEF"[(value.toInt() and 0xf).toByte().toInt()])
    }
    return builder.toString()
}

/**
 * Sends an explicit ACTION_APPWIDGET_UPDATE broadcast to the widget provider class, carrying the
 * IDs of every placed instance so each one refreshes; with no instance placed, it returns before
 * broadcasting.
 */
fun updateCaloriesWidget(context: Context) {
    val intent = Intent(context, CaloriesConsumedCaloriesRemainingWidget::class.java).apply {
        action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
    }
    val ids = AppWidgetManager.getInstance(context)
        .getAppWidgetIds(ComponentName(context, CaloriesConsumedCaloriesRemainingWidget::class.java))
    if (ids.isEmpty()) return
    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
    context.sendBroadcast(intent)
}



/**
 * Maps 0..13 to 1..14 and anything else to 0. For example, 13 gives 14, while 14 and -1 both give
 * 0, so an output of 0 marks an out-of-range input.
 */
fun Int.toOneBasedIndex(): Int {
    return when (this) {
        in 0..13 -> this + 1  // Solo permitir valores del 0 al 13
        else -> 0
    }
}


/**
 * Chooses a layout by providerId. The facebook branch shows a title, a link button and an unlink
 * button, while apple and google show a title and an unlink button. Password has its own stack,
 * and any other id renders nothing. The callbacks are invoked unchanged from the button clicks.
 */
@Composable
fun LinkedAccountSection(
    params: ComposeParams,
    providerId: String,
    onLinkClick: () -> Unit,
    onUnlinkClick: () -> Unit,
) {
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
            // The password branch stacks an outlined button wired to onUnlinkClick, a divider row
            // with a centred label, then a regular button wired to onLinkClick.
            Column(modifier = Modifier.fillMaxWidth()) {
                OutlinedProviderButton(
                    stringResource(2132022400),
                    2131233211,
                    ColorFilter.tint(colorResource(2131099951)),
                    { onUnlinkClick.invoke() })
                Spacer(Modifier.height(30.dp))
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    // The two weight(1f) spacers split the leftover width equally, so the label
                    // stays centred between two 1dp lines.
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

/**
 * A centred, full-width heading used by the facebook, apple and google branches.
 */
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







/**
 * A full-width gradient pill with 24dp corners; the whole row goes through
 * ClickModifiers.noRippleClickable with onClick. The text takes the leftover width by weight and
 * wraps to at most two lines, next to a 90dp image box and a tinted trailing icon.
 */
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
            style = AppTextStyles.base().copy(
                color = colorResource(2131101717),
                fontSize = 14.sp,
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

/**
 * Has the same structure as PromoBannerLarge with a different string and image. Here the height is
 * set inside the clickable wrapper, the vertical padding sits on the text rather than the row, and
 * the gap before the image is 25dp.
 */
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
            style = AppTextStyles.base().copy(
                color = colorResource(2131101717),
                fontSize = 14.sp,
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


/**
 * A full-width 50dp button with 10dp corners that keeps the same container colour whether enabled
 * or disabled; it draws the icon with the optional tint, then the label.
 */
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

/**
 * Shares ProviderButton's size, shape and colours, and adds a 1dp border around the button.
 */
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



/**
 * Returns the byte length for a family code used by parseIpAddress: 4 for family 1 and 16 for
 * family 2; any other code throws IllegalArgumentException.
 */
fun numberOfBits(family: Int): Int {
    return when (family) {
        1 -> 4
        2 -> 16
        else -> throw IllegalArgumentException("unknown address family")
    }
}

/**
 * Closes the receiver when it is non-null, rethrowing RuntimeException and discarding any other
 * Exception such as IOException; Errors, which are not Exceptions, still propagate.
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
 * Widens an IntArray element by element into a new LongArray and returns a LongArray receiver as
 * the same instance; null or any other Serializable yields null.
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


/**
 * Copies through an 8 KiB buffer until read returns -1, writing only the count actually read on
 * each pass. Neither stream is flushed or closed here, and an IOException from either side
 * propagates after a partial write.
 */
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





/**
 * Maps an address to the family code that parseIpAddress and numberOfBits expect, 1 for IPv4 and 2
 * for IPv6; any other InetAddress type throws.
 */
fun addressFamily(address: InetAddress): Int {
    return when (address) {
        is Inet4Address -> 1
        is Inet6Address -> 2
        else -> throw IllegalArgumentException("unknown address family")
    }
}

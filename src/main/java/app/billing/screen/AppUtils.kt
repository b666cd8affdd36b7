/*
 * Collects helpers that Java and Kotlin callers share. They find the hosting activity,
 * NavController or Hilt component for a context or fragment, load drawables, and turn stored
 * integers and serialized bytes back into work constraint codes and content URI triggers. Others
 * draw shared Compose shadows, a gradient panel and a blocking loading dialog, keep a scatter map
 * whose values are either one item or a set of items, and turn a theme easing attribute into an
 * interpolator. Apart from the volatile enabled flag, which loadDrawable clears after the compat
 * loader fails to load a class, the functions keep no state of their own.
 */
package app.billing.screen

import utils.ViewUtils
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.hardware.camera2.CameraCharacteristics
import android.net.Uri
import android.os.Build
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.util.UUID
import android.util.Log
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathMeasure
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.google.firebase.auth.FirebaseAuth
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import android.provider.MediaStore
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.view.ContextThemeWrapper
import androidx.compose.foundation.Image
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import android.animation.TimeInterpolator
import android.graphics.Matrix
import android.os.Bundle
import android.util.TypedValue
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.view.animation.PathInterpolator
import androidx.collection.MutableScatterMap
import androidx.collection.MutableScatterSet
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.graphics.PathParser
import app.dialogs.SpinnerDialogFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import androidx.navigationevent.compose.LocalNavigationEventDispatcherOwner
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.pluralStringResource
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import app.weight.data.DateUtils
import androidx.compose.ui.graphics.Shape
import dagger.hilt.internal.GeneratedComponentManager
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.activity.ComponentActivity
import androidx.navigation.Navigation
import dagger.hilt.android.internal.Contexts
import androidx.work.Constraints
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.shadow.Shadow
import androidx.compose.ui.draw.dropShadow
import androidx.compose.ui.unit.DpOffset
import app.billing.screen.AppUtils.dropShadowMedium
import app.billing.screen.AppUtils.isFunctionCall
import app.billing.screen.AppUtils.parseControlPoint
import app.auth.fetchWithFilters as fetchUserWithFilters

/**
 * Holds the JvmStatic entry points so Java code can call them as static methods; the later
 * forwarders delegate to top-level functions of the same name in this package.
 */
object AppUtils {

    /** The sign-in's user fetch, see app.auth.fetchWithFilters on UserRepository. */
    @JvmStatic
    suspend fun fetchWithFilters(
        userRepository: app.healthconnect2.UserRepository,
        userId: String,
        provider: String,
        isLogin: Boolean,
        createdAt: Long?,
        isPremium: Boolean,
        dailyPlanItems: List<Any?>,
        registros: List<Any?>
    ) = userRepository.fetchUserWithFilters(userId, provider, isLogin, createdAt, isPremium, dailyPlanItems, registros)

    @JvmStatic
    fun findActivity(context: Context): ComponentActivity? {
        // Unwraps nested ContextWrappers recursively and returns null at the first context that is
        // neither a ComponentActivity nor a wrapper.
        if (context is ComponentActivity) {
            // An activity wrapped in a ContextWrapper is still found, because the wrapper branch
            // below unwraps it before this check runs again.
            return context
        }
        if (context is ContextWrapper) {
            return findActivity(context.baseContext)
        }
        return null
    }

    @JvmStatic
    fun findNavController(fragment: Fragment): NavController {
        // The walk starts at the fragment itself, so a NavHostFragment passed in directly returns
        // its own controller on the first pass.
        var f: Fragment? = fragment
        while (f != null) {
            if (f is NavHostFragment) {
                return f.navController
                    ?: throw NullPointerException("null cannot be cast to non-null type androidx.navigation.NavController")
            }
            // A sibling NavHostFragment that its parent manager has set as primary navigation
            // fragment wins over any ancestor further up the chain.
            val primaryNavFragment = f.parentFragmentManager.primaryNavigationFragment
            if (primaryNavFragment is NavHostFragment) {
                return primaryNavFragment.navController
                    ?: throw NullPointerException("null cannot be cast to non-null type androidx.navigation.NavController")
            }
            // Moves one level up; the loop ends once a top-level fragment with no parent has been
            // checked.
            f = f.parentFragment
        }
        // Reached only when no NavHostFragment turns up in the chain, so the view hierarchy is
        // searched instead, and that search can throw if no controller is set on the view.
        val view = fragment.view
        if (view != null) {
            return Navigation.findNavController(view)
        }

        // A dialog fragment without a view may still expose its dialog's decor view
        val dialogFragment = fragment as? DialogFragment
        val dialog = dialogFragment?.dialog

        val dialogView = dialog?.window?.decorView

        // This throws when the fragment has no view and either is not a DialogFragment or has no
        // dialog or window yet.
        if (dialogView == null) {
            throw IllegalStateException("Fragment $fragment does not have a NavController set")
        }

        return Navigation.findNavController(dialogView)
    }

    @JvmStatic
    fun getHiltComponent(context: Context): Any {
        // The application context is used, so an activity or service context passed in resolves to
        // the same application component.
        val hiltAppContext = context.applicationContext
        val hiltApplication: Application = Contexts.getApplication(hiltAppContext)
        val isComponentManager = hiltApplication is GeneratedComponentManager<*>
        val applicationClass = hiltApplication.javaClass
        // The application context must implement GeneratedComponentManager, otherwise this throws with the class that
        // was found.
        if (!isComponentManager) {
            throw IllegalArgumentException(
                "Hilt BroadcastReceiver must be attached to an @HiltAndroidApp Application. Found: $applicationClass"
            )
        }
        // The returned component is untyped; callers must cast it to the entry point interface
        // they need.
        return (hiltApplication as GeneratedComponentManager<*>).generatedComponent()
    }


    // Tries the compat loader first and falls back to the framework loader.
    @JvmStatic
    fun loadDrawable(
        packageContext: Context,
        context: Context,
        resId: Int,
        theme: Resources.Theme?,
    ): Drawable? {
        // While enabled is false, this block is skipped and every call goes straight to the
        // framework loader at the end.
        try {
            if (enabled) {
                return getDrawableWithTheme(context, resId, theme)
            }
        } catch (error: NoClassDefFoundError) {
            // Stop using the compat loader for the rest of the process
            enabled = false
        } catch (exception: IllegalStateException) {
            // Rethrow only when both contexts belong to the same package
            if (packageContext.packageName == context.packageName) {
                throw exception
            }
            // When the contexts belong to different packages, the resource is loaded through
            // ContextCompat, which does not use the supplied theme.
            return ContextCompat.getDrawable(context, resId)
        } catch (exception: Resources.NotFoundException) {
            // Fall through.
        }
        // Reached when the compat path is disabled, missing a class, or cannot find the resource;
        // a null theme falls back to the context's own theme.
        val resources = context.resources
        val theme1 = theme ?: context.theme
        return resources.getDrawable(resId, theme1)
    }

    /**
     * Only the prefix and the final parenthesis are checked, so for example "path(M0,0)" matches
     * the name "path" and "path(" also matches.
     */
    @JvmStatic
    fun isFunctionCall(string: String, name: String): Boolean =
        string.startsWith("$name(") && string.endsWith(")")

    /**
     * Parses the control point at [index] and checks that it lies between 0 and 1.
     */
    @JvmStatic
    fun parseControlPoint(index: Int, elements: Array<String>): Float {
        // A non-numeric element throws NumberFormatException, and an index past the array end
        // throws before the range check runs.
        val controlPointValue = elements[index].toFloat()
        // Both ends are inclusive, so 0 and 1 are accepted and 1.01 throws.
        if (controlPointValue < 0 || controlPointValue > 1) {
            throw IllegalArgumentException(
                "Motion easing control point value must be between 0 and 1; instead got: " +
                        controlPointValue
            )
        }
        return controlPointValue
    }

    /**
     * Returns true if the packed offset lies inside the rectangle, edges included.
     */
    @JvmStatic
    fun contains(offset: Long, rect: Rect): Boolean {
        // The high 32 bits hold the raw float bits of x and the low 32 bits those of y, so an
        // offset built from 1f and 2f packs 0x3F800000 above 0x40000000.
        val x = Float.fromBits((offset shr 32).toInt())
        if (rect.left <= x && x <= rect.right) {
            // y is decoded only after x falls inside the horizontal range, so a point left or
            // right of the rectangle returns false without reading it.
            val y = Float.fromBits((offset and 0xffffffffL).toInt())
            if (rect.top <= y && y <= rect.bottom) {
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun decodeZigZag(zigzagInt: Int): Int {
        // Undoes zigzag encoding, which interleaves signs: 0 gives 0, 1 gives -1, 2 gives 1, 3
        // gives -2 and 4 gives 2. For 3, the shift yields 1 and the low bit yields a mask of -1,
        // so 1 xor -1 is -2.
        return zigzagInt ushr 1 xor -(zigzagInt and 1)
    }

    @JvmStatic
    fun decodeZigZagLong(zigzagLong: Long): Long {
        // Uses the same mapping as decodeZigZag on 64 bits, so for example 5L decodes to -3L.
        return zigzagLong ushr 1 xor -(zigzagLong and 1)
    }


    /**
     * Reads content URI triggers stored as a count followed by URI and descendants-flag pairs.
     */
    @JvmStatic
    fun listenerUris(bytes: ByteArray?): MutableSet<Constraints.ContentUriTrigger> {
        // A null array, a count of zero or less, or a stream that fails before its first pair all
        // return this empty set.
        val contentUris = mutableSetOf<Constraints.ContentUriTrigger>()
        if (bytes != null) {
            val byteArrayInputStream = ByteArrayInputStream(bytes)
            var objectInputStream: ObjectInputStream? = null
            try {
                objectInputStream = ObjectInputStream(byteArrayInputStream)
                var count = objectInputStream.readInt()
                // Each pair is read as a UTF string and then a boolean, in that order, and must
                // match the order in which the bytes were written.
                while (count > 0) {
                    val uri = Uri.parse(objectInputStream.readUTF())
                    val forDescendants: Boolean = objectInputStream.readBoolean()
                    contentUris.add(Constraints.ContentUriTrigger(uri, forDescendants))
                    count--
                }
            } catch (exception: IOException) {
                // A read error stops the loop but keeps the triggers already added, so a truncated
                // array yields a partial set rather than an exception.
                exception.printStackTrace()
            } finally {
                try {
                    // The object stream may still be null here if its constructor failed while
                    // reading the stream header.
                    objectInputStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

                try {
                    byteArrayInputStream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        return contentUris
    }


    // The converters below map a stored integer to its code and throw on unknown values.
    @JvmStatic
    fun toWorkState(state: Int): Int = when (state) {
        // Each stored value from 0 to 5 maps to the value one above it, so 0 becomes 1 and 5
        // becomes 6.
        0 -> 1
        1 -> 2
        2 -> 3
        3 -> 4
        4 -> 5
        5 -> 6
        else -> throw IllegalArgumentException("Could not convert $state to State")
    }

    @JvmStatic
    fun toBackoffPolicy(policy: Int): Int = when (policy) {
        // Only 0 and 1 are valid stored values; for example, 2 throws.
        0 -> 1
        1 -> 2
        else -> throw IllegalArgumentException("Could not convert $policy to BackoffPolicy")
    }

    // Value 5 is accepted only from API 30 on.
    @JvmStatic
    fun toNetworkType(value: Int): Int = when (value) {
        // Values from 0 to 4 shift up by one, in the same way as the other converters.
        0 -> 1
        1 -> 2
        2 -> 3
        3 -> 4
        4 -> 5
        else -> {
            // On API 29 or lower, 5 throws like any other unknown value; from API 30, 5 maps to 6.
            if (Build.VERSION.SDK_INT < 30 || value != 5) {
                throw IllegalArgumentException("Could not convert $value to NetworkType")
            }
            6
        }
    }

    @JvmStatic
    fun toOutOfQuotaPolicy(policy: Int): Int = when (policy) {
        // Only 0 and 1 are valid stored values.
        0 -> 1
        1 -> 2
        else -> throw IllegalArgumentException("Could not convert $policy to OutOfQuotaPolicy")
    }


    // Draws a full-width panel of height 130 filled with a vertical gradient that fades the color out.
    @Composable
    fun GradientBackground(modifier: Modifier) {
            // The start color comes from a color resource, and its fully transparent copy is the
            // end color of the fade.
            val color = colorResource(2131100541)
            val transparentColor = color.copy(alpha = 0.0f)
            val colorList = listOf(color, transparentColor)
            val fullWidth = modifier.fillMaxWidth()
            val height = 130f
            // The gradient runs in pixels from 20% to 80% of the panel height using the system
            // display density. At density 2 the panel is 260 px tall, solid above 52 px and
            // transparent below 208 px. The zIndex of 2 draws it above siblings with a lower z
            // index.
            Box(
                fullWidth.height(height.dp).zIndex(2.0f).background(
                    Brush.verticalGradient(
                        colorList,
                        Resources.getSystem().displayMetrics.density * height * 0.2f,
                        height * Resources.getSystem().displayMetrics.density * 0.8f
                    )
                )
            )
    }

    @Composable
    fun Modifier.dropShadowBig(): Modifier {
        // Produces a shadow with an 8 dp radius, a 5 dp spread, no offset and 4% alpha around a
        // shape with 12 dp corners.
        val shape = RoundedCornerShape(12.dp)
        val color = colorResource(2131099951)
        val zero = 0f
        val offset = DpOffset(zero.dp, zero.dp)
        val result = dropShadow(shape, Shadow(8.dp, color, 5.dp, offset, 0.04f))
        return result
    }

    @Composable
    fun dropShadowElevated(shape: Shape): Modifier {
        // Starts from an empty Modifier instead of a receiver, so callers must chain the result
        // with then or another modifier to keep their own modifiers.
        val companion = Modifier
        val color = colorResource(2131099951)
        val spread = 3f
        // The shadow falls 3 dp below the shape and spreads by the same 3 dp, with a 10 dp radius.
        val offset = DpOffset(0.dp, spread.dp)
        val result = companion.dropShadow(shape, Shadow(10.dp, color, spread.dp, offset, 0.04f))
        return result
    }

    @Composable
    fun Modifier.dropShadowMedium(
        shape: Shape = RoundedCornerShape(12.dp),
        alpha: Float = 0.04f,
        spread: Float = 5f
    ): Modifier {
        val modifier = this
        val shadowShape = shape
        // All four shadow helpers read the same color resource, so changing it restyles every
        // shadow at once.
        val color = colorResource(2131099951)
        val shadowSpread = spread
        val blur = 6f
        val zero = 0f
        val highBits = zero.toRawBits().toLong()
        val offset = DpOffset(zero.dp, zero.dp)
        // Only the shape, alpha and spread can be changed by callers; the radius stays at 6 dp and
        // the offset at zero.
        val result = modifier.dropShadow(shadowShape, Shadow(blur.dp, color, shadowSpread.dp, offset, alpha))
        return result
    }

    @Composable
    fun Modifier.dropShadowSmall(shape: Shape = RoundedCornerShape(12.dp)): Modifier {
        val modifier = this
        // The spread is fixed at 0.
        val shadowShape = shape
        val color = colorResource(2131099951)
        val zero = 0f
        val offset = DpOffset(zero.dp, zero.dp)
        // Uses the same radius and alpha as dropShadowMedium but has no spread, so the shadow hugs
        // the shape's outline.
        val result = modifier.dropShadow(shadowShape, Shadow(6.dp, color, zero.dp, offset, 0.04f))
        return result
    }


    /**
     * Starts true and is cleared only by loadDrawable; volatility makes a clear on one thread
     * visible to later calls on other threads.
     */
    @JvmField
    @Volatile
    var enabled = true

    // Java and Kotlin callers reach these top-level helpers through AppUtils.
    @JvmStatic
    fun newInstance(): SpinnerDialogFragment = app.billing.screen.newInstance()

    /**
     * A null modifier from a Java caller is replaced by the empty Modifier before delegating.
     */
    @JvmStatic
    @Composable
    fun ShowLabel(modifier: Modifier?) = app.billing.screen.ShowLabel(modifier ?: Modifier)

    @JvmStatic
    @Composable
    fun LoadingIndicator(modifier: Modifier, isLoading: Boolean) = app.billing.screen.LoadingIndicator(modifier, isLoading)




}


/**
 * A null uri gives false, because the safe call yields null, which never equals "content".
 */
fun isMediaUri(uri: Uri?): Boolean {
    return uri?.scheme == "content" && uri.authority == MediaStore.AUTHORITY
}


fun getDrawableWithTheme(context: Context, iconId: Int, theme: Resources.Theme?): Drawable? {
    // With a theme, the context is wrapped so that the compat loader resolves theme attributes in
    // the drawable against that theme and its resources' configuration.
    val themedContext = if (theme != null) {
        ContextThemeWrapper(context, theme).apply {
            applyOverrideConfiguration(theme.resources.configuration)
        }
    } else {
        context
    }
    return AppCompatResources.getDrawable(themedContext, iconId)
}


@Volatile
var enabled: Boolean = true

/**
 * Interleaves two strings [a] and [b].
 *
 * @param a The first String.
 * @param b The second String.
 *
 * Appends the first [a] followed by the second String [b].
 * Loops first String [a].
 *
 * @return Interleaved String.
 */
fun interleave(a: String, b: String): String {
    // a may be as long as b or one character longer; any other difference in length throws.
    val shouldInterleave = a.length - b.length

    if (shouldInterleave < 0 || shouldInterleave > 1)
        throw IllegalArgumentException("Invalid input received")

    val interleavedString = StringBuilder(a.length + b.length)
    var index = 0

    // Characters alternate, starting with a, so "ace" and "bd" give "abcde", and "ab" and "cd"
    // give "acbd".
    while (index < a.length) {
        interleavedString.append(a[index])
        if (b.length > index) {
            interleavedString.append(b[index])
        }
        index++
    }
    return interleavedString.toString()
}


/**
 * The fragment gets an empty arguments Bundle, so later code can add entries to it without
 * checking for null.
 */
fun newInstance(): SpinnerDialogFragment {
    return SpinnerDialogFragment().apply {
        arguments = Bundle()
    }
}

@Composable
fun ShowLabel(modifier: Modifier) {
    // Draws an empty surface with 16% rounded corners, a fill color resource and the default
    // medium shadow; it is a styled placeholder with no content.
    Surface(
        modifier = modifier.dropShadowMedium(),
        shape = RoundedCornerShape(16),
        color = colorResource(id = 2131102124),
        content = { }
    )
}

@Composable
fun toDp(toDp: Int): Dp = with(LocalDensity.current) { toDp.toDp() }

@Composable
fun LoadingIndicator(
    modifier: Modifier,
    isLoading: Boolean
) {
    if (isLoading) {
        // The dialog ignores dismiss requests and can be closed by neither back nor an outside
        // tap. It leaves the screen only when a later recomposition passes isLoading as false.
        Dialog(
            onDismissRequest = {},
            properties = DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false
            )
        ) {
            CircularProgressIndicator()
        }
    }
}

fun removeValue(
    valu: MutableScatterMap<Any, Any>,
    key: Any,
    value: Any
): Boolean {
    // A missing key returns false without changing the map.
    val current = valu[key] ?: return false
    return when (current) {
        is MutableScatterSet<*> -> {
            @Suppress("UNCHECKED_CAST")
            val set = current as MutableScatterSet<Any>
            val removed = set.remove(value)
            if (removed && set.isEmpty()) {
                valu.remove(key)
            }
            removed
        }
        else -> {
            // A single value is removed only when it equals value by equals. For example, key k
            // holding item x loses the entry for removeValue(map, k, x), and the call returns
            // false for any other item.
            if (current == value) {
                valu.remove(key)
                true
            } else {
                false
            }
        }
    }
}


fun removeScope(
    key: MutableScatterMap<Any, Any>,
    scope: Any
) {
    // Drops the scope from every entry; entries left without scopes are removed.
    key.removeIf { _, value ->
        if (value is MutableScatterSet<*>) {
            @Suppress("UNCHECKED_CAST")
            val set = value as MutableScatterSet<Any>
            set.remove(scope)
            set.isEmpty()
        } else {
            value === scope
        }
    }
}


fun resolveMotionEasing(context: Context, defaultAttrResId: Int, defaultInterpolator: Interpolator): TimeInterpolator {
    val motionEasingAttrValue = TypedValue()
    // An attribute that the theme does not define falls back to the given default interpolator.
    if (!context.theme.resolveAttribute(defaultAttrResId, motionEasingAttrValue, true)) {
        return defaultInterpolator
    }

    // With references resolved, an interpolator resource reference also arrives as a string value,
    // which carries the file's resourceId that the last branch loads.
    require(motionEasingAttrValue.type == TypedValue.TYPE_STRING) {
        ("Motion easing theme attribute must be an @interpolator resource for "
                + "?attr/motionEasing*Interpolator attributes or a string for "
                + "?attr/motionEasing* attributes.")
    }

    val motionEasingAttrString = motionEasingAttrValue.string.toString()
    return if (isFunctionCall(motionEasingAttrString, "cubic-bezier")
        || isFunctionCall(motionEasingAttrString, "path")
    ) {
        if (isFunctionCall(motionEasingAttrString, "cubic-bezier")) {
            // "cubic-bezier(0.2, 0, 0, 1)" yields the four strings "0.2", " 0", " 0" and " 1"; the
            // spaces do not break parsing. Trailing empty parts from a final comma are dropped
            // before the count check.
            val controlPoints =
                motionEasingAttrString.substring(
                    "cubic-bezier(".length,
                    motionEasingAttrString.length - 1)
                    .split(",")
                    .dropLastWhile { it.isEmpty() }
                    .toTypedArray()

            require(controlPoints.size == 4) {
                ("Motion easing theme attribute must have 4 control points if using bezier curve"
                        + " format; instead got: "
                        + controlPoints.size)
            }

            // Each point must parse and lie within 0 to 1, so "cubic-bezier(0,0,1,2)" throws.
            val x1 = parseControlPoint(0, controlPoints)
            val y1 = parseControlPoint(1, controlPoints)
            val x2 = parseControlPoint(2, controlPoints)
            val y2 = parseControlPoint(3, controlPoints)
            PathInterpolator(x1, y1, x2, y2)
        } else {
            require(isFunctionCall(motionEasingAttrString, "path")) {
                "Invalid motion easing type: $motionEasingAttrString"
            }

            // The text between "path(" and the closing parenthesis is parsed as SVG path data; the
            // resulting path must suit PathInterpolator's rules for an easing curve.
            val pathString = motionEasingAttrString.substring(
                "path(".length,
                motionEasingAttrString.length - 1)
            val path = android.graphics.Path()
            val nodes: Array<PathParser.PathDataNode> = PathParser.createNodesFromPathData(pathString)
            try {
                PathParser.PathDataNode.nodesToPath(nodes, path)
            } catch (e: RuntimeException) {
                // Wrapping the failure with the path string shows which theme value was malformed.
                throw RuntimeException("Error in parsing $pathString", e)
            }
            PathInterpolator(path)
        }
    } else {
        // Reached for a string that is neither a cubic-bezier nor a path call, so it is loaded as
        // an interpolator resource by the resourceId from the resolved attribute.
        AnimationUtils.loadInterpolator(context, motionEasingAttrValue.resourceId)
    }
}


package app.billing.screen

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
import com.facebook.appevents.k_2
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Weight
import D.a0_2
import D.s_2
import l0.x1_2
import app.healthconnect2.UserRepository
import app.misc.G0_2
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.util.UUID
import dagger.hilt.internal.GeneratedComponentManager
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import com.facebook.internal.instrument.crashshield.CrashShieldHandler

object AppUtils {

    @JvmStatic
    fun findActivity(context: Context): e.l? {
        // Unwraps nested ContextWrappers recursively and returns null at the first context that is
        // neither an e.l nor a wrapper.
        if (context is e.l) {
            return context
        }
        if (context is ContextWrapper) {
            return findActivity(context.baseContext)
        }
        return null
    }

    @JvmStatic
    fun findNavController(fragment: Fragment): NavController {
        var f: Fragment? = fragment
        while (f != null) {
            if (f is NavHostFragment) {
                // Walks up from the fragment itself, checking each fragment and the primary
                // navigation fragment of its manager. A NavHostFragment without a controller
                // throws NullPointerException.
                return f.G
                    ?: throw NullPointerException("null cannot be cast to non-null type androidx.navigation.NavController")
            }
            val primaryNavFragment = f.parentFragmentManager.primaryNavigationFragment
            if (primaryNavFragment is NavHostFragment) {
                return primaryNavFragment.G
                    ?: throw NullPointerException("null cannot be cast to non-null type androidx.navigation.NavController")
            }
            f = f.parentFragment
        }
        // When no ancestor is a NavHostFragment, the lookup falls back to the fragment's view,
        // then to a dialog's decor view.
        val view = fragment.view
        if (view != null) {
            return Wa.b_2.z(view)
        }

        // A dialog fragment without a view may still expose its dialog's decor view
        val dialogFragment = fragment as? DialogFragment
        val dialog = dialogFragment?.dialog

        val dialogView = dialog?.window?.decorView

        if (dialogView == null) {
            throw IllegalStateException("Fragment $fragment does not have a NavController set")
        }

        return Wa.b_2.z(dialogView)
    }


    @JvmStatic
    fun getHiltComponent(context: Context): Any {
        val hiltAppContext = context.applicationContext
        val hiltApplication: Application = S.e_2.D(hiltAppContext)
        val isComponentManager = hiltApplication is GeneratedComponentManager<*>
        val applicationClass = hiltApplication.javaClass
        // The application context must implement GeneratedComponentManager, otherwise this throws with the class that
        // was found.
        if (!isComponentManager) {
            throw IllegalArgumentException(
                "Hilt BroadcastReceiver must be attached to an @HiltAndroidApp Application. Found: $applicationClass"
            )
        }
        return (hiltApplication as GeneratedComponentManager<*>).generatedComponent()
    }

    @JvmStatic
    fun getAnonymousDeviceId(context: Context): String {
        if (k_2.a() == null) {
            // Double-checked lock: the second check stops two threads from each generating and
            // saving a different id.
            synchronized(k_2.c()) {
                if (k_2.a() == null) {
                    val sharedPreferences =
                        context.getSharedPreferences(
                            "com.facebook.sdk.appEventPreferences",
                            Context.MODE_PRIVATE
                        )
                    // A missing preference stays null here, so the check below generates a new id.
                    var uniqueGUID = sharedPreferences.getString("anonymousAppDeviceGUID", null)
                    if (!CrashShieldHandler.isObjectCrashing(k_2::class.java)) {
                        try {
                            k_2.f = uniqueGUID
                        } catch (throwable: Throwable) {
                            CrashShieldHandler.handleThrowable(throwable, k_2::class.java)
                        }
                    }
                    // A new id is created only when nothing was stored, then persisted so later
                    // launches reuse it.
                    if (k_2.a() == null) {
                        uniqueGUID = "XZ" + UUID.randomUUID().toString()
                        if (!CrashShieldHandler.isObjectCrashing(k_2::class.java)) {
                            try {
                                k_2.f = uniqueGUID
                            } catch (throwable: Throwable) {
                                CrashShieldHandler.handleThrowable(throwable, k_2::class.java)
                            }
                        }
                        context.getSharedPreferences(
                            "com.facebook.sdk.appEventPreferences",
                            Context.MODE_PRIVATE
                        )
                            .edit()
                            .putString("anonymousAppDeviceGUID", k_2.a())
                            .apply()
                    }
                }
            }
        }
        // Throws IllegalStateException if the id is still null, for example when both guarded
        // assignments were skipped.
        return checkNotNull(k_2.a())
    }

    // Tries the compat loader first and falls back to the framework loader.
    @JvmStatic
    fun loadDrawable(
        packageContext: Context,
        context: Context,
        resId: Int,
        theme: Resources.Theme?,
    ): Drawable? {
        try {
            // The flag is volatile and process-wide. After the first NoClassDefFoundError every
            // call goes straight to the framework loader below.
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
            return ContextCompat.getDrawable(context, resId)
        } catch (exception: Resources.NotFoundException) {
            // Fall through.
        }
        val resources = context.resources
        // A null theme falls back to the context's own theme.
        val theme1 = theme ?: context.theme
        val themeLocal = D2.k_2.a
        return resources.getDrawable(resId, theme1)
    }

    @JvmStatic
    fun isFunctionCall(string: String, name: String): Boolean =
        string.startsWith("$name(") && string.endsWith(")")

    /**
     * Parses the control point at [index] and checks that it lies between 0 and 1.
     */
    @JvmStatic
    fun parseControlPoint(index: Int, elements: Array<String>): Float {
        // Throws NumberFormatException for non-numeric text and an index exception when index is
        // outside elements.
        val controlPointValue = elements[index].toFloat()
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
    fun contains(offset: Long, rect: p1.c_2): Boolean {
        // The offset packs the float bits of x in the high 32 bits and y in the low 32 bits. A NaN
        // coordinate fails every comparison, so it is never inside.
        val x = Float.fromBits((offset shr 32).toInt())
        if (rect.a <= x && x <= rect.c) {
            val y = Float.fromBits((offset and 0xffffffffL).toInt())
            if (rect.b <= y && y <= rect.d) {
                return true
            }
        }
        return false
    }


    @JvmStatic
    fun decodeZigZag(zigzagInt: Int): Int {
        // Standard zigzag decoding folds the sign back in: 4 gives 2 xor 0 = 2, and 3 gives 1 xor
        // -1 = -2, so 0, 1, 2, 3, 4 decode to 0, -1, 1, -2, 2.
        return zigzagInt ushr 1 xor -(zigzagInt and 1)
    }


    @JvmStatic
    fun decodeZigZagLong(zigzagLong: Long): Long {
        // The same zigzag decoding on 64 bits, where 5 decodes to -3.
        return zigzagLong ushr 1 xor -(zigzagLong and 1)
    }



    // Stores value under key; a second distinct value turns the entry into a set.
    @JvmStatic
    fun <K> putMultiValue(map: c0.J_2<K, Any?>, key: K, value: Any?) {
        // A negative index means the key is absent and holds the bitwise inverse of its free slot,
        // so -3 inserts at slot 2.
        val index = map.f(key)
        val isAbsent = index < 0
        val existing: Any? = if (isAbsent) null else map.c[index]

        val updatedValue: Any? = when {
            // A stored null counts as empty, so the new value replaces it.
            existing == null -> value
            existing is c0.K_2<*> -> {
                @Suppress("UNCHECKED_CAST")
                (existing as c0.K_2<Any?>).a(value)
                existing
            }
            // This compares by identity: storing the same instance again keeps the single value,
            // but an equal, distinct instance turns the entry into a two-element set.
            existing !== value -> {
                val set = c0.K_2<Any?>()
                set.a(existing)
                set.a(value)
                set
            }
            else -> existing
        }

        if (isAbsent) {
            val insertIndex = index.inv()
            map.b[insertIndex] = key
            map.c[insertIndex] = updatedValue
            return
        }
        map.c[index] = updatedValue
    }

    /**
     * Reads content URI triggers stored as a count followed by URI and descendants-flag pairs.
     */
    @JvmStatic
    fun listenerUris(bytes: ByteArray?): X5.f_2 {
        val contentUris = X5.f_2()
        if (bytes != null) {
            val byteArrayInputStream = ByteArrayInputStream(bytes)
            var objectInputStream: ObjectInputStream? = null
            try {
                objectInputStream = ObjectInputStream(byteArrayInputStream)
                // A count of zero or less yields an empty result. Truncated data raises an
                // IOException, which is printed, and the pairs read so far are kept. Null bytes
                // also give an empty result.
                var count = objectInputStream.readInt()
                while (count > 0) {
                    val uri = Uri.parse(objectInputStream.readUTF())
                    val forDescendants: Boolean = objectInputStream.readBoolean()
                    contentUris.a.add(X5.e_2(forDescendants, uri))
                    count--
                }
            } catch (exception: IOException) {
                exception.printStackTrace()
            } finally {
                try {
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

    @JvmStatic
    @Throws(a0_2::class)
    fun isCameraSupported(cameraId: String, manager: x.d_2): Boolean {
        // Under Robolectric every camera is reported as supported without querying the manager.
        if ("robolectric" == Build.FINGERPRINT) {
            return true
        }
        val capabilities: IntArray?
        try {
            capabilities =
                manager.a(cameraId).a(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES)
        } catch (exception: x.a_2) {
            // Camera access failures are rethrown wrapped in a0_2, the type this method declares.
            throw a0_2(s_2(exception))
        }
        // Null capabilities count as unsupported. Only the backward-compatible capability makes a
        // camera supported.
        if (capabilities != null) {
            for (capability in capabilities) {
                if (capability == CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE) {
                    return true
                }
            }
        }
        return false
    }

    // The converters below map a stored integer to its code and throw on unknown values.
    @JvmStatic
    fun toWorkState(state: Int): Int = when (state) {
        // Each stored value maps to itself plus one, so 0..5 become 1..6.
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
        0 -> 1
        1 -> 2
        else -> throw IllegalArgumentException("Could not convert $policy to BackoffPolicy")
    }

    // Value 5 is accepted only from API 30 on.
    @JvmStatic
    fun toNetworkType(value: Int): Int = when (value) {
        0 -> 1
        1 -> 2
        2 -> 3
        3 -> 4
        4 -> 5
        else -> {
            // Value 5 maps to 6 only from API 30. Below that, and for any other value, the
            // conversion throws.
            if (Build.VERSION.SDK_INT < 30 || value != 5) {
                throw IllegalArgumentException("Could not convert $value to NetworkType")
            }
            6
        }
    }

    @JvmStatic
    fun toOutOfQuotaPolicy(policy: Int): Int = when (policy) {
        0 -> 1
        1 -> 2
        else -> throw IllegalArgumentException("Could not convert $policy to OutOfQuotaPolicy")
    }

    @JvmStatic
    fun <K, V> createObjectMap(): c0.J_2<K, V> {
        val emptyGroup = c0.S_2.a
        return c0.J_2()
    }

    // Draws a full-width panel of height 130 filled with a vertical gradient that fades the color out.
    @JvmStatic
    fun GradientBackground(modifier: j1.r_2, composer: T0.m_2, changed: Int) {
        val composerImpl = composer as T0.s_2
        composerImpl.k0(95233694)
        if ((((if (composerImpl.g(modifier)) 4 else 2) or changed) and 0xb) == 2 && composerImpl.I()) {
            composerImpl.c0()
        } else {
            val colors = arrayOfNulls<q1.r_2>(2)
            val color = G.n_2.T(composerImpl, 2131100541)
            colors[0] = q1.r_2(color)
            val transparentColor = q1.r_2.c(G.n_2.T(composerImpl, 2131100541), 0.0f)
            colors[1] = q1.r_2(transparentColor)
            val colorList = xk.p_2.t0(colors)
            val fullWidth = G0_2.f(modifier, 1.0f)
            val height = 130f
            // The gradient runs from 20% to 80% of the 130 dp height in pixels. At density 2 that
            // is from 52 px to 208 px.
            p0.p_2.a(
                h0.y_2.f(
                    j1.a_2.d(G0_2.h(fullWidth, height), 2.0f),
                    x1_2.l(
                        colorList,
                        Resources.getSystem().displayMetrics.density * height * 0.2f,
                        height * Resources.getSystem().displayMetrics.density * 0.8f,
                        8
                    ),
                    null,
                    6
                ),
                composerImpl,
                0
            )
        }
        val scope = composerImpl.w()
        if (scope != null) {
            // The same arguments are reused when this scope recomposes, with bit 1 set in changed.
            scope.d = { recomposeComposer: T0.m_2, _: Int ->
                GradientBackground(modifier, recomposeComposer, changed or 1)
            }
        }
    }

    @JvmStatic
    fun dropShadowBig(composer: T0.m_2, modifier: j1.r_2): j1.r_2 {
        val composerImpl = composer as T0.s_2
        composerImpl.i0(-1521822804)
        val shape = x0.f_2.b(12)
        val color = G.n_2.T(composerImpl, 2131099951)
        val zero = 0f
        // Both halves are 0f, so the shadow offset is (0, 0).
        val offset = (zero.toRawBits().toLong() shl 32) or (zero.toRawBits().toLong() and 0xffffffffL)
        val result = n1.i_2.h(modifier, shape, v1.d_2(8f, color, 5f, offset, 0.04f))
        composerImpl.r(false)
        return result
    }

    @JvmStatic
    fun dropShadowElevated(shape: x0.e_2, composer: T0.m_2): j1.r_2 {
        val companion = j1.o_2.d
        val composerImpl = composer as T0.s_2
        composerImpl.i0(-1187543787)
        val color = G.n_2.T(composerImpl, 2131099951)
        val spread = 3f
        // The x half is 0f and the y half is the spread, so the shadow is offset 3 downward.
        val offset = (0f.toRawBits().toLong() shl 32) or (spread.toRawBits().toLong() and 0xffffffffL)
        val result = n1.i_2.h(companion, shape, v1.d_2(10f, color, spread, offset, 0.04f))
        composerImpl.r(false)
        return result
    }

    @JvmStatic
    fun dropShadowMedium(
        modifier: j1.r_2,
        shape: q1.P_2?,
        spread: Float,
        composer: T0.m_2,
        defaults: Int
    ): j1.r_2 {
        val composerImpl = composer as T0.s_2
        composerImpl.i0(1338772095)
        // Bit 1 of defaults selects the 12-radius shape, bit 4 selects alpha 0.04 instead of 0.03,
        // and bit 8 selects spread 5 instead of the argument.
        val shadowShape = if ((defaults and 1) != 0) x0.f_2.b(12) else shape
        val color = G.n_2.T(composerImpl, 2131099951)
        val alpha = if ((defaults and 4) != 0) 0.04f else 0.03f
        val shadowSpread = if ((defaults and 8) != 0) 5f else spread
        val blur = 6f
        val zero = 0f
        val highBits = zero.toRawBits().toLong()
        // The halves are combined in the other order, but the packed layout and the (0, 0) result
        // are the same.
        val offset = (zero.toRawBits().toLong() and 0xffffffffL) or (highBits shl 32)
        val result = n1.i_2.h(modifier, shadowShape, v1.d_2(blur, color, shadowSpread, offset, alpha))
        composerImpl.r(false)
        return result
    }

    @JvmStatic
    fun dropShadowSmall(modifier: j1.r_2, shape: q1.P_2?, composer: T0.m_2, defaults: Int): j1.r_2 {
        val composerImpl = composer as T0.s_2
        composerImpl.i0(-1574031757)
        // Bit 1 of defaults replaces the given shape with the 12-radius one. The spread is fixed
        // at 0.
        val shadowShape = if ((defaults and 1) != 0) x0.f_2.b(12) else shape
        val color = G.n_2.T(composerImpl, 2131099951)
        val zero = 0f
        val offset = (zero.toRawBits().toLong() shl 32) or (zero.toRawBits().toLong() and 0xffffffffL)
        val result = n1.i_2.h(modifier, shadowShape, v1.d_2(6f, color, zero, offset, 0.04f))
        composerImpl.r(false)
        return result
    }

    // Calls the repository with its last flag set to false.
    @JvmStatic
    suspend fun saveUserData(
        repository: UserRepository,
        text: String,
        otherText: String,
        firstFlag: Boolean,
        number: Long?,
        secondFlag: Boolean,
        items: List<*>,
        otherItems: List<*>
    ): Any? {
        return repository.saveUserData(text, otherText, firstFlag, number, secondFlag, items, otherItems, false)
    }

    @JvmStatic
    suspend fun saveWeight(repository: UserRepository, weight: Weight): Any? {
        return repository.saveWeight(weight, true)
    }

    @JvmField
    @Volatile
    var enabled = true
}

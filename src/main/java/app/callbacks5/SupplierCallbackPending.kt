/*
 * Cases of app.callbacks5.SupplierCallback moved here verbatim (not compiled; the build uses the
 * libraries themselves). Library code R8 merged into the class; no app code constructs
 * SupplierCallback at all (grep), so only the libraries created these kinds:
 * - 2: kotlinx-serialization-core kotlinx.serialization.PolymorphicSerializer's descriptor lazy
 *   (buildSerialDescriptor("kotlinx.serialization.Polymorphic", PolymorphicKind.OPEN) {...}.withContext(baseClass)).
 * - 4: compose-foundation androidx.compose.foundation.selection ToggleableNode's click
 *   (onValueChange(!value)).
 * - 8: kotlinx.serialization.internal.PluginGeneratedSerialDescriptor's _hashCode lazy
 *   (hashCodeImpl(typeParameterDescriptors)).
 * - 12: compose-foundation CoreTextField's rememberSaveable initializer
 *   TextFieldScrollerPosition(orientation, 0f) (r8-names: y0.x0_2 = TextFieldScrollerPosition).
 */
package app.callbacks5

import androidx.compose.foundation.gestures.Orientation

class SupplierCallbackPending(
    val target: Any?,
    val caseId: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (caseId) {
            2 -> {
                val serializer = target as um.d_2
                val descriptor = d4.b_2.r(
                    "kotlinx.serialization.Polymorphic",
                    wm.c_2.e,
                    arrayOf<wm.g_2>(),
                    app.misc.M_2(serializer, 23)
                )
                val context = serializer.a
                wm.b_2(descriptor, context)
            }
            4 -> {
                val node = target as w0.f_2
                // Passes the inverse of Q0 to R0, flipping the current value.
                node.R0.invoke(!node.Q0)
                Unit
            }
            8 -> {
                val descriptor = target as wm.h_2
                ym.P_2.e(descriptor, descriptor.k)
            }
            // Builds the value with a zero Float for the given orientation.
            12 -> y0.x0_2(target as Orientation, 0.0f)
            else -> throw IllegalArgumentException("SupplierCallbackPending: kind $caseId is in SupplierCallback.kt")
        }
    }
}

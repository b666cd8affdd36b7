package app.nutrition.ui

import P0.e4_2
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan.ui.compose.DropDownItem
import unnamed.TextStyles
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Shared slot content: slot 0 renders a dropdown item row, any other slot is a
 * decoration box that only draws the inner text field.
 */
class FieldSlotRenderer(
        private val slot: Int,
    ) : (Any?, Any?, Any?) -> Any {
        override fun invoke(
            a1: Any?,
            a2: Any?,
            a3: Any?,
        ): Any {
            when (slot) {
                0 -> {
                    // Slot 0 requires a1 to be a DropDownItem and a2 a T0.m_2. Any other types
                    // throw ClassCastException.
                    val item = a1 as DropDownItem
                    val composer = a2 as Composer
                    val modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 16.dp)
                    val boxPolicy = p0.p_2.d(Alignment.TopStart, false)
                    val composerImpl = composer as Composer
                    val hashCode = composerImpl.compositeKeyHashCode.hashCode()
                    val localMap = composerImpl.currentCompositionLocalMap
                    val materialized = j1.a_2.c(composer, modifier)
                    val factory = J1.g_2.b
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(factory)
                    } else {
                        composerImpl.useNode()
                    }
                    T0.t_2.K(J1.g_2.f, composer, boxPolicy)
                    T0.t_2.K(J1.g_2.e, composer, localMap)
                    T0.t_2.A(composer, hashCode, J1.g_2.g)
                    T0.t_2.G(composer, J1.g_2.h)
                    T0.t_2.K(J1.g_2.d, composer, materialized)
                    val text = item.text
                    val style = TextStyles.itemStyle()
                    e4_2.b(text, null, G.n_2.T(composer, 2131099847), null, 0L, null, null, 0L, null, null, 0L, 0, false, 0,
                        0, null, style, composer, 0, 0, 131066)
                    // r(true) closes the node opened by m0.
                    composerImpl.endNode()
                    return Unit
                }

                else -> {
                    @Suppress("UNCHECKED_CAST")
                    val innerTextField = a1 as (Composer, Int) -> Unit
                    val composer = a2 as Composer
                    // a3 carries the flags int. Bits 0x0e describe innerTextField.
                    var i = (a3 as Number).toInt()
                    // With no incoming bits for innerTextField, i() decides between 4 (changed)
                    // and 2.
                    if (i and 0x0e == 0) {
                        i = i or (if ((composer as Composer).changedInstance(innerTextField)) 4 else 2)
                    }
                    // Rendering is skipped only when the masked flags equal 0x12 and I() holds. In
                    // that case innerTextField is not invoked.
                    if (i and 0x5b == 0x12) {
                        val composerImpl = composer as Composer
                        if (composerImpl.skipping) {
                            composerImpl.skipToGroupEnd()
                            return Unit
                        }
                    }
                    // Only the innerTextField bits are forwarded.
                    innerTextField.invoke(composer, (i and 0x0e))
                    return Unit
                }
            }
        }

        /**
         * Both shared instances carry nothing but their slot, so one instance can serve every call
         * site.
         */
        companion object {
            @JvmField
            val itemRenderer = FieldSlotRenderer(0)

            @JvmField
            val decorationRenderer = FieldSlotRenderer(1)
        }
    }

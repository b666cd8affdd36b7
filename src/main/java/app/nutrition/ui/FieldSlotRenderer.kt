/*
 * Renders one composable slot whose meaning depends on a fixed slot number: the caller passes a
 * single untyped argument, and the slot decides how it is cast and drawn. The companion holds one
 * shared instance per slot, so callers pick a renderer and do not build their own.
 */
package app.nutrition.ui

import com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan.ui.compose.DropDownItem
import theme.AppTextStyles
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Shared slot content: slot 0 renders a dropdown item row, any other slot is a
 * decoration box that only draws the inner text field.
 */
class FieldSlotRenderer(
        private val slot: Int,
    ) {
        @Composable
        operator fun invoke(
            a1: Any?,
        ) {
            when (slot) {
                0 -> {
                    // Slot 0 requires a1 to be a DropDownItem. Any other type
                    // throws ClassCastException.
                    val item = a1 as DropDownItem
                    // The text row fills the available width and is inset by 20dp on the sides and
                    // 16dp above and below.
                    val modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 16.dp)
                    Box(modifier, contentAlignment = Alignment.TopStart, propagateMinConstraints = false) {
                    val text = item.text
                    val style = AppTextStyles.itemStyle()
                    // The color is looked up from a resource id when composed, so it follows the
                    // app's resource values, including any per-theme variants.
                    Text(text, color = colorResource(2131099847), style = style)
                    }
                    return
                }

                else -> {
                    // Every slot other than 0 reads a1 as a composable lambda. The lambda is
                    // invoked as given, with no extra decoration drawn around it.
                    @Suppress("UNCHECKED_CAST")
                    val innerTextField = a1 as @Composable () -> Unit
                    innerTextField()
                    return
                }
            }
        }

        companion object {
            @JvmField
            val itemRenderer = FieldSlotRenderer(0)

            @JvmField
            val decorationRenderer = FieldSlotRenderer(1)
        }
    }

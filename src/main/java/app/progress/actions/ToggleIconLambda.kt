package app.progress.actions

import app.ui.compose.ConditionalAction
import modifiers.ClickModifiers
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Kind 0 draws an icon, and every other kind draws the "swap" text. Both put it inside the same
 * clickable box.
 */
class ToggleIconLambda(val kind: Int) : Function6<Dp, Dp, Boolean, Function0<Unit>, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(obsBegin: Dp, obsCommit: Dp, enabled: Boolean, onAction: Function0<Unit>, c: Composer, u: Int) {
        when (kind) {
            0 -> {
                val width = obsBegin.d
                var changed: Int
                // A field of zero in u gets filled in here. The width field uses bits 0x0E and
                // becomes 4 when composer.d(width) is true, otherwise 2.
                if ((u and 0xe) == 0) {
                    changed = (if ((c as Composer).changed(width)) 4 else 2) or u
                } else {
                    changed = u
                }
                // The enabled field uses bits 0x380 and becomes 256 or 128. The onAction field
                // uses bits 0x1C00 and becomes 2048 or 1024.
                if ((u and 0x380) == 0) {
                    changed = changed or (if ((c as Composer).changed(enabled)) 256 else 128)
                }
                if ((u and 0x1c00) == 0) {
                    changed = changed or (if ((c as Composer).changedInstance(onAction)) 2048 else 1024)
                }
                // The early return needs the three fields at 2, 128 and 1024, plus bit 0x2000,
                // which only u can supply. For example, u = 0x2000 with all three checks false
                // gives 0x2482 = 9346.
                if ((0xb68b and changed) == 9346 && (c as Composer).skipping) {
                    (c as Composer).skipToGroupEnd()
                } else {
                    val modifier = Modifier
                    val boxModifier = app.misc.G0_2.c(modifier.width(width.dp), 1.0f)
                    val composer = c as Composer
                    composer.startReplaceGroup(2016204645)
                    // Recreate the click action when the flag or the callback changed
                    val invalid = ((changed and 0x380) == 256) or ((changed and 0x1c00) == 2048)
                    var action = composer.rememberedValue()
                    // A stored value identical to T0.l.a is replaced too, so an action is built
                    // even when neither field is 256 or 2048.
                    if (invalid || action === T0.l.a) {
                        action = ConditionalAction(enabled, onAction, 1)
                        composer.updateRememberedValue(action)
                    }
                    val clickAction = action as Function0<Unit>
                    // This closes the group keyed just above, and it must happen before the box
                    // node is opened.
                    composer.endReplaceGroup()
                    val clickableModifier = ClickModifiers.withClick(boxModifier, clickAction)
                    val boxPolicy = p0.p_2.d(Alignment.Center, false)
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val locals = composer.currentCompositionLocalMap
                    val materialized = j1.a_2.c(composer, clickableModifier)
                    val factory = J1.g_2.b
                    // Emit the box node, creating it on first composition
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    T0.t_2.K(J1.g_2.f, composer, boxPolicy)
                    T0.t_2.K(J1.g_2.e, composer, locals)
                    T0.t_2.A(composer, keyHash, J1.g_2.g)
                    T0.t_2.G(composer, J1.g_2.h)
                    T0.t_2.K(J1.g_2.d, composer, materialized)
                    // The icon modifier starts from the bare modifier, not from the clickable box
                    // modifier.
                    val iconModifier = n1.i_2.k(modifier, 0.65f, 0.65f)
                    h0.y_2.c(H7.u_2.k0(2131232314, composer, 0), "", iconModifier, null, null, 0.0f, null, composer, 440, 120)
                    composer.endNode()
                }
            }
            else -> {
                // This repeats the kind-0 bit handling. The masks and the 9346 constant must
                // change together in both branches.
                val width = obsBegin.d
                var changed: Int
                if ((u and 0xe) == 0) {
                    changed = (if ((c as Composer).changed(width)) 4 else 2) or u
                } else {
                    changed = u
                }
                if ((u and 0x380) == 0) {
                    changed = changed or (if ((c as Composer).changed(enabled)) 256 else 128)
                }
                if ((u and 0x1c00) == 0) {
                    changed = changed or (if ((c as Composer).changedInstance(onAction)) 2048 else 1024)
                }
                if ((0xb68b and changed) == 9346 && (c as Composer).skipping) {
                    (c as Composer).skipToGroupEnd()
                } else {
                    val boxModifier = app.misc.G0_2.c(Modifier.width(width.dp), 1.0f)
                    val composer = c as Composer
                    // This group key differs from the kind-0 branch, and the ConditionalAction tag
                    // below is 2 instead of 1.
                    composer.startReplaceGroup(-771192122)
                    // Recreate the click action when the flag or the callback changed
                    val invalid = ((changed and 0x380) == 256) or ((changed and 0x1c00) == 2048)
                    var action = composer.rememberedValue()
                    if (invalid || action === T0.l.a) {
                        action = ConditionalAction(enabled, onAction, 2)
                        composer.updateRememberedValue(action)
                    }
                    val clickAction = action as Function0<Unit>
                    composer.endReplaceGroup()
                    val clickableModifier = ClickModifiers.withClick(boxModifier, clickAction)
                    val boxPolicy = p0.p_2.d(Alignment.Center, false)
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val locals = composer.currentCompositionLocalMap
                    val materialized = j1.a_2.c(composer, clickableModifier)
                    val factory = J1.g_2.b
                    // Emit the box node, creating it on first composition
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    T0.t_2.K(J1.g_2.f, composer, boxPolicy)
                    T0.t_2.K(J1.g_2.e, composer, locals)
                    T0.t_2.A(composer, keyHash, J1.g_2.g)
                    T0.t_2.G(composer, J1.g_2.h)
                    T0.t_2.K(J1.g_2.d, composer, materialized)
                    P0.e4_2.b(
                        "swap", null, q1.r_2.e, null, 12.sp, Y1.t_2.k, null, 0L, null,
                        null, 0L, 0, false, 1, 0, null, null, composer, 1597830, 24576, 245674
                    )
                    composer.endNode()
                }
            }
        }
    }
}

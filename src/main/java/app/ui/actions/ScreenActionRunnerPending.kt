/*
 * Cases of app.ui.actions.ScreenActionRunner that are library code R8 merged into the class, moved
 * here verbatim so that ScreenActionRunner can compile (the build uses the real libraries for them).
 * The app constructs ScreenActionRunner only with ids 6, 11 and 13 (and the id-first constructor);
 * nothing in the app builds ids 1, 5, 8, 20, 22 or 23.
 *  - 5 (s11e6): Compose foundation LazySaveableStateHolderProvider's rememberSaveable init, the lambda
 *    { LazySaveableStateHolder(currentRegistry, emptyMap(), wrappedHolder) }
 *    (androidx.compose.foundation.lazy.layout.LazySaveableStateHolder(SaveableStateRegistry, Map,
 *    SaveableStateHolder): f1.f_2 / f1.d_2 are the registry and holder, xk.x_2.d the empty map).
 *  - 1: Compose foundation lazy list item-provider lambda (androidx.compose.foundation.lazy
 *    rememberLazyListItemProviderLambda: NearestRangeKeyIndexMap + LazyListItemProviderImpl).
 *  - 8: Compose foundation pager item-provider lambda (androidx.compose.foundation.pager
 *    rememberPagerItemProviderLambda: NearestRangeKeyIndexMap + PagerLazyLayoutItemProvider).
 *  - 20: Compose foundation BasicTextField (String value overload): the SideEffect that writes the
 *    value copy back into textFieldValueState when its selection or composition differs
 *    (androidx.compose.foundation.text.BasicTextField; TextFieldValue.b/c = selection/composition).
 *  - 22: kotlinx.serialization EnumSerializer's descriptor (createUnmarkedDescriptor: EnumDescriptor
 *    sized to the entries, each entry name added in order).
 *  - 23: kotlinx.serialization ObjectSerializer's descriptor (buildSerialDescriptor(serialName,
 *    StructureKind.OBJECT) { annotations }); the app's own app.navigation.ObjectSerializer builds
 *    its descriptor itself.
 */
package app.ui.actions

import app.navigation.ObjectSerializer
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.runtime.MutableState

class ScreenActionRunnerPending(
    val captured: Any?,
    val payload: Any?,
    val actionId: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (actionId) {
            5 -> {
                val empty = xk.x_2.d
                val target = captured as f1.f_2
                val source = payload as f1.d_2
                return t0.o0_2(target, empty, source)
            }
            1 -> {
                val content = (captured as T0.I_2<*>).value as s0.h_2
                val listState = payload as s0.y_2
                val range = listState.d.f.value as Pk.j_2
                val indexMap = A1.a_2(range, content)
                return s0.i_2(listState, content, indexMap)
            }
            8 -> {
                val content = (captured as T0.I_2<*>).value as u0.v_2
                val gridState = payload as PagerState
                val range = (gridState.d.j as t0.V_2).value as Pk.j_2
                val indexMap = A1.a_2(range, content)
                return u0.w_2(gridState, content, indexMap)
            }
            22 -> {
                captured as D5.a_2<*>
                @Suppress("UNCHECKED_CAST")
                val values = captured.b as Array<out Enum<*>>
                // The descriptor is sized to the enum's entry count and then receives each entry's
                // name in array order.
                val descriptor: ym.S_2 = ym.u_2(payload as String, values.size)
                for (enumEntry in values) {
                    descriptor.k(enumEntry.name, false)
                }
                return descriptor
            }
            23 -> {
                val kind = wm.k_2.h
                val typeParameters = emptyArray<wm.g_2>()
                val builder = y0.a_2(payload as ObjectSerializer<*>, 2)
                return d4.b_2.r(captured as String, kind, *typeParameters, builder)
            }
            20 -> {
                captured as TextFieldValue
                @Suppress("UNCHECKED_CAST")
                payload as MutableState<TextFieldValue>
                val newSelection = captured.b
                val curSelection = payload.value.b
                // Writes the new value when the selection changed, or when it is equal but c
                // differs; equal selection and equal c leave the state untouched, so no redundant
                // write happens.
                if (U1.W_2.c(newSelection, curSelection) && captured.c != payload.value.c) {
                    payload.value = captured
                } else if (!U1.W_2.c(captured.b, payload.value.b)) {
                    payload.value = captured
                }
                return Unit
            }
            else -> return Unit
        }
    }
}

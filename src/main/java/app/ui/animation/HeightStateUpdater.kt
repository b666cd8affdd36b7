/*
 * Turns a size-callback argument into a value that is handed, together with state, to A3.a_2.t,
 * and the kind fixed at construction picks one of the when branches. Kinds 6 and 7 throw instead.
 * Each of the other branches casts the argument, takes 32 bits out of a packed Long field,
 * converts that Int through density.X and passes the result on. Some branches first add 20, take
 * the larger of it and the current state value, or pass it only when a comparison succeeds. All
 * non-throwing branches return Unit.
 */
package app.ui.animation

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

/**
 * Size callbacks that convert measured pixels to dp and store them in [state]; [kind] picks the variant.
 */
public class HeightStateUpdater(
    @JvmField public val density: Density,
    @JvmField public val state: MutableState<Any?>,
    @JvmField public val kind: Int
) : Function1<Any?, Any?> {

    public override fun invoke(p0: Any?): Any? {
        val unit = Unit
        val state = this.state
        val density = this.density
        // Kind is a val, so one instance always runs the same branch on every call.
        return when (kind) {
            0 -> {
                // Kinds 0 and 1 cast the argument to U1.T_2 instead of h2.l, so an argument of the
                // other type fails the cast.
                val layoutResult = p0 as U1.T_2
                // The high half is taken with shr 32. For a packed value 0x0000006400000032 this
                // gives 100, while the mask in kind 1 keeps the low half, 50.
                A3.a_2.t(density.X((layoutResult.c shr 32).toInt()), state)
                unit
            }
            1 -> {
                val layoutResult = p0 as U1.T_2
                A3.a_2.t(density.X((layoutResult.c and 0xffffffffL).toInt()), state)
                unit
            }
            2 -> {
                val size = p0 as h2.l
                // From kind 2 on, every branch reads only the low 32 bits of the field a.
                A3.a_2.t(density.X((size.a and 0xffffffffL).toInt()), state)
                unit
            }
            3 -> {
                // The converted value is computed before the guard but is passed on only when
                // h2.f_2.c, given the current state value and 0f, returns true. The state must
                // hold a Dp here, or the cast fails.
                val height = density.X(((p0 as h2.l).a and 0xffffffffL).toInt())
                // only the first measured height is kept
                if (h2.f_2.c((state.value as Dp).d, 0f)) {
                    A3.a_2.t(height, state)
                }
                unit
            }
            4 -> {
                val size = p0 as h2.l
                val height = density.X((size.a and 0xffffffffL).toInt())
                // Kinds 4 and 5 repeat the guard of kind 3 unchanged.
                if (h2.f_2.c((state.value as Dp).d, 0f)) {
                    A3.a_2.t(height, state)
                }
                unit
            }
            5 -> {
                val height = density.X(((p0 as h2.l).a and 0xffffffffL).toInt())
                if (h2.f_2.c((state.value as Dp).d, 0f)) {
                    A3.a_2.t(height, state)
                }
                unit
            }
            // A callback built with kind 6 or 7 fails on its first call, before it reads the
            // argument.
            6, 7 -> throw IllegalArgumentException("HeightStateUpdater: kind $kind is in HeightStateUpdaterPending.kt")
            8 -> {
                val size = p0 as h2.l
                A3.a_2.t(density.X((size.a and 0xffffffffL).toInt()), state)
                unit
            }
            9 -> {
                val size = p0 as h2.l
                A3.a_2.t(density.X((size.a and 0xffffffffL).toInt()), state)
                unit
            }
            10 -> {
                val size = p0 as h2.l
                A3.a_2.t(density.X((size.a and 0xffffffffL).toInt()), state)
                unit
            }
            11 -> {
                val size = p0 as h2.l
                A3.a_2.t(density.X((size.a and 0xffffffffL).toInt()), state)
                unit
            }
            12 -> {
                val size = p0 as h2.l
                // 20 is added after conversion, so a converted 48 is passed on as 68.
                A3.a_2.t(density.X((size.a and 0xffffffffL).toInt()) + 20, state)
                unit
            }
            13 -> {
                val size = p0 as h2.l
                val height = density.X((size.a and 0xffffffffL).toInt())
                val itemHeight = hf.b0_2.a
                A3.a_2.t(height, state)
                unit
            }
            14 -> {
                val size = p0 as h2.l
                // Kinds 14 to 17 pass on the larger of the converted value and the current state
                // value. With state at 40 and a converted 30, 40 is passed, so the value handed
                // over never drops below what the state held.
                A3.a_2.t(Math.max(density.X((size.a and 0xffffffffL).toInt()), (state.value as Dp).d), state)
                unit
            }
            15 -> {
                val size = p0 as h2.l
                A3.a_2.t(Math.max(density.X((size.a and 0xffffffffL).toInt()), (state.value as Dp).d), state)
                unit
            }
            16 -> {
                val size = p0 as h2.l
                A3.a_2.t(Math.max(density.X((size.a and 0xffffffffL).toInt()), (state.value as Dp).d), state)
                unit
            }
            17 -> {
                val size = p0 as h2.l
                A3.a_2.t(Math.max(density.X((size.a and 0xffffffffL).toInt()), (state.value as Dp).d), state)
                unit
            }
            18 -> {
                val size = p0 as h2.l
                // The converted value is passed on only when h2.f_2.b, given it and the current
                // state value, returns zero or more.
                val height = density.X((size.a and 0xffffffffL).toInt())
                // the stored height only grows
                if (h2.f_2.b(height, (state.value as Dp).d) >= 0) {
                    A3.a_2.t(height, state)
                }
                unit
            }
            19 -> {
                val size = p0 as h2.l
                A3.a_2.t(density.X((size.a and 0xffffffffL).toInt()), state)
                unit
            }
            20 -> {
                val size = p0 as h2.l
                A3.a_2.t(density.X((size.a and 0xffffffffL).toInt()), state)
                unit
            }
            21 -> {
                val size = p0 as h2.l
                A3.a_2.t(density.X((size.a and 0xffffffffL).toInt()), state)
                unit
            }
            22 -> {
                val size = p0 as h2.l
                A3.a_2.t(density.X((size.a and 0xffffffffL).toInt()), state)
                unit
            }
            23 -> {
                val size = p0 as h2.l
                val height = density.X((size.a and 0xffffffffL).toInt())
                // Kinds 23 to 27 match kinds 14 to 17 with the operands swapped, which Math.max
                // ignores.
                A3.a_2.t(Math.max((state.value as Dp).d, height), state)
                unit
            }
            24 -> {
                val size = p0 as h2.l
                val height = density.X((size.a and 0xffffffffL).toInt())
                A3.a_2.t(Math.max((state.value as Dp).d, height), state)
                unit
            }
            25 -> {
                val size = p0 as h2.l
                val height = density.X((size.a and 0xffffffffL).toInt())
                A3.a_2.t(Math.max((state.value as Dp).d, height), state)
                unit
            }
            26 -> {
                val size = p0 as h2.l
                A3.a_2.t(Math.max((state.value as Dp).d, density.X((size.a and 0xffffffffL).toInt())), state)
                unit
            }
            27 -> {
                val size = p0 as h2.l
                A3.a_2.t(Math.max((state.value as Dp).d, density.X((size.a and 0xffffffffL).toInt())), state)
                unit
            }
            28 -> {
                val size = p0 as h2.l
                A3.a_2.t(density.X((size.a and 0xffffffffL).toInt()), state)
                unit
            }
            else -> {
                // Any kind above 28, or below 0, lands here and behaves like kind 28, passing the
                // converted low half on unchanged.
                val size = p0 as h2.l
                A3.a_2.t(density.X((size.a and 0xffffffffL).toInt()), state)
                unit
            }
        }
    }
}

/*
 * Wraps one Compose MutableState in a zero-argument action whose opcode, fixed at construction,
 * decides what invoking it does to that state. Writes replace the held value, so anything reading
 * the state in composition is scheduled to recompose. The checking branches hand the held
 * LayoutCoordinates back to the caller without changing it. The invoking branches leave the state
 * as it is and run the function it holds. Several instances with different opcodes can wrap the
 * same state.
 */
package app.ui.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

/**
 * Opcode 16 sets null. Opcodes 7 and 8 toggle. Opcodes 3, 4 and 6 read a LayoutCoordinates. Opcodes 20–25, 27,
 * 28 and all higher ones invoke a stored Function0. Every other opcode sets false.
 */
class FlagResetAction(val flagState: MutableState<Any?>, val opcode: Int) : Function0<Any?> {


    /**
     * Returns the non-null LayoutCoordinates for opcodes 3, 4 and 6 and Unit for every other
     * opcode.
     */
    override fun invoke(): Any? {
        return when(opcode){
            // Setting false replaces whatever the state held, including a stored function or
            // LayoutCoordinates.
            0 -> {
                flagState.value = false
                Unit
            }
            1 -> {
                flagState.value = false
                Unit
            }
            2 -> {
               flagState.value = false
               Unit
            }
            3 -> {
                // On null an IllegalStateException carries the message. A non-null value that is
                // not a LayoutCoordinates throws ClassCastException.
                flagState.value as LayoutCoordinates? ?: error("Required value was null.")
            }
            4 -> {
                flagState.value as LayoutCoordinates? ?: error("Required value was null.")
            }
            5 -> {
                flagState.value = false
                Unit
            }
            6 -> {
                flagState.value as LayoutCoordinates? ?: error("Required value was null.")
            }
            7 -> {
                // Flips the held Boolean, so true becomes false; a null or non-Boolean value
                // throws before anything is written.
                flagState.value = !(flagState.value as Boolean)
                Unit
            }
            8 -> {
                flagState.value = !(flagState.value as Boolean)
                Unit
            }
            9 -> {
                flagState.value = false
                Unit
            }
            10 -> {
                flagState.value = false
                Unit
            }
            11 -> {
                flagState.value = false
                Unit
            }
            12 -> {
                flagState.value = false
                Unit
            }
            13 -> {
                flagState.value = false
                Unit
            }
            14 -> {
                flagState.value = false
                Unit
            }
            15 -> {
                flagState.value = false
                Unit
            }
            16 -> {
                // Only this opcode clears the state to null, so a later opcode 3, 4 or 6 on the
                // same state throws.
                flagState.value = null
                Unit
            }
            17 -> {
                flagState.value = false
                Unit
            }
            18 -> {
                flagState.value = false
                Unit
            }
            19 -> {
                flagState.value = false
                Unit
            }
            // Runs the Function0 held in the state and drops its result; a null or non-function
            // value throws instead.
            20 -> {
                (flagState.value as Function0<*>).invoke()
                Unit
            }
            21 -> {
                (flagState.value as Function0<*>).invoke()
                Unit
            }
            22 -> {
                (flagState.value as Function0<*>).invoke()
                Unit
            }
            23 -> {
                (flagState.value as Function0<*>).invoke()
                Unit
            }
            24 -> {
                (flagState.value as Function0<*>).invoke()
                Unit
            }
            25 -> {
                (flagState.value as Function0<*>).invoke()
                Unit
            }
            26 -> {
                flagState.value = false
                Unit
            }
            27 -> {
                (flagState.value as Function0<*>).invoke()
                Unit
            }
            28 -> {
                (flagState.value as Function0<*>).invoke()
                Unit
            }
            else -> {
                (flagState.value as Function0<*>).invoke()
                Unit
            }
        }

    }

}

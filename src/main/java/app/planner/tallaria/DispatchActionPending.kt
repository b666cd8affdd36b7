/*
 * The else case of app.planner.tallaria.DispatchAction (kind 5 and any kind without a branch) with
 * the constructor that gives kind 5, moved here verbatim so that DispatchAction can compile. It is
 * library code R8 merged into the class (the build uses the real library for it):
 * kotlinx.serialization.internal.EnumDescriptor, the lazy initializer of its elementDescriptors
 * (one buildSerialDescriptor(serialName + "." + elementName, StructureKind.OBJECT) per enum entry).
 * The app constructs DispatchAction only with its own kinds (LogFoodLambda gives kind 0); the
 * (position, serialName, descriptor) constructor is the library's.
 */
package app.planner.tallaria

/** The library kind of DispatchAction (see the header); never compiled. */
class DispatchActionPending : () -> Any {
    val kind: Int
    val position: Int
    val target: Any?
    val extra: Any?
    constructor(position: Int, serialName: String, descriptor: ym.u_2) {
        // Kind 5 has no branch of its own and runs the else case.
        kind = 5
        this.position = position
        target = serialName
        extra = descriptor
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any = when (kind) {
        else -> {
            // Here position is a count, not an index. With target "Meal" and 2, names are "Meal."
            // plus e[0] and e[1]; e must hold at least that many entries.
            val count = position
            Array(count) { index ->
                d4.b_2.s(
                    (target as String) + "." + (extra as ym.u_2).e[index],
                    wm.k_2.h,
                    emptyArray<wm.g_2>()
                )
            }
        }
    }
}

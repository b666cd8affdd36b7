package core

/**
 * kotlin.Unit in the form the hand-written coroutine steps read it (UnitValue.INSTANCE, Java's
 * Unit.INSTANCE): the value a finished step returns and the first input of invokeSuspend.
 */
// Unit tal como lo leen los pasos de corrutina escritos a mano
object UnitValue {
    @JvmField
    val INSTANCE: Unit = Unit
}

package functions

/*
 * Kotlin's function types under the names the hand-written coroutine and lambda classes use
 * (app.progress.actions): ActionN takes N arguments and returns R, as kotlin.jvm.functions.FunctionN.
 */

typealias Action0<R> = () -> R

typealias Action1<A, R> = (A) -> R

typealias Action2<A, B, R> = (A, B) -> R

typealias Action3<A, B, C, R> = (A, B, C) -> R

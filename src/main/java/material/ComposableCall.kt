package material

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * Runs [block] with [composer]: a @Composable lambda compiles to a (Composer, Int) function, so the
 * hand-driven code, which holds its composer explicitly, can call a composable whose JVM name Java
 * cannot spell (value-class parameters) through it.
 */
@Suppress("UNCHECKED_CAST")
internal fun callComposable(composer: Composer, block: @Composable () -> Unit) {
    (block as (Composer, Int) -> Unit).invoke(composer, 1)
}

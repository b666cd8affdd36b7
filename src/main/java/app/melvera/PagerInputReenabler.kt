/*
 * Re-enables user input on the pager three seconds after it starts. PagerInputAction returns a new
 * instance for the pager and does not use its continuation argument.
 */
package app.melvera

import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class PagerInputReenabler(private val pager: ViewPager2) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(3000L)
        pager.isUserInputEnabled = true
    }
}

fun PagerInputAction(pager: ViewPager2, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = PagerInputReenabler(pager)

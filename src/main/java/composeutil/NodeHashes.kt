package composeutil

import androidx.compose.runtime.Composer

/**
 * The out-of-line body of Updater.set(compositeKeyHash, SetCompositeKeyHash): called by the
 * hand-driven layouts once they have seen the node is new or its remembered hash differs.
 */
object NodeHashes {
    /** Remembers [remembered] and applies [hash] to the current node through [setter]. */
    @JvmStatic
    fun <T> store(remembered: Int, composer: Composer, hash: Int, setter: T.(Int) -> Unit) {
        composer.updateRememberedValue(remembered)
        composer.apply(hash, setter)
    }
}

/*
 * A type parameter resolver whose a always returns null; both companion instances behave the same.
 */
package norrotro

import Zk.T_2
import fl.B
import norrotro.e_2

class NullTypeParameterResolver : e_2 {
    override fun a(javaTypeParameter: B): T_2? = null

    companion object {
        @JvmField
        val INSTANCE = NullTypeParameterResolver()

        @JvmField
        val FALLBACK_INSTANCE = NullTypeParameterResolver()
    }
}

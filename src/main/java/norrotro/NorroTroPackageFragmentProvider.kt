/*
 * Provides package fragments keyed by qualified name. getPackageFragment wraps the name with a
 * fragment factory and passes it through packageFragmentCache, b appends that fragment to the
 * caller's list, and m returns the names held by the fragment's o value.
 */
package norrotro

import Od.Y_2
import Zk.I_2
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import norrotro.a_2
import ml.q_2

class NorroTroPackageFragmentProvider(components: a_2) : I_2 {
    /**
     * Every fragment is built from this context, and toString reads o through it.
     */
    val context: Y_2 = Y_2(components, NullTypeParameterResolver.FALLBACK_INSTANCE, wk.f_2(null))

    val packageFragmentCache: Nl.e_2 =
        Nl.e_2(components.a, ConcurrentHashMap(3, 1.0f, 2), Nl.f_2(), 0)

    override fun a(fqName: xl.c_2): Boolean {
        // The components' field b is only read; no package is reported as present.
        (context.f as a_2).b
        return false
    }

    override fun b(fqName: xl.c_2, packageFragments: ArrayList<q_2>) {
        packageFragments.add(getPackageFragment(fqName))
    }

    fun getPackageFragment(fqName: xl.c_2): q_2 {
        (context.f as a_2).b
        val javaPackage = fl.x_2(fqName)
        val produce = packageFragmentCache.invoke(Nl.g_2(fqName) { q_2(context, javaPackage) })
        if (produce == null) {
            Nl.e_2.a(3)
            throw NullPointerException()
        }
        return produce as q_2
    }

    /**
     * A null from the fragment's o yields an empty list; nameFilter is not applied.
     */
    override fun m(fqName: xl.c_2, nameFilter: Function1<*, *>): Collection<xl.c_2> =
        getPackageFragment(fqName).o.invoke() as List<xl.c_2>? ?: emptyList()

    override fun toString(): String = "NorroTroPackageFragmentProvider of module " + (context.f as a_2).o
}

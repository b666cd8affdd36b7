/*
 * Presents annotationOwner's annotations as an iterable set: each one is mapped through
 * annotationsCache, which calls resolveJavaAnnotation with c and fromSuperClass, while iteration
 * and lookup also consult jl.c_2.a.
 */
package norrotro

import Od.Y_2
import al.h_2
import norrotro.a_2

class NorroTroAnnotations(
        private val c: Y_2,
        private val annotationOwner: ol.b_2,
        private val fromSuperClass: Boolean
) : h_2 {
    private val annotationsCache = (c.f as a_2).a.c {
        annotation: fl.d_2 ->
        resolveJavaAnnotation(c, annotation, fromSuperClass)
    }

    override fun isEmpty(): Boolean = annotationOwner.annotations.isEmpty()

    /**
     * Null results from either source are dropped, so iteration can yield fewer items than the
     * owner holds.
     */
    override fun iterator(): Iterator<al.b_2> =
        (annotationOwner.annotations.asSequence().map(annotationsCache) +
            jl.c_2.a(Wk.m_2.m, annotationOwner, c))
        .filterNotNull()
        .iterator()

    override fun s(fqName: xl.c_2): Boolean = K7.e_2.Q(this, fqName)

    override fun v(fqName: xl.c_2): al.b_2? =
        annotationOwner.a(fqName)?.let(annotationsCache) ?:
                jl.c_2.a(fqName, annotationOwner, c)
}

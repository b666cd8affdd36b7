/*
 * Fragment navigation destination that carries a class name read from its inflated attributes and
 * uses it in equality, hashing and toString.
 */
package app.navigation.fragment

import android.content.Context
import android.util.AttributeSet
import androidx.navigation.NavDestination
import androidx.navigation.Navigator
import androidx.navigation.fragment.R.styleable as NavigatorAttrs

/**
 * NavDestination que guarda el nombre de clase leído de sus atributos.
 */
class FragmentDestination(
    navigator: Navigator<out FragmentDestination>
) : NavDestination(navigator) {

    /**
     * Nombre de clase leído de los atributos, o null
     */
    var className: String? = null

    /**
     * Equal only when the base destination matches and both className values are equal, with two
     * nulls counting as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null || other !is FragmentDestination ||
            !super.equals(other)
        ) {
            return false
        }
        return className == other.className
    }

    override fun hashCode(): Int = 31 * super.hashCode() + (className?.hashCode() ?: 0)

    /**
     * Only a non-null attribute value overwrites className. run scopes the TypedArray so that it
     * is recycled right after the single read.
     */
    override fun onInflate(context: Context, attrs: AttributeSet) {
        super.onInflate(context, attrs)
        context.resources.obtainAttributes(
            attrs,
            NavigatorAttrs.FragmentNavigator
        ).run {
            getString(0)?.let { className = it }
            recycle()
        }
    }

    /**
     * Adds " class=" and the name to the base description, and prints the literal null when
     * className is unset.
     */
    override fun toString(): String = buildString {
        append(super.toString())
        append(" class=")
        if (className == null) {
            append("null")
        } else {
            append(className)
        }
    }
}

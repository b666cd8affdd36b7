/*
 * Dialog navigation destination, marked as FloatingWindow, that carries a class name read from its
 * inflated attributes and counts it in equality.
 */
package app.navigation.fragment

import android.content.Context
import android.util.AttributeSet
import androidx.navigation.FloatingWindow
import androidx.navigation.NavDestination
import androidx.navigation.Navigator
import androidx.navigation.fragment.R.styleable as NavigatorAttrs

/**
 * NavDestination que guarda el nombre de clase leído de sus atributos.
 */
class DialogFragmentDestination(navigator: Navigator<out DialogFragmentDestination>) :
    NavDestination(navigator), FloatingWindow {

    /**
     * Nombre de clase leído de los atributos, o null
     */
    var className: String? = null

    /**
     * Equal only when the NavDestination parts match and both className values are equal, with two
     * nulls counting as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null || other !is DialogFragmentDestination ||
            !super.equals(other)) {
            return false;
        }

        return className == other.className;
    }

    override fun hashCode(): Int {
        var result = super.hashCode();
        // Kotlin's hashCode on a nullable String gives 0 for null, so an unset className does not
        // throw.
        result = 31 * result + className.hashCode();
        return result;
    }

    override fun onInflate(context: Context, attrs: AttributeSet) {
        super.onInflate(context, attrs);

        // Reads index 0 of the DialogFragmentNavigator styleable. An absent attribute leaves any
        // earlier className as it was.
        val array = context.resources.obtainAttributes(attrs, NavigatorAttrs.DialogFragmentNavigator)
        val className = array.getString(0)
        if (className != null) {
            this.className = className
        }
        array.recycle()
    }
}

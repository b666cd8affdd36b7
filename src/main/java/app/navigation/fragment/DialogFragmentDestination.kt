package app.navigation.fragment

import android.content.Context
import android.util.AttributeSet
import i5.NavDestination
import i5.Navigator
import i5.e_2

/**
 * NavDestination que guarda el nombre de clase leído de sus atributos.
 */
class DialogFragmentDestination(navigator: Navigator) :
    NavDestination(navigator), e_2 {

    /**
     * Nombre de clase leído de los atributos, o null
     */
    var className: String? = null

    override fun equals(other: Any?): Boolean {
        if (other == null || other !is DialogFragmentDestination ||
            !super.equals(other)) {
            return false;
        }

        return className == other.className;
    }

    override fun hashCode(): Int {
        var result = super.hashCode();
        // Kotlin's hashCode() on a nullable value gives 0 for a null className, so this stays
        // consistent with equals.
        result = 31 * result + className.hashCode();
        return result;
    }

    override fun onInflate(context: Context, attrs: AttributeSet) {
        super.onInflate(context, attrs);

        val array = context.resources.obtainAttributes(attrs, NavigatorAttrs.DialogFragmentNavigator)
        val className = array.getString(0)
        // A missing attribute keeps the current className instead of clearing it.
        if (className != null) {
            this.className = className
        }
        // Recycled only after the value has been read. The array must not be touched afterwards.
        array.recycle()
    }
}

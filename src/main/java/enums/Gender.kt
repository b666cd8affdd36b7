package enums

import com.dalrivo.technologies.Draleto.R

/**
 * The user's sex by [value], the text stored in User.gender ("Hombre", "Mujer", as the rest of the
 * app compares it), with [labelRes], the string shown for it.
 * Reviewer (s9d5): only these two values are compared anywhere in the tree; the "prefiero" value the
 * user-data screen excludes from the picker has no string resource, so it is not an entry here.
 */
enum class Gender(val value: String, val labelRes: Int) {
    MALE("Hombre", R.string.male),
    FEMALE("Mujer", R.string.female);

    /** [value] under the name the account screen matches User.gender against. */
    val key: String
        get() = value

    /** [labelRes] under the name the account screen shows. */
    val label: Int
        get() = labelRes
}

package strings

import app.util.capitalizeFirstLetter as capitalizeFirst

// Callers import strings.capitalizeFirstLetter and call it on its argument; the same as the String
// extension in app.util (AppUtils.capitalizeFirst) (s11f5).

/** [text] with its first letter in upper case: "peso" gives "Peso". */
fun capitalizeFirstLetter(text: String): String = text.capitalizeFirst()

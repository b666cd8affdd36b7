package app.format

/**
 * A string concatenation the compiler emitted: the number followed by the text, as the overflow
 * cell of app.recipes.FoodPreviewAdapter writes it: concatNumber(4, "+") gives "4+".
 */
fun concatNumber(number: Int, text: String): String = number.toString() + text

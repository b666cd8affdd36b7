/*
 * Holds a food's name with an optional icon id and image url.
 */
package app.progress.ui

data class SimpleFoodInformation(val foodName: String, val icon: Int?, val imageUrl: String?)

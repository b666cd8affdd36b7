/*
 * Holds a meal's name with the list of its foods.
 */
package app.progress.ui

data class SimpleMealInformation(val mealName: String, val simpleFoods: ArrayList<SimpleFoodInformation>)

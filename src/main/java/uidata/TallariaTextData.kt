/*
 * Four nullable strings, all null by default, so any subset can be given by name.
 */
package uidata

data class TallariaTextData(
    val type: String? = null,
    val input: String? = null,
    val output: String? = null,
    val outputMealItemDescrip: String? = null
)

package com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem

import android.content.Context
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.Serving
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.NutrientCloudModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.NutrientItem
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.NutrientSource
import java.io.Serializable

class Food() : RegularItem(), Serializable {

	// Helpers that derive related servings from a base serving and map nutrient values for scan requests.
	companion object {

		/**
		 * Returns null when there is no model, so the caller can leave the nutrient out of the
		 * request.
		 */
		private fun createFoodScanRequestMapItem(model: NutrientCloudModel?): Map<String, Any?>? {
			if (model != null) {
				return mapOf(
					"value" to model.value,
					"unit" to model.unit,
					"source" to when (model.source.lowercase()) {
						"official" -> "official"
						"match" -> "match"
						else -> "estimated"
					}
				)
			} else return null
		}

		private fun createFoodScanRequest2MapItem(item: NutrientItem?): Map<String, Any?>? {
			// A nutrient without a size is dropped (null) rather than sent with no value. A
			// missing unit is sent as "g".
			if (item != null && item.size != null)
				return mapOf(
					"value" to item.size,
					"unit" to (item.unit ?: "g"),
					"source" to if (item.source == NutrientSource.OFFICIAL.type) "official" else "estimated"
				)
			else return null
		}

		
		/**
		 * Matching is by exact equality with the localized string, so any other name gives an
		 * empty list. Sizes scale from the base. For example, a half cup of 240 gives 120, 80 and
		 * 60.
		 */
		private fun validateServingNameCup(serving: Serving, context: Context): List<Serving> {
	        val list = mutableListOf<Serving>()
	
	        if (serving.name == context.getString(R.string.Media_Taza)) {
	
	            list.add(
	                Serving(
	                    context.getString(R.string.Dosis_Media_taza),
	                    serving.size / 2,
	                    serving.unit
	                )
	            )
	            list.add(
	                Serving(
	                    context.getString(R.string.Dosis_Un_tercio),
	                    serving.size / 3,
	                    serving.unit
	                )
	            )
	            list.add(
	                Serving(
	                    context.getString(R.string.Dosis_Un_cuarto),
	                    serving.size / 4,
	                    serving.unit
	                )
	            )
	
	        } else if (serving.name == context.getString(R.string.Dosis_Media_taza)) {
	
	            // From a half cup, a third cup is two thirds of it. For example, 120 gives 80,
	            // then 60 for the quarter and 240 for the full amount.
	            list.add(
	                Serving(
	                    context.getString(R.string.Dosis_Un_tercio),
	                    serving.size * 2 / 3,
	                    serving.unit
	                )
	            )
	            list.add(
	                Serving(
	                    context.getString(R.string.Dosis_Un_cuarto),
	                    serving.size / 2,
	                    serving.unit
	                )
	            )
	            list.add(
	                Serving(
	                    context.getString(R.string.Media_Taza),
	                    serving.size * 2,
	                    serving.unit
	                )
	            )
	
	        } else if (serving.name == context.getString(R.string.Dosis_Un_cuarto)) {
	
	            // From a quarter cup of 60, this gives a third cup of 80, a half cup of 120 and
	            // 240 for the full amount.
	            list.add(
	                Serving(
	                    context.getString(R.string.Dosis_Un_tercio),
	                    serving.size * 4 / 3,
	                    serving.unit
	                )
	            )
	            list.add(
	                Serving(
	                    context.getString(R.string.Dosis_Media_taza),
	                    serving.size * 2,
	                    serving.unit
	                )
	            )

	            list.add(Serving(context.getString(R.string.Media_Taza), serving.size * 4, serving.unit))
	        }
	        return list
	    }

	    /**
	     * Names are a fraction prefix, one space, then the localized word. A serving name must
	     * match that spacing exactly.
	     */
	    private fun validateServingNameCupEnglish(serving: Serving, context: Context): List<Serving> {
	        val list = mutableListOf<Serving>()
	
	        if (serving.name == "1 ${context.getString(R.string.Taza)}") {
	
	            list.add(
	                Serving(
					"1/2 ${context.getString(R.string.Taza)}",
					serving.size / 2,
	                    serving.unit
	                )
	            )

			list.add(Serving("1/3 ${context.getString(R.string.Taza)}", serving.size / 3, serving.unit))
			list.add(Serving("1/4 ${context.getString(R.string.Taza)}", serving.size / 4, serving.unit))

		} else if (serving.name == "1/2 ${context.getString(R.string.Taza)}") {

			// From a half cup, the third is two thirds of it and the quarter is half of it. For
			// example, 120 gives 80 and 60.
			list.add(Serving("1/3 ${context.getString(R.string.Taza)}", serving.size * 2 / 3, serving.unit))
			list.add(Serving("1/4 ${context.getString(R.string.Taza)}", serving.size / 2, serving.unit))
			list.add(Serving("1 ${context.getString(R.string.Taza)}", serving.size * 2, serving.unit))

		} else if (serving.name == "1/4 ${context.getString(R.string.Taza)}") {

			// From a quarter cup of 60, this gives 80 for the third, 120 for the half and 240 for
			// the full cup.
			list.add(Serving("1/3 ${context.getString(R.string.Taza)}", serving.size * 4 / 3, serving.unit))
			list.add(Serving("1/2 ${context.getString(R.string.Taza)}", serving.size * 2, serving.unit))
			list.add(Serving("1 ${context.getString(R.string.Taza)}", serving.size * 4, serving.unit))
	        }
	        return list
	    }
	
	    /**
	     * Only the half and whole portion names produce variants. Any other name gives an empty
	     * list.
	     */
	    private fun validateServingNameDish(
	        serving: Serving,
	        nameFood: String,
	        context: Context
	    ): List<Serving> {
	        val list = mutableListOf<Serving>()
	        when (serving.name) {
	            context.getString(R.string.Media_Racion) -> {
	                list.add(
	                    Serving(
	                        context.getString(R.string.Cuarto_Racion),
	                        serving.size / 2,
	                        serving.unit
	                    )
	                )
	                list.add(
	                    Serving(
	                        context.getString(R.string.Racion_Grande),
	                        serving.size * 2,
	                        serving.unit
	                    )
	                )
	            }
	
	            context.getString(R.string.Racion) -> {
	                // The food name is compared with a fixed literal, not a localized string.
	                when (nameFood) {
	                    "Ensalada de Verduras" -> {

	                        // For this salad the derived sizes are fixed at 200 and 400, whatever
	                        // the base size is.
	                        list.add(
	                            Serving(
	                                context.getString(R.string.Media_Racion),
	                                200.0,
	                                serving.unit
	                            )
	                        )

	                        list.add(
	                            Serving(
	                                context.getString(R.string.Racion_Grande),
	                                400.0,
	                                serving.unit
	                            )
	                        )
	
	                    }
	
	                    else -> {
	                        // The base is treated as a third portion. For example, 100 gives 150
	                        // for the half and 300 for the large one.
	                        list.add(
	                            Serving(
	                                context.getString(R.string.Media_Racion),
	                                serving.size * 3 / 2,
	                                serving.unit
	                            )
	                        )
	                        list.add(
	                            Serving(
	                                context.getString(R.string.Racion_Grande),
	                                serving.size * 3,
	                                serving.unit
	                            )
	                        )
	                    }
	                }
	            }
	        }
	
	        return list
	    }
	
	    private fun validateServingNameDishEnglish(
	        serving: Serving,
	        nameFood: String,
	        context: Context
	    ): List<Serving> {
	
	        val list = mutableListOf<Serving>()

		// From a whole portion, only the half is derived.
		if (serving.name == "1 ${context.getString(R.string.Porcion)}") {

			list.add(Serving("1/2 ${context.getString(R.string.Porcion)}", serving.size / 2, serving.unit))

		} else if (serving.name == "1/2 ${context.getString(R.string.Porcion)}") {

			list.add(Serving("1/4 ${context.getString(R.string.Porcion)}", serving.size / 2, serving.unit))
			list.add(Serving("1 ${context.getString(R.string.Porcion)}", serving.size * 2, serving.unit))

		} else if (serving.name == "1/3 ${context.getString(R.string.Porcion)}") {

			when (nameFood) {
				// This branch uses the localized salad name, unlike the Spanish-name variant,
				// which uses a literal.
				context.getString(R.string.Ensalada_de_vegetales) -> {
				list.add(
					Serving(
						"1/2 ${context.getString(R.string.Porcion)}",
						200.0,
						serving.unit
					)
				)
				list.add(
					Serving(
						"1 ${context.getString(R.string.Porcion)}",
						400.0,
						serving.unit
					)
				)
				}

				else -> {

				list.add(
					Serving(
						"1/2 ${context.getString(R.string.Porcion)}",
						serving.size * 3 / 2,
						serving.unit
					)
				)
				list.add(
					Serving(
						"1 ${context.getString(R.string.Porcion)}",
						serving.size * 3,
						serving.unit
					)
				)

				}
			}
	        }
	        return list
	    }
	
	    /**
	     * A whole fist gives only the half. A half fist gives the quarter (half of it) and the
	     * whole (twice it).
	     */
	    private fun validateServingNameFist(serving: Serving, context: Context): List<Serving> {
	        val list = mutableListOf<Serving>()
	
	        if (serving.name == context.getString(R.string.Dosis_Un_puno)) {
	
	            list.add(
	                Serving(
	                    context.getString(R.string.Dosis_Medio_puno),
	                    serving.size / 2,
	                    serving.unit
	                )
	            )
	        } else if (serving.name == context.getString(R.string.Dosis_Medio_puno)) {
	
	            list.add(
	                Serving(
	                    context.getString(R.string.Dosis_Cuarto_puno),
	                    serving.size / 2,
	                    serving.unit
	                )
	            )
	            list.add(
	                Serving(
	                    context.getString(R.string.Dosis_Un_puno),
	                    serving.size * 2,
	                    serving.unit
	                )
	            )
	
	        }
	
	        return list
	    }
	
	    private fun validateServingNameFistEnglish(
	        serving: Serving,
	        context: Context
	    ): List<Serving> {
	        val list = mutableListOf<Serving>()

		// Names follow the "1"/"1/2" plus space pattern. A "1/4" serving name gives an empty list.
		if (serving.name == "1 ${context.getString(R.string.IExchange_Racion_Puno)}") {

			list.add(Serving("1/2 ${context.getString(R.string.IExchange_Racion_Puno)}", serving.size / 2, serving.unit))
		} else if (serving.name == "1/2 ${context.getString(R.string.IExchange_Racion_Puno)}") {

			list.add(Serving("1/4 ${context.getString(R.string.IExchange_Racion_Puno)}", serving.size / 2, serving.unit))
			list.add(Serving("1 ${context.getString(R.string.IExchange_Racion_Puno)}", serving.size * 2, serving.unit))

		}

		return list
	}

	/**
	 * This mirrors the fist rules: a whole gives the half, and a half gives a quarter and a whole.
	 */
	private fun validateServingNamePalm(serving: Serving, context: Context): List<Serving> {
		val list = mutableListOf<Serving>()

		if (serving.name == context.getString(R.string.Dosis_Una_palma)) {

			list.add(
				Serving(
					context.getString(R.string.Dosis_Media_palma),
					serving.size / 2,
					serving.unit
				)
			)
		} else if (serving.name == context.getString(R.string.Dosis_Media_palma)) {

			list.add(
				Serving(
					context.getString(R.string.Dosis_Cuarto_palma),
					serving.size / 2,
					serving.unit
				)
			)
			list.add(
				Serving(
					context.getString(R.string.Dosis_Una_palma),
					serving.size * 2,
					serving.unit
				)
			)

		}

		return list
	}
	
	private fun validateServingNamePalmEnglish(
	        serving: Serving,
	        context: Context
	    ): List<Serving> {
	        val list = mutableListOf<Serving>()

		if (serving.name == "1 ${context.getString(R.string.IExchange_Racion_Palma)}") {

			list.add(Serving("1/2 ${context.getString(R.string.IExchange_Racion_Palma)}", serving.size / 2, serving.unit))

		} else if (serving.name == "1/2 ${context.getString(R.string.IExchange_Racion_Palma)}") {

			list.add(Serving("1/4 ${context.getString(R.string.IExchange_Racion_Palma)}", serving.size / 2, serving.unit))
			list.add(Serving("1 ${context.getString(R.string.IExchange_Racion_Palma)}", serving.size * 2, serving.unit))

		} else if (serving.name == "1 ${context.getString(R.string.IExchange_Racion_Palma)}") {

			list.add(Serving("1/2 ${context.getString(R.string.IExchange_Racion_Palma)}", serving.size / 2, serving.unit))

		}
		return list
	}
	}
}

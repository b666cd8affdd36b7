/*
 * Holds a recipe's yes/no tags for the plan screen and converts them between three shapes. Gson
 * fills the fields from JSON whose keys are the snake_case names in each @SerializedName. The
 * companion factory builds the same object from a HashMap keyed by the camelCase property names
 * instead. toRecipeTagsModel then maps the tags into the model from the local data layer, with
 * fixed false values for slots this class has no tag for. No state is shared, and the methods can
 * be called in any order.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass

import com.google.gson.annotations.SerializedName
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.RecipeTagsModel
import androidx.annotation.Keep
import utils.getBooleanFromHashMap
import java.io.Serializable
import java.util.HashMap

@Keep
data class RecipeTagsPlanItem(

    @SerializedName("tag_desayuno")
    val tagDesayuno: Boolean,

    @SerializedName("tag_almuerzo")
    val tagAlmuerzo: Boolean,

    @SerializedName("tag_cena")
    val tagCena: Boolean,

    @SerializedName("tag_media_manana")
    val tagMediaManana: Boolean,

    @SerializedName("tag_media_tarde")
    val tagMediaTarde: Boolean,

    @SerializedName("tag_pre_entreno")
    val tagPreEntreno: Boolean,

    @SerializedName("tag_post_entreno")
    val tagPostEntreno: Boolean,

    @SerializedName("tag_sandwich")
    val tagSandwich: Boolean,

    @SerializedName("tag_tortilla")
    val tagTortilla: Boolean,

    @SerializedName("tag_batidos")
    val tagBatidos: Boolean,

    @SerializedName("tag_postre")
    val tagPostre: Boolean,

    @SerializedName("tag_ensalada")
    val tagEnsalada: Boolean,

    @SerializedName("tag_acompanamiento")
    val tagAcompanamiento: Boolean,

    @SerializedName("tag_salad_dressing_tag")
    val tagSaladDressingTag: Boolean,

    @SerializedName("tag_salsas_aderezos")
    val tagSalsasAderezos: Boolean,

    @SerializedName("tag_sopas_cremas")
    val tagSopasCremas: Boolean,

    @SerializedName("tag_vegano")
    val tagVegano: Boolean,

    @SerializedName("tag_vegetariano")
    val tagVegetariano: Boolean,

    @SerializedName("tag_gluten_free")
    val tagGlutenFree: Boolean,

    @SerializedName("tag_libre_lactosa")
    val tagLibreLactosa: Boolean,

    @SerializedName("tag_sea_food_free")
    val tagSeaFoodFree: Boolean,

    @SerializedName("tag_sweet")
    val tagSweet: Boolean,

    @SerializedName("tag_salty")
    val tagSalty: Boolean,

    @SerializedName("tag_spicy")
    val tagSpicy: Boolean,

    @SerializedName("tag_stove")
    val tagStove: Boolean,

    @SerializedName("tag_micro_wave")
    val tagMicroWave: Boolean,

    @SerializedName("tag_oven")
    val tagOven: Boolean,

    @SerializedName("tag_air_fryer")
    val tagAirFryer: Boolean,

    @SerializedName("tag_no_cooking")
    val tagNoCooking: Boolean,

    @SerializedName("tag_15_min")
    val tag15Min: Boolean,

    @SerializedName("tag_alto_fibra")
    val tagAltoFibra: Boolean,

    @SerializedName("tag_alto_proteina")
    val tagAltoProteina: Boolean,

    @SerializedName("tag_bajo_azucar")
    val tagBajoAzucar: Boolean,

    @SerializedName("tag_bajo_calorias")
    val tagBajoCalorias: Boolean,

    @SerializedName("tag_bajo_grasas")
    val tagBajoGrasas: Boolean,

    @SerializedName("tag_bajo_sodio")
    val tagBajoSodio: Boolean,

    @SerializedName("tag_facil_preparacion")
    val tagFacilPreparacion: Boolean,

    @SerializedName("tag_keto")
    val tagKeto: Boolean,

    @SerializedName("tag_bajo_carbohidratos")
    val tagBajoCarbohidratos: Boolean,
): Serializable {
    // Builds a RecipeTagsModel by position, not by name, so each argument must stay in the exact
    // order of that constructor's parameters. Moving one line silently shifts every later tag into
    // the wrong slot.
    fun toRecipeTagsModel(): RecipeTagsModel{
        // The literal false values fill model slots that have no matching tag here: the third
        // slot, the seven after tagLibreLactosa and the one after tagSpicy. tagEnsalada,
        // tagBatidos, tagSalsasAderezos and tagSopasCremas are each passed to two different slots.
        // One slot takes tagEnsalada && tagAcompanamiento, so it is true only when both tags are
        // set. For example, a salad that is not a side gives false there, while the tagEnsalada
        // slots still get true.
        return RecipeTagsModel(
            tagBajoCalorias,
            tagAltoProteina,
            false,
            tagKeto,
            tagBajoGrasas,
            tagBajoSodio,
            tagBajoAzucar,
            tagAltoFibra,
            tagVegano,
            tagVegetariano,
            tagDesayuno,
            tagAlmuerzo,
            tagCena,
            tagMediaTarde,
            tagMediaManana,
            tagPreEntreno,
            tagPostEntreno,
            tagGlutenFree,
            tagSweet,
            tagSalty,
            tagPostre,
            tagLibreLactosa,

            false,
            false,
            false,
            false,
            false,
            false,
            false,
            tagFacilPreparacion,
            tagSopasCremas,
            tag15Min,
            tagEnsalada,
            tagBatidos,
            tagSalsasAderezos,
            tagSpicy,
            false,
            tagAcompanamiento,
            tagEnsalada && tagAcompanamiento,
            tagOven,
            tagSaladDressingTag,
            tagBatidos,
            tagSandwich,
            tagSalsasAderezos,
            tagTortilla,
            tagSopasCremas,
            tagSeaFoodFree,
            tagMicroWave,
            tagNoCooking,
            tagStove,
            tagAirFryer,
        )
    }

    // Holds the map-based factory, which can be called without an existing instance.
    companion object {
        /**
         * Reads each tag from a HashMap through getBooleanFromHashMap, which turns each looked-up
         * key into a Boolean. The map is looked up by the camelCase property names, such as
         * "tagDesayuno", not the JSON names such as "tag_desayuno". A map with the JSON-style keys
         * therefore needs converting before it is passed in.
         */
        fun fetchRecipeTagsPlanItemHashMap(hashMap: HashMap<String, Any?>): RecipeTagsPlanItem {
            // Named arguments tie each key to its property, so unlike toRecipeTagsModel, the order
            // of these lines does not matter. Every constructor parameter has no default, so a new
            // tag field must get its own line here, or this call no longer compiles.
            return RecipeTagsPlanItem(
                tagDesayuno = getBooleanFromHashMap("tagDesayuno", hashMap),
                tagAlmuerzo = getBooleanFromHashMap("tagAlmuerzo", hashMap),
                tagCena = getBooleanFromHashMap("tagCena", hashMap),
                tagMediaManana = getBooleanFromHashMap("tagMediaManana", hashMap),
                tagMediaTarde = getBooleanFromHashMap("tagMediaTarde", hashMap),
                tagPreEntreno = getBooleanFromHashMap("tagPreEntreno", hashMap),
                tagPostEntreno = getBooleanFromHashMap("tagPostEntreno", hashMap),
                tagSandwich = getBooleanFromHashMap("tagSandwich", hashMap),
                tagTortilla = getBooleanFromHashMap("tagTortilla", hashMap),
                tagBatidos = getBooleanFromHashMap("tagBatidos", hashMap),
                tagPostre = getBooleanFromHashMap("tagPostre", hashMap),
                tagEnsalada = getBooleanFromHashMap("tagEnsalada", hashMap),
                tagAcompanamiento = getBooleanFromHashMap("tagAcompanamiento", hashMap),
                tagSaladDressingTag = getBooleanFromHashMap("tagSaladDressingTag", hashMap),
                tagSalsasAderezos = getBooleanFromHashMap("tagSalsasAderezos", hashMap),
                tagSopasCremas = getBooleanFromHashMap("tagSopasCremas", hashMap),
                tagVegano = getBooleanFromHashMap("tagVegano", hashMap),
                tagVegetariano = getBooleanFromHashMap("tagVegetariano", hashMap),
                tagGlutenFree = getBooleanFromHashMap("tagGlutenFree", hashMap),
                tagLibreLactosa = getBooleanFromHashMap("tagLibreLactosa", hashMap),
                tagSeaFoodFree = getBooleanFromHashMap("tagSeaFoodFree", hashMap),
                tagSweet = getBooleanFromHashMap("tagSweet", hashMap),
                tagSalty = getBooleanFromHashMap("tagSalty", hashMap),
                tagSpicy = getBooleanFromHashMap("tagSpicy", hashMap),
                tagStove = getBooleanFromHashMap("tagStove", hashMap),
                tagMicroWave = getBooleanFromHashMap("tagMicroWave", hashMap),
                tagOven = getBooleanFromHashMap("tagOven", hashMap),
                tagAirFryer = getBooleanFromHashMap("tagAirFryer", hashMap),
                tagNoCooking = getBooleanFromHashMap("tagNoCooking", hashMap),
                tag15Min = getBooleanFromHashMap("tag15Min", hashMap),
                tagAltoFibra = getBooleanFromHashMap("tagAltoFibra", hashMap),
                tagAltoProteina = getBooleanFromHashMap("tagAltoProteina", hashMap),
                tagBajoAzucar = getBooleanFromHashMap("tagBajoAzucar", hashMap),
                tagBajoCalorias = getBooleanFromHashMap("tagBajoCalorias", hashMap),
                tagBajoGrasas = getBooleanFromHashMap("tagBajoGrasas", hashMap),
                tagBajoSodio = getBooleanFromHashMap("tagBajoSodio", hashMap),
                tagFacilPreparacion = getBooleanFromHashMap("tagFacilPreparacion", hashMap),
                tagKeto = getBooleanFromHashMap("tagKeto", hashMap),
                tagBajoCarbohidratos = getBooleanFromHashMap("tagBajoCarbohidratos", hashMap)
            )
        }
    }
}

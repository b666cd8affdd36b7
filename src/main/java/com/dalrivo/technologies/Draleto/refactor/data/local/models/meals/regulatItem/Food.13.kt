package com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem

import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentSnapshot
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseUtils
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.Serving
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.Nutrients
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.NutritionLabel
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.GhostServing
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.ProcessingLevel
import cookingstate.CookingStateRepository
import app.weight.data.DateUtils
import foodcategory.FoodCategory
import foodcategory.FoodCategoryLookup
import foodcategory.FoodSubcategory
import foodcategory.FoodSubcategoryLookup
import java.io.Serializable
import java.util.Date

/**
 * Food item whose constructor defaults set every nutrition label value to -1.0. The factories
 * below fill the label from document fields instead.
 */
open class Food(
    var uid: Int = 0,
    override var arrId: ArrayList<String> = arrayListOf(),
    var uniqueID: String = "",
    override var nombre: String = "",
    override var fechaCreacionAlimento: Date = Date(),
    override var isDeleteOptionEnabled: Boolean = false,
    override var numberOfMealForMultiAddFood: Int = -1,

    var clase: String = "",
    var pais: String = "",
    override var idFromFirebase: String? = "",
    val creadoUsuario: Boolean = false,
    var favorito: Boolean = false,
    val id: String = "",
    override var porcionesEnReceta: String = "",
    var tipoUnidad: String = "",
    var nombrePorcion: String = "",
    var porcion: Double = 0.0,
    var listServing: ArrayList<Serving> = arrayListOf(),
    var listServingDefault: ArrayList<Serving> = arrayListOf(),
    var infoataListLabel: NutritionLabel = NutritionLabel(
        cal = -1.0,
        prot = -1.0,
        fat = -1.0,
        fatSat = -1.0,
        fatTrans = -1.0,
        carb = -1.0,
        azucar = -1.0,
        fibra = -1.0,
        sodio = -1.0,
        sal = -1.0,
    ),
    var typeItem: String = "number",
    var idioma: String = "ES",
    override var isVisibleIntolerant: Boolean = false,
    var repetitiveRegularItemUID: String? = "",
    val usuarioUID: String? = "",
    var barCode: List<String> = emptyList(),
    var marca: String = "",
    var tipoPeso: String = "",
    var isHierarchical: Boolean = false,
    var isVerified: Boolean? = false,
    var cookingState: String? = "",
    var selectedCokkingState: String = "",
    var factor: Double = 1.0,
    var imgURL: String? = "",
    var creador: String? = "ExampleApp",
    var servingsTotalesReceta: Double? = null,
    var cooking: String? = "kcal",
    var isGeneratedByAI: Boolean = false,
    var nutritionTableType: String = "owned",
    override var subcollection: String? = "",
    var nutritionalScore: Int? = null,
    var nutrients: Nutrients? = null,
    override var foodCategory: FoodCategory? = null,
    override var foodSubcategory: FoodSubcategory? = null,
    var ingredients: List<String?>? = null,
    var processingLevel: ProcessingLevel? = null,
    var primaryAllergens: List<String>? = null,
    var secondaryAllergens: List<String>? = null,
    var version: Int? = 1,
    var ghostServing: GhostServing? = null
) : RegularItem(), Serializable {
    // This is declared outside the constructor, so neither factory sets it and it starts empty.
    override var listArrServings: ArrayList<Serving> = arrayListOf()
    // This is also outside the constructor and starts as an empty string. The factories set
    // subcollection, not this.
    override var subcollectionFirebase: String? = ""

    companion object {
        /**
         * Builds a Food from a raw field map. Several fields do not come from the map: idioma is
         * always "ES", typeItem "number", creador empty and cooking "kcal". When isFromRechanges
         * is set, the result is the rechanges variant instead.
         */
        fun fetchFoodIngedientWithHashMap(
            doc: HashMap<String, Any>,
            userHeight: Int,
            isVerified: Boolean? = null,
            isFromFavoritesRecipe: Boolean = false,
            isFromRechanges: Boolean = false,
            applyServingNewLogic: Boolean = false,
            isFromiOS: Boolean = false
        ): Food {
            // The cooking state comes from selectedTipoPeso, not from a cookingState key, and
            // stays empty when that key is absent.
            val cookingStateES = if (doc.containsKey("selectedTipoPeso")) {
                // Quote characters are stripped so quoted values normalize the same as bare ones.
                val selectedTypePeso = doc["selectedTipoPeso"]
                    .toString()
                    .replace("\"", "", false)
                CookingStateRepository.normalizeCookingState(selectedTypePeso)
            } else {
                ""
            }

            // Quote characters are stripped here, as for pais, tipoUnidad and nombrePorcion.
            val tipoPeso =
                (doc["tipoPeso"] ?: "")
                    .toString()
                    .replace("\"", "", false)
            // An absent factor counts as 1. Numbers and numeric strings both parse through
            // toString, so 1 or "1" gives 1.0.
            val factorValue =
                (doc["factor"] ?: 1).toString().toDouble()
            println(( doc["nombre"] ?: "").toString())
            // A missing porcion becomes the string "null", which fails to parse and falls back to
            // 1.0. The value is only used for the zero check below.
            val porcion =
                doc["porcion"].toString().toDoubleOrNull() ?: 1.0

            // A porcion of 0.0 forces the divisor to 1.0 so the recipe split below never divides
            // by that zero.
            val portiones =  if(porcion != 0.0) BaseUtils.parseDoubleFromMap("porcion", doc) ?: 1.0 else 1.0

            // A stored porcionesEnReceta string is used as is. Otherwise it is gramosTotalReceta
            // divided by portiones, so 300 g over 2 portions gives "150.0", and a NaN result is
            // stored as "0.0".
            val gramosTotalReceta =  if(doc.containsKey("porcionesEnReceta")) { doc["porcionesEnReceta"].toString() } else {  ((BaseUtils.parseDoubleFromMap("gramosTotalReceta", doc) ?: 0.0 ) / (portiones) * 1.0).let { if (it.isNaN())  "0.0" else it.toString() }  }

            // The nutrients are parsed once and handed to the constructor.
            val nutrientsApp = Nutrients.mapFromFirebase(doc, true)

            // Fields missing from the map fall back to 0.0 for cal, fat, fatSat, carb and prot but
            // to 99999.0 for fatTrans, azucar, fibra, sodio and sal; fetchFoodWithDocumentSnapshot
            // uses the same defaults, so change both together. The creation date tries
            // fechaCreacionAlimento, then savedInFavoritesDate, then the current date, and
            // whichever is found must be a Timestamp.
            return Food(
                    nombre = (doc["nombre"] ?: "").toString(),
                    pais = (doc["pais"] ?: "").toString().replace("\"", "", false),
                    clase = (doc["clase"] ?: "").toString(),
                    idFromFirebase = doc["documentId"]?.toString(),
                    creadoUsuario = (doc["creadoUsuario"] ?: false).toString().toBoolean(),
                    favorito = (doc["favorito"] ?: false).toString().toBoolean(),
                    id = (doc["objectId"] ?: "").toString(),
                    porcionesEnReceta = gramosTotalReceta,
                    tipoUnidad =
                        (doc["tipoUnidad"] ?: "")
                            .toString()
                            .replace("\"", "", false),
                    nombrePorcion =
                        (doc["nombrePorcion"] ?: "")
                            .toString()
                            .replace("\"", "", false),
                    porcion =
                        (doc["porcion"] ?: 0.0).toString().toDouble(),
                    listServing = fetchListServingsWithHasMap(doc, userHeight, isFromFavoritesRecipe, applyServingNewLogic, isFromiOS),
                    listServingDefault = fetchListServingsWithHasMap(doc, userHeight, isFromFavoritesRecipe, applyServingNewLogic, isFromiOS),
                    infoataListLabel =
                        NutritionLabel(
                            cal =
                                (doc["cal"] ?: 0.0).toString().toDouble(),
                            fat =
                                (doc["fat"] ?: 0.0).toString().toDouble(),
                            fatSat =
                                (doc["fatSat"] ?: 0.0).toString().toDouble(),
                            fatTrans =
                                (doc["fatTrans"] ?: 99999.0).toString().toDouble(),
                            carb =
                                (doc["carb"] ?: 0.0).toString().toDouble(),
                            azucar =
                                (doc["azucar"] ?: 99999.0).toString().toDouble(),
                            fibra =
                                (doc["fibra"] ?: 99999.0).toString().toDouble(),
                            prot =
                                (doc["prot"] ?: 0.0).toString().toDouble(),
                            sodio =
                                (doc["sodio"] ?: 99999.0).toString().toDouble(),
                            sal =
                                (doc["sal"] ?: 99999.0).toString().toDouble(),
                        ),
                    barCode = (doc["barCode"] ?: emptyList<String>()) as List<String>,
                    idioma = "ES",
                    cookingState = cookingStateES,
                    factor = factorValue,
                    tipoPeso = tipoPeso,
                    typeItem = "number",
                    isDeleteOptionEnabled = false,
                    isVerified =
                        if (doc.containsKey("isVerified")) {
                            // A stored isVerified must be a Boolean and overrides the caller's
                            // argument. The argument is used only when the key is absent.
                            doc["isVerified"] as Boolean
                        } else {
                            isVerified
                        },
                    marca = (doc["marca"] ?: "").toString(),
                    creador = "",
                    fechaCreacionAlimento = ((doc["fechaCreacionAlimento"] ?: doc["savedInFavoritesDate"] ?: Timestamp(if(isFromFavoritesRecipe) DateUtils.currentDate() else Date())) as Timestamp).toDate(),
                    cooking = "kcal",
                    servingsTotalesReceta =
                        if(doc.containsKey("porcionesEnReceta")){
                            // This is the same split as porcionesEnReceta, kept as a Double. When
                            // the key is present its text must parse as a number.
                            doc["porcionesEnReceta"].toString().toDouble()
                        } else {
                            (doc["gramosTotalReceta"].toString().toDouble() / portiones).toString().toDoubleOrNull()
                        },
                    usuarioUID = (doc["userUID"] as? String),
                    isGeneratedByAI = doc["isGeneratedByAI"].toString().toBooleanStrictOrNull() ?: false,
                    nutritionTableType = (doc["nutritionTableType"] ?: "owned").toString(),
                    repetitiveRegularItemUID = (doc["repetitiveRegularItemUID"] as? String),
                    subcollection = (doc["subcollection"] ?: "default").toString(),
                    nutritionalScore = doc["nutritionalScore"]?.toString()?.let { it.toIntOrNull() },
                    nutrients = nutrientsApp,
                    foodCategory = FoodCategoryLookup.findCategory(doc["foodCategory"] as? String),
                    foodSubcategory = FoodSubcategoryLookup.findSubcategory(doc["foodSubcategory"] as? String),
                    ingredients = doc["ingredients"] as? List<String?>,
                    processingLevel = ProcessingLevel.fromId(doc["processingLevel"] as? String),
                    primaryAllergens = doc["primaryAllergens"] as? List<String>,
                    secondaryAllergens = doc["secondaryAllergens"] as? List<String>,
                    version = doc["version"].toString().toIntOrNull(),
                    ghostServing = GhostServing.fetchGhostServingFromFirebase(doc),

                )
                .also {
                    // The cooking state taken from selectedTipoPeso is mapped to the repository's
                    // value. A state the repository cannot find ends up as null, not as an empty
                    // string.
                    it.cookingState = it.cookingState?.let { cc -> CookingStateRepository.findCookingState(cc)?.value }

                    if (it.selectedCokkingState.isNotEmpty()){
                        it.selectedCokkingState = CookingStateRepository.findCookingState(it.selectedCokkingState)?.value ?: ""
                    }
                    if(isFromRechanges){
                        // A return inside also leaves fetchFoodIngedientWithHashMap itself. The
                        // rechanges variant replaces the built Food, with iconURL as its image,
                        // after the cooking state has been resolved.
                        return  it.toRechangesPlannerFood(imgURL =  doc["iconURL"]?.toString() ?: "")
                    }

                }
        }
        /**
         * Snapshot variant. idFromFirebase is the document id, and id falls back to "999999".
         * clase prefers foodCategory over clase, porcionesEnReceta is fixed at "1.0", the cooking
         * states stay empty and are not looked up, and isVerified is null when the field is
         * absent. Serving lists use the default flags of fetchListServingsWithHasMap.
         */
        fun fetchFoodWithDocumentSnapshot(
            doc: DocumentSnapshot,
            userHeight: Int
        ): Food =
          Food(
                nombre = (doc.get("nombre") ?: "").toString(),
                pais = (doc.get("pais") ?: "").toString().replace("\"", "", false),
                clase = (doc.get("foodCategory")?.toString() ?: (doc.get("clase") ?: "").toString()),
                idFromFirebase = doc.id,
                creadoUsuario = (doc.get("creadoUsuario") ?: false).toString().toBoolean(),
                favorito = (doc.get("favorito") ?: false).toString().toBoolean(),
                id =
                    (doc.get("id") ?: "999999").toString().replace("\"", "", false),
                porcionesEnReceta =
                    "1.0",
                tipoUnidad =
                    (doc.get("tipoUnidad") ?: "")
                        .toString()
                        .replace("\"", "", false),
                nombrePorcion =
                    (doc.get("nombrePorcion") ?: "")
                        .toString()
                        .replace("\"", "", false),
                porcion =
                    (doc.get("porcion") ?: 0.0).toString().toDouble(),
                listServing = fetchListServingsWithHasMap(doc.data as HashMap<String, Any>, userHeight),
                listServingDefault = fetchListServingsWithHasMap(doc.data as HashMap<String, Any>, userHeight),
                infoataListLabel =
                    NutritionLabel(
                        cal =
                            (doc.get("cal") ?: 0.0).toString().toDouble(),
                        fat =
                            (doc.get("fat") ?: 0.0).toString().toDouble(),
                        fatSat =
                            (doc.get("fatSat") ?: 0.0).toString().toDouble(),
                        fatTrans =
                            (doc.get("fatTrans") ?: 99999.0).toString().toDouble(),
                        carb =
                            (doc.get("carb") ?: 0.0).toString().toDouble(),
                        azucar =
                            (doc.get("azucar") ?: 99999.0).toString().toDouble(),
                        fibra =
                            (doc.get("fibra") ?: 99999.0).toString().toDouble(),
                        prot =
                            (doc.get("prot") ?: 0.0).toString().toDouble(),
                        sodio =
                            (doc.get("sodio") ?: 99999.0).toString().toDouble(),
                        sal =
                            (doc.get("sal") ?: 99999.0).toString().toDouble(),
                    ),
                barCode = (doc.get("barCode") ?: emptyList<String>()) as List<String>,
                idioma = "ES",
                cookingState = "",
                selectedCokkingState = "",
                factor = (doc.get("factor") ?: 1).toString().toDouble(),
                tipoPeso = (doc.get("tipoPeso") ?: "").toString().replace("\"", "", false),
                typeItem = "number",
                isDeleteOptionEnabled = false,
                isVerified = if (doc.contains("isVerified")) doc.get("isVerified") as Boolean else null,
                marca = (doc.get("marca") ?: "").toString(),
                creador = "",
                fechaCreacionAlimento = ((doc.get("fechaCreacionAlimento") ?: doc.get("savedInFavoritesDate") ?: Timestamp(Date())) as Timestamp).toDate(),
                cooking = "kcal",
                usuarioUID = doc.get("userUID") as? String,
                isGeneratedByAI = doc.get("isGeneratedByAI").toString().toBooleanStrictOrNull() ?: false,
                nutritionTableType = (doc.get("nutritionTableType") ?: "owned").toString(),
                repetitiveRegularItemUID = (doc.get("repetitiveRegularItemUID") as? String),
                subcollection = (doc.get("subcollection") ?: "default").toString(),
                nutritionalScore = doc.get("nutritionalScore")?.toString()?.let { it.toIntOrNull() },
                nutrients = Nutrients.mapFromFirebase(doc.data as? HashMap<String, Any>, true),
                foodCategory = FoodCategoryLookup.findCategory(doc.get("foodCategory") as? String),
                foodSubcategory = FoodSubcategoryLookup.findSubcategory(doc.get("foodSubcategory") as? String),
                ingredients = doc.get("ingredients") as? List<String?>,
                processingLevel = ProcessingLevel.fromId(doc.get("processingLevel") as? String),
                primaryAllergens = doc.get("primaryAllergens") as? List<String>,
                secondaryAllergens = doc.get("secondaryAllergens") as? List<String>,
                version = doc.get("version").toString().toIntOrNull(),
                ghostServing = GhostServing.fetchGhostServingFromFirebase(doc.data as? HashMap<String, Any>),
            )
    }
}

/*
 * Turns the outcome of one text-to-food search session, voice or typed, into analytics events and
 * failure-log updates, then hands the surviving results to the progress repository. The single
 * entry point, invoke, walks five stages in a fixed order: matched search responses, unmatched
 * ingredients, results the user kept, results the user deleted, and finally the result update plus
 * closing events. Almost every analytics event is gated on fragmentSource being empty, while the
 * SenkuLogStore.currentLog updates and logTallariaDelete calls are not gated that way. The current
 * log object is shared mutable state that the not-found and delete stages overwrite and send in
 * turn.
 */
package app.tallaria.sync

import android.os.Bundle
import android.util.Log
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.Serving
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.FoodElasticV2
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.RecipeElasticV2
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.FoodTallariaItem
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.MealItemNotFound
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.MealItemTextToFoodResponse
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.RecipeTallaria
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.RegularItemResults
import logging.SenkuLogStore
import repository.DraftRepository
import app.utils.AppUtils

/**
 * Holds the already-sorted outcome lists of one session; existingResults and deletedResults are
 * compared by regularItem.uniqueID, and allResults is filtered against existingResults before it
 * is persisted.
 */
class TallariaResultsLogger
    (
    private val searchResponses: ArrayList<MealItemTextToFoodResponse>,
    private val notFoundItems: ArrayList<MealItemNotFound>,
    private val existingResults: ArrayList<RegularItemResults>,
    private val deletedResults: ArrayList<RegularItemResults>,
    private val allResults: List<RegularItemResults>,
    private val viewModel: TallariaViewModel,
    private val databaseLanguage: String,
    private val isVoiceSearch: Boolean,
    private val fragmentSource: String,
    private val user: User,
    private val language: String
) {


    // Declared suspend, so it has to run inside a coroutine; the stages below run one after
    // another, and the result update at the end comes after all per-item events have been issued.
    suspend operator fun invoke() {


        // Matched responses produce one found event per item, with the event name chosen by
        // voice/typed mode and, for typed searches, by premium status.
        searchResponses.forEach { item ->

            if (isVoiceSearch){
                // An empty fragmentSource is the only case in which found events are built at all;
                // any other value skips the item silently.
                if (fragmentSource == ""){
                    try{
                        val bundle = Bundle()
                        // The bundle keys depend on the concrete _source type: foods also carry a
                        // brand, using an empty string when there is none, and recipes have no
                        // brand key.
                        if (item.item._source is FoodElasticV2){
                            bundle.putString("search", item.search)
                            bundle.putString("name", (item.item._source as FoodElasticV2).name)
                            bundle.putString("brand", (item.item._source as FoodElasticV2).brand?.name ?: "")
                            bundle.putString("database_language", databaseLanguage)
                            // The same value is written under both a snake_case key and a
                            // camelCase key.
                            bundle.putString("databaseLanguage", databaseLanguage)
                            bundle.putString("language", language)
                            bundle.putDouble("elasticScore", item.item._score)
                        } else if (item.item._source is RecipeElasticV2){
                            bundle.putString("search",  item.search)
                            bundle.putString("name", (item.item._source as RecipeElasticV2).name)
                            bundle.putString("database_language", databaseLanguage)
                            bundle.putString("databaseLanguage", databaseLanguage)
                            bundle.putString("language", language)
                            bundle.putDouble("elasticScore", item.item._score)
                        } else {
                            // Any other _source type throws here, and the catch below swallows it,
                            // so that item gets no event while the loop continues with the next
                            // response.
                            throw NullPointerException()
                        }

                        bundle.putBoolean("premium",user.isPremium())
                        // This overwrites the "language" value put in above with the user's own
                        // language, so voice-found events carry user.language rather than the
                        // constructor's language.
                        bundle.putString("language", user.language)
                        bundle.putString("country", user.country)


                        Log.d("logEvent", "---------- setTallariaVoiceFound $bundle ==============")
                        Log.d("LogEvent", bundle.toString())
                        // Passes the completed bundle together with the event name to analytics.b.
                        viewModel.draftRepository.analytics.b(
                            bundle,
                            "tallariaVoiceFound"
                        )

                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }
            } else {
                // Typed-search branch; it builds the same bundle as the voice branch but adds no
                // user fields.
                if (fragmentSource == ""){
                    try{
                        val bundle = Bundle()
                        if (item.item._source is FoodElasticV2){
                            bundle.putString("search", item.search)
                            bundle.putString("name", (item.item._source as FoodElasticV2).name)
                            bundle.putString("brand", (item.item._source as FoodElasticV2).brand?.name ?: "")
                            bundle.putString("database_language", databaseLanguage)
                            bundle.putString("databaseLanguage", databaseLanguage)
                            bundle.putString("language", language)
                            bundle.putDouble("elasticScore", item.item._score)
                        } else if (item.item._source is RecipeElasticV2) {
                            bundle.putString("search", item.search)
                            bundle.putString("name", (item.item._source as RecipeElasticV2).name)
                            bundle.putString("database_language", databaseLanguage)
                            bundle.putString("databaseLanguage", databaseLanguage)
                            bundle.putString("language", language)
                            bundle.putDouble("elasticScore", item.item._score)
                        } else {
                            // As in the voice branch, an unknown _source type ends up in the
                            // catch, and no event is logged for that response.
                            throw NullPointerException()
                        }

                        // Premium status here comes from the static
                        // DraftRepository.isPremiumUser() rather than from user.isPremium(), which
                        // the voice events use.
                        if (DraftRepository.isPremiumUser()){
                            Log.d("logEvent", "---------- tallariaFoundPremium NEW ==============")
                            Log.d("LogEvent", bundle.toString())
                            viewModel.draftRepository.analytics.b(
                                bundle,
                                "tallariaFoundPremium"
                            )
                        }else{
                            Log.d("logEvent", "---------- setTallariaFound ==============")
                            Log.d("LogEvent", bundle.toString())
                            viewModel.draftRepository.analytics.b(
                                bundle,
                                "tallariaFound"
                            )
                        }

                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }
            }



        }

        // Each not-found entry can hold several ingredient strings, and every one of them is
        // handled on its own, so two entries with three ingredients each give six passes.
        notFoundItems.forEach { item ->

            item.mealItemsNotFound.forEach { ingredient ->

                if (fragmentSource == ""){
                    //Evento
                    val bundle: Bundle = Bundle().apply {
                        // The raw ingredient text becomes the search value, because nothing
                        // matched it.
                        putString("search", ingredient)
                        putString("database_language", databaseLanguage)
                        putString("databaseLanguage", databaseLanguage)
                        putString("language", language)
                    }

                    if (DraftRepository.isPremiumUser()){
                        Log.d("logEvent", "---------- tallariaNotFoundPremium NEW ==============")
                        viewModel.draftRepository.analytics.b(
                            bundle,
                            "tallariaNotFoundPremium"
                        )
                    }else{
                        Log.d("logEvent", "---------- setTallariaNotFound ==============")
                        viewModel.draftRepository.analytics.b(
                            bundle,
                            "tallariaNotFound"
                        )
                    }

                }

                // The voice-only work below runs for each ingredient, in addition to the generic
                // not-found event above.
                if (isVoiceSearch){
                    if (fragmentSource == ""){
                        //logeventFirebase
                        val bundle: Bundle = Bundle().apply {
                            putBoolean("premium", user.isPremium())
                            putString("database_language",  user.databaseLanguage)
                            putString("language", user.language)
                            putString("country", user.country)
                            putString("search", ingredient)
                            // This second put on "database_language" replaces the
                            // user.databaseLanguage value set three lines earlier, so the event
                            // ends up carrying the constructor's databaseLanguage.
                            putString("database_language", databaseLanguage)
                        }
                        Log.d("LogEvent", "========== logevent setTallariaVoiceNotFound $bundle =========")
                        viewModel.draftRepository.analytics.b(
                            bundle,
                            "tallariaVoiceNotFound"
                        )
                    }

                    // When there is no current log, nothing happens here; otherwise status and
                    // source are marked first, and then the responses are walked.
                    SenkuLogStore.currentLog?.apply {
                        status = "notFound"
                        from = "Voice"
                        (responses ?: emptyList()).forEach { result ->
                            when (val source = result?.item?._source) {
                                is FoodElasticV2 -> {
                                    // itemName is overwritten for each response, so every send
                                    // carries that response's name; a response without a food or
                                    // recipe source keeps the previous name. If the log has no
                                    // responses, nothing is sent. For example, two not-found
                                    // ingredients and three responses give six sends.
                                    this.itemName = source.name
                                }
                                is RecipeElasticV2 -> {
                                    this.itemName = source.name
                                }
                                else -> {}
                            }
                            // One failure report per response of the current log
                            viewModel.settingsRepository.sendLogFail(this)
                        }
                    }
                }
            }


        }


        // Kept results always get a bundle with query, object_id, name and database_language, plus
        // brand when the item is a Food whose brand is non-null.
        existingResults.forEach { result ->
            val brand = (result.regularItem as? Food)?.brand
            val event = viewModel.draftRepository
            // apply returns the same Bundle instance, so these reassignments keep adding keys to
            // one object instead of making copies.
            var bundle: Bundle = Bundle().apply {
                putString("query",result.query)
            }
            bundle = bundle.apply {
                putString("object_id", result.regularItem.objectId)
                putString("name", result.regularItem.name)
                putString("database_language", databaseLanguage)
                brand?.let {
                    putString("brand", it)
                }

            }
            // Typed searches log an add event whose name depends on premium status; voice searches
            // are handled by the block below.
            if (!isVoiceSearch){
                if (fragmentSource == ""){
                    if (DraftRepository.isPremiumUser()){
                        Log.d("logEvent", "---------- log event tallariaAddPremium $bundle ==============")
                        event.analytics.logEvent(bundle,
                            "tallariaAddPremium")
                    }else{
                        Log.d("logEvent", "---------- log event setTallariaAdd $bundle ==============")
                        event.analytics.logEvent(bundle,
                            "tallariaAdd")
                    }

                }
            }


            if (isVoiceSearch){
                if (fragmentSource == ""){
                    // For voice, user fields are added to the same bundle, and database_language
                    // is overwritten with user.databaseLanguage.
                    bundle = bundle.apply {
                        putBoolean("premium",user.isPremium())
                        putString("database_language", user.databaseLanguage)
                        putString("databaseLanguage", user.databaseLanguage)
                        putString("language", user.language)
                        putString("country",user.country)

                    }
                    Log.d("LogEvent", "========== logevent setTallariaVoiceAdd =========")
                    event.analytics.logEvent(bundle,
                        "tallariaVoiceAdd")
                }
            }

        }

        // A deleted result is skipped when an entry with the same uniqueID also appears in
        // existingResults. For example, existing {A} and deleted {A, B} means only B is reported.
        deletedResults.forEach { result ->

            if (!(existingResults.isNotEmpty() && existingResults.any { it.regularItem.uniqueID == result.regularItem.uniqueID })) {
                val event = viewModel.draftRepository
                // Only FoodTallariaItem and RecipeTallaria deletions are reported; any other item
                // type is passed over without an event or log update.
                when (result.regularItem) {

                    is FoodTallariaItem->{
                        (result.regularItem as? FoodTallariaItem)?.let { item ->
                            event.logTallariaDelete(
                                item.originalInput,
                                item.name,
                                item.brand?:"",
                                result.score,
                                databaseLanguage,
                                language,
                                isVoiceSearch,
                                user,
                                fragmentSource
                            )

                            // The current log is marked as a voice deletion even when
                            // isVoiceSearch is false, because this step does not check the search
                            // mode.
                            SenkuLogStore.currentLog?.apply {
                                status = "delete"
                                from = "Voice"
                            }

                            // A non-empty brand becomes "- brand", and an empty or null brand
                            // becomes "". In that case the description has two spaces between the
                            // name and " - ".
                            val brand: String = if (item.brand.isNullOrEmpty())  "" else ("- " + item.brand)

                            // A size suffix such as "(totalSize label)" is added only when the
                            // selected serving is not the default one.
                            val sizeMetric: String = if (item.selectedServing.validateIfItIsServingsDefault().not()) {
                                "(" + item.totalSize + " " + item.selectedServing.sizeLabelMetric + ")"
                            } else {
                                ""
                            }

                            // Actualizamos la variable de log con el formato correcto.
                            SenkuLogStore.currentLog?.apply {
                                // The description is built as name, brand part, " - ", the serving
                                // count formatted to one decimal, the serving name, then the size
                                // suffix with no space before it.
                                description = item.name + " " + brand + " - " + AppUtils.formatDecimals(item.selectedNumberOfServing, 1) + " " + item.selectedServing.servingNamesWithoutQuantity + sizeMetric


                                // The send happens inside the currentLog block, so no failure log
                                // goes out when there is no current log.
                                viewModel.settingsRepository.sendLogFail(this)
                            }
                        }
                    }



                    is RecipeTallaria->{
                        (result.regularItem as? RecipeTallaria)?.let { item ->
                            event.logTallariaDelete(
                                item.originalInput,
                                item.name,
                                null,
                                result.score,
                                databaseLanguage,
                                language,
                                isVoiceSearch,
                                user,
                                fragmentSource
                            )

                            SenkuLogStore.currentLog?.apply {
                                status = "delete"
                                from = "Voice"
                            }

                            // The size for a recipe comes from the first serving calculated for
                            // the user's database language; if that list is empty, the status was
                            // already set above but no description is written and nothing is sent.
                            val recipe: Serving? = item.servingsCalculated(user.databaseLanguage).firstOrNull()
                            if(recipe !=null){
                                val sizeMetric: String = if (item.selectedServing.validateIfItIsServingsDefault().not()) {
                                    "(" + recipe.size + " " + item.selectedServing.sizeLabelMetric + ")"
                                } else {
                                    ""
                                }

                                // Actualizamos la variable de log con el formato correcto.
                                SenkuLogStore.currentLog?.apply {
                                    description = item.name + " - " + AppUtils.formatDecimals(item.selectedNumberOfServing, 1) + " " + item.selectedServing.servingNamesWithoutQuantity + sizeMetric


                                    viewModel.settingsRepository.sendLogFail(this)
                                }
                            }
                        }
                    }

                    else -> {}
                }
            }

        }


        // allResults minus anything the user kept, matched by uniqueID; for example, all {A, B, C}
        // with existing {A} leaves {B, C} to pass to the progress repository.
        val finalResults = allResults.filter { item -> !existingResults.any { it.regularItem.uniqueID == item.regularItem.uniqueID } }


        // The return value of this call decides, further down, whether a voice success event is
        // logged.
        val response = viewModel.progressRepository.updateTallariaResults(
            finalResults, databaseLanguage,
            isVoiceSearch,fragmentSource
        )

        // These lines write the three lists to standard output, not to Logcat.
        println("addedTallariaResults $existingResults")
        println("deletedTallariaResults $deletedResults")
        println("tallariaResultsFiltered $finalResults")

        // The voice success event needs all of the following: nothing kept, nothing deleted, a
        // false return from updateTallariaResults, a voice search, and an empty fragmentSource.
        if (existingResults.isEmpty() && response == false){
            if (deletedResults.isEmpty()){
                if (isVoiceSearch){
                    val event = viewModel.draftRepository
                    if (fragmentSource == ""){
                        Log.d("LogEvent", "========== logevent setTallariaVoiceSuccess =========")
                        val bundle: Bundle = Bundle().apply {
                            putBoolean("premium", user.isPremium())
                            putString("database_language", user.databaseLanguage)
                            putString("databaseLanguage", user.databaseLanguage)
                            putString("language", user.language)
                            putString("country", user.country)
                        }
                        event.analytics.logEvent(bundle,
                            "tallariaVoiceSuccess")
                    }
                }
            }
        }

        // Voice searches end here, so tallariaLog and tallariaLogPremium are only sent for typed
        // searches.
        if (isVoiceSearch){
            return
        }

        // For typed searches with an empty fragmentSource, one closing event is logged per
        // session, named by premium status and carrying only the database language.
        val event = viewModel.draftRepository
        if (fragmentSource == ""){
            if (DraftRepository.isPremiumUser()){
                Log.d("logEvent", "---------- log event tallariaLogPremium ==============")
                val bundle: Bundle = Bundle().apply {
                    putString("database_language", databaseLanguage)
                }
                event.analytics.logEvent(
                    bundle,
                    "tallariaLogPremium"
                )
            }else{
                Log.d("logEvent", "---------- log event setTallariaLog ==============")
                val bundle: Bundle = Bundle().apply {
                    putString("database_language", databaseLanguage)
                }
                event.analytics.logEvent(
                    bundle,
                    "tallariaLog"
                )
            }

        }
    }



}

/*
 * Runs one recipe search for a query and pushes the outcome into a producer channel, timing the
 * search for analytics. fetch reads the current user and the network's downstream bandwidth,
 * builds the search request and an analytics Bundle, picks a search version from stored versions
 * and the user's country, then calls the recipe service. A successful map response is converted to
 * typed hits, turned into Recipe objects with ingredient servings fetched, logged and sent; errors
 * and exceptions send an empty list instead. Each path then waits in awaitClose until the channel
 * closes.
 */
package app.healthconnect2

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.cancel
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.ElasticVersion
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.ElasticSearchRecipeResponse
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.RecipeSearchEngineRequest
import java.util.Date
import com.google.gson.Gson

class RecipeSearchFetcher(private val repository: SearchRepository, private val query: String) {
    suspend fun fetch(channel: ProducerScope<List<Recipe>>) {
        try {
            // A missing user, no active network or a missing database language throws
            // NullPointerException through these !! calls, and the catch below turns that into an
            // empty list.
            val model = repository.userSessionProvider.fetchUser()!!
            val connectivityManager =
                repository.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetwork
            val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)!!
            val downstreamBandwidth = networkCapabilities.linkDownstreamBandwidthKbps
            val databaseLanguage = model.databaseLanguage!!


            val elasticModel = RecipeSearchEngineRequest(query, 100, databaseLanguage)
            val timeBegin = Date()
            val data = Bundle()
            data.putString("country", model.country)
            data.putString("database_language", databaseLanguage.uppercase())
            // The value is the link's downstream estimate in kbps, e.g. 25000 kbps is stored as
            // 25000.0.
            data.putDouble("internet_speed", downstreamBandwidth.toDouble())

            val elasticVersion = ElasticVersion.fetchElasticVersionToUse(repository.sharedPreferences.getElasticVersions(), repository.draletoUtils, model.country)
            val response = repository.recipeService.fetchRecipesSearchEngine(elasticModel, elasticVersion)

            // Stays unset on error; the error branch returns before it is read.
            lateinit var elasticSearchRecipeResponse: ElasticSearchRecipeResponse
            when (response) {
                is Response.Success<*> -> {
                    val result = response.data as HashMap<*, *>
                    val timeEnd = Date()
                    // The span covers the version lookup and the service call, since timeBegin is
                    // taken before both; e.g. timestamps 1730 ms apart are stored as "1730".
                    val differenceMillis: Long = timeEnd.time - timeBegin.time
                    // A null version makes this the string "null" rather than leaving the key out.
                    data.putString("elastic_version", elasticVersion?.databaseID.toString())
                    data.putString("time_to_display_results", differenceMillis.toString())
                    println(data)
                    val gson = Gson()
                    // The untyped map is serialized back to JSON and parsed again so Gson can map
                    // it onto ElasticSearchRecipeResponse.
                    elasticSearchRecipeResponse = gson.fromJson(gson.toJson(result), ElasticSearchRecipeResponse::class.java)
                }
                is Response.Error -> {
                    val data1 = response.failure
                    println(data1)
                    // No analytics event is logged on this path; the empty list is sent and the
                    // producer waits here until the channel closes.
                    channel.trySend(listOf<Recipe>())
                    channel.awaitClose { channel.cancel() }
                    return
                }
            }

            val recipes = elasticSearchRecipeResponse.hits.map {
                val recipe = it._source.toRecipe()
                // Servings are fetched for each ingredient of each recipe before the list is sent.
                recipe.foods.forEach{ingridient -> ingridient.fetchListServingFromGeneralSearchForIngridient() }
                recipe
            }
            Log.d("LogEvent", "-------- logging recipes_database_time $data -----------")
            // The event is only logged on success, when the bundle also holds the version and
            // timing entries.
            repository.analyticsManager.analytics().logEvent(data, "recipes_database_time")
            channel.trySend(recipes)
        } catch (e: Exception) {
            println(e)
            // trySend does not suspend, so a closed or full channel drops the list instead of
            // throwing.
            channel.trySend(listOf<Recipe>())
        }
        // Suspends until the channel is closed; the block then cancels the producer scope.
        channel.awaitClose { channel.cancel() }
    }
}

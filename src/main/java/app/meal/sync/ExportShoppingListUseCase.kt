/*
 * Builds a shopping list for a date range, groups its foods for the current user, writes each
 * group to Logcat and passes the grouped items to the meal repository to produce a PDF export. Two
 * analytics events mark the fetch stage and the export stage. Any exception in this chain is sent
 * to the crash reporter and returned as a Response.Error rather than thrown to the caller.
 */
package app.meal.sync

import android.content.Context
import android.os.Bundle
import android.util.Log
import app.healthconnect2.MealRepository
import app.healthconnect2.DailyRecordRepository2
import app.healthconnect2.UserRepository
import app.tasks.failure.CrashReporter
import com.google.firebase.analytics.FirebaseAnalytics
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.ShoppingList
import shopping.ShoppingListGenerator
import java.util.Date

class ExportShoppingListUseCase  (
    val planRepository: MealRepository,
    val userProvider: UserRepository,
    val context: Context,
    recordRepository: DailyRecordRepository2,
    plannerRepository: PlannerRepository,
    val planExporter: ShoppingListGenerator
) {
    /**
     * Returns whatever exportShoppingListPdf returns on success, or a Response.Error wrapping the
     * caught exception, which is why the return type is Any?.
     */
    suspend operator fun invoke(
        initialDate: Date,
        finalDate: Date,
        rangeDate: String,
        includeStaples: Boolean
    ): Any? {
        try{
            val shoppinglist = planExporter.generateShoppingList(
                initialDate,finalDate, ExportType.EXPORT_PLAN)

            FirebaseAnalytics.getInstance(context).logEvent("fechingAllFoods", Bundle())
            val shoppingListData = shoppinglist.foods
            // A missing user makes !! throw, and the catch below turns that into a Response.Error.
            val user = userProvider.getUser()!!
            val groupedItems = ShoppingList.fetchShoppingListFoods(shoppingListData, user, context)
            groupedItems.forEach { (key, value) ->
                Log.d("SHOPPING_LIST","key ; $key")
                value.forEach {
                    Log.d("SHOPPING_LIST","value : ${it.name}\n" +
                            "tropicalized name : ${it.tropicalizedName}\n" +
                            " totalSizeDescrip${it.totalSizeDescrip}"
                    )
                }
            }
            FirebaseAnalytics.getInstance(context).logEvent("startingExportPdf", Bundle())
            // The isObvaBex flag comes from the generated list, not from the caller's arguments.
            val result = planRepository.exportShoppingListPdf(
                initialDate,
                finalDate,
                rangeDate,
                groupedItems,
                includeStaples,
                shoppinglist.isObvaBex
            )
             return result
        }catch (e: Exception){
            e.printStackTrace()
            CrashReporter.getInstance().recordException(e)
            return Response.Error(e)
        }
    }
}

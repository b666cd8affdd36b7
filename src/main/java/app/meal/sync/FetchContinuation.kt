/*
 * Turns a tap on a calendar day into a sequence of ResponseSelectedDay states sent through a
 * ProducerScope channel. The one function splits on whether the selected day starts after `today`.
 * Future days pass a maximum-date gate for non-premium users and then `checker.checkDailyRecord`.
 * Past and current days pass a minimum-date gate and then `checker.check`. When the checker
 * reports SUCCESS with no record, a record is created and LOADING is sent first, then meals are
 * assigned (or, for some obvaBex members, the record is updated) and NEW_DAILY_RECORD_CREATED is
 * sent. States go out through non-suspending trySend, the channel is not closed here, and an
 * Exception ends in a Response.Error.
 */
package app.meal.sync

import calendar.CalendarResponseType
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.ResponseSelectedDay
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.ResponseSelectedDayEnum
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch
import java.util.Date
import app.weight.data.DateUtils
import com.google.common.reflect.collectMealItemsFromMeals

/**
 * The caller gets results only from the channel, never from a return value. Several states may be
 * sent in one call, for example LOADING followed by NEW_DAILY_RECORD_CREATED. `dependencies`
 * supplies the checker, the record creator and updater, the meal repository, the log tracker, the
 * obvaBex source, the selected-date setter and the background jobs used below.
 */
internal suspend fun fetchContinuation(
    selectedDate: Date,
    today: Date,
    user: User,
    dependencies: MealItemRowBinding,
    forceLoad: Boolean?,
    callback: ProducerScope<Response<ResponseSelectedDay>>,
) {
    // The whole body is wrapped so that any thrown Exception becomes a Response.Error on the
    // channel instead of escaping to the producer.
    try{
        // Midnight of the selected day is compared with the raw `today` timestamp. If `today`
        // carries a time after midnight, picking that same day is not counted as future and goes
        // to the past branch. Picking tomorrow, whose midnight is later, is counted as future.
        val isFutureOf = DateUtils.startOfDay(selectedDate).time > today.time
        println(isFutureOf)
        if (isFutureOf){
            // The selected day is blocked only when it starts strictly after the limit day. If the
            // limit is the 10th, the 10th is still allowed and the 11th is blocked.
            val isMaximumFutureDate = DateUtils.startOfDay(DailyRecord.dailyRecordMaxFutureDate).time < DateUtils.startOfDay(selectedDate).time
            // Premium users skip this gate, and so does a day within the limit. Both continue to
            // the checker.
            if (isMaximumFutureDate && !user.isPremium()) {
                callback.trySend(
                    Response.Success(
                        ResponseSelectedDay(
                            null,
                            ResponseSelectedDayEnum.NO_VALID_DATE.type
                        )
                    )
                )
                return
            }
            //check whether the selected date is accessible
            val response = dependencies.checker.checkDailyRecord(selectedDate, user, enableFutureDate = true)
            // Any result other than Success, including Error, is reported to the UI as
            // NO_VALID_DATE rather than as an error. The negative type check also smart-casts
            // `response` so `response.data` can be read below.
            if(response !is Response.Success<*>){
                callback.trySend(
                    Response.Success(
                        ResponseSelectedDay(
                            null,
                            ResponseSelectedDayEnum.NO_VALID_DATE.type
                        )
                    )
                )
                return
            }
            // Only the three CalendarResponseType values listed are handled. Any other
            // responseType matches no branch, so nothing is sent for it.
            when(response.data.responseType){
                CalendarResponseType.SUCCESS.value -> {
                    // This tap is logged only when the checker accepts the date, never on the
                    // early gate returns.
                    dependencies.logTracker.logNextDayTap()

                    // A non-null record means the day already exists. Every path inside the `if`
                    // below returns, so creation further down only runs when the checker returned
                    // no record.
                    val dailyRecord = response.data.dailyRecord

                    if(dailyRecord != null){

                        // If the day already has meal items, it is shown as is and neither planner
                        // nor meal assignment is involved.
                        if(dailyRecord.mealProgress.numberOfMealsItems != 0){
                            callback.trySend(
                                Response.Success(
                                    ResponseSelectedDay(
                                        dailyRecord,
                                        ResponseSelectedDayEnum.CHANGE_DAILY_RECORD_ALREADY_EXISTS.type
                                    )
                                )
                            )
                            return
                        }else{
                            // With the planner on, an empty record dated today or later asks the
                            // UI to run the planner. For example, an empty record registered
                            // tomorrow gives REQUIRE_RUN_PLANNER, while one registered yesterday
                            // gives CHANGE_DAILY_RECORD_ALREADY_EXISTS.
                            if(user.diet.isPlannerOn){
                                // Both dates are cut to midnight, so a record registered earlier
                                // today still counts as today and needs the planner.
                                val realRegistrationDate = DateUtils.startOfDay(dailyRecord.realRegistrationDate)
                                val today = DateUtils.startOfDay(Date())
                                if(realRegistrationDate.time >= today.time){
                                    callback.trySend(
                                        Response.Success(
                                            ResponseSelectedDay(
                                                dailyRecord,
                                                ResponseSelectedDayEnum.REQUIRE_RUN_PLANNER.type
                                            )
                                        )
                                    )
                                    return
                                }else{
                                    //continue to next flow
                                }
                            }
                            //continue to next flow
                            if(dailyRecord.mealProgress.numberOfMealsItems == 0){
                                if(user.diet.isPlannerOn){
                                    val realRegistrationDate = DateUtils.startOfDay(dailyRecord.realRegistrationDate)
                                    val today = DateUtils.startOfDay(Date())
                                    if(realRegistrationDate.time >= today.time){
                                        callback.trySend(
                                            Response.Success(
                                                ResponseSelectedDay(
                                                    dailyRecord,
                                                    ResponseSelectedDayEnum.REQUIRE_RUN_PLANNER.type
                                                )
                                            )
                                        )
                                        return
                                    }else{
                                        callback.trySend(
                                            Response.Success(
                                                ResponseSelectedDay(
                                                    dailyRecord,
                                                    ResponseSelectedDayEnum.CHANGE_DAILY_RECORD_ALREADY_EXISTS.type
                                                )
                                            )
                                        )
                                        return
                                    }
                                }else{
                                    callback.trySend(
                                        Response.Success(
                                            ResponseSelectedDay(
                                                dailyRecord,
                                                ResponseSelectedDayEnum.CHANGE_DAILY_RECORD_ALREADY_EXISTS.type
                                            )
                                        )
                                    )
                                    return
                                }
                            }else{
                                callback.trySend(
                                    Response.Success(
                                        ResponseSelectedDay(
                                            dailyRecord,
                                            ResponseSelectedDayEnum.CHANGE_DAILY_RECORD_ALREADY_EXISTS.type
                                        )
                                    )
                                )
                                return
                            }
                        }

                    }

                    //start creating new daily record
                    callback.trySend(
                        Response.Success(
                            ResponseSelectedDay(
                                null,
                                ResponseSelectedDayEnum.LOADING.type
                            )
                        )
                    )

                    //create new daily record
                    val dailyRecordRequiresCreation = dependencies.dailyRecordCreator.createDailyRecord(
                        selectedDate,
                        source = "go_to_selected_day_create_future_daily_record"
                    )

                    // A creation Error is forwarded to the channel as Response.Error, which
                    // differs from the NO_VALID_DATE mapping used for checker failures.
                    when(dailyRecordRequiresCreation){
                        is Response.Error -> {
                            callback.trySend(Response.Error(dailyRecordRequiresCreation.failure))
                            return
                        }
                        is Response.Success<*> -> {
                            //DailyRecord created successfully
                            var dailyRecord: DailyRecord? = dailyRecordRequiresCreation.data.dailyRecord

                            // A null result from `load()` or a null member list becomes an empty
                            // list, which then fails the `size > 1` test below.
                            val obvaBexMembers = dependencies.obvaBexSource.load()?.members ?: emptyList()

                            // The `!!` throws when the creator returns no record. The surrounding
                            // catch turns that into Response.Error. The selected date is then
                            // moved to the created record's registration date before any further
                            // state is sent.
                            dependencies.setSelectedDate(dailyRecord!!.realRegistrationDate)

                            // A created record can already contain meal items, in which case it is
                            // shown directly with no assignment or background job.
                            if(dailyRecord.mealProgress.numberOfMealsItems != 0){
                                callback.trySend(
                                    Response.Success(
                                        ResponseSelectedDay(
                                            dailyRecord,
                                            ResponseSelectedDayEnum.CHANGE_DAILY_RECORD_ALREADY_EXISTS.type
                                        )
                                    )
                                )
                            }else{
                                //there is no loged meals and meal items on this day

                                //new daily record meals

                                val newDailyRecordMeals = dailyRecord.mealProgress.meals.collectMealItemsFromMeals()


                                // All four conditions must hold: no meal items collected from the
                                // record's meals, a non-empty obvaBexID, at least two members, and
                                // a record dated today or later. With exactly one member, or a
                                // record dated yesterday, the flow takes the plain assignment
                                // branch below.
                                if(
                                    newDailyRecordMeals.isEmpty() &&
                                    user.obvaBexID.isNotEmpty() &&
                                    obvaBexMembers.size > 1 &&
                                    DateUtils.startOfDay(
                                        dailyRecord.realRegistrationDate
                                    ).time >= DateUtils.startOfDay(Date()).time
                                ){
                                    // The user is matched by userID. A missing match or a master
                                    // member falls to the `else` branch and is handled like a
                                    // planner or assignment case.
                                    val member = obvaBexMembers.find { it.userID == user.userID }
                                    // Only a non-master member takes the update path, which skips
                                    // both the planner check and meal assignment.
                                    if(member != null && !member.isMaster){
                                        //update flow state for loading
                                        callback.trySend(
                                            Response.Success(
                                                ResponseSelectedDay(
                                                    dailyRecord,
                                                    ResponseSelectedDayEnum.LOADING.type
                                                )
                                            )
                                        )
                                        // The record is updated with the second argument set to
                                        // false, and the result decides which record is sent next.
                                        val dailyRecordUpdateRequires = dependencies.dailyRecordUpdater.update(
                                            dailyRecord,
                                            false
                                        )

                                        // An update failure is only printed. The created record is
                                        // still sent as NEW_DAILY_RECORD_CREATED, and a successful
                                        // update with non-null data replaces it.
                                        when(dailyRecordUpdateRequires){
                                            is Response.Error -> {
                                                dailyRecordUpdateRequires.failure.printStackTrace()
                                            }
                                            is Response.Success<*> -> {
                                                if(dailyRecordUpdateRequires.data != null){
                                                    dailyRecord = dailyRecordUpdateRequires.data
                                                }
                                            }
                                        }
                                        callback.trySend(
                                            Response.Success(
                                                ResponseSelectedDay(
                                                    dailyRecord,
                                                    ResponseSelectedDayEnum.NEW_DAILY_RECORD_CREATED.type
                                                )
                                            )
                                        )
                                        return
                                    }else{
                                        //not a member, or the plan master
                                        if(user.diet.isPlannerOn){
                                            val realRegistrationDate = DateUtils.startOfDay(dailyRecord.realRegistrationDate)
                                            val today = DateUtils.startOfDay(Date())
                                            if(realRegistrationDate.time >= today.time){
                                                callback.trySend(
                                                    Response.Success(
                                                        ResponseSelectedDay(
                                                            dailyRecord,
                                                            ResponseSelectedDayEnum.REQUIRE_RUN_PLANNER.type
                                                        )
                                                    )
                                                )
                                                return
                                            }else{
                                                //continue to next flow
                                            }
                                        }else{
                                            //continue to next flow
                                        }

                                        //planner not required, we assign the meals to the daily record

                                        val dailyRecordAssignMeal = dependencies.mealRepo.assignMeals(
                                            dailyRecord.mealProgress.meals
                                        )

                                        // The state sent on success carries the record returned by
                                        // assignMeals, not the local `dailyRecord`.
                                        when(dailyRecordAssignMeal){
                                            is Response.Error -> {
                                                callback.trySend(Response.Error(dailyRecordAssignMeal.failure))
                                                return
                                            }
                                            is Response.Success<*> -> {
                                                // The job runs in a new IO scope that is not tied to
                                                // the producer. The success state is sent without
                                                // waiting for it, and cancelling the producer does
                                                // not cancel the job.
                                                CoroutineScope(Dispatchers.IO).launch {
                                                    dependencies.goToSelectedDayJob.run(selectedDate)
                                                }
                                                callback.trySend(
                                                    Response.Success(
                                                        ResponseSelectedDay(
                                                            dailyRecordAssignMeal.data,
                                                            ResponseSelectedDayEnum.NEW_DAILY_RECORD_CREATED.type
                                                        )
                                                    )
                                                )
                                                return
                                            }
                                        }

                                    }
                                }else{
                                    //is not obvabex or no members or meals no empty

                                    if(user.diet.isPlannerOn){
                                        // This branch covers a non-empty meal list, a missing
                                        // obvaBexID, fewer than two members, or a record dated
                                        // before today. It applies the same planner-then-assign
                                        // order as the branch above.
                                        val realRegistrationDate = DateUtils.startOfDay(dailyRecord.realRegistrationDate)
                                        val today = DateUtils.startOfDay(Date())
                                        if(realRegistrationDate.time >= today.time){
                                            callback.trySend(
                                                Response.Success(
                                                    ResponseSelectedDay(
                                                        dailyRecord,
                                                        ResponseSelectedDayEnum.REQUIRE_RUN_PLANNER.type
                                                    )
                                                )
                                            )
                                            return
                                        }else{
                                            //continue to next flow
                                        }
                                    }else{
                                        //continue to next flow
                                    }

                                    // The meals are assigned from the created record's own meal
                                    // list. An Error aborts with Response.Error, and no background
                                    // job is launched.
                                    val dailyRecordAssignMeal = dependencies.mealRepo.assignMeals(
                                        dailyRecord.mealProgress.meals
                                    )

                                    when(dailyRecordAssignMeal){
                                        is Response.Error -> {
                                            callback.trySend(Response.Error(dailyRecordAssignMeal.failure))
                                            return
                                        }
                                        is Response.Success<*> -> {
                                            // This launch is likewise detached from the producer,
                                            // and the NEW_DAILY_RECORD_CREATED state below can
                                            // arrive before the job finishes.
                                            CoroutineScope(Dispatchers.IO).launch {
                                                dependencies.goToSelectedDayJob.run(selectedDate)
                                            }
                                            callback.trySend(
                                                Response.Success(ResponseSelectedDay(
                                                    dailyRecordAssignMeal.data,
                                                    ResponseSelectedDayEnum.NEW_DAILY_RECORD_CREATED.type
                                                )))
                                            return
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // For future days, both a rejected date and a record missing remotely show the
                // same NO_VALID_DATE state to the UI.
                CalendarResponseType.NOT_VALID_DATE.value -> {
                    callback.trySend(
                        Response.Success(
                            ResponseSelectedDay(
                                null,
                                ResponseSelectedDayEnum.NO_VALID_DATE.type
                            )
                        )
                    )
                    return
                }
                CalendarResponseType.DAILY_RECORD_NO_EXISTS_REMOTE.value -> {
                    callback.trySend(
                        Response.Success(
                            ResponseSelectedDay(
                                null,
                                ResponseSelectedDayEnum.NO_VALID_DATE.type
                            )
                        )
                    )
                    return
                }
            }
        }else{
            // The selected day is blocked only when it starts strictly before the limit day. If
            // the limit is the 3rd, the 3rd is allowed and the 2nd shows PAST_DAYS_FREE_USER.
            val isMinimumPastDate = DateUtils.startOfDay(DailyRecord.dailyRecordMinPastDate).time > DateUtils.startOfDay(
                selectedDate
            ).time

            // Premium users may open any past day, subject only to the checker's answer.
            if(isMinimumPastDate && !user.isPremium()){
                callback.trySend(
                    Response.Success(
                        ResponseSelectedDay(
                            null,
                            ResponseSelectedDayEnum.PAST_DAYS_FREE_USER.type
                        )
                    )
                )
                return
            }

            // This branch also covers the current day when `today` lies after its midnight. The
            // checker is called without the future-date flag.
            val response = dependencies.checker.check(selectedDate, user)

            // A checker Error is shown as NO_VALID_DATE, not forwarded as Response.Error.
            when(response){
                is Response.Error -> {
                    callback.trySend(
                        Response.Success(
                            ResponseSelectedDay(
                                null,
                                ResponseSelectedDayEnum.NO_VALID_DATE.type
                            )
                        )
                    )
                    return
                }
                is Response.Success<*> -> {
                    when(response.data.responseType){
                        CalendarResponseType.SUCCESS.value -> {

                            // The previous-day tap is logged only when the checker accepts the
                            // date.
                            dependencies.logTracker.logPreviousDayTap()
                            val dailyRecord = response.data.dailyRecord

                            // Unlike the future path, an existing past record is always shown as
                            // is, with no meal-count or planner check.
                            if(dailyRecord != null){
                                callback.trySend(
                                    Response.Success(ResponseSelectedDay(
                                        dailyRecord,
                                        ResponseSelectedDayEnum.CHANGE_DAILY_RECORD_ALREADY_EXISTS.type
                                    ))
                                )
                                return
                            }
                            // LOADING is sent before creation so the UI can show progress while
                            // the record is built.
                            callback.trySend(
                                Response.Success(ResponseSelectedDay(
                                    null,
                                    ResponseSelectedDayEnum.LOADING.type
                                ))
                            )
                            // Creation is tagged with a past-specific source string, so it differs
                            // from the future creation call above.
                            val createdDailyRecord = dependencies.dailyRecordCreator.createDailyRecord(
                                selectedDate,
                                source = "go_to_selected_day_create_past_daily_record"
                            )
                            // The Error branch has no explicit return, but nothing follows this
                            // `when`, so the function ends there too.
                            when(createdDailyRecord){
                                is Response.Error -> callback.trySend(Response.Error(createdDailyRecord.failure))
                                is Response.Success<*> -> {
                                    //DailyRecord created successfully
                                    val dailyRecord = createdDailyRecord.data.dailyRecord
                                    // Past records go straight to meal assignment, without the
                                    // planner or obvaBex checks used for future days.
                                    val dailyRecordAssignMeal = dependencies.mealRepo.assignMeals(
                                        dailyRecord.mealProgress.meals
                                    )
                                    // An assignment failure is forwarded as Response.Error, and no
                                    // background job is started.
                                    when(dailyRecordAssignMeal){
                                        is Response.Error -> {
                                            callback.trySend(Response.Error(dailyRecordAssignMeal.failure))
                                            return
                                        }
                                        is Response.Success<*> -> {
                                            // On the past path the detached IO job is
                                            // `exportDataExcelContinuation`, not
                                            // `goToSelectedDayJob`. It runs concurrently with the
                                            // state sent below.
                                            CoroutineScope(Dispatchers.IO).launch {
                                                dependencies.exportDataExcelContinuation.run(selectedDate)
                                            }
                                            callback.trySend(
                                                Response.Success(ResponseSelectedDay(
                                                    dailyRecordAssignMeal.data,
                                                    ResponseSelectedDayEnum.NEW_DAILY_RECORD_CREATED.type
                                                ))
                                            )
                                            return
                                        }
                                    }
                                }
                            }
                        }
                        // As with future days, a rejected past date and a record missing remotely
                        // both give NO_VALID_DATE.
                        CalendarResponseType.NOT_VALID_DATE.value -> {
                            callback.trySend(
                                Response.Success(
                                    ResponseSelectedDay(
                                        null,
                                        ResponseSelectedDayEnum.NO_VALID_DATE.type
                                    )
                                )
                            )
                            return
                        }
                        CalendarResponseType.DAILY_RECORD_NO_EXISTS_REMOTE.value -> {
                            callback.trySend(
                                Response.Success(
                                    ResponseSelectedDay(
                                        null,
                                        ResponseSelectedDayEnum.NO_VALID_DATE.type
                                    )
                                )
                            )
                            return
                        }
                    }
                }
            }
        }
    }catch (e: Exception){
        // States sent before the failure stay on the channel, so the caller can see, for example,
        // LOADING followed by this Error. Kotlin's CancellationException is also an Exception, so
        // a cancellation thrown inside a suspend call here is sent as a Response.Error as well.
        callback.trySend(
            Response.Error(e)
        )
    }
}

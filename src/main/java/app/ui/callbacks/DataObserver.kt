/*
 * Reacts to observed data changes with one of many fixed behaviours, picked by the kind given at
 * construction. Each branch casts the incoming value to the type that branch expects, then mostly
 * writes a fixed message to standard output or the Android log, while a few branches only cast. A
 * given instance always takes the same branch, so each kind needs its own observer.
 */
package app.ui.callbacks

import android.util.Log
import androidx.lifecycle.Observer
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

class DataObserver(
    private val kind: Int
) : Observer<Any?> {

    /**
     * A value of the wrong type makes that branch's cast throw ClassCastException, and a null
     * value throws in branches whose target type is non-nullable, such as Response, Boolean,
     * String or Unit.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val response = value as Response<*>
                println("lastPurchaseDone")
            }
            1 -> {
                val response = value as Response<*>
            }
            2 -> {
                val response = value as Response<*>
            }
            3 -> {
                val response = value as Response<*>
            }
            4 -> {
                val user = value as User?
                println("UserUpdated")
            }
            5 -> {
                val isValid = value as Boolean
                println("deactivate planner ")
            }
            6 -> {
                val dailyRecords = value as DailyRecord?
                print("compare food dailyRecordsRealTime")
            }
            7 -> {
                val dailyRecords = value as DailyRecord?
                print("dailyRecordsRealTime")
            }
            8 -> {
                val response = value as Unit
            }
            9 -> {
                val response = value as Unit
            }
            10 -> {
                val dailyRecords = value as DailyRecord?
                print("dailyRecordsRealTime")
            }
            11 -> {
                val response = value as Response<*>
            }
            12 -> {
                val urlLink = value as String
                println("Link de la imagen de perfil subida $urlLink")
            }
            13 -> {
                val result = value as Response<*>
                // Only a Success result logs; an Error result or any other Response subtype passes
                // silently.
                when(result){
                    is Response.Success ->{
                        println("Hora dentro del rango permitidoo")
                    }
                    is Response.Error -> {
                    }
                }
            }
            14 -> {
                // The nullable cast lets null through here, and the let block skips printing for
                // it.
                val urlLink = value as String?
                urlLink?.let { println("Link de la imagen de perfil subida $it") }
            }
            15 -> {
                // A null value throws here rather than counting as false; only true prints.
                if(value as Boolean){
                    println("Se inserto nueva medalla remotamente")
                }
            }
            16 -> {
                val plannerResult = value as List<*>
                println("fetchplannerfoodslivedata")
            }
            17 -> {
                val response = value as Response<*>
                println("SE CREO DAILY RECORD")
            }
            18 -> {
                val dailyRecords = value as DailyRecord?
                print("webViewActivity dailyRecordsRealTime")
            }
            19 -> {
                val user = value as User?
                println("UserUpdated")
            }
            20 -> {
                val dailyRecords = value as DailyRecord?
                print("dailyRecordsRealTime")
            }
            21 -> {
                val response = value as Response<*>
                Log.d("Validated", "user email ok")
            }
            22 -> {
                val response = value as Boolean
            }
            else -> {
                // Any kind not listed above lands here, including negative numbers and 23 or
                // higher; print adds no newline, so these messages run together with later output.
                val response = value as DailyRecord?
                print("dailyRecordsRealTime")
            }
        }
    }

}

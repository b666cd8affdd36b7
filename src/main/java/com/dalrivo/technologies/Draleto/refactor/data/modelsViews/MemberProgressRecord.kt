/*
 * Builds a member's progress record from a raw map holding a Firebase Timestamp and a Long status,
 * and converts it into a stored model keyed by member.
 */
package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

import com.google.firebase.Timestamp
import app.utils.AppUtils
import com.dalrivo.technologies.Draleto.refactor.data.local.models.teams.MemberProgressRecordModel
import java.util.Date
import java.util.HashMap

class MemberProgressRecord(
    var id:String,
    var registrationDateUTC: Date = Date(),
    var statusCode:Int = 999
) {
    companion object{
        /**
         * The numeric index becomes the string id here. A missing or differently typed
         * "fechaRegistro" or "estado" entry makes its cast throw.
         */
        fun hasMapToMemberProgressRecord(idProgressRecord: Int, data: HashMap<String,Any>): MemberProgressRecord {
            return MemberProgressRecord(
                id = idProgressRecord.toString(),
                registrationDateUTC = (data["fechaRegistro"] as Timestamp).toDate(),
                statusCode = (data["estado"] as Long).toInt()
            )
        }
    }

    override fun toString(): String {
        return "MemberProgressRecord(id='$id', registrationDateUTC=$registrationDateUTC, statusCode=$statusCode)"
    }

    /**
     * id must parse back to an Int, or toInt throws NumberFormatException. AppUtils.appendIndex
     * combines that index with memberId.
     */
    fun toModel(memberId: String): MemberProgressRecordModel{
        return MemberProgressRecordModel(
            id = AppUtils.appendIndex(id.toInt(),memberId),
            registrationDateUTC = registrationDateUTC,
            statusCode = statusCode
        )
    }
}

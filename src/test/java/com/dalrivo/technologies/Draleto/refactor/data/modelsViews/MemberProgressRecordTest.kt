package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

import com.google.firebase.Timestamp
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** A team member's progress record: read from its Firestore fields, then keyed by member for storage. */
class MemberProgressRecordTest {
    private val registered = Date(1_700_000_000_000L)

    @Test
    fun theRecordTakesItsIndexRegistrationDateAndStatusFromTheStoredFields() {
        val record = MemberProgressRecord.hasMapToMemberProgressRecord(
            4, hashMapOf("fechaRegistro" to Timestamp(registered), "estado" to 2L)
        )
        assertEquals(listOf("4", registered, 2), listOf(record.id, record.registrationDateUTC, record.statusCode))
    }

    @Test
    fun aRecordWithoutItsStatusCannotBeRead() {
        assertThrows(NullPointerException::class.java) {
            MemberProgressRecord.hasMapToMemberProgressRecord(1, hashMapOf("fechaRegistro" to Timestamp(registered)))
        }
    }

    @Test
    fun theStoredModelIsKeyedByMemberThenIndex() {
        val model = MemberProgressRecord("7", registered, 1).toModel("member42")
        assertEquals(listOf("member42_7", registered, 1), listOf(model.id, model.registrationDateUTC, model.statusCode))
    }
}

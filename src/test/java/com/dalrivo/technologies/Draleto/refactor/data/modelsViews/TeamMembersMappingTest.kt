package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

import com.google.firebase.Timestamp
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

/** Team data read from Firestore and stored locally: interests, member notification settings, progress records. */
class TeamMembersMappingTest {

    @Test
    fun interestIdIsPrefixedWithItsCategory() {
        val interest = Interest(id = "7", name = "Running", orderNumber = 2, status = 1, score = 40)

        assertEquals("OBJECTIVE_7", interest.toModel(0).uid)
        assertEquals("FOOD_7", interest.toModel(1).uid)
        assertEquals("ACTIVITIY_7", interest.toModel(2).uid)
        assertEquals("", interest.toModel(3).uid)
    }

    @Test
    fun chatNotificationsAreOnUnlessTheMemberTurnedThemOff() {
        val off = MemberNotificationPreferences.hashMapToMemberNotificationPreferences(
            "m1", hashMapOf("chatNotificationsEnabled" to false)
        )
        val unset = MemberNotificationPreferences.hashMapToMemberNotificationPreferences("m2", hashMapOf())

        assertFalse(off.isChatNotificationEnabled)
        assertTrue(unset.isChatNotificationEnabled)
        val model = off.toModel("t9")
        assertEquals("t9_m1", model.id)
        assertFalse(model.isChatNotificationEnabled)
        assertTrue(model.isInactiveMemberEnabled)
    }

    @Test
    fun progressRecordReadsFirestoreTypesAndIsKeyedByMemberAndIndex() {
        val date = Date(1_700_000_000_000)
        val record = MemberProgressRecord.hasMapToMemberProgressRecord(
            3, hashMapOf("fechaRegistro" to Timestamp(date), "estado" to 2L)
        )

        assertEquals(date, record.registrationDateUTC)
        assertEquals(2, record.statusCode)
        assertEquals("m1_3", record.toModel("m1").id)
        // Firestore gives whole numbers as Long; any other shape is bad data.
        assertThrows(ClassCastException::class.java) {
            MemberProgressRecord.hasMapToMemberProgressRecord(3, hashMapOf("fechaRegistro" to Timestamp(date), "estado" to 2))
        }
    }
}

package com.dalrivo.technologies.Draleto.refactor.ui.planTab.water.customViews

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Water amount field: the cursor stays inside the number, in front of the unit ("250 ml"). */
@RunWith(RobolectricTestRunner::class)
class WaterAmountCursorTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun cursorInTheUnitMovesBackInFrontOfTheSpace() {
        val field = EditTextExtension(context, null).apply { setText("250 ml") }

        field.setSelection(5)

        assertEquals(3, field.selectionStart)
        assertEquals(3, field.selectionEnd)
    }

    @Test
    fun cursorInsideTheNumberStaysPut() {
        val field = EditTextExtension(context, null).apply { setText("250 ml") }

        field.setSelection(2)

        assertEquals(2, field.selectionEnd)
    }

    @Test
    fun aNumberWithoutItsUnitKeepsItsCursor() {
        // "250" before the unit is added, or after the user erased it: there is no unit to skip.
        val field = EditTextExtension(context, null).apply { setText("250") }
        val custom = EditTextCursorCustom(context, null).apply {
            setVariableToSkip("ml")
            setText("250")
        }

        field.setSelection(3)
        custom.setSelection(3)

        assertEquals(3, field.selectionEnd)
        assertEquals(3, custom.selectionEnd)
    }

    @Test
    fun selectionFromTheStartIsLeftWhole() {
        // Selecting all to retype the amount is not cut back to the number.
        val field = EditTextExtension(context, null).apply { setText("250 ml") }

        field.setSelection(0, 6)

        assertEquals(0, field.selectionStart)
        assertEquals(6, field.selectionEnd)
    }

    @Test
    fun customFieldSkipsItsOwnUnitIgnoringCase() {
        val field = EditTextCursorCustom(context, null).apply {
            setVariableToSkip("ML")
            setText("250ml")
        }

        field.setSelection(5)

        assertEquals(3, field.selectionEnd)
    }
}

/*
 * Detects the soft keyboard opening on each global layout pass. If the focused field inside
 * editText then ends too close to the bottom of the visible frame, it posts a kind-0 DeferredTask
 * that scrolls the sheet and shows the keyboard on editText. Nothing happens while the sheet
 * fragment is inactive. Because the check runs on every layout change, it repeats for as long as
 * the keyboard stays up.
 */
package app.planner.tallaria

import android.graphics.Rect
import android.view.ViewTreeObserver
import android.widget.EditText
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.TallariaLogItemsBottomSheet
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.EditTextToLogFood
import app.util3.isFragmentActive
import app.util3.px

class KeyboardVisibilityListener(
    val bottomSheet: TallariaLogItemsBottomSheet,
    val editText: EditTextToLogFood,
    val position: Int,
    val meal: Meal
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // VALIDAR FRAGMENTO
        if (!bottomSheet.isFragmentActive()) {
            return
        }


        val rect = Rect()
        editText.getWindowVisibleDisplayFrame(rect)
        val screenHeight = editText.rootView.height

        // Keyboard height is the root view's height minus the visible frame's bottom. For example,
        // a root of 2000 px with a visible bottom of 1200 gives 800, which is above the 300 px
        // threshold (15 %), so the keyboard counts as open.
        val keypadHeight = screenHeight - rect.bottom
        val isKeyboardVisible = keypadHeight > screenHeight * 0.15 // Umbral para evitar falsos positivos

        if (isKeyboardVisible) {
            println("open keyboard $position")
            val mealId = meal.mealTypeModel.id

            // Obtener el foco actual
            val currentFocus = editText.findFocus()

            // findFocus searches editText and its children. If nothing is focused or the focused
            // view is not an EditText, no scroll happens.
            if (currentFocus is EditText) {
                // Obtener la posición en la ventana
                val location = IntArray(2)
                currentFocus.getLocationInWindow(location)
                // The field's top in window coordinates, later also passed as the scroll target.
                val editTextTopY = location[1]

                val absoluteLocation = IntArray(2)
                currentFocus.getLocationInWindow(absoluteLocation)
                val editTextHeight = currentFocus.height

                val rectt = Rect()
                currentFocus.getWindowVisibleDisplayFrame(rectt)
                val screenHeight = currentFocus.rootView.height

                val editTextBottom = editTextTopY + editTextHeight
                val rectBottom = rectt.bottom - 50.px // Ajustar el margen según sea necesario

                println("editTextBottom $editTextBottom rectBottom ${rectt.bottom} ")
                // For example, a top of 1500 plus a height of 120 gives 1620. If the visible
                // bottom is 1200 and 50.px is 150, the limit is 1050, so the sheet scrolls.
                if (editTextBottom > rectBottom) {
                    val scrollHeight = editTextTopY
                    // Posting runs the scroll after this layout pass. binding!! throws if the
                    // sheet's binding is null.
                    bottomSheet.binding!!.scrollView.post(
                        DeferredTask(
                            bottomSheet,
                            scrollHeight,
                            editText,
                            0
                        )
                    )
                }
            }
        }

    }

}

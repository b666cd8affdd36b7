/*
 * Handles activity results for the recipe bottom sheet, branching on the kind fixed at
 * construction. Kind 0 reloads plan data when the result code is 100. Any other kind stores a chat
 * id from a result with code 110.
 */
package app.recipe

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
internal class RecipeActivityResultHandler(
    private val fragment: RecipeBottomSheetFragment2,
    private val kind: Int
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            0 -> run {
                if (result.resultCode == 100) {
                    fragment.mPlanViewmodel.loadPlanData().observe(
                        fragment.viewLifecycleOwner,
                        PlanResultObserver(fragment, 0)
                    )
                }

            }

            else -> run {
                // A missing extra and a stored -1 both leave pendingRecipeId null. Any other
                // result code leaves the field untouched.
                if (result.resultCode == 110) {
                    val chatId =
                        result.data?.getLongExtra("chatId", -1L)
                            ?.takeIf { it != -1L }  // Si es -1L, asigna null

                    fragment.pendingRecipeId = chatId

                }


            }

        }

    }
}

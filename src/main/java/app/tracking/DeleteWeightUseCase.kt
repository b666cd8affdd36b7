package app.tracking

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Weight

/**
 * Deletes a weight the user registered. The weight store (local weight rows and their remote
 * documents) is not in this tree, so this is the view it is reached through.
 */
fun interface DeleteWeightUseCase {
    suspend fun execute(weight: Weight)
}

package app.nutrition.progress

import app.healthconnect.UserSession
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerExtraUiState
import drawing.ColorDrawLambda
import nutrition.cards.MineralType
import nutrition.cards.VitaminType
import profile.Gender
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * Groups several lambdas of arity three; [id] selects which one [invoke] runs.
 */
class NutrientGoalSelector(val id: Int) : (Any?, Any?, Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?, third: Any?): Any? = when (id) {
        0 -> {
            first as User
            third as ProgressTrackerExtraUiState
            // The gender comes from UserSession and defaults to MALE when there is no user or no
            // gender. The casts above only check argument types.
            VitaminType.VITAMIN_C.forGender(UserSession.user?.genderEnum ?: Gender.MALE)
        }
        1 -> {
            first as User
            third as ProgressTrackerExtraUiState
            VitaminType.VITAMIN_D.forGender(UserSession.user?.genderEnum ?: Gender.MALE)
        }
        2 -> {
            first as User
            third as ProgressTrackerExtraUiState
            VitaminType.VITAMIN_E.forGender(UserSession.user?.genderEnum ?: Gender.MALE)
        }
        3 -> {
            first as User
            third as ProgressTrackerExtraUiState
            VitaminType.VITAMIN_B2.forGender(UserSession.user?.genderEnum ?: Gender.MALE)
        }
        4 -> {
            first as User
            third as ProgressTrackerExtraUiState
            VitaminType.VITAMIN_K.forGender(UserSession.user?.genderEnum ?: Gender.MALE)
        }
        5 -> {
            first as User
            third as ProgressTrackerExtraUiState
            VitaminType.FOLATE.forGender(UserSession.user?.genderEnum ?: Gender.MALE)
        }
        6 -> {
            first as User
            third as ProgressTrackerExtraUiState
            MineralType.CALCIUM.forGender(UserSession.user?.genderEnum ?: Gender.MALE)
        }
        7 -> {
            first as User
            third as ProgressTrackerExtraUiState
            MineralType.IRON.forGender(UserSession.user?.genderEnum ?: Gender.MALE)
        }
        8 -> {
            first as User
            third as ProgressTrackerExtraUiState
            MineralType.MAGNESIUM.forGender(UserSession.user?.genderEnum ?: Gender.MALE)
        }
        9 -> {
            // Modifier factory: remembers a draw block keyed on the current color
            val modifier = first as Modifier
            val composer = second as Composer
            third as Int
            val composerImpl = composer as Composer
            composerImpl.startReplaceGroup(-2126899193)
            val color = (composerImpl.consume(M0.s0_2.a) as M0.r0_2).a
            val companion = Modifier
            val changed = composerImpl.changed(color)
            var block = composerImpl.rememberedValue()
            // A new ColorDrawLambda is built and stored only when the color changed or the
            // remembered value is T0.l.a. Otherwise the earlier block is reused.
            if (changed || block === T0.l.a) {
                block = ColorDrawLambda(color, 7)
                composerImpl.updateRememberedValue(block)
            }
            val result = modifier.l(n1.i_2.f(companion, block as Function1<*, *>))
            composerImpl.endReplaceGroup()
            result
        }
        10 -> {
            // Decoration box that only renders the given content
            val content = first as Function2<Composer, Int, Unit>
            val composer = second as Composer
            var changedFlags = third as Int
            // When both bits of 6 are clear, 4 is added if composerImpl.i(content) returns true
            // and 2 otherwise, so 0 becomes 4 or 2.
            if ((changedFlags and 6) == 0) {
                changedFlags = changedFlags or (if ((composer as Composer).changedInstance(content)) 4 else 2)
            }
            // Rendering is skipped only when flags masked with 0x13 equal exactly 18. For example,
            // flags 18 or 22 skip, while flags 2 or 4 render. Content receives the flags masked
            // with 0xe, so 22 passes 6.
            val shouldRender = (changedFlags and 0x13) != 18
            val skipFlag = changedFlags and 1
            val composerImpl = composer as Composer
            if (composerImpl.Z(skipFlag, shouldRender)) {
                content.invoke(composerImpl, changedFlags and 0xe)
            } else {
                composerImpl.skipToGroupEnd()
            }
            Unit
        }
        else -> {
            // Every id other than 0 to 10, negatives included, runs this branch, which repeats the
            // id 10 logic.
            val content = first as Function2<Composer, Int, Unit>
            val composer = second as Composer
            var changedFlags = third as Int
            if ((changedFlags and 6) == 0) {
                changedFlags = changedFlags or (if ((composer as Composer).changedInstance(content)) 4 else 2)
            }
            val shouldRender = (changedFlags and 0x13) != 18
            val skipFlag = changedFlags and 1
            val composerImpl = composer as Composer
            if (composerImpl.Z(skipFlag, shouldRender)) {
                content.invoke(composerImpl, changedFlags and 0xe)
            } else {
                composerImpl.skipToGroupEnd()
            }
            Unit
        }
    }
}

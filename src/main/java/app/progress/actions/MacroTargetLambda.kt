/*
 * Maps an integer case index to one of many small three-argument callbacks, so one class can stand
 * in for all of them. invoke handles two inset measure policies and a set of value getters. Cases
 * 3 and 4 work only through the composable Content method and throw if invoked directly. The
 * getters read goals from a User passed as the first argument, read nullable targets from an
 * ExtraMacros passed as the second, or ask a mineral or vitamin type for its daily target for the
 * session user's gender.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.progress.actions

import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.contextmenu.ContextMenuSpec

import app.healthconnect.UserSession
import nutrition.cards.MineralType
import nutrition.cards.VitaminType
import profile.Gender
import com.dalrivo.technologies.Draleto.refactor.data.local.models.ExtraMacros
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.offset
import androidx.compose.ui.unit.dp

/**
 * Three-argument callbacks selected by [caseIndex]: a no-op, two inset measure policies,
 * two composable content slots and the per-nutrient target getters of the progress tracker.
 */
class MacroTargetLambda(val caseIndex: Int) : (Any?, Any?, Any?) -> Any? {
    /**
     * Arguments are cast per case, so passing the wrong type for a case fails with
     * ClassCastException; arguments a case does not use may be anything, including null.
     */
    override fun invoke(o1: Any?, o2: Any?, o3: Any?): Any? {
        return when (caseIndex) {
            // Case 0 ignores all three arguments and returns Unit.
            0 -> Unit

            1 -> {
                // Horizontal inset: the child is measured and reported narrower by twice the padding
                val scope = o1 as MeasureScope
                val measurable = o2 as Measurable
                val constraints = o3 as Constraints
                // guess: Q0.b_2.a = material3's internal HorizontalSemanticsBoundsPadding (10.dp in
                // material3 1.4); cases 1 and 2 are its IncreaseHorizontal/VerticalSemanticsBounds.
                val padding = with(scope) { SemanticsBoundsPadding.roundToPx() }
                val doubled = padding * 2
                // Constraints.offset widens both the minimum and the maximum width by the doubled
                // padding; with 10.dp at density 2 the padding is 20 px, so a 100 px maximum width
                // becomes 140 px.
                val placeable = measurable.measure(constraints.offset(doubled, 0))
                val height = placeable.height
                // Continuing the example, a child measured at 140 px is reported as 100 px and
                // placed at x = -20, so it extends 20 px past each side while the parent sees only
                // the original width.
                val width = placeable.width - doubled
                scope.layout(width, height, emptyMap()) { placeable.place(-padding, 0) }
            }

            2 -> {
                // Vertical inset: the child is measured and reported shorter by twice the padding
                val scope = o1 as MeasureScope
                val measurable = o2 as Measurable
                val constraints = o3 as Constraints
                // guess: Q0.b_2.b = VerticalSemanticsBoundsPadding (also 10.dp).
                val padding = with(scope) { SemanticsBoundsPadding.roundToPx() }
                val doubled = padding * 2
                // This is the same scheme on the vertical axis: the height constraints grow by
                // twice the padding, the reported height shrinks by the same amount and the child
                // is shifted up by the padding, leaving the width untouched.
                val placeable = measurable.measure(constraints.offset(0, doubled))
                val height = placeable.height - doubled
                val width = placeable.width
                scope.layout(width, height, emptyMap()) { placeable.place(0, -padding) }
            }

            // Cases 3 and 4 are composable content slots: see Content.
            3, 4 -> throw IllegalStateException("case $caseIndex is composed through Content")

            // Throws NullPointerException when the user has no preferences, and cases 14, 15, 18
            // and 27 share this rule; case 14 returns the same carbs goal as this case.
            5 -> (o1 as User).preferences!!.caloriesAndMacrosPreference.carbsGoal

            // When UserSession.currentUser or its genderEnum is null, the target falls back to the
            // male value, and every dailyTarget case here uses the same fallback.
            6 -> MineralType.PHOSPHORUS.dailyTarget(UserSession.currentUser?.genderEnum ?: Gender.MALE)

            7 -> MineralType.POTASSIUM.dailyTarget(UserSession.currentUser?.genderEnum ?: Gender.MALE)

            8 -> MineralType.ZINC.dailyTarget(UserSession.currentUser?.genderEnum ?: Gender.MALE)

            9 -> MineralType.SELENIUM.dailyTarget(UserSession.currentUser?.genderEnum ?: Gender.MALE)

            10 -> VitaminType.VITAMIN_B3.dailyTarget(UserSession.currentUser?.genderEnum ?: Gender.MALE)

            11 -> MineralType.COPPER.dailyTarget(UserSession.currentUser?.genderEnum ?: Gender.MALE)

            12 -> MineralType.MANGANESE.dailyTarget(UserSession.currentUser?.genderEnum ?: Gender.MALE)

            // Case 13 returns a constant zero target without reading any argument.
            13 -> 0.0

            14 -> (o1 as User).preferences!!.caloriesAndMacrosPreference.carbsGoal

            15 -> (o1 as User).preferences!!.caloriesAndMacrosPreference.fatsGoal

            // The ExtraMacros cases read only the second argument and return null when it is null.
            16 -> (o2 as ExtraMacros?)?.targetSaturatedFats

            17 -> (o2 as ExtraMacros?)?.targetTransFats

            18 -> (o1 as User).preferences!!.caloriesAndMacrosPreference.caloriesGoal

            19 -> (o2 as ExtraMacros?)?.targetSugars

            20 -> (o2 as ExtraMacros?)?.targetAddedSugars

            21 -> (o2 as ExtraMacros?)?.targetFiber

            22 -> VitaminType.VITAMIN_B5.dailyTarget(UserSession.currentUser?.genderEnum ?: Gender.MALE)

            23 -> (o2 as ExtraMacros?)?.targetSodium

            24 -> (o2 as ExtraMacros?)?.targetSalt

            25 -> VitaminType.VITAMIN_A.dailyTarget(UserSession.currentUser?.genderEnum ?: Gender.MALE)

            26 -> VitaminType.VITAMIN_B1.dailyTarget(UserSession.currentUser?.genderEnum ?: Gender.MALE)

            27 -> (o1 as User).preferences!!.caloriesAndMacrosPreference.proteinsGoal

            // Index 28 is the last explicit case, so 29 and any other unlisted index, negatives
            // included, fall through to the vitamin B12 target.
            28 -> VitaminType.VITAMIN_B6.dailyTarget(UserSession.currentUser?.genderEnum ?: Gender.MALE)

            else -> VitaminType.VITAMIN_B12.dailyTarget(UserSession.currentUser?.genderEnum ?: Gender.MALE)
        }
    }

    /**
     * The two composable content slots, cases 3 and 4.
     */
    @Composable
    fun Content(o1: Any?) {
        // Indices other than 3 and 4 compose nothing here.
        when (caseIndex) {
            3 -> {
                // k0.c_2 = foundation.contextmenu.ContextMenuColors (c = iconColor) and k0.e_2 = ContextMenuSpec
                // (l = DividerVerticalPadding, k = DividerHeight): both internal to Compose foundation.
                val state = o1 as ContextMenuColors
                    // Draws a full-width horizontal divider with padding above and below, filled
                    // with the menu's icon color.
                    Box(
                        Modifier.padding(vertical = ContextMenuSpec.DividerVerticalPadding).fillMaxWidth().height(ContextMenuSpec.DividerHeight).background(
                            state.iconColor,
                            RectangleShape
                        )
                    )
            }

            4 -> {
                @Suppress("UNCHECKED_CAST")
                val content = o1 as @Composable () -> Unit
                    // Case 4 only composes the slot passed as the first argument, so the caller
                    // supplies all of the UI.
                    content()
            }
        }
    }
}

// The inset both measure policies add around the child (material3 keeps it internal).
private val SemanticsBoundsPadding = 10.dp

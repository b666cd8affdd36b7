/*
 * Holds one set of arguments for a composable body and replays them when the object is called as a
 * (Composer, Int) -> Unit function. Each of the three constructors stores its parameters in the
 * same untyped fields and sets variant to 0, 1 or 2. invoke then casts the fields back to the
 * types that constructor took and forwards them in a fixed order. The field names fit variants 0
 * and 1, while in variant 2 the same fields carry the arguments of a call on subject. invoke
 * ignores its own changed argument and builds its flags only from the changedFlags stored at
 * construction.
 */
package activitylevel

import P0.S3_2
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.input.TextFieldValue

// Recomposes the fats field, the protein field or a text field decoration, chosen by [variant].
class MacroFieldContent : (Composer, Int) -> Unit {
    /**
     * Selects the branch in invoke. Only the constructors set it, to 0, 1 or 2, so the else branch
     * in practice receives only 2.
     */
    val variant: Int
    /**
     * A User in variants 0 and 1 and an S3_2 receiver in variant 2; the branch in invoke decides
     * which cast applies.
     */
    val subject: Any?
    val label: String?
    val onCaloriesChange: Function2<*, *, *>?
    val enabled: Boolean
    /**
     * value, secondaryValue and tertiaryValue are TextFieldValues in variants 0 and 1, but their
     * meaning differs. Variant 0 reads secondary as calories and tertiary as percentage, and
     * variant 1 reads them the other way round.
     */
    val value: Any?
    val secondaryValue: Any?
    val tertiaryValue: Any?
    val onValueChange: Any?
    val onGramsChange: Any?
    val onPercentageChange: Any?
    val onSpeedChange: Function<*>?
    val changedFlags: Int

    /**
     * Variant 2 constructor. Its arguments are parked in fields named for other things, such as
     * the Shape in onValueChange and the TextFieldColors in onGramsChange. The else branch reads
     * them back in the same positions.
     */
    constructor(
        subject: S3_2?,
        label: String?,
        onCaloriesChange: Function2<*, *, *>?,
        enabled: Boolean,
        value: Z1.E_2?,
        secondaryValue: MutableInteractionSource?,
        tertiaryValue: ComposableLambda?,
        onValueChange: Shape?,
        onGramsChange: TextFieldColors?,
        onPercentageChange: p0.v0_2?,
        onSpeedChange: ComposableLambda?,
        changedFlags: Int,
    ) {
        variant = 2
        this.subject = subject
        this.label = label
        this.onCaloriesChange = onCaloriesChange
        this.enabled = enabled
        this.value = value
        this.secondaryValue = secondaryValue
        this.tertiaryValue = tertiaryValue
        this.onValueChange = onValueChange
        this.onGramsChange = onGramsChange
        this.onPercentageChange = onPercentageChange
        this.onSpeedChange = onSpeedChange
        this.changedFlags = changedFlags
    }

    /**
     * Variant 0 (fats) constructor. Its parameter list differs from the variant 1 constructor only
     * in where label and secondaryValue sit, and that difference is what lets the two overloads
     * coexist.
     */
    constructor(
        enabled: Boolean,
        subject: User?,
        value: TextFieldValue?,
        secondaryValue: TextFieldValue?,
        label: String?,
        tertiaryValue: TextFieldValue?,
        onValueChange: Function1<*, *>?,
        onGramsChange: Function1<*, *>?,
        onCaloriesChange: Function2<*, *, *>?,
        onPercentageChange: Function1<*, *>?,
        onSpeedChange: Function1<*, *>?,
        changedFlags: Int,
    ) {
        variant = 0
        this.enabled = enabled
        this.subject = subject
        this.value = value
        this.secondaryValue = secondaryValue
        this.label = label
        this.tertiaryValue = tertiaryValue
        this.onValueChange = onValueChange
        this.onGramsChange = onGramsChange
        this.onCaloriesChange = onCaloriesChange
        this.onPercentageChange = onPercentageChange
        this.onSpeedChange = onSpeedChange
        this.changedFlags = changedFlags
    }

    /**
     * Variant 1 (protein) constructor, with label as the fourth parameter; the stored fields match
     * the variant 0 layout.
     */
    constructor(
        enabled: Boolean,
        subject: User?,
        value: TextFieldValue?,
        label: String?,
        secondaryValue: TextFieldValue?,
        tertiaryValue: TextFieldValue?,
        onValueChange: Function1<*, *>?,
        onGramsChange: Function1<*, *>?,
        onCaloriesChange: Function2<*, *, *>?,
        onPercentageChange: Function1<*, *>?,
        onSpeedChange: Function1<*, *>?,
        changedFlags: Int,
    ) {
        variant = 1
        this.enabled = enabled
        this.subject = subject
        this.value = value
        this.label = label
        this.secondaryValue = secondaryValue
        this.tertiaryValue = tertiaryValue
        this.onValueChange = onValueChange
        this.onGramsChange = onGramsChange
        this.onCaloriesChange = onCaloriesChange
        this.onPercentageChange = onPercentageChange
        this.onSpeedChange = onSpeedChange
        this.changedFlags = changedFlags
    }

    /**
     * The changed parameter is never read, so recomposition flags always come from the stored
     * changedFlags.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (variant) {
            0 -> {
                val user = subject as User?
                val fatsValue = value as TextFieldValue
                // The fats values and handlers are cast to non-null types, so a null stored in any
                // of them throws at recomposition; only user and onValueChange may stay null.
                val fatsCaloriesValue = secondaryValue as TextFieldValue
                val fatsPercentageValue = tertiaryValue as TextFieldValue
                val onFatsGramsChange = onGramsChange as Function1<*, *>
                val onFatsCaloriesChange = onCaloriesChange as Function2<*, *, *>
                val onFatsPercentageChange = onPercentageChange as Function1<*, *>
                val onFatsSpeedChange = onSpeedChange as Function1<*, *>
                FatsField(
                    T0.t_2.O(changedFlags or 1), onValueChange as Function1<*, *>?, onFatsGramsChange,
                    onFatsPercentageChange, onFatsSpeedChange, onFatsCaloriesChange, composer,
                    fatsValue, fatsCaloriesValue, fatsPercentageValue, user, label, enabled,
                )
            }
            1 -> {
                val user = subject as User?
                val proteinValue = value as TextFieldValue
                // The protein branch reads secondaryValue as percentage and tertiaryValue as
                // calories, which is the reverse of the fats branch.
                val proteinPercentageValue = secondaryValue as TextFieldValue
                val proteinCaloriesValue = tertiaryValue as TextFieldValue
                val flags = T0.t_2.O(changedFlags or 1)
                // Unlike the fats branch, the protein handlers are cast as nullable, so nulls
                // reach ProteinField unchanged.
                val onProteinPercentageChange = onPercentageChange as Function1<*, *>?
                val onProteinSpeedChange = onSpeedChange as Function1<*, *>?
                ProteinField(
                    flags, onValueChange as Function1<*, *>?, onGramsChange as Function1<*, *>?,
                    onProteinPercentageChange, onProteinSpeedChange, onCaloriesChange, composer,
                    proteinValue, proteinPercentageValue, proteinCaloriesValue, user, label, enabled,
                )
            }
            else -> {
                // Every branch sets the lowest bit of changedFlags before passing it to T0.t_2.O;
                // for example, 6 becomes 7 and 7 stays 7.
                val flags = T0.t_2.O(changedFlags or 1)
                val colors = onGramsChange as TextFieldColors?
                val contentPadding = onPercentageChange as p0.v0_2?
                val container = onSpeedChange as ComposableLambda?
                (subject as S3_2).b(
                    label, onCaloriesChange, enabled, value as Z1.E_2?, secondaryValue as MutableInteractionSource?,
                    tertiaryValue as ComposableLambda?, onValueChange as Shape?, colors, contentPadding, container,
                    composer, flags,
                )
            }
        }
    }
}

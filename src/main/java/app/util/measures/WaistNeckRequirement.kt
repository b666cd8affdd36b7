package app.util.measures

import app.zalretec.WaistNeckRequirement
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.ZalreTec
import profile.Gender

/**
 * The measures the body-fat estimate (User.calculateFatPercentage) still lacks for this user:
 * waist and neck, plus hip for women. Null when none is missing, so the estimate can run.
 * A measure of 0 or less counts as missing, as the estimate gets no figure from it.
 */
fun getWaistNeckRequirement(user: User, zalreTec: ZalreTec?): WaistNeckRequirement? {
    fun missing(value: Double?) = value == null || value <= 0.0
    val requirement = WaistNeckRequirement(
        waistRequired = missing(zalreTec?.waist),
        neckRequired = missing(zalreTec?.neck),
        hipRequired = user.genderEnum == Gender.FEMALE && missing(zalreTec?.hip),
    )
    return if (requirement.waistRequired || requirement.neckRequired || requirement.hipRequired) requirement else null
}

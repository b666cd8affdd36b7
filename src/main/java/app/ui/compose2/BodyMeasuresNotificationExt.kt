package app.ui.compose2

import com.dalrivo.technologies.Draleto.refactor.data.local.models.notifications.BodyMeasuresNotificationPreferences

/** The body-measures reminder's on/off flag under the name MeasuresNotificationLambda uses (isEnabled). */
internal var BodyMeasuresNotificationPreferences.enabled: Boolean
    get() = isEnabled
    set(value) {
        isEnabled = value
    }

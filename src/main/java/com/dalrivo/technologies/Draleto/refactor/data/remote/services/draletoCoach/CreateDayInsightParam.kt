package com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach

import java.io.Serializable

/** Asks the coach for an insight on the day of the daily record [dailyRecordId]; passed as an intent extra. */
data class CreateDayInsightParam(val dailyRecordId: String) : Serializable

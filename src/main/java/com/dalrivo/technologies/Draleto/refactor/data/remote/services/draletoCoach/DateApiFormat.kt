package com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * This date as the backend's day text, "yyyy-MM-dd" in the device's time zone (Locale.ROOT keeps
 * the digits the same on every device locale), as CreateChatAndReplyRequest formats its day.
 */
fun Date.toYyyyMmDd(): String = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(this)

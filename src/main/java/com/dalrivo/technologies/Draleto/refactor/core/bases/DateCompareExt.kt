package com.dalrivo.technologies.Draleto.refactor.core.bases

import java.util.Date

/**
 * [BaseUtils.compareToNow] as an extension on the date (the form app.progress4's weight update
 * calls it in): negative when this date is before the start of today, 0 when equal, positive when
 * later.
 */
fun Date.compareToNow(): Int = BaseUtils.compareToNow(this)

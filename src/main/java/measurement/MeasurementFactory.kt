package measurement

import app.nutrition.rules.VitaminStatus

/** The vitamin grading (VitaminStatus.statusOf / evaluate: amount against the reference), under the name the vitamin panel calls it by. */
typealias MeasurementFactory = VitaminStatus.Companion

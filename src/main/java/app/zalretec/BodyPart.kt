package app.zalretec

/**
 * The body parts of the measures sheet. key is the measure's field name, the same id the measure
 * widgets and ProgressTrackerViewModel.measureValue use.
 */
enum class BodyPart(val key: String) {
    CHEST("chest"),
    ARM("arm"),
    FOREARM("forearm"),
    THIGH("thigh"),
    NECK("neck"),
    WAIST("waist"),
    HIP("hip"),
    CALF("calf")
}

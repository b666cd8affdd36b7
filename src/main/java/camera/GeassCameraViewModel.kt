package camera

import androidx.lifecycle.ViewModel

/** The activity-scoped view model the AI photo camera (Belderia) screens share. */
class GeassCameraViewModel : ViewModel()

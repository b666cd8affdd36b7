package adapters

import android.view.View
import com.dalrivo.technologies.Draleto.databinding.ThreeViewBinding

// three_view backs two rows with three views each, built through the binding's two constructors
// (the other constructor's fields stay null). The adapter reads the views by position.

/** The first view: the picture of a title row, or the add-teams row's info button. */
val ThreeViewBinding.first: View get() = photoImage ?: infoButton

/** The second view: the subtitle of a title row, or the create-team button. */
val ThreeViewBinding.second: View get() = txtSubtitleView ?: createTeamButton

/** The third view: the title of a title row, or the find-team text. */
val ThreeViewBinding.third: View get() = txtTitleView ?: findTeamTextView

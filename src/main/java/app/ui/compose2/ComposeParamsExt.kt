package app.ui.compose2

import androidx.fragment.app.Fragment
import app.menu.MenuViewModel
import app.plan.PlanViewModel
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams

// The Java getter forms PlanActionLambda2 calls on ComposeParams (getFragment(), ...): thin
// aliases of its fragment, menuSharedViewModel and planViewModel properties.
internal fun ComposeParams.getFragment(): Fragment? = fragment

internal fun ComposeParams.getMenuSharedViewModel(): MenuViewModel? = menuSharedViewModel

internal fun ComposeParams.getPlanViewModel(): PlanViewModel? = planViewModel

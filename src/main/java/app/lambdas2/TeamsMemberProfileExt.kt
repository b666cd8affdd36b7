package app.lambdas2

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.teams.teamsMenu.TeamsMemberProfileFragment

/** The shown member (TeamsMemberProfileFragment.memberUser) in the getter form TeamsMemberProfileClickListener calls. */
fun TeamsMemberProfileFragment.getMemberUser(): User? = memberUser

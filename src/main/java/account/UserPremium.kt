package account

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

/** Whether the user is premium (User.isPremium), under the name the streak chart asks. */
fun User.isUserPremium(): Boolean = isPremium

package app.healthconnect2

import com.dalrivo.technologies.Draleto.refactor.data.remote.services.UserServices

/**
 * Data access of the shared plan (ObvaBex) screens. Only what its callers use so far: the user
 * service through which UpdateUserInFirebase writes the user's meal selection and proportions.
 */
class ObvaBexRepository(val userServices: UserServices)

package app.util

import android.content.Context
import com.dalrivo.technologies.Draleto.refactor.DraletoApplication

/** The application context, for code that has no context of its own. */
fun getAppContext(): Context = DraletoApplication.appContext

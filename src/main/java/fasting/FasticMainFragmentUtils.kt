package fasting

import app.support.SupportHelper
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.FasticMainFragment

/**
 * The injected support helper in the getter form FasticMainObserver calls it (the fragment's
 * draletoUtilsRefactor; a member function of that name would clash with the property's getter).
 */
fun FasticMainFragment.getDraletoUtilsRefactor(): SupportHelper = draletoUtilsRefactor

/** Whether the device is online (SupportHelper.isInternetAvailable), as FasticMainObserver asks. */
fun SupportHelper.hasInternetConnection(): Boolean = isInternetAvailable()

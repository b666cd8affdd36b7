package app.nutrition.createfood

import androidx.test.core.app.ApplicationProvider
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.FoodScanMobileDetailsResponse
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.RalveVelFrontPackageWithImage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A front-of-package scan fills the create-food form; what it didn't read keeps the typed value. */
@RunWith(RobolectricTestRunner::class)
class CreateFoodUIStateTest {
    @Test fun scanWithoutANameKeepsTheTypedNameAndStoresWhatItRead() {
        val scan = RalveVelFrontPackageWithImage(FoodScanMobileDetailsResponse(brand = "Acme"), "file://front.jpg")
        val form = CreateFoodUIState(name = "Oat bar").applyFrontPackageScan(scan, ApplicationProvider.getApplicationContext())
        assertEquals("Oat bar", form.name)
        assertEquals("Acme", form.brand)
        assertEquals("", form.originalScannerPackageData!!.name)
    }
}

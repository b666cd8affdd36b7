package com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.cameraBarcode

import com.dalrivo.technologies.Draleto.databinding.ActivityBarcodeBinding
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import barcode.DailyRecordRepository2
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseActivity
import androidx.core.content.ContextCompat
import dagger.hilt.android.AndroidEntryPoint

/**
 * **[BarcodeActivity]**
 *
 * Activity que actúa como contenedor (Host) principal para la experiencia de escaneo de códigos
 * de barras.
 *
 * ### Características del entorno:
 * - **Edge-to-Edge**: Proporciona un diseño de pantalla completa, adaptando la barra de navegación
 *   a los modos claro y oscuro del sistema operativo.
 */
@AndroidEntryPoint
class BarcodeActivity : BaseActivity() {
    lateinit var binding: ActivityBarcodeBinding

    /**
     * This view model is scoped to the activity, so fragments using activityViewModels get this
     * same instance.
     */
    private val dailyRecordViewModel by viewModels<DailyRecordRepository2>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBarcodeBinding.inflate(layoutInflater)

        val colorCharcoal = ContextCompat.getColor(applicationContext, R.color.charcoal_gray)
        val colorWhite = ContextCompat.getColor(applicationContext, R.color.white)

        // Inyección de EdgeToEdge para respetar barras del sistema
        val isNightMode =
            (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        // This must run before setContentView so the first layout is already drawn edge to edge.
        // In night mode the navigation bar gets the dark style with a white scrim. Otherwise the
        // light style uses charcoal and white as its scrims.
        enableEdgeToEdge(
            navigationBarStyle = if (isNightMode) {
                SystemBarStyle.dark(colorWhite)
            } else {
                SystemBarStyle.light(colorCharcoal, colorWhite)
            }
        )

        setContentView(binding.root)

        // Looking up the nav host by id only works after setContentView has attached the layout.
        val navController = findNavController(R.id.nav_host_barcode)

        AppBarConfiguration(navController.graph)

        setActivityWindowInsetsListenerIme(binding.root)
    }
}

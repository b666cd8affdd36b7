/*
 * Runs a full-screen camera screen in which releasing a volume key requests a photo through the
 * camera view model. On creation it picks the navigation bar style from night mode, logs an open
 * event, shows each photo result as a toast, and collects camera state so that an off state closes
 * the screen.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.cameraDefault

import app.analytics.AnalyticsLogger
import android.os.Bundle
import android.view.KeyEvent
import android.widget.Toast
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import camera.CameraViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import com.dalrivo.technologies.Draleto.databinding.ActivityCameraDefaultBinding
import kotlinx.coroutines.launch
import scan.ScanViewModel

@AndroidEntryPoint
class CameraDefaultActivity : BaseActivity() {

    private lateinit var binding: ActivityCameraDefaultBinding
    private val cameraViewModel: CameraViewModel by viewModels()
    private val scanViewModel: ScanViewModel by viewModels()

    // Volume keys act as the shutter: a photo is requested when the key is released
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val keyCode = event.keyCode
        val action = event.action
        // Key codes 24 and 25 are the volume up and down keys, so every other key passes through
        // to normal dispatch.
        if (keyCode != 24 && keyCode != 25) {
            return super.dispatchKeyEvent(event)
        }
        // Presses and repeats are consumed without effect, so holding a key produces a single
        // request when it is released.
        if (action != KeyEvent.ACTION_UP) {
            return true
        }
        // Both volume keys post to the same flag, and postValue delivers the change on the main
        // thread.
        cameraViewModel.keyVolumeDown.postValue(true)
        println("take photo")
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCameraDefaultBinding.inflate(layoutInflater)
        val color = ContextCompat.getColor(applicationContext, 2131102123)
        val color1 = ContextCompat.getColor(applicationContext, 2131099849)
        // Night mode gets the dark navigation bar style
        enableEdgeToEdge(
            navigationBarStyle = if ((resources.configuration.uiMode and 0x30) == 32) SystemBarStyle.dark(color1)
            else SystemBarStyle.light(color, color1)
        )
        setContentView(binding.root)
        AnalyticsLogger.logEvent(FirebaseAnalytics.getInstance(applicationContext), "openCamera")
        // The toast appears only while this activity's lifecycle is at least started.
        cameraViewModel.photoResult.observe(
            this
        ) { photoResult -> Toast.makeText(applicationContext, photoResult, Toast.LENGTH_SHORT).show() }
        scanViewModel.userLiveData.observe(this) { }
        // The collection ends when lifecycleScope is cancelled at destroy, and any state with
        // isCameraOff true finishes the activity.
        lifecycleScope.launch {
            cameraViewModel.cameraState.collect { state ->
                if (state.isCameraOff) {
                    finish()
                }
            }
        }
        setActivityWindowInsetsListenerIme(binding.root)
    }
}

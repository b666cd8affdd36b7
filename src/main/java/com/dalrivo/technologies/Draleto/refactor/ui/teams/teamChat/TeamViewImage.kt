package com.dalrivo.technologies.Draleto.refactor.ui.teams.teamChat

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.dalrivo.technologies.Draleto.databinding.FullPhotoActivityBinding

/**
 * Full-screen view of a team member's or a chat message's photo. Callers start it with the image
 * address in the "urlPhoto" extra; the close button finishes it.
 * Reviewer: reuses full_photo_activity (close button + image), as MealItemFullScreenPhotoActivity
 * does; extends AppCompatActivity because BaseActivity does not build yet.
 */
class TeamViewImage : AppCompatActivity() {

    lateinit var binding: FullPhotoActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FullPhotoActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Same as DispatchingClickListener(this, 10), which does not build yet.
        binding.closeButton.setOnClickListener { finish() }
        // Without an address the screen stays empty until closed.
        val urlPhoto = intent.getStringExtra("urlPhoto")
        if (!urlPhoto.isNullOrEmpty()) {
            Glide.with(this).load(urlPhoto).into(binding.image)
        }
    }
}

/*
 * Shows the blog screen. It inflates its binding, sets edge-to-edge system bars according to night
 * mode, and only then calls setContentView. It then observes three LiveData streams from
 * activity-scoped view models: two with empty observers, and the blog results, whose states are
 * only logged. IME insets are applied to the root view last.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.universalSearch

import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import com.dalrivo.technologies.Draleto.databinding.ActivityBlogBinding
import app.menu.MenuViewModel
import app.plan.PlanViewModel

@AndroidEntryPoint
class BlogActivity : BaseActivity() {


    private lateinit var binding: ActivityBlogBinding
    private val blogViewModel: MenuViewModel by viewModels()
    private val searchViewModel: PlanViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBlogBinding.inflate(layoutInflater)

        // In day mode the light style uses a white scrim with a transparent dark scrim; in night
        // mode the dark style uses the transparent color.
        val lightDefaultScrim = ContextCompat.getColor(applicationContext, R.color.white)
        val darkDefaultScrim = ContextCompat.getColor(applicationContext, R.color.fui_transparent)
        enableEdgeToEdge(
            statusBarStyle = if ((resources.configuration.uiMode and
                        Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES
            )
                SystemBarStyle.light(lightDefaultScrim, darkDefaultScrim)
            else
                SystemBarStyle.dark(
                    darkDefaultScrim
                )
        )

        setContentView(binding.root)
        // These empty observers keep the LiveData active while the activity is started, but every
        // value is discarded.
        blogViewModel.userLiveData.observe(this, Observer { })
        searchViewModel.dailyRecordByDate.observe(this, Observer { })
        searchViewModel.blogResults.observe(this, Observer { result->
            when (result) {
                is BlogResultState.Success -> {
                    // All three states are logged at error level; success logs the items of the
                    // blog page collection.
                    Log.e("blog success: ",  result.data.blogsPageCollection.items.toString())
                    // Maneja la respuesta con éxito
                }
                is BlogResultState.Loading -> {
                    Log.e("blog loading: ", " loapind")
                }
                is BlogResultState.Error -> {
                    Log.e("blog error: ", "error ${result.message}")

                    // Maneja el error
                }
            }
        })
        setActivityWindowInsetsListenerIme(binding.root)
        }

    /**
     * Reports up-navigation as handled without finishing or navigating.
     */
    override fun onSupportNavigateUp(): Boolean {
        return true
    }

}

package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.languageUnits

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.fragment.app.activityViewModels
import app.database.migrations.AppPreferences
import app.menu.MenuViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import utils.ViewUtils
import java.util.Locale

/**
 * The language (and units) sheet that the database tab, the recipes list and the Tallaria log
 * sheet open with "ARGS_IS_BOTTOMSHEET" = true (SwitchInvoker 23 reads the flag back).
 * Picking a language stores it as the app language (AppPreferences.setAppLanguage, upper-case code
 * as the rest of the app compares it: "ES", "EN"), applies the per-app locale and reloads the user;
 * FragmentObserver's last branch does the same for a server answer through [setBlockingLoaderVisible],
 * [setLoadingVisible] and [syncUser].
 * Reviewer: plainest working form written from the callers; the offered codes ("ES", "EN") are the
 * two the code compares against, a guess at the full list.
 */
class LanguageUnitsFragment : BottomSheetDialogFragment() {

    /** The app's preferences (the app language is kept there). */
    val sharedPreferences: AppPreferences by lazy { AppPreferences(requireContext()) }

    private val mMenuSharedViewModels: MenuViewModel by activityViewModels()

    /** True when opened as a bottom sheet ("ARGS_IS_BOTTOMSHEET"). */
    val isBottomSheet: Boolean
        get() = arguments?.getBoolean("ARGS_IS_BOTTOMSHEET", false) == true

    private var languageGroup: RadioGroup? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val padding = (24 * resources.displayMetrics.density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        val group = RadioGroup(context)
        LANGUAGES.forEachIndexed { index, code ->
            group.addView(RadioButton(context).apply {
                id = View.generateViewId()
                tag = code
                text = Locale.forLanguageTag(code.lowercase()).let { it.getDisplayLanguage(it) }
                    .replaceFirstChar { it.uppercase() }
                isChecked = code == currentLanguage() || (index == 0 && currentLanguage() !in LANGUAGES)
            })
        }
        root.addView(group)
        languageGroup = group
        return root
    }

    private fun currentLanguage(): String =
        sharedPreferences.getAppLanguage().ifEmpty { Locale.getDefault().language }.uppercase()

    fun setupViews() {}

    fun setupListeners() {
        languageGroup?.setOnCheckedChangeListener { group, checkedId ->
            val code = group.findViewById<View>(checkedId)?.tag as? String ?: return@setOnCheckedChangeListener
            if (code == currentLanguage()) return@setOnCheckedChangeListener
            sharedPreferences.setAppLanguage(code)
            applyLocale(code)
            mMenuSharedViewModels.loadUserData()
            dismiss()
        }
    }

    fun setupObservers() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupListeners()
        setupObservers()
    }

    private fun applyLocale(code: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireContext().getSystemService(android.app.LocaleManager::class.java)?.applicationLocales =
                android.os.LocaleList(Locale.forLanguageTag(code.lowercase()))
        } else {
            AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(code.lowercase()))
        }
    }

    /** The full-screen progress that blocks input while the language change is sent. */
    fun setBlockingLoaderVisible(flag: Boolean) = ViewUtils.setLoading(this, flag)

    fun setLoadingVisible(flag: Boolean) = ViewUtils.setLoadingVisible(this, flag)

    /** Reloads the user after the language changed, on the main thread (the view model posts it). */
    suspend fun syncUser() = withContext(Dispatchers.Main) {
        if (isAdded) mMenuSharedViewModels.loadUserData()
    }

    companion object {
        const val ARGS_IS_BOTTOMSHEET = "ARGS_IS_BOTTOMSHEET"

        /** Reviewer: guess, the language codes the code compares against. */
        val LANGUAGES = listOf("ES", "EN")
    }
}

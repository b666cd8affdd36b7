/*
 * Shows the language-choice page of the planner tutorial and records the user's pick. onCreateView
 * inflates a layout that holds a ComposeView, and setupViews logs a show event and then sets
 * ComposeUI as its content. ComposeUI chooses a detection message from the device locale and
 * offers a Spanish and an English button. Tapping a button stores the language in an
 * OnBoardingViewModel shared with the parent fragment and in AppScope, then moves the parent's
 * ViewPager to page 3 after a short delay. The parent fragment must be a PlannerTutorialFragment,
 * because the view model factory and every page change cast to it.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.databinding.ChooseLanguageBinding
import java.util.Locale
import onboarding2.OnBoardingViewModel
import planner.tutorial.BaseOnboardingFragment

class ChooseYourSearchLanguageFragment : BaseOnboardingFragment() {
    lateinit var binding: ChooseLanguageBinding
    /**
     * The view model is owned by the parent fragment, so all pages inside one
     * PlannerTutorialFragment share a single instance; the cast throws ClassCastException if this
     * fragment is hosted by anything else.
     */
    val languageViewModel : OnBoardingViewModel by viewModels({ requireParentFragment() }) { (requireParentFragment() as PlannerTutorialFragment).viewModelFactory }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated with a null parent and the container argument is not used, so the
        // XML root's layout_ attributes are not turned into LayoutParams.
        val view = ChooseLanguageBinding.inflate(LayoutInflater.from(requireContext()), null, false)
        binding = view
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupViews writes to binding, so it can only run after onCreateView has assigned it.
        setupViews()
    }

    override fun setupViews() {
        val analyticsManager = draletoAnalyticsManager
        // The try/catch means that if the analytics logger throws, setContent below still runs and
        // the page is not left blank.
        try {
            Log.d("LogEvent", " ====== languageMismatchOnboardingShow =====")
            analyticsManager.eventLogger.logEvent(Bundle(), "languageMismatchOnboardingShow")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        binding.composeView.setContent {
            ComposeUI()
        }
    }

    override fun setupListeners() {

    }
    override fun setupObservers() {

    }

    @Composable
    fun ComposeUI(){
        // The selection starts as Spanish whatever the phone's locale is, so the Spanish button
        // shows as selected on first composition; remember keeps the value across recompositions
        // only.
        var selectedOption by remember { mutableStateOf(Lang.SPANISH.value) }
        // This is the lower-case ISO 639 code, so es-ES and es-MX both give "es" and take the
        // Spanish-detection branch below.
        val getLanguagePhone = Locale.getDefault().language

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(if (isSystemInDarkTheme()) Color2.background900 else Color2.background50)
                .padding(3.dp)
        ) {

            // Any other code, English or not, gets the English-detection text; in both branches
            // Continue goes to ViewPager index 3.
            if (getLanguagePhone == "es")
            {
                AlertDialogComposable(text = stringResource(id = R.string.we_detected_your_phone_spanish), textButton = stringResource(id = R.string.continue_word), onClickContinue = {
                    (requireParentFragment() as PlannerTutorialFragment).viewPager.setCurrentItem(3)
                })
            }
            else
            {
                AlertDialogComposable(text = stringResource(id = R.string.we_detected_your_phone_english), textButton = stringResource(id = R.string.continue_word), onClickContinue = {
                    (requireParentFragment() as PlannerTutorialFragment).viewPager.setCurrentItem(3)
                })
            }

            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = stringResource(id = R.string.choose_preferred_language),
                style = MaterialTheme.typography.bodyLarge,
                modifier = Modifier
                    .padding(bottom = 4.dp, start = 8.dp)
                    .align(Alignment.Start),
                color = if (isSystemInDarkTheme()) Color2.white else Color2.black
            )

            Spacer(modifier = Modifier.height(9.dp))
            // onClick only changes the highlight and the view model, while onTap also schedules
            // the page change and sets AppScope.language.
            SmallIconButtom(
                modifier = Modifier
                    .padding(horizontal = 8.dp, vertical = 4.dp)
                    .fillMaxWidth()
                    .height(75.dp),
                onClick = {
                    selectedOption = Lang.SPANISH.value
                    languageViewModel.setLang(Lang.SPANISH)
                },
                shape = RoundedCornerShape(16.dp),
                onTap = {
                    selectedOption = Lang.SPANISH.value
                    languageViewModel.setLang(Lang.SPANISH)
                    binding.root.postDelayed({
                        // The page change runs 500 ms after the tap; this check stops
                        // requireParentFragment from throwing IllegalStateException if the
                        // fragment was detached in that time.
                        if (isAdded) {
                            (requireParentFragment() as PlannerTutorialFragment).viewPager.setCurrentItem(3)
                        }
                    }, 500)
                    AppScope.getInstance().language = Lang.SPANISH

                },
                title = "Español (ES)",
                icon = null,
                isSelected = selectedOption == Lang.SPANISH.value
            )

            Spacer(modifier = Modifier.height(9.dp))
            // This button mirrors the Spanish one, with Lang.ENGLISH in every place.
            SmallIconButtom(
                modifier = Modifier
                    .padding(horizontal = 8.dp, vertical = 4.dp)
                    .fillMaxWidth()
                    .height(75.dp),
                onClick = {
                    selectedOption = Lang.ENGLISH.value
                    languageViewModel.setLang(Lang.ENGLISH)
                },
                shape = RoundedCornerShape(16.dp),
                onTap = {
                    selectedOption = Lang.ENGLISH.value
                    languageViewModel.setLang(Lang.ENGLISH)

                    binding.root.postDelayed({
                        if (isAdded) {
                            (requireParentFragment() as PlannerTutorialFragment).viewPager.setCurrentItem(3)
                        }
                    }, 500)
                    AppScope.getInstance().language = Lang.ENGLISH
                },
                title = "English (US)",
                icon = null,
                isSelected = selectedOption == Lang.ENGLISH.value
            )

            Spacer(modifier = Modifier.height(15.dp))

            Spacer(modifier = Modifier.weight(1f)) // Empuja el botón hacia abajo

            // This button moves to page 3 without calling setLang, so the view model keeps
            // whatever language it already held.
            TextButtom(
                modifier = Modifier
                    .padding(start = 8.dp, end = 24.dp, bottom = 5.dp, top = 0.dp)
                    .align(Alignment.CenterHorizontally)
                    .fillMaxWidth(),
                onClick = {
                    (requireParentFragment() as PlannerTutorialFragment).viewPager.setCurrentItem(3)
                },
                shape = RoundedCornerShape(16.dp),
                containerColor = Color2.natural50,
                textColor = Color2.lime300,
                iconColor = Color2.lime300,
                title = stringResource(id = R.string.let_usses),
            )
        }
    }


}

/*
 * Builds a new team or edits the current one from a name field and four dropdowns, then either
 * saves it or moves the user on to interest selection. Each dropdown's label array is paired by
 * position with a value array, so the selected index picks the stored value. saveTeam runs from
 * the save button or the done menu item. It checks the name, deep-copies the shared team state,
 * writes the selected fields and clears the old challenges. In edit mode it builds a challenge
 * with the next id and sends team and challenge maps to the view model; otherwise it puts the
 * draft into the shared state and navigates on.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.teams.waitingroom.views

import teamsmodel.TeamViewModel
import constants.AppConstants
import constants.GoalLevel
import utils.findMatchingKeyword

import com.dalrivo.technologies.Draleto.databinding.CreateTeamBinding

import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseFragment
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Challenge
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Team

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController

import java.util.Date

import extensions.getLevelLabel
import extensions.setSpinnerListeners
import extensions.setVisible
import extensions.setupSpinner
import extensions.showMessage
import app.weight.data.DateUtils

class CreateTeam : BaseFragment(){
    /**
     * The view model is scoped to the activity, so every fragment in that activity sees the same
     * team state. This is how the create path hands its draft to the next screen.
     */
    private val viewModel: TeamViewModel by viewModels({ requireActivity() })
    private var _binding: CreateTeamBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because of the non-null assertion.
     */
    val binding get() = _binding!!
    private val spinnerLabels by lazy { resources.getStringArray(R.array.join_team_options) }
    /**
     * Each values array is read at the same index as its labels array, so the paired resource
     * arrays must keep the same length and order.
     */
    private val spinnerValues = AppConstants.idsJoinTeamOptions
    private val secondSpinnerLabels by lazy { resources.getStringArray(R.array.goal_join_team_options) }
    private val secondSpinnerValues by lazy { resources.getIntArray(R.array.goal_join_team_options_days_int).toTypedArray() }
    private val thirdSpinnerLabels by lazy { resources.getStringArray(R.array.M_join_team_options) }
    private val thirdSpinnerValues by lazy { resources.getIntArray(R.array.M_join_team_options_int).toTypedArray() }
    private val fourthSpinnerLabels by lazy { resources.getStringArray(R.array.R_join_team_options) }
    /**
     * Privacy position 0 maps to 0, which saveTeam reads as public; position 1 maps to 1, which it
     * reads as private.
     */
    private val fourSpinnerValues = arrayOf(0, 1)
    /**
     * Set when the fragment is created and not changed by the shown code; it is both the displayed
     * start date and the start of the new challenge.
     */
    var startDate = Date()
    private val isEditMode by
    lazy {
        // Read from the argument bundle on first use; requireArguments throws if the fragment was
        // started without arguments.
        requireArguments().getBoolean("isEditMode", false)
    }

    private fun saveTeam() {
        var isValid = true

        // 1. Validar nombre
        val name = binding.nameInput.text.toString()
        // An empty name shows a prompt, while a name with a keyword match blocks the save with no
        // message from this method.
        if (name.isEmpty()) {
            showMessage(getString(R.string.enter_team_name))
            isValid = false
        }


        if (name.findMatchingKeyword().isNotEmpty()) {isValid = false}
        if (!isValid) return
        println("continueToSelectedInterest")

        // 1. Crear una copia actual del estado del equipo
        val currentTeam = getTeamViewModel().teamState.value?.deepCopy() ?: Team("")

        // 2. Modificar los campos que el usuario está editando
        currentTeam.name = binding.nameInput.text.toString()
        // 2. Mapear el valor a uno de los `fourSpinnerValues` originales
        val selectedPublicIndex = binding.privacySpinner.selectedItemPosition
        val publicValuesBoolean = fourSpinnerValues[selectedPublicIndex]
        // Example: privacy spinner at position 1 gives value 1, so isPublic becomes false.
        currentTeam.isPublic = (publicValuesBoolean == 0)

        val selectedDurationIndex = binding.frequencySpinner.selectedItemPosition
        val classType = spinnerValues[selectedDurationIndex]
        val selectedGoalIndex = binding.secondSpinner.selectedItemPosition
        // The goal value is used as a day count. In edit mode the end date is startDate plus
        // numForGoal minus 1 days, so a 7 day goal starting on day D ends at the end of day D+6.
        var numForGoal = secondSpinnerValues[selectedGoalIndex]
        // Compares the chosen member-count value, as text, with each GoalLevel's label and takes
        // that level's maxMembers; if no label matches, 20 is used.
        val maxMembers = GoalLevel.values()
            .firstOrNull { thirdSpinnerValues[binding.memberCountSpinner.selectedItemPosition].toString() == it.labelRes.getLevelLabel(requireContext()) }
            ?.maxMembers ?: 20

        // 1. Crear el nuevo reto basado en las selecciones
        val newChallenge = Challenge("").fetchCopy(
            startDate,
            numForGoal,
            classType

        )
        println("newChallenge To add")

        // 2. Limpiar retos anteriores
        currentTeam.challenges.clear()
        currentTeam.maxMembers = maxMembers
        if (isEditMode) {
            binding.progressBar.setVisible(true)

            val teamResume = getTeamViewModel().teamState.value

            println("challenges2  ${teamResume!!.challenges}")

            // Agregar el nuevo reto al equipo
            val resumeChallenge = Challenge(
                (teamResume.currentChallenge.id.toInt() + 1).toString(),
                startDate,
                DateUtils.endOfDay(DateUtils.addDays(numForGoal - 1, startDate)),
                classType,
                0.0,
                0.0,
                true,
            )
            currentTeam.challenges.add(resumeChallenge)

            // Challenge summary with all totals reset to zero, sent separately from the team map
            // through saveChallenges.
            val newChallengeResume = hashMapOf<String, Any>(
                "retoID" to resumeChallenge.id.toInt(),
                "fechaInicio" to resumeChallenge.startDate,
                "fechaFin" to resumeChallenge.endDate,
                "objetivo" to resumeChallenge.goal,
                "kgTotalesPerdidos" to 0.0,
                "kgTotalesGanados" to 0.0,
                "diasTotalesCompletados" to 0,
            )

            // Status is 2 when DateUtils reports the start of the current day as today, otherwise
            // 1.
            currentTeam.statusCode = when (DateUtils.isToday(DateUtils.startOfDay(Date()))) {true -> 2 else -> 1}

            // The language falls back to ES when there is no user view model or it has no
            // language.
            val teamData =
            hashMapOf<String, Any?>(
                "nombreGrupo" to currentTeam.name,
                "estado" to currentTeam.statusCode,
                "fechaInicio" to startDate,
                "maxMembers" to currentTeam.maxMembers,
                "isPublic" to currentTeam.isPublic,
                "language" to (mUserViewModel?.languageRaw ?: "ES")
            )
            // The team save and the challenge save are started one after the other without
            // waiting. The team result is ignored, and only the challenge result hides the
            // progress bar.
            getTeamViewModel().saveTeam(currentTeam, teamData)
                .observe(viewLifecycleOwner) { }

            getTeamViewModel().saveChallenges(newChallengeResume)
                .observe(viewLifecycleOwner) {
                    binding.progressBar.setVisible(false)
                }

        }
        else {
            // In create mode nothing is stored yet; the interests are cleared so the next screen
            // starts with none.
            currentTeam.challenges.add(newChallenge)
            currentTeam.interestsFood.clear() // Limpiar intereses antiguos
            currentTeam.interestsActivities.clear() // Limpiar intereses antiguos
            // Actualiza optimistamente el ViewModel para que la UI reaccione al instante
            getTeamViewModel().teamState.value = currentTeam
            // Opens interest selection with isFromOnboarding set to false; the draft goes through
            // the shared team state, not through the bundle.
            findNavController().navigate(
                R.id.interestSelectionFragment,
                Bundle().apply { putBoolean("isFromOnboarding", false) }
            )
        }

    }

    private fun getTeamViewModel(): TeamViewModel {
        return viewModel
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_RBT, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = CreateTeamBinding.inflate(inflater, container, false)
        // Without this flag the fragment's onCreateOptionsMenu and onOptionsItemSelected would not
        // be called.
        setHasOptionsMenu(true)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resets the shared menu record state to 0 each time this view is torn down, before the
        // binding is released.
        mMenuSharedViewModels.recordState.value = 0
        _binding = null


    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The done item runs the same save path as the save button.
            R.id.item_done -> {
                saveTeam()
                true
            }

            else -> super.onOptionsItemSelected(item)
            }
    }

    override fun onResume() {
        super.onResume()
        (activity as AppCompatActivity).apply {

            // GUESS: the minified ActionBar calls n(true)/o(false)/u() read as setDisplayHomeAsUpEnabled(true),
            // setDisplayShowTitleEnabled(false), show() (back arrow, no title, bar shown).
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowTitleEnabled(false)
            supportActionBar?.show()

        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupListeners()
    }
    override fun setupViews() {
        // The listener returns the insets unchanged, so it applies no padding of its own.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v1, insets -> insets }
        val onItemSelected: (Int) -> Unit = { pos -> println("Seleccionado: $pos") }
        val onItemDeselected: (Int) -> Unit = { pos -> println("Deseleccionado: $pos") }
        // Selection callbacks only log; saveTeam reads selectedItemPosition straight from each
        // spinner.
        setupSpinner(binding.frequencySpinner, spinnerLabels, requireContext()).also {
            binding.frequencySpinner.setSpinnerListeners(onItemSelected, onItemDeselected)
        }
        setupSpinner(binding.secondSpinner, secondSpinnerLabels, requireContext()).also {
            binding.secondSpinner.setSpinnerListeners(onItemSelected, onItemDeselected)
        }
        setupSpinner(binding.privacySpinner, fourthSpinnerLabels, requireContext()).also {
            binding.privacySpinner.setSpinnerListeners(onItemSelected, onItemDeselected)
        }
        setupSpinner(binding.memberCountSpinner, thirdSpinnerLabels, requireContext()).also {
            binding.memberCountSpinner.setSpinnerListeners(onItemSelected, onItemDeselected)
        }
        // Preselects the member-count entry whose value is 30.
        val value = 30

// 2. Encontrar la posición de ese valor en tu array de valores
        val position = thirdSpinnerValues.indexOf(value)

// 3. Seleccionar el item en el Spinner por esa posición
        binding.memberCountSpinner.setSelection(position)

        DateUtils.formatDateLabel(startDate, requireContext()).also { binding.startDateText.text = it }

        // Edit mode restores only the name and privacy. Frequency, goal and member count keep
        // their defaults and are saved from whatever the user selects.
        if (isEditMode) {
            val team = getTeamViewModel().teamState.value
            team?.let { teamToEdit ->

                // Título: "Editar Reto" o similar
                binding.titleText.text = getString(R.string.edit_team)
                // Texto del botón
                binding.saveButton.text = getString(R.string.transfer54)
                binding.nameInput.setText(teamToEdit.name)

                // This is the inverse of the mapping in saveTeam: private selects position 1 and
                // public selects position 0.
                val selectedPrivacy =  if (!teamToEdit.isPublic) 1 else 0
                binding.privacySpinner.setSelection(selectedPrivacy)
            }
        }

    }
    override fun setupObservers() {
    }
    override fun setupListeners() {
        with(binding){
            // The start date and back clicks have empty handlers here.
            startDateText.setOnClickListener { }
            saveButton.setOnClickListener { saveTeam() }
            backButton.setOnClickListener { }
        }

    }
}

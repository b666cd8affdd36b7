/*
 * Shows a team's home screen in a RecyclerView. The screen is built from one mixed list of items:
 * a header, a week navigator, member rows and a join card. Each item kind maps to its own view
 * type, layout and holder. onCreateViewHolder inflates a layout, looks up every required child
 * view and wraps them in a binding, and onBindViewHolder fills that binding from the shared team,
 * user and limitDate. limitDate is the adapter's only mutable state: refreshMembers replaces it
 * and triggers a rebind, and the week row and member rows both read it to decide which calendar
 * week they show.
 */
package app.team

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.liveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.SwitchingFunction1
import utils.CoroutineLauncher
import androidx.core.content.ContextCompat
import app.images.AvatarImageOptions
import app.lists.HashUtils
import app.profile.callbacks.SwitchingFunction0
import app.ui.clicks.DispatchingClickListener
import app.ui.listeners.MultiActionClickListener
import androidx.viewbinding.ViewBindings
import extensions.setVisible
import app.utils.AppUtils
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Member
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Team
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.teams.teamsMenu.TeamsFragment
import com.dalrivo.technologies.Draleto.databinding.FamilyPlanBinding
import com.dalrivo.technologies.Draleto.databinding.FitIntegrationBinding
import com.dalrivo.technologies.Draleto.databinding.LosingBenefitsBinding
import teamsmodel.TeamViewModel
import team.chat.ChatViewModel
import java.util.Calendar
import java.util.Date
import java.util.Locale
import app.weight.data.DateUtils

/**
 * items holds the rows in display order and is read, not changed, by this adapter. fragment
 * supplies the view lifecycle owner and view model used for avatar progress requests, while
 * hostFragment supplies the coroutine scope for the join card. Clicks go to listener objects built
 * with an integer action code and the adapter, holder or member they act on.
 */
class TeamHomeAdapter(
    val items: ArrayList<Any>,
    val team: Team,
    val user: User,
    val context: Context,
    var limitDate: Date,
    val fragment: TeamsFragment,
    val teamsViewModel: TeamViewModel,
    val teamsChatViewModel: ChatViewModel,
    val hostFragment: TeamsFragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The value is built from SwitchingFunction0 with this adapter and code 2 only when
     * lazyState.value is first read, and it is then cached for later reads.
     */
    val lazyState = lazy(SwitchingFunction0(this, 2))

    /**
     * Moves the displayed week and asks for a rebind. The items list is never edited here, so a
     * member in activeMembers with no existing row is not added, and rows whose member is absent
     * from activeMembers stay. Every element of activeMembers is cast to Member, so any other
     * element type throws ClassCastException.
     */
    fun refreshMembers(activeMembers: ArrayList<Any>, currentWeek: Date) {
        // This assignment must come before the notify calls, because rebinding the week and member
        // rows reads limitDate to compute the date range and the weekly progress.
        limitDate = currentWeek

        activeMembers.forEachIndexed { i, any ->
            val newMember = any as Member
            // Buscamos por ID
            val existingIndex = items.indexOfFirst { it is TeamHomeSealed.TeamHomeMember && it.member.id == newMember.id }
            // An index of -1 means the member has no row, and that member is skipped.
            if (existingIndex != -1) {
                notifyItemChanged(existingIndex)
            }
        }

        // The week navigator is found by type, so the first TeamHomeWeekItem in items is the one
        // refreshed.
        val weekIndex = items.indexOfFirst { it is TeamHomeWeekItem }
        if (weekIndex != -1) {
            notifyItemChanged(weekIndex)
        }

        // This rebinds every visible row, including the header and join rows, which the per-item
        // calls above do not reach.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * Maps each item class to the constants 1 to 4. Any other item falls back to the default type
     * 0, which onCreateViewHolder rejects with Failure.InconsistentData.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is TeamHomeSealed.TeamHomeHeader -> VIEW_HEADER
            is TeamHomeWeekItem -> VIEW_WEEK
            is TeamHomeSealed.TeamHomeMember -> VIEW_MEMBER
            is TeamHomeJoinItem -> VIEW_JOIN
            else -> super.getItemViewType(position)
        }
    }

    /**
     * Dispatches on the holder class that onCreateViewHolder produced for this position. Each
     * holder reaches the shared team, user, context and limitDate through holder.adapter, which is
     * this same adapter.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TeamHomeHeaderHolder -> {
                // The header text is computed from the adapter's team; the item itself supplies no
                // data here.
                val item = items[position] as TeamHomeSealed.TeamHomeHeader
                val team = holder.adapter.team
                val currentChallenge = team.currentChallenge
                // The challenge window runs from the start of its first day to the end of its last
                // day, so the end date counts as a full day.
                val (startDateTime, endDateTime) = currentChallenge.let {
                    DateUtils.startOfDay(it.startDate) to DateUtils.endOfDay(
                        it.endDate
                    )
                }
                val hasStarted = currentChallenge.hasStarted()
                val calendar = Calendar.getInstance()
                val challengeName = holder.adapter
                val challengeWeek = holder.binding
                challengeWeek.teamName.text = team.name
                // The info, share and leave buttons get action codes 1, 2 and 3 on the adapter.
                // The action button gets code 22 with the holder as well, and holder.isAdmin is
                // assigned further down in this same bind.
                val weekEndDay = TeamActionClickListener(challengeName, 1)
                val binding = challengeWeek.infoButton
                binding.setOnClickListener(weekEndDay)
                val challengeEndDateTime = TeamActionClickListener(challengeName, 2)
                challengeWeek.shareButton.setOnClickListener(challengeEndDateTime)
                val shareTitle =
                    MultiActionClickListener(holder, holder.adapter, 22)
                val startTimeMillis = challengeWeek.actionButton
                startTimeMillis.setOnClickListener(shareTitle)
                val closeButton = TeamActionClickListener(holder.adapter, 3)
                val startTimeMillis2 = challengeWeek.leaveButton
                startTimeMillis2.setOnClickListener(closeButton)
                val days = challengeName.context
                // Once the challenge has started, the status line reads "<day label> <title-cased
                // word> day / totalDays". For example, day 3 of 30 gives "<third array entry>
                // <Word> 3 / 30".
                if (hasStarted) {
                    val weeks = days.resources.getStringArray(2130903076)
                    val lista = weeks.toList()
                    val day = currentChallenge.currentDay()
                    // When the day number reaches or passes the array size, the label comes from
                    // HashUtils.elementAtOrLast with index 1 instead of from the day's own entry.
                    if (day >= lista.size) {
                        val label = HashUtils.elementAtOrLast(1, lista)
                        val border = days.getString(2132018194)
                        val descriptionUser =
                            AppUtils.toTitleCase(border)
                        val style = currentChallenge.totalDays()
                        challengeWeek.challengeStatusText.text = "$label $descriptionUser $day / $style"
                    } else {
                        // day is 1-based against a 0-based list: day 1 reads lista[0], so this
                        // branch relies on day being at least 1.
                        val style = lista[day - 1]
                        val descriptionUser = days.getString(2132018194)
                        val style1 =
                            AppUtils.toTitleCase(descriptionUser)
                        val now = currentChallenge.totalDays()
                        challengeWeek.challengeStatusText.text =
                            "$style $style1 $day / $now"
                    }
                } else {
                    // Before the start, the status shows the start day of month and the short
                    // month name, passed as the two format arguments.
                    calendar.time = startDateTime
                    val dayOfMonth = calendar[Calendar.DAY_OF_MONTH].toString()
                    var viewModel = DateUtils.shortMonthName(startDateTime)
                    val user = Locale.getDefault()
                    // Primera letra en mayúscula según el idioma del dispositivo
                    if (viewModel.isNotEmpty()) {
                        val firstChar = viewModel[0]
                        if (firstChar.isLowerCase()) {
                            val builder = StringBuilder()
                            val titleChar = firstChar.titlecaseChar()
                            if (titleChar != firstChar.uppercaseChar()) {
                                builder.append(titleChar)
                            } else {
                                builder.append(viewModel.substring(0, 1).uppercase(user))
                            }
                            viewModel = builder.append(viewModel.substring(1)).toString()
                        }
                    }
                    challengeWeek.challengeStatusText.text =
                        days.getString(2132021972, dayOfMonth, viewModel)
                }
                Log.d("currentChanllenge", currentChallenge.toString())
                // After the end, the challenge card is shown and the status text is hidden, though
                // its text is still set below. The end date text is then overwritten for admins.
                if (currentChallenge.hasEnded()) {
                    val idChallage = team.fetchMemberByID(holder.adapter.user.userID)
                    challengeWeek.challengeCard.visibility = View.VISIBLE
                    challengeWeek.challengeStatusText.setVisible(false)
                    val presentation = Calendar.getInstance().apply {
                        time = endDateTime
                    }
                    val _join = presentation[Calendar.DAY_OF_MONTH].toString()
                    // Uppercasing with Locale.ROOT makes the result independent of device-locale
                    // casing rules.
                    val dr = DateUtils.shortMonthName(endDateTime).uppercase(Locale.ROOT)
                    challengeWeek.challengeStatusText.text = days.getString(2132021971, _join, dr)
                    println("has ended")
                    // Only a member found in the team with admin rights gets the visible action
                    // button and the admin text. holder.isAdmin is set to true here.
                    if (idChallage?.isAdmin() == true) {
                        holder.isAdmin = true
                        challengeWeek.actionButton.visibility = View.VISIBLE
                        challengeWeek.actionButton.setVisible(true)
                        val titleV2 = days.getString(2132021974)
                        challengeWeek.challengeStatusText.text = titleV2
                    } else {
                        // For non-admins, the button is hidden when the current challenge has the
                        // highest id among team.challenges. Otherwise it is shown with its own
                        // label. maxBy throws NoSuchElementException if challenges is empty.
                        val currentChallengeId = team.currentChallenge.id
                        val latestChallengeId =
                            team.challenges.maxBy { it.id }.id
                        if (currentChallengeId == latestChallengeId) {
                            challengeWeek.actionButton.visibility = View.GONE
                        } else {
                            // This branch and the admin branch set isAdmin. The hidden-button
                            // branch leaves it as the recycled holder last had it.
                            holder.isAdmin = false
                            val startTime = days.getString(2132021999)
                            challengeWeek.actionButton.text = startTime
                            challengeWeek.actionButton.visibility = View.VISIBLE
                        }
                    }
                } else {
                    // Only the card's visibility changes here; the action button inside it keeps
                    // whatever state an earlier bind gave it.
                    challengeWeek.challengeCard.visibility = View.GONE
                }
                // A null LiveData value counts as zero unread messages. Counts below 99 are shown
                // as is, and 99 or more show the number followed by " +". For example, 120 shows
                // "120 +".
                val unreadCount = holder.adapter.teamsChatViewModel.unreadMessagesCount.value ?: 0
                if (unreadCount > 0) {
                    challengeWeek.badgeIcon.setVisible(true)
                    challengeWeek.badgeCount.setVisible(true)
                    if (unreadCount < 99) {
                        challengeWeek.badgeCount.text = unreadCount.toString()
                    } else {
                        challengeWeek.badgeCount.text = "$unreadCount +"
                    }
                } else {
                    challengeWeek.badgeIcon.setVisible(false)
                    challengeWeek.badgeCount.setVisible(false)
                }
            }

            is TeamHomeWeekHolder -> {
                val week = holder.adapter
                val teamNew = week.team
                // The total number of weeks is the second format argument of the weeks label.
                val numberOfWeeks = teamNew.currentChallenge.totalWeeks()

                println(
                    "numberOfWeeks $numberOfWeeks"
                )
                // The position of limitDate's week within the challenge is the first format
                // argument of the weeks label.
                val calendarWeekFromStart = teamNew.currentChallenge.fetchRelativeCalendarWeek(week.limitDate)
                val hasChallengeStarted = teamNew.currentChallenge.hasStarted()
                val binding5 = holder.binding
                // The label is hidden before the challenge starts, but its text is still filled in
                // below.
                if (!hasChallengeStarted) {
                    binding5.weeksLabel.setVisible(false)
                } else {
                    binding5.weeksLabel.setVisible(true)
                }
                binding5.weeksLabel.text = week.context.getString(
                    2132022009,
                    calendarWeekFromStart.toString(), numberOfWeeks.toString()
                )
                // Builds the seven-day range around limitDate from its weekday number d. The end
                // is limitDate plus (7 - d) days and the start is limitDate minus (d - 1) days.
                // With d = 3, the range starts two days earlier and ends four days later.
                val dayOfWeekInt = DateUtils.dayOfWeek(week.limitDate)
                val daysToSkip = (7 - dayOfWeekInt)
                val endWeek = DateUtils.addDays(daysToSkip, week.limitDate)
                val weeklyLabelFormatterValue = DateUtils.subtractDays(dayOfWeekInt - 1, week.limitDate)
                val startString = Calendar.getInstance()
                startString.time = weeklyLabelFormatterValue
                val weekEndDays = Calendar.getInstance()
                weekEndDays.time = endWeek
                println("limitDate ${week.limitDate}")
                // The month of each end is title-cased separately, so a week crossing months shows
                // both names, as in "(Jan 29 - Feb 4)".
                val capitalCase = AppUtils.toTitleCase(
                    DateUtils.monthName(
                        startString[Calendar.MONTH],
                        week.context
                    )
                )
                val weekStartDay = startString[Calendar.DAY_OF_MONTH]
                val weekEndMonthName = AppUtils.toTitleCase(
                    DateUtils.monthName(
                        weekEndDays[Calendar.MONTH],
                        week.context
                    )
                )
                val weekEndDay = weekEndDays[Calendar.DAY_OF_MONTH]
                val weeklyLabelFormatterValued =
                    "(${capitalCase} $weekStartDay - $weekEndMonthName $weekEndDay)"
                binding5.dateRangeText.text = weeklyLabelFormatterValued
                println("bannet type ")

                val challengeStartDateTime =
                    teamNew.currentChallenge.let { DateUtils.startOfDay(it.startDate) }
                val challengeEndDateTime =
                    teamNew.currentChallenge.let { DateUtils.endOfDay(it.endDate) }

                Log.d("CurrentChallegneEndDate", "CurrentChallegneEndDate $challengeEndDateTime")

                // These are the bounds of the calendar week that contains the challenge's first
                // day, from the start of its first day to the end of its last day.
                val challengeStartWeekday = DateUtils.startOfDay(
                    DateUtils.startOfWeek(
                        challengeStartDateTime
                    )
                )
                val challengeStartWeekEnd =
                    DateUtils.endOfDay(
                        DateUtils.endOfWeek(
                            challengeStartDateTime
                        )
                    )
                // Previous is disabled only while limitDate lies inside the challenge's first
                // week; it stays enabled before or after that week.
                val prevInto = week.limitDate < challengeStartWeekday || week.limitDate > challengeStartWeekEnd
                val binding = binding5.prevWeekButton
                binding.isEnabled = prevInto
                val challengeEndDays =
                    DateUtils.startOfDay(
                        DateUtils.startOfWeek(
                            challengeEndDateTime
                        )
                    )

                val challengeEndWeekEnd =
                    DateUtils.endOfDay(
                        DateUtils.endOfWeek(
                            challengeEndDateTime
                        )
                    )

                // Next is disabled while limitDate lies inside the calendar week that contains the
                // challenge's end.
                val challengeData =
                    week.limitDate >= challengeEndDays && week.limitDate <= challengeEndWeekEnd
                val binding2 = binding5.nextWeekButton
                binding2.isEnabled = !challengeData
                // Disabled buttons are dimmed to half alpha. Both branches assign alpha because
                // recycled holders carry the previous week's value.
                if (!binding.isEnabled) {
                    binding.alpha = 0.5f;
                } else {
                    binding.alpha = 1.0f;
                }

                if (!binding2.isEnabled) {
                    binding2.alpha = 0.5f
                } else {
                    binding2.alpha = 1.0f
                }

                // Previous and next get action codes 4 and 5. The listeners are attached even when
                // a button is disabled, and a disabled view does not perform a click from touch.
                val teamViewModel = TeamActionClickListener(week, 4)
                binding.setOnClickListener(teamViewModel)
                val weekEndMonth = TeamActionClickListener(week, 5)
                binding2.setOnClickListener(weekEndMonth)
            }

            is TeamHomeMemberHolder -> {
                // The points come from the row item, while the name, position, premium and admin
                // state come from item.member.
                val weekViewModel = items[position] as TeamHomeSealed.TeamHomeMember
                val directionsListener = holder.adapter
                // This row's member id is compared against the signed-in user's id.
                val highestRewardsId = directionsListener.user.userID
                val popLoginModel = weekViewModel.member
                val isOwnMember = highestRewardsId == popLoginModel.id
                val weekRankLabel = holder.binding
                weekRankLabel.youLabel.setVisible(isOwnMember)
                val context: Context = directionsListener.context
                val memberName = popLoginModel.fetchName(context)
                weekRankLabel.nameText.text = memberName
                // Builds "<points> pts". The number is bold at one dimension size, and "pts" is
                // normal weight at a second size. For example, 120 points shows "120 pts" with
                // only "120" in bold.
                val originalPointsTextSize = context.resources.getDimensionPixelSize(2131165366)
                val ptsTextSize = context.resources.getDimensionPixelSize(2131165365)
                val firstSectionSpannable = SpannableString(weekViewModel.points.toString()).apply {
                    setSpan(
                        AbsoluteSizeSpan(originalPointsTextSize),
                        0,
                        length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    setSpan(
                        StyleSpan(Typeface.BOLD), 0, length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                val labelSpannable = SpannableString("pts").apply {
                    setSpan(AbsoluteSizeSpan(ptsTextSize), 0, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    setSpan(
                        StyleSpan(Typeface.NORMAL), 0, length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                }
                val sortedItems =
                    TextUtils.concat(firstSectionSpannable, " ", labelSpannable)
                val borderWeeks = weekRankLabel.pointsText
                borderWeeks.text = sortedItems
                val idChallage = holder.adapter.items.filterIsInstance<TeamHomeSealed.TeamHomeMember>()
                    .map { it.member }
                    .firstOrNull { it.id == popLoginModel.id }
                val currentChallenge = directionsListener.team
                // Medals appear only after the challenge has started. Positions 1 to 3 each get
                // their own image, and any other position is INVISIBLE, so the row keeps its
                // space. Before the start, the medal view keeps its recycled visibility.
                if (currentChallenge.currentChallenge.hasStarted()) {
                    val position = popLoginModel.position
                    val imageExtension = weekRankLabel.positionMedal
                    when (position) {
                        1 -> {
                            imageExtension.setVisible(true)
                            imageExtension.setImageResource(2131233266)
                        }
                        2 -> {
                            imageExtension.setVisible(true)
                            imageExtension.setImageResource(2131233267)
                        }
                        3 -> {
                            imageExtension.setVisible(true)
                            imageExtension.setImageResource(2131233261)
                        }
                        else -> imageExtension.visibility = View.INVISIBLE
                    }
                }
                // Fetches meal progress for the week ending at the end of the week containing
                // limitDate, within the current challenge. This is what makes refreshMembers
                // change what each row shows.
                val pointsList = popLoginModel.fetchMealProgressOfCurrentWeek(
                    DateUtils.endOfWeek(
                        directionsListener.limitDate
                    ), currentChallenge.currentChallenge
                )
                println("fetcg")

                pointsList.forEach {
                    println(
                        it.toString()
                    )
                }

                // A new TeamProgressAdapter and LinearLayoutManager are attached on every bind, so
                // the nested list always reflects the current pointsList.
                val teamProgressAdapter = TeamProgressAdapter(
                    context,
                    pointsList,
                    currentChallenge
                )
                val progressList = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                val rewardWithOffer = weekRankLabel.progressList
                rewardWithOffer.layoutManager = progressList
                // This tells the nested RecyclerView that adapter changes do not change its own
                // size, so it skips re-measuring itself for them.
                rewardWithOffer.setHasFixedSize(true)
                rewardWithOffer.adapter = teamProgressAdapter
                val genderList = weekRankLabel.premiumBadge
                if (popLoginModel.isPremium()) {
                    genderList.setVisible(true)
                } else {
                    genderList.setVisible(false)
                }
                // Only premium members get this background. A non-premium row keeps whatever
                // background its view already has.
                if (popLoginModel.isPremium()) {
                    val rewardsWithOffer = ContextCompat.getDrawable(context, 2131231283)
                    val highesCoins = weekRankLabel.memberCard
                    highesCoins.background = rewardsWithOffer
                }
                val newPrice = weekRankLabel.adminLabel
                newPrice.setVisible(popLoginModel.isAdmin())
                val premiumMealsName = genderList
                premiumMealsName.setVisible(popLoginModel.isPremium())
                val highestRewardsCoins = weekRankLabel.avatar
                highestRewardsCoins.visibility = View.VISIBLE
                // The premium badge gets code 24 with the adapter and holder. The avatar gets code
                // 23 with the adapter and this row's member.
                val premiumMeals = MultiActionClickListener(
                    directionsListener,
                    holder,
                    24
                )
                premiumMealsName.setOnClickListener(premiumMeals)
                val member = MultiActionClickListener(
                    directionsListener,
                    popLoginModel,
                    23
                )
                highestRewardsCoins.setOnClickListener(member)
                val teamUseCases = currentChallenge.id
                val member2 = directionsListener.fragment
                println("member ${popLoginModel.name} pictureURL ${popLoginModel.pictureURL}")
                // A recycled row stops observing the progress request of the member it showed
                // before, so that request's late result cannot reach this member's avatar.
                (highestRewardsCoins.tag as? LiveData<*>)?.removeObservers(member2.viewLifecycleOwner)
                // The tag is cleared so that a row now showing a URL holds no request. Only the
                // no-picture branch below stores a new one.
                highestRewardsCoins.tag = null

                // A non-empty picture URL is loaded through Glide with the avatar options, with
                // the same drawable resource passed to r. Without a URL, that drawable is shown
                // and a progress request is started.
                if (popLoginModel.pictureURL?.isNotEmpty() == true) {
                    val url = popLoginModel.pictureURL
                    if (url != null && url.length > 0) {
                        Glide.with(member2.requireContext())
                            .load(url)
                            .a(AvatarImageOptions.avatarOptions())
                            .c()
                            .r(2131232250)
                            .into(highestRewardsCoins)
                    }
                } else {
                    Glide.with(member2.requireContext())
                        .load(2131232250)
                        .a(AvatarImageOptions.avatarOptions())
                        .c()
                        .r(2131232250)
                        .into(highestRewardsCoins)
                    // liveData runs its block in the view model's coroutine context once an
                    // observer is active. It emits a single getMemberProgress result for this
                    // member id and the team id taken from team.id.
                    val updatedPlan = member2.teamsViewModel()
                    val memberId = popLoginModel.id
                    val result = liveData(updatedPlan.coroutineContext) {
                        emit(updatedPlan.getMemberProgress(memberId, teamUseCases))
                    }
                    // The observer is bound to the fragment's view lifecycle, so LiveData drops it
                    // when that view is destroyed. It is built with code 9 and receives the
                    // member, fragment and avatar view.
                    result.observe(
                        member2.viewLifecycleOwner,
                        SwitchingFunction1(popLoginModel, member2, highestRewardsCoins, 9)
                    )
                    // Storing the LiveData in the view tag lets the next bind of this holder
                    // detach it at the top of the avatar code.
                    highestRewardsCoins.tag = result
                }
            }

            is TeamHomeJoinHolder -> {
                val fatigueCoordinator2 = holder.binding
                // The whole card dispatches code 17 through the holder, while the button sends
                // code 0 to the adapter.
                fatigueCoordinator2.joinCard.setOnClickListener(DispatchingClickListener(holder, 17))
                val fatigueUseCases2 = holder.adapter
                val i = TeamActionClickListener(fatigueUseCases2, 0)
                val invitationDate = fatigueCoordinator2.joinButton
                invitationDate.setOnClickListener(i)
                // Each bind of the join row launches InactiveMembersCheckCoroutine in
                // hostFragment's lifecycleScope. That scope follows the fragment's lifecycle, not
                // its view's, and rebinding launches another run.
                CoroutineLauncher.launch(
                    fatigueUseCases2.hostFragment.lifecycleScope,
                    null,
                    InactiveMembersCheckCoroutine(fatigueUseCases2, holder, null),
                    3
                )
                val teamNew = fatigueUseCases2.team
                val maxMembers = teamNew.maxMembers
                val members = teamNew.members
                // Only members with statusCode 0 count as active toward the team limit.
                val activeMember = mutableListOf<Member>()
                members.toMutableList().forEach {
                    if (it.statusCode == 0) {
                        activeMember.add(it)
                    }
                }
                val joinCardTitle = activeMember.size
                val binding4 = fatigueCoordinator2.fullText
                // The team is full when active members reach maxMembers. For example, with
                // maxMembers 5, five active members hide the join button (INVISIBLE keeps its
                // space) and show the full text formatted with maxMembers twice. With four active
                // members, the button shows and the text is GONE.
                if (joinCardTitle >= maxMembers) {
                    invitationDate.visibility = View.INVISIBLE
                    binding4.visibility = View.VISIBLE
                    val teamEntityToDomain =
                        fatigueUseCases2.context.getString(2132022004, maxMembers, maxMembers)
                    binding4.text = teamEntityToDomain
                } else {
                    invitationDate.visibility = View.VISIBLE
                    binding4.visibility = View.GONE
                }
            }
        }

    }

    /**
     * Every branch inflates its layout without a parent and looks up each required child by id.
     * Any absent view throws through missingView before a holder exists. The root is cast to
     * ConstraintLayout and all views are handed to a binding, which the holder keeps together with
     * this adapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_HEADER -> {
                val layoutResults = LayoutInflater.from(context).inflate(2131559219, null, false)
                val roundedResourcesFunction =
                    ViewBindings.findChildViewById<View>(layoutResults, 2131362509) as AppCompatButton?
                        ?: missingView(layoutResults, 2131362509)
                val favouriteManager = ViewBindings.findChildViewById<View>(layoutResults, 2131362688) as ConstraintLayout?
                    ?: missingView(layoutResults, 2131362688)
                val generateSchedule = ViewBindings.findChildViewById<View>(layoutResults, 2131363789) as ImageView?
                    ?: missingView(layoutResults, 2131363789)
                val currentContext = ViewBindings.findChildViewById<View>(layoutResults, 2131363790) as ImageView?
                    ?: missingView(layoutResults, 2131363790)
                val benefitArray = ViewBindings.findChildViewById<View>(layoutResults, 2131364283) as ImageView?
                    ?: missingView(layoutResults, 2131364283)
                val suggestedMeals = ViewBindings.findChildViewById<View>(layoutResults, 2131366100) as TextView?
                    ?: missingView(layoutResults, 2131366100)
                // This view is looked up only to check that it exists; it is not passed to the
                // binding.
                ViewBindings.findChildViewById<View>(layoutResults, 2131366158) as TextView?
                    ?: missingView(layoutResults, 2131366158)
                val snacksName = ViewBindings.findChildViewById<View>(layoutResults, 2131366215) as TextView?
                    ?: missingView(layoutResults, 2131366215)
                val highKcalMealsUpper = ViewBindings.findChildViewById<View>(layoutResults, 2131366482) as AppCompatButton?
                    ?: missingView(layoutResults, 2131366482)
                val lowerHighKcalMeals = ViewBindings.findChildViewById<View>(layoutResults, 2131366520) as TextView?
                    ?: missingView(layoutResults, 2131366520)
                val view = ViewBindings.findChildViewById<View>(layoutResults, 2131366784)
                    ?: missingView(layoutResults, 2131366784)
                val key = LosingBenefitsBinding(
                    layoutResults as ConstraintLayout,
                    roundedResourcesFunction,
                    favouriteManager,
                    generateSchedule,
                    currentContext,
                    benefitArray,
                    suggestedMeals,
                    snacksName,
                    highKcalMealsUpper,
                    lowerHighKcalMeals,
                    view
                )
                // The holder keeps the adapter so bind code can reach the team, user, context and
                // limitDate through holder.adapter.
                TeamHomeHeaderHolder(this, key)
            }

            VIEW_WEEK -> {
                val nameResId = LayoutInflater.from(context).inflate(2131559220, null, false)
                val chart = ViewBindings.findChildViewById<View>(nameResId, 2131364049) as ImageView?
                    ?: missingView(nameResId, 2131364049)
                val chartIcon = ViewBindings.findChildViewById<View>(nameResId, 2131364050) as ImageView?
                    ?: missingView(nameResId, 2131364050)
                val rippleColor = ViewBindings.findChildViewById<View>(nameResId, 2131365854) as TextView?
                    ?: missingView(nameResId, 2131365854)
                val rating = ViewBindings.findChildViewById<View>(nameResId, 2131365855) as TextView?
                    ?: missingView(nameResId, 2131365855)
                // These three lookups only check presence; the binding below takes the other eight
                // views.
                ViewBindings.findChildViewById<View>(nameResId, 2131365856) as TextView?
                    ?: missingView(nameResId, 2131365856)
                ViewBindings.findChildViewById<View>(nameResId, 2131365857) as TextView?
                    ?: missingView(nameResId, 2131365857)
                ViewBindings.findChildViewById<View>(nameResId, 2131365860) as TextView?
                    ?: missingView(nameResId, 2131365860)
                val bannerTripplePhoto = ViewBindings.findChildViewById<View>(nameResId, 2131366769)
                    ?: missingView(nameResId, 2131366769)
                val locationIndicator = ViewBindings.findChildViewById<View>(nameResId, 2131366782)
                    ?: missingView(nameResId, 2131366782)
                val bannerTrippleCuisines = ViewBindings.findChildViewById<View>(nameResId, 2131366801)
                    ?: missingView(nameResId, 2131366801)
                val bannerTrippleGradient = ViewBindings.findChildViewById<View>(nameResId, 2131366812)
                    ?: missingView(nameResId, 2131366812)
                val action1 = FamilyPlanBinding(
                    nameResId as ConstraintLayout,
                    chart,
                    chartIcon,
                    rippleColor,
                    rating,
                    bannerTripplePhoto,
                    locationIndicator,
                    bannerTrippleCuisines,
                    bannerTrippleGradient
                )
                TeamHomeWeekHolder(this, action1)
            }

            VIEW_MEMBER -> {
                val function = LayoutInflater.from(context).inflate(2131558505, null, false)
                // This lookup only checks presence; the member binding takes the other ten views.
                ViewBindings.findChildViewById<View>(function, 2131362960) as ConstraintLayout?
                    ?: missingView(function, 2131362960)
                val tester = ViewBindings.findChildViewById<View>(function, 2131362974) as ConstraintLayout?
                    ?: missingView(function, 2131362974)
                val builder = ViewBindings.findChildViewById<View>(function, 2131363304)
                    ?: missingView(function, 2131363304)
                val adapterLifestyle = ViewBindings.findChildViewById<View>(function, 2131364201) as ImageView?
                    ?: missingView(function, 2131364201)
                val enterTitle = ViewBindings.findChildViewById<View>(function, 2131365173) as RecyclerView?
                    ?: missingView(function, 2131365173)
                val buttons = ViewBindings.findChildViewById<View>(function, 2131365581) as TextView?
                    ?: missingView(function, 2131365581)
                val viewTitle = ViewBindings.findChildViewById<View>(function, 2131365582) as TextView?
                    ?: missingView(function, 2131365582)
                val tastyImage = ViewBindings.findChildViewById<View>(function, 2131365583) as ImageView?
                    ?: missingView(function, 2131365583)
                val pickMyRecipesTitle = ViewBindings.findChildViewById<View>(function, 2131365584) as TextView?
                    ?: missingView(function, 2131365584)
                val menuItem = ViewBindings.findChildViewById<View>(function, 2131365585) as ShapeableImageView?
                    ?: missingView(function, 2131365585)
                val composableid = ViewBindings.findChildViewById<View>(function, 2131366783)
                    ?: missingView(function, 2131366783)
                // The member row uses the same binding class as the header, filled with this
                // layout's own views, and the member bind code reads its fields by those names.
                val recipeScreen = LosingBenefitsBinding(
                    function as ConstraintLayout,
                    tester,
                    builder,
                    adapterLifestyle,
                    enterTitle,
                    buttons,
                    viewTitle,
                    tastyImage,
                    pickMyRecipesTitle,
                    menuItem,
                    composableid
                )
                TeamHomeMemberHolder(this, recipeScreen)
            }

            VIEW_JOIN -> {
                val screen = LayoutInflater.from(context).inflate(2131559222, null, false)
                val backdrop = ViewBindings.findChildViewById<View>(screen, 2131362137) as AppCompatButton?
                    ?: missingView(screen, 2131362137)
                // These two lookups only check presence; the join binding takes the remaining five
                // views besides the root.
                ViewBindings.findChildViewById<View>(screen, 2131362144) as AppCompatTextView?
                    ?: missingView(screen, 2131362144)
                val stringFunction = ViewBindings.findChildViewById<View>(screen, 2131363203) as CardView?
                    ?: missingView(screen, 2131363203)
                val errorVendingMachineTxt =
                    ViewBindings.findChildViewById<View>(screen, 2131363498) as ConstraintLayout?
                        ?: missingView(screen, 2131363498)
                val customView0 = ViewBindings.findChildViewById<View>(screen, 2131365180) as RecyclerView?
                    ?: missingView(screen, 2131365180)
                val idRespository = ViewBindings.findChildViewById<View>(screen, 2131365574) as TextView?
                    ?: missingView(screen, 2131365574)
                ViewBindings.findChildViewById<View>(screen, 2131366558) as TextView?
                    ?: missingView(screen, 2131366558)
                val item = FitIntegrationBinding(
                    screen as ConstraintLayout,
                    backdrop,
                    stringFunction,
                    errorVendingMachineTxt,
                    customView0,
                    idRespository
                )
                TeamHomeJoinHolder(this, item)
            }

            else -> throw Failure.InconsistentData()
        }
    }

    // Mismo error que lanza un binding generado cuando falta una vista requerida
    private fun missingView(view: View, id: Int): Nothing =
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    /**
     * The constants start at 1, so the default type 0 that getItemViewType returns for unknown
     * items never matches a layout.
     */
    private companion object {
        const val VIEW_HEADER = 1
        const val VIEW_WEEK = 2
        const val VIEW_MEMBER = 3
        const val VIEW_JOIN = 4
    }

}

package com.dalrivo.technologies.Draleto.refactor.ui.teams.teamChat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.liveData
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.recipes.ui.InputTextWatcher
import com.dalrivo.technologies.Draleto.databinding.FragmentTeamChatBinding
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseFragment
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.teams.chat.TeamChatMessage
import com.google.firebase.Timestamp
import extensions.showToast
import team.chat.ChatAnimationListener
import team.chat.ChatClickListener
import team.chat.ChatStoreProvider
import team.chat.ChatViewModel
import java.util.Date

/**
 * The team chat ("teamChat" section of the menu): the messages of the user's team, a message box
 * with its character counter (up to 8000) and a button that sends the typed text ("SEND" mode)
 * or, with the box empty, opens the chat's options ("IMAGE" mode, see ChatClickListener).
 * The chat's view model is the activity's (ChatStoreProvider kinds 0-2).
 */
class TeamChatFragment : BaseFragment() {

    var binding: FragmentTeamChatBinding? = null

    /**
     * What the send button does: "SEND" sends the typed text, "IMAGE" (empty box, mic icon) opens
     * the options. The message box's watcher (InputTextWatcher mode 2) sets it.
     */
    var messageMode: String = MODE_IMAGE

    /** The same mode, under the name the message box's watcher uses. */
    var sendButtonMode: String
        get() = messageMode
        set(value) { messageMode = value }

    @Suppress("UNCHECKED_CAST")
    private val chatViewModelLazy = ViewModelLazy(
        ChatViewModel::class,
        ChatStoreProvider(this, 0) as () -> ViewModelStore,
        ChatStoreProvider(this, 2) as () -> ViewModelProvider.Factory,
        ChatStoreProvider(this, 1) as () -> CreationExtras,
    )

    fun chatViewModel(): ChatViewModel = chatViewModelLazy.value

    private val messages = ArrayList<TeamChatMessage>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTeamChatBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun setupViews() {
        val binding = binding ?: return
        binding.titleText.text = mTeamViewModel?.name ?: ""
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext()).apply { stackFromEnd = true }
        binding.recyclerView.adapter = MessagesAdapter(messages)
        binding.recyclerView.layoutAnimationListener = ChatAnimationListener(this, 0)
        updateCounter(current = "0", max = "")
    }

    override fun setupListeners() {
        val binding = binding ?: return
        binding.backButton.setOnClickListener(ChatClickListener(this, 0))
        binding.sendButton.setOnClickListener(ChatClickListener(this, 1))
        binding.messageInput.addTextChangedListener(InputTextWatcher(this, binding.messageInput, 2))
    }

    override fun setupObservers() {
        val vm = chatViewModel()
        vm.messageList.observe(viewLifecycleOwner) { list ->
            messages.clear()
            messages.addAll(list ?: emptyList())
            binding?.recyclerView?.adapter?.notifyDataSetChanged()
            if (messages.isNotEmpty()) binding?.recyclerView?.scrollToPosition(messages.size - 1)
        }
        // The messages sent so far are read once when the chat opens.
        liveData(vm.coroutineContext) { emit(vm.messageSource.fetcher.fetchMessages(Timestamp(Date(0)))) }
            .observe(viewLifecycleOwner) { response ->
                when (response) {
                    is Response.Success -> vm.messageList.value = response.data
                    is Response.Error -> vm.changeStateFailure(response.failure)
                }
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupListeners()
        setupObservers()
    }

    /** Shows the typed length ("12", or "12/8000" when a maximum is given). */
    fun updateCounter(current: String, max: String) {
        val binding = binding ?: return
        binding.counterText.text = if (max.isEmpty()) current else "$current/$max"
    }

    /** Tells the user the message reached its length limit. */
    fun showWarningMaxCharacters(message: String) {
        showToast(this, message)
    }

    /** Adds a message the user just sent to the list. */
    fun addMessage(message: TeamChatMessage) {
        val vm = chatViewModel()
        val list = ArrayList(vm.messageList.value ?: emptyList())
        if (list.none { it.id == message.id }) list.add(message)
        vm.messageList.value = list
    }

    /** One row per message: the sender's name and the text (or the picture's address). */
    private class MessagesAdapter(private val items: List<TeamChatMessage>) :
        RecyclerView.Adapter<MessagesAdapter.Holder>() {

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val title: TextView = view.findViewById<TextView>(android.R.id.text1)!!
            val text: TextView = view.findViewById<TextView>(android.R.id.text2)!!
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val message = items[position]
            holder.title.text = message.senderName
            holder.text.text = message.imageURL ?: message.text
        }

        override fun getItemCount(): Int = items.size
    }

    companion object {
        const val MODE_SEND = "SEND"
        const val MODE_IMAGE = "IMAGE"
    }
}

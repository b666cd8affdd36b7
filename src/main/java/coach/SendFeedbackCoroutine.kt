/*
 * Posts one feedback text for a chat through the tracker repository, passing an empty source when
 * none is set.
 */
package coach

class SendFeedbackCoroutine(
    private val viewModel: CoachChatViewModel,
    private val chatId:Long,
    private val feedback: String
) {
    suspend fun run() {
       val source =  viewModel.source ?: ""
        viewModel.analyticsTracker.repository.sendChatFeedback(
            chatId,
            feedback,
            source
        )
    }
}

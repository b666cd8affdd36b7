package common

object ViewModelUtils {
    /**
     * The reference appended to a support message's subject so each message starts its own
     * thread: the send time in milliseconds (digits only, safe inside an encoded mailto subject).
     */
    fun subjectSuffix(): String = System.currentTimeMillis().toString()
}

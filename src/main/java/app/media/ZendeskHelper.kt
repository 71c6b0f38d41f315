package app.media

import android.app.Activity
import logging.Logger

/**
 * The support chat that the screens open (Zendesk chat in the published app). No chat server can
 * be had here, so this is a plain stand-in: starting a chat opens the session (its tags, source
 * and first message) and logs it, and resetSession ends it; no messages are exchanged.
 */
class ZendeskHelper {

    /** An open chat: the tags that route it, where it was opened from, the user's first message. */
    data class Session(val tags: List<String>, val source: String, val message: String)

    var session: Session? = null
        private set

    /** A chat opens from a live activity only. */
    fun canOpenChat(activity: Activity): Boolean = !activity.isFinishing

    /** The chat needs no drawing over other apps here, so it may always go on. */
    fun ensureOverlayPermission(activity: Activity): Boolean = true

    fun openChat(
        activity: Activity,
        tags: List<String>,
        skipTagSelect: Boolean,
        skipPreChatForm: Boolean,
        msg: String,
        adaTag: String?
    ) {
        val allTags = if (adaTag.isNullOrEmpty()) tags else tags + adaTag
        session = Session(allTags, activity.localClassName, msg)
        Logger.info("ZendeskHelper openChat(), tags=$allTags, skipTagSelect=$skipTagSelect, skipPreChatForm=$skipPreChatForm")
    }

    fun startChat(activity: Activity?, tags: List<String> = emptyList(), source: String = "", pageVer: String = "") {
        activity ?: return
        if (canOpenChat(activity)) {
            openChat(activity, tags, true, true, "", null)
            session = session?.let { s -> s.copy(source = source.ifEmpty { pageVer }.ifEmpty { s.source }) }
        }
    }

    fun startLiveChat(activity: Activity?) = startChat(activity)

    /** A support request: a form of the given type, its tags and the user's description. */
    fun openRequest(activity: Activity, tags: List<String>, description: String, formType: String) {
        session = Session(tags, formType, description)
        Logger.info("ZendeskHelper openRequest(), tags=$tags, formType=$formType")
    }

    fun resetSession() {
        Logger.info("ZendeskHelper resetSession()")
        session = null
    }

    companion object {
        fun startChat(helper: ZendeskHelper, activity: Activity?) = helper.startChat(activity)
    }
}

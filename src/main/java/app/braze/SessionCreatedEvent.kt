package app.braze

/**
 * Internal class containing the data for a session created event.
 */
internal data class SessionCreatedEvent(val session: Session) {
    init {
        // Construction throws IllegalArgumentException for a sealed session, so events hold only
        // unsealed ones.
        require(!session.isSealed()) {
            "Session created events cannot be created with already sealed sessions."
        }
    }
}

package uitext

/** A text that a component shows as given. */
class UiText(val text: String)

/*
 * Holds a set of verbs and checks membership ignoring case and surrounding spaces, normalizing the
 * whole set once on first lookup.
 */
package com.ixvonor.elvoro.data.data_object

data class SearchVerbGroup(
    val verbs: Set<String>,
) {
    /**
     * Declared in the body, so equals and hashCode still compare only verbs.
     */
    private val normalizedVerbsLazy: Lazy<Set<String>> = lazy { normalizeVerbs(this) }

    companion object {
        private fun normalizeVerbs(group: SearchVerbGroup): Set<String> =
            group.verbs.map { it.trim().lowercase() }.toSet()
    }

    /** 正規化後的 verbs（lowercase & trim） */
    val normalizedVerbs: Set<String>
        get() = normalizedVerbsLazy.value

    /** 正規化比對 */
    fun containsVerb(word: String): Boolean =
        normalizedVerbs.contains(word.trim().lowercase())
}

package counter

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

/** How many of the pet's photo slots hold a photo chosen since the app started. */
object CounterRepository {
    private val filled = MutableStateFlow(emptySet<String>())

    fun countFlow(): Flow<Int> = filled.map { it.size }

    fun add(slot: String) {
        filled.value = filled.value + slot
    }
}

package contracts

import kotlin.RequiresOptIn
import kotlin.annotation.AnnotationRetention

/**
 * Opt-in marker required to use the contract declarations.
 */
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@RequiresOptIn(level = RequiresOptIn.Level.ERROR)
@SinceKotlin("1.3")
public annotation class ContractsOptIn

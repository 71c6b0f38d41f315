package contracts

import markers.ContractDsl
import markers.InlineOnly

/**
 * Declares a contract of the calling function. The [builder] is never invoked.
 */
@SinceKotlin("1.3")
@ContractsOptIn
@ContractDsl
@InlineOnly
public inline fun contract(builder: ContractScope.() -> Unit) {
}

package contracts

import kotlin.contracts.InvocationKind
import markers.ContractDsl

/**
 * Receiver of the [contract] builder lambda.
 */
@SinceKotlin("1.3")
@ContractsOptIn
@ContractDsl
public interface ContractScope {
    /**
     * Declares how [lambda] is invoked; [kind] defaults to [InvocationKind.UNKNOWN].
     */
    @ContractDsl
    public fun <R> callsInPlace(lambda: Function<R>, kind: InvocationKind = InvocationKind.UNKNOWN): ContractCondition

    /**
     * Effect for a return of the function.
     */
    @ContractDsl
    public fun returns(): ReturnsBuilder

    /**
     * Effect for a return of the function with the given [value].
     */
    @ContractDsl
    public fun returns(value: Any?): ReturnsBuilder

    /**
     * Effect for a non-null return of the function.
     */
    @ContractDsl
    public fun returnsNotNull(): ReturnsNotNullBuilder
}

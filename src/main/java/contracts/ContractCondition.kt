package contracts

import markers.ContractDsl

/**
 * Result of [ContractScope.callsInPlace].
 */
@SinceKotlin("1.3")
@ContractsOptIn
@ContractDsl
public interface ContractCondition : ContractEffect

package contracts

import markers.ContractDsl

/**
 * Result of [ContractEffectBuilder.implies].
 */
@SinceKotlin("1.3")
@ContractsOptIn
@ContractDsl
public interface ContractImplication : ContractEffect

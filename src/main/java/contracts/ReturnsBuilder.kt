package contracts

import markers.ContractDsl

/**
 * Effect returned by [ContractScope.returns].
 */
@SinceKotlin("1.3")
@ContractsOptIn
@ContractDsl
public interface ReturnsBuilder : ContractEffectBuilder

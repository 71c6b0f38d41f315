package contracts

import markers.ContractDsl

/**
 * Effect returned by [ContractScope.returnsNotNull].
 */
@SinceKotlin("1.3")
@ContractsOptIn
@ContractDsl
public interface ReturnsNotNullBuilder : ContractEffectBuilder

package contracts

import markers.ContractDsl

/**
 * An effect that can be tied to a boolean expression through [implies].
 */
@SinceKotlin("1.3")
@ContractsOptIn
@ContractDsl
public interface ContractEffectBuilder : ContractEffect {
    /**
     * Ties this effect to [booleanExpression].
     */
    @ContractsOptIn
    @ContractDsl
    public infix fun implies(booleanExpression: Boolean): ContractImplication
}

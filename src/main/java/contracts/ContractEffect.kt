/*
 * Empty marker interface that the contract DSL's effect types extend.
 */
package contracts

import markers.ContractDsl

@SinceKotlin(version = "1.3")
@ContractsOptIn
@ContractDsl
public interface ContractEffect

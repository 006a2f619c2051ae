/*
 * Stand-in for the BSCM metamodel, which no registry serves (see BscmMetamodel): the factory.
 */
package org.palladiosimulator.blockchainsystems.bscm.blockchainsystemComponentRepository;

import org.palladiosimulator.blockchainsystems.bscm.BscmMetamodel;

/**
 * Unlike a generated EMF factory, this class does not implement EFactory, so it lacks EFactory's
 * reflective create(EClass).
 */
public final class BlockchainsystemComponentRepositoryFactory {
    public static final BlockchainsystemComponentRepositoryFactory eINSTANCE = new BlockchainsystemComponentRepositoryFactory();

    private BlockchainsystemComponentRepositoryFactory() {
    }

    public BlockValidatorComponent createBlockValidatorComponent() {
        return BscmMetamodel.create("BlockValidatorComponent");
    }

    public MiningProcessComponent createMiningProcessComponent() {
        return BscmMetamodel.create("MiningProcessComponent");
    }

    public BlockchainSystemNodeComponentRepository createBlockchainSystemNodeComponentRepository() {
        return BscmMetamodel.create("BlockchainSystemNodeComponentRepository");
    }

    public BlockValiationDurationSpecification createBlockValiationDurationSpecification() {
        return BscmMetamodel.create("BlockValiationDurationSpecification");
    }

    public BlockValidationDurationValue createBlockValidationDurationValue() {
        return BscmMetamodel.create("BlockValidationDurationValue");
    }
}

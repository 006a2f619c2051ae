/*
 * Stand-in for the BSCM metamodel, which no registry serves (see BscmMetamodel): the factory.
 */
package org.palladiosimulator.blockchainsystems.bscm.blockchainsystem;

import org.palladiosimulator.blockchainsystems.bscm.BscmMetamodel;

/**
 * A plain final class here, whereas a generated EMF factory is an interface extending EFactory.
 */
public final class BlockchainsystemFactory {
    public static final BlockchainsystemFactory eINSTANCE = new BlockchainsystemFactory();

    private BlockchainsystemFactory() {
    }

    public BlockchainSystem createBlockchainSystem() {
        return BscmMetamodel.create("BlockchainSystem");
    }

    public BlockchainSystemSpecification createBlockchainSystemSpecification() {
        return BscmMetamodel.create("BlockchainSystemSpecification");
    }
}

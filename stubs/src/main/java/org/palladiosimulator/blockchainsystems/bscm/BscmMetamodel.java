/*
 * Stand-in for the BSCM metamodel (Blockchain System Component Model), which no registry serves.
 * It declares the nine packages reflectively, with only the classes and features that this project
 * uses, and registers all of them in EPackage.Registry.INSTANCE the first time any one is touched.
 * Each package's factory creates the typed objects (X.Impl of each interface X), so that loading
 * XMI yields them too.
 */
package org.palladiosimulator.blockchainsystems.bscm;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

public final class BscmMetamodel {

    private static final String NS_URI = "http://palladiosimulator.org/BlockchainSystemComponentModel/";
    private static final Map<String, EPackage> PACKAGES = new HashMap<>();
    private static final Map<String, EClass> CLASSES = new HashMap<>();
    private static final Map<EReference, String> REFERENCE_TYPES = new HashMap<>();
    private static final Map<String, EDataType> DATA_TYPES = Map.of(
        "double", EcorePackage.Literals.EDOUBLE, "int", EcorePackage.Literals.EINT,
        "long", EcorePackage.Literals.ELONG, "boolean", EcorePackage.Literals.EBOOLEAN,
        "String", EcorePackage.Literals.ESTRING);

    // Features: "name:type" is an attribute, "name->Type" a single cross-reference,
    // "name<>Type" a single containment and "name<>*Type" a many-valued containment.
    static {
        EPackage p = pkg("blockchainsystem", "BlockchainSystem");
        cls(p, "BlockchainSystem", "specification<>BlockchainSystemSpecification", "network->P2PNetwork",
            "transactionsSpecification->TransactionsSpecification",
            "geographicalRegionsSpecification->GeographicalRegionsSpecification");
        cls(p, "BlockchainSystemSpecification", "meanBlockTime:double", "numOfRequiredSecurityConfirmations:int",
            "maxBlockSize:int", "blockReward:double", "hashRateConcentration:double", "numberOfAttacker:int");

        p = pkg("blockchainsystemComponentRepository", "BlockchainSystemComponentRepository");
        final EClass component = cls(p, "BlockchainSystemNodeComponent", "entityName:String");
        component.setAbstract(true);
        cls(p, "BlockValidatorComponent", "validationDuration<>BlockValiationDurationSpecification",
            "crashed:boolean").getESuperTypes().add(component);
        cls(p, "MiningProcessComponent", "isMiningProcessEnabled:boolean").getESuperTypes().add(component);
        cls(p, "BlockchainSystemNodeComponentRepository", "components<>*BlockchainSystemNodeComponent");
        cls(p, "BlockValiationDurationSpecification", "values<>*BlockValidationDurationValue");
        cls(p, "BlockValidationDurationValue", "duration:long", "probability:double");

        p = pkg("geographicalregions", "GeographicalRegions");
        cls(p, "GeographicalRegionsSpecification", "regions<>*GeographicalRegion");
        cls(p, "GeographicalRegion", "RegionName:String");

        p = pkg("linkallocation", "LinkAllocation");
        cls(p, "LinkAllocationRepository", "linkAllocations<>*LinkAllocation");
        cls(p, "LinkAllocation", "latencySpecification<>DynamicLinkLatencySpecification",
            "throughputSpecification<>DynamicLinkThroughputSpecification",
            "bandwidthSpecification<>BandwidthSpecification");
        cls(p, "DynamicLinkLatencySpecification", "values<>*DynamicLinkLatencySpecificationValue");
        cls(p, "DynamicLinkLatencySpecificationValue", "latency:long", "duration:long", "probability:double");
        cls(p, "DynamicLinkThroughputSpecification", "values<>*DynamicLinkThroughputSpecificationValue");
        cls(p, "DynamicLinkThroughputSpecificationValue", "throughput:long", "duration:long",
            "probability:double");
        cls(p, "BandwidthSpecification", "bandwidth:double", "heterogeneityLinkTarget:double",
            "heterogeneityNodeTarget:double");

        p = pkg("nodeallocation", "NodeAllocation");
        cls(p, "NodeAllocationRepository", "nodeAllocations<>*NodeAllocation");
        cls(p, "NodeAllocation", "entityName:String", "nodeSystem<>BlockchainSystemNodeSystem",
            "nodeAllocationEnvironment<>NodeEnvironment", "geographicalRegion->GeographicalRegion",
            "allocationContexts<>*NodeAllocationContext");
        cls(p, "NodeAllocationContext", "assemblyContext->BlockchainSystemNodeAssemblyContext",
            "resourceContainer->NodeResourceContainer");

        p = pkg("nodeenvironment", "NodeEnvironment");
        cls(p, "NodeEnvironment", "resourceContainers<>*NodeResourceContainer");
        cls(p, "NodeResourceContainer", "resourcePower:double");

        p = pkg("nodesystem", "NodeSystem");
        cls(p, "BlockchainSystemNodeSystem", "assemblyContexts<>*BlockchainSystemNodeAssemblyContext",
            "blockValidatorAssembly->BlockchainSystemNodeAssemblyContext",
            "miningProcessAssembly->BlockchainSystemNodeAssemblyContext", "behavior<>NodeBehaviorSpecification");
        cls(p, "BlockchainSystemNodeAssemblyContext", "entityName:String",
            "encapsulatedComponent->BlockchainSystemNodeComponent");
        cls(p, "NodeBehaviorSpecification");

        p = pkg("p2pnetwork", "P2PNetwork");
        final EClass topology = cls(p, "NetworkTopology");
        topology.setAbstract(true);
        cls(p, "P2PNetwork", "topology<>NetworkTopology");
        cls(p, "ConnectedSubgraphsNetworkTopology", "subgraphs<>*SubgraphSpecification").getESuperTypes()
            .add(topology);
        cls(p, "SubgraphSpecification", "nodeTemplates<>*SubgraphNodeTemplate", "connectivity:int",
            "linkAllocation->LinkAllocation", "connectivitySpecification<>ConnectivitySpecification");
        cls(p, "SubgraphNodeTemplate", "numberOfNodeOccurences:int", "allocation->NodeAllocation");
        cls(p, "ConnectivitySpecification", "numberOfInbound:int", "numberOfOutBound:int",
            "inBoundLinkAllocationSpecification->LinkAllocation",
            "outBoundLinkAllocationSpecification->LinkAllocation");

        p = pkg("transactions", "Transactions");
        cls(p, "TransactionsSpecification", "meanTransactionCreationInterval:double",
            "transactionPropertiesSpecification<>TransactionPropertiesSpecification");
        cls(p, "TransactionPropertiesSpecification", "values<>*TransactionPropertiesSpecificationValue");
        cls(p, "TransactionPropertiesSpecificationValue", "size:int", "fee:double", "probability:double",
            "amount:double");

        REFERENCE_TYPES.forEach((reference, typeName) -> reference.setEType(CLASSES.get(typeName)));
        PACKAGES.values().forEach(ePackage -> EPackage.Registry.INSTANCE.put(ePackage.getNsURI(), ePackage));
    }

    private BscmMetamodel() {
    }

    public static EPackage ePackage(final String name) {
        return PACKAGES.get(name);
    }

    /** Creates an object of the named class through its package's factory. */
    @SuppressWarnings("unchecked")
    public static <T extends EObject> T create(final String className) {
        final EClass eClass = CLASSES.get(className);
        return (T) eClass.getEPackage().getEFactoryInstance().create(eClass);
    }

    private static EPackage pkg(final String name, final String uriName) {
        final EPackage ePackage = EcoreFactory.eINSTANCE.createEPackage();
        ePackage.setName(name);
        ePackage.setNsPrefix(name);
        ePackage.setNsURI(NS_URI + uriName + "/1.0");
        ePackage.setEFactoryInstance(new Factory());
        PACKAGES.put(name, ePackage);
        return ePackage;
    }

    private static EClass cls(final EPackage ePackage, final String name, final String... features) {
        final EClass eClass = EcoreFactory.eINSTANCE.createEClass();
        eClass.setName(name);
        for (final String feature : features) {
            final int attribute = feature.indexOf(':');
            if (attribute > 0) {
                final EAttribute eAttribute = EcoreFactory.eINSTANCE.createEAttribute();
                eAttribute.setName(feature.substring(0, attribute));
                eAttribute.setEType(DATA_TYPES.get(feature.substring(attribute + 1)));
                eClass.getEStructuralFeatures().add(eAttribute);
                continue;
            }
            final boolean containment = feature.contains("<>");
            final String[] parts = feature.split(containment ? "<>" : "->");
            final EReference eReference = EcoreFactory.eINSTANCE.createEReference();
            eReference.setName(parts[0]);
            eReference.setContainment(containment);
            eReference.setUpperBound(parts[1].startsWith("*") ? -1 : 1);
            REFERENCE_TYPES.put(eReference, parts[1].replace("*", ""));
            eClass.getEStructuralFeatures().add(eReference);
        }
        ePackage.getEClassifiers().add(eClass);
        CLASSES.put(name, eClass);
        return eClass;
    }

    /** Creates the nested Impl class of the type's interface, e.g. nodesystem.NodeBehaviorSpecification$Impl. */
    private static final class Factory extends EFactoryImpl {
        @Override
        public EObject create(final EClass eClass) {
            final String implName = BscmMetamodel.class.getPackageName() + "." + eClass.getEPackage().getName()
                + "." + eClass.getName() + "$Impl";
            try {
                final DynamicEObjectImpl object =
                    (DynamicEObjectImpl) Class.forName(implName).getDeclaredConstructor().newInstance();
                object.eSetClass(eClass);
                return object;
            } catch (final ReflectiveOperationException e) {
                throw new IllegalArgumentException("The class '" + eClass.getName() + "' cannot be created", e);
            }
        }
    }
}

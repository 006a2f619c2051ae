package org.evsatix.core.modelcreation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EEnumLiteral;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.EStructuralFeature.Setting;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.palladiosimulator.blockchainsystems.bscm.blockchainsystem.BlockchainsystemPackage;
import org.palladiosimulator.blockchainsystems.bscm.blockchainsystemComponentRepository.BlockchainsystemComponentRepositoryPackage;
import org.palladiosimulator.blockchainsystems.bscm.geographicalregions.GeographicalregionsPackage;
import org.palladiosimulator.blockchainsystems.bscm.linkallocation.LinkallocationPackage;
import org.palladiosimulator.blockchainsystems.bscm.nodeallocation.NodeallocationPackage;
import org.palladiosimulator.blockchainsystems.bscm.nodeenvironment.NodeenvironmentPackage;
import org.palladiosimulator.blockchainsystems.bscm.nodesystem.NodesystemPackage;
import org.palladiosimulator.blockchainsystems.bscm.p2pnetwork.P2pnetworkPackage;
import org.palladiosimulator.blockchainsystems.bscm.transactions.TransactionsPackage;

/**
 * Stateless helpers for the EMF model editor: labels, attribute editing,
 * reference editing, and containment child creation/deletion.
 */
public final class ModelEditingSupport {

	/** A containment reference plus the concrete type a new child of it may have. */
	public record ChildOption(EReference reference, EClass type) {
		public String displayName() {
			return reference.getName() + " : " + type.getName();
		}
	}

	private static final List<EPackage> PACKAGES = List.of(
			BlockchainsystemPackage.eINSTANCE,
			P2pnetworkPackage.eINSTANCE,
			BlockchainsystemComponentRepositoryPackage.eINSTANCE,
			NodeallocationPackage.eINSTANCE,
			NodeenvironmentPackage.eINSTANCE,
			NodesystemPackage.eINSTANCE,
			LinkallocationPackage.eINSTANCE,
			TransactionsPackage.eINSTANCE,
			GeographicalregionsPackage.eINSTANCE);

	/**
	 * The id attribute is kept out of editing.
	 */
	private static final List<String> HIDDEN_ATTRIBUTES = List.of("id");

	private static final List<String> LABEL_ATTRIBUTES = List.of("entityName", "RegionName");

	private ModelEditingSupport() {
	}

	// -- labels ------------------------------------------------------------------

	/** "<ClassName> – <name>" when an entityName or RegionName is set, else the class name. */
	public static String label(EObject object) {
		StringBuilder text = new StringBuilder(object.eClass().getName());
		// The first label attribute that is set and not blank wins; entityName is checked before
		// RegionName.
		for (String attributeName : LABEL_ATTRIBUTES) {
			EStructuralFeature feature = object.eClass().getEStructuralFeature(attributeName);
			if (feature != null && object.eIsSet(feature)) {
				Object value = object.eGet(feature);
				if (value != null && !value.toString().isBlank()) {
					text.append(" – ").append(value);
					break;
				}
			}
		}
		return text.toString();
	}

	// -- attributes --------------------------------------------------------------

	/** All user-editable single-valued attributes (id/derived/transient/many excluded). */
	public static List<EAttribute> editableAttributes(EObject object) {
		return object.eClass().getEAllAttributes().stream()
				.filter(attribute -> attribute.isChangeable() && !attribute.isDerived()
						&& !attribute.isTransient() && !attribute.isMany())
				.filter(attribute -> !HIDDEN_ATTRIBUTES.contains(attribute.getName()))
				.toList();
	}

	public static String attributeText(EObject object, EAttribute attribute) {
		Object value = object.eGet(attribute);
		// A null value shows as an empty string rather than the text "null".
		return value == null ? "" : EcoreUtil.convertToString(attribute.getEAttributeType(), value);
	}

	/** Parses text into the attribute's Java type and applies it; throws on invalid input. */
	public static void setAttribute(EObject object, EAttribute attribute, String text) {
		try {
			// Input is trimmed before parsing, so surrounding whitespace is accepted.
			Object value = EcoreUtil.createFromString(attribute.getEAttributeType(), text.trim());
			object.eSet(attribute, value);
		} catch (RuntimeException e) {
			throw new IllegalArgumentException("Invalid value \"" + text + "\" for " + attribute.getName()
					+ " (" + attribute.getEAttributeType().getName() + ")", e);
		}
	}

	/** True for boolean attributes (rendered as a checkbox, not a text field). */
	public static boolean isBooleanAttribute(EAttribute attribute) {
		Class<?> type = attribute.getEAttributeType().getInstanceClass();
		return type == boolean.class || type == Boolean.class;
	}

	/** True for enumeration attributes (rendered as a combo box of literals). */
	public static boolean isEnumAttribute(EAttribute attribute) {
		return attribute.getEAttributeType() instanceof EEnum;
	}

	/** The enum's literal names, in declaration order. */
	public static List<String> enumLiterals(EAttribute attribute) {
		return ((EEnum) attribute.getEAttributeType()).getELiterals().stream()
				.map(EEnumLiteral::getLiteral).toList();
	}

	// -- references --------------------------------------------------------------

	/** Single-valued cross-references (non-containment, non-container). */
	public static List<EReference> editableReferences(EObject object) {
		return object.eClass().getEAllReferences().stream()
				.filter(reference -> !reference.isContainment() && !reference.isContainer())
				.filter(reference -> reference.isChangeable() && !reference.isDerived()
						&& !reference.isTransient() && !reference.isMany())
				.toList();
	}

	/** All loaded objects assignable to a reference's target type, across the set. */
	public static List<EObject> referenceCandidates(EReference reference, ResourceSet resourceSet) {
		List<EObject> candidates = new ArrayList<>();
		for (Resource resource : resourceSet.getResources()) {
			TreeIterator<EObject> it = resource.getAllContents();
			while (it.hasNext()) {
				EObject candidate = it.next();
				// Collects every instance of the target type across all resources, including the
				// object being edited, in resource then tree order.
				if (reference.getEReferenceType().isInstance(candidate)) {
					candidates.add(candidate);
				}
			}
		}
		return candidates;
	}

	// -- containment children ----------------------------------------------------

	/** Containment references that currently accept another child, with creatable types. */
	public static List<ChildOption> childOptions(EObject parent) {
		List<ChildOption> options = new ArrayList<>();
		for (EReference reference : parent.eClass().getEAllContainments()) {
			if (!reference.isChangeable() || reference.isDerived()) {
				continue;
			}
			// A single-valued containment that already holds a child offers no options, so
			// creating a child never silently replaces an existing one.
			if (!reference.isMany() && parent.eGet(reference) != null) {
				continue;
			}
			for (EClass type : concreteSubtypes(reference.getEReferenceType())) {
				options.add(new ChildOption(reference, type));
			}
		}
		return options;
	}

	private static List<EClass> concreteSubtypes(EClass base) {
		List<EClass> subtypes = new ArrayList<>();
		// Only classes in these packages are offered; a subtype defined in any other package never
		// appears as a creatable type.
		for (EPackage ePackage : PACKAGES) {
			for (EClassifier classifier : ePackage.getEClassifiers()) {
				// Abstract classes and interfaces are excluded because EcoreUtil.create cannot
				// instantiate them.
				if (classifier instanceof EClass candidate && !candidate.isAbstract()
						&& !candidate.isInterface() && base.isSuperTypeOf(candidate)) {
					subtypes.add(candidate);
				}
			}
		}
		return subtypes;
	}

	/** Creates a new child via the containment reference and attaches it (sets its container). */
	public static EObject createChild(EObject parent, ChildOption option) {
		// The child becomes contained, and gets its container, only when it is added to the
		// parent's feature below.
		EObject child = EcoreUtil.create(option.type());
		if (option.reference().isMany()) {
			@SuppressWarnings("unchecked")
			List<EObject> list = (List<EObject>) parent.eGet(option.reference());
			list.add(child);
		} else {
			parent.eSet(option.reference(), child);
		}
		return child;
	}


	// -- deletion ----------------------------------------------------------------

	/**
	 * Removes the object and its whole containment subtree, then heals every
	 * surviving object that referenced it (unsets single refs, drops entries from
	 * multi refs) so the saved XMI never dangles. Only changeable references are
	 * healed.
	 */
	public static void delete(EObject object) {
		List<EObject> removed = new ArrayList<>();
		removed.add(object);
		// The subtree is listed first because any of its objects may be referenced from outside.
		object.eAllContents().forEachRemaining(removed::add);

		Resource resource = object.eResource();
		// A detached object has no resource set to search, so no references are healed and it is
		// only removed.
		ResourceSet resourceSet = resource == null ? null : resource.getResourceSet();
		if (resourceSet != null) {
			// Usages are collected before removal, while the subtree is still attached and its
			// incoming references can still be found across the whole set.
			Map<EObject, Collection<Setting>> usages = EcoreUtil.UsageCrossReferencer.findAll(removed, resourceSet);
			for (Map.Entry<EObject, Collection<Setting>> entry : usages.entrySet()) {
				EObject target = entry.getKey();
				for (Setting setting : entry.getValue()) {
					EObject owner = setting.getEObject();
					EStructuralFeature feature = setting.getEStructuralFeature();
					// References held by objects inside the removed subtree vanish with it, and
					// unchangeable features cannot be edited, so both are skipped.
					if (!feature.isChangeable() || removed.contains(owner)) {
						continue;
					}
					if (feature.isMany()) {
						@SuppressWarnings("unchecked")
						List<EObject> list = (List<EObject>) owner.eGet(feature);
						// Removes only the entry pointing at this removed object; other entries
						// stay.
						list.remove(target);
					} else {
						owner.eUnset(feature);
					}
				}
			}
		}
		// Removal runs last so that the cross-reference search above still sees the objects in
		// place.
		EcoreUtil.remove(object);
	}
}

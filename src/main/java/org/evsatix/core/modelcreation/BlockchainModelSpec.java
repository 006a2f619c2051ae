package org.evsatix.core.modelcreation;

import java.util.ArrayList;
import java.util.List;

/**
 * User-facing configuration of a blockchain model at a higher level of abstraction than the EMF model.
 *
 */
public final class BlockchainModelSpec {

	/* ================= Blockchain system ================= */

	/** Mean block time in ms (429,000 ms = 7.15 min). */
	public double meanBlockTimeMs = 429_000.0;
	/** Required security confirmations. */
	public int numOfRequiredSecurityConfirmations = 6;
	/** Maximum block size in bytes. */
	public int maxBlockSizeBytes = 4_000_000;
	/** Static block reward. */
	public double blockReward = 6_000.0;
	/** Hash-rate concentration. */
	public double hashRateConcentration = 0.344605264;
	/** Number of attackers. */
	public int numberOfAttackers = 25;
	/** Transaction creation interval in ms (workload). */
	public double meanTransactionCreationIntervalMs = 100.0;

	/* ================= P2P network ================= */

	/** Subgraph connectivity. */
	public int subgraphConnectivity = 4;
	/** Inbound connections per node. */
	public int inboundConnections = 8;
	/** Outbound connections per node. */
	public int outboundConnections = 2;

	/* ================= Representative node environment (defaults for flat mode) ================= */

	public int validatorCount = 2;

	public int crashedValidators = 0;

	public double resourcePower = 400.0;

	public double bandwidth = 1000.0;

	/** Target heterogeneity of the links. */
	public double heterogeneityLinkTarget = 9.010945456;

	/** Target heterogeneity of the nodes. */
	public double heterogeneityNodeTarget = 6.079354535;

	/* ================= Regions (flat mode) ================= */

	/** Region names to create geographical-region entities for (flat mode). */
	public List<String> regions = new ArrayList<>(List.of("Europe", "North America", "Asia"));

	/* ================= Blockchain network (blockchain mode) ================= */

	/**
	 * Homogeneous node groups. Each entry contains: region, node count, resource
	 * power, validator count and crashed validator count. When this list is
	 * empty the flat mode is used: a single node group with the representative
	 * environment values above.
	 */
	public static final class NodeGroup {
		/** Geographical region name. */
		public String region;
		/** Number of nodes. */
		public int nodeCount;
		/** Resource power used for this node class (homogeneous). */
		public double resourcePower;
		/** Number of validator nodes in this node class. */
		public int validatorCount;
		/** Number of crashed validators. */
		public int crashedValidators;

		public NodeGroup(String region, int nodeCount, double resourcePower, int validatorCount, int crashedValidators) {
			this.region = region;
			this.nodeCount = nodeCount;
			this.resourcePower = resourcePower;
			this.validatorCount = validatorCount;
			this.crashedValidators = crashedValidators;
		}

		/**
		 * Shortcut for a group with no crashed validators.
		 */
		public static NodeGroup of(String region, int nodeCount, double resourcePower, int validatorCount) {
			return new NodeGroup(region, nodeCount, resourcePower, validatorCount, 0);
		}
	}

	public List<NodeGroup> nodeGroups = new ArrayList<>();

	/* ================= Derived helpers ================= */

	/** Effective node groups: blockchain mode groups or a single flat group. */
	public List<NodeGroup> effectiveNodeGroups() {
		if (!nodeGroups.isEmpty()) {
			// Returns the live list, so callers that change it change this spec's groups.
			return nodeGroups;
		}
		// The flat group's node count is the sum of inbound and outbound connections, e.g. 8 + 2 =
		// 10 nodes, and it takes the first region; an empty regions list makes get(0) throw.
		return List.of(new NodeGroup(regions.get(0), inboundConnections + outboundConnections,
				resourcePower, validatorCount, crashedValidators));
	}

	/** Total number of nodes over all groups. */
	public int totalNodeCount() {
		// In flat mode this is inboundConnections + outboundConnections, 10 with the defaults.
		return effectiveNodeGroups().stream().mapToInt(g -> g.nodeCount).sum();
	}

	/**
	 * Converts a workload in transactions per day into mean interval in ms.
	 * Guards against zero/negative input.
	 */
	public static double intervalMsFromWorkloadPerDay(double transactionsPerDay) {
		// Inputs below 1, including zero and negatives, are clamped to 1, so the result never
		// exceeds one day (86,400,000 ms).
		double safe = transactionsPerDay < 1 ? 1 : transactionsPerDay;
		// Milliseconds per day divided by daily count, e.g. 864,000 per day gives 100 ms.
		return 86_400_000.0 / safe;
	}
}

package org.evsatix.core.analysis;

/**
 * Analysis output record for one simulation run.
 *
 * @param runId run identifier
 * @param decentralization mean normalized decentralization score
 * @param security mean normalized security score
 * @param scalability mean normalized scalability score
 * @param paretoOptimal whether no other run dominates this point
 * @param dominatesAny whether this point dominates at least one other run
 */
public record ParetoPoint(
    int runId,
    double decentralization,
    double security,
    double scalability,
    boolean paretoOptimal,
    boolean dominatesAny
) {

    /**
     * This maps an axis to the matching score component; the exhaustive switch must be extended
     * whenever TrilemmaAxis gains a constant.
     */
    public double coordinate(final TrilemmaAxis axis) {
        return switch (axis) {
            case DECENTRALIZATION -> this.decentralization;
            case SECURITY -> this.security;
            case SCALABILITY -> this.scalability;
        };
    }
}

/*
 * Three trilemma axes; their ordinals index ParetoAnalyzer's score arrays.
 */
package org.evsatix.core.analysis;

/**
 * Formale Trilemma-Achsen.
 */
public enum TrilemmaAxis {
    DECENTRALIZATION,
    SECURITY,
    SCALABILITY
}

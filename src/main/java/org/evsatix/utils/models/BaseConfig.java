package org.evsatix.utils.models;

/**
 * Basiskonfiguration aller Simulationen eines Modellprojekts, gelesen mit Gson aus dem Feld
 * {@code baseConfig} der {@code simulation-config.json}.
 */
public class BaseConfig {

    /**
     * Gson fills these from baseConfig; a field missing there stays 0.0.
     */
    public double failureThroughputThreshold;
    /** Faktor K der Shannon-Entropie. */
    public double shannonEntropyK;
    /** Anteil in Prozent, den die Knoten des Nakamoto-Koeffizienten übersteigen. */
    public double nakamotoCoefficientThreshold;
    public double reliabilityObservationTimespan;
}

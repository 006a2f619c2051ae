package org.evsatix.core.analysis;

/**
 * Verknüpft einen bekannten Metriknamen mit seiner normativen Zuordnung innerhalb des Trilemmas.
 *
 * @param metricName result name in the data model.
 * @param axis normative Trilemma-Achse der Metrik.
 * @param higherIsBetter ob höhere Rohwerte als besser gelten.
 */
public record MetricContribution(
    String metricName,
    TrilemmaAxis axis,
    boolean higherIsBetter
) {
}

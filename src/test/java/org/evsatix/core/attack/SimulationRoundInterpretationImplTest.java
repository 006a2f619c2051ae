/*
 * Checks each branch of SimulationRoundInterpretationImpl with small vote counts.
 */
package org.evsatix.core.attack;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.palladiosimulator.blockchainsystems.doublespending.simulation.InterpretedResult;
import org.palladiosimulator.blockchainsystems.doublespending.simulation.SimulationRoundResult;

class SimulationRoundInterpretationImplTest {

    @Test
    void onlyUnanimousVotesDecideTheRound() {
        final SimulationRoundInterpretationImpl interpretation = new SimulationRoundInterpretationImpl();
        // One side with votes and the other with none decides the round.
        assertEquals(InterpretedResult.AttackerWon, interpretation.interpret(new SimulationRoundResult(3, 0)));
        assertEquals(InterpretedResult.SystemWon, interpretation.interpret(new SimulationRoundResult(0, 3)));
        // A split vote and a round with no votes at all both end as Ambiguous, since neither side
        // holds all votes with at least one cast.
        assertEquals(InterpretedResult.Ambiguous, interpretation.interpret(new SimulationRoundResult(2, 1)));
        assertEquals(InterpretedResult.Ambiguous, interpretation.interpret(new SimulationRoundResult(0, 0)));
    }
}

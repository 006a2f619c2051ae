package org.evsatix.core.attack;

import org.palladiosimulator.blockchainsystems.doublespending.simulation.InterpretedResult;
import org.palladiosimulator.blockchainsystems.doublespending.simulation.SimulationRoundInterpretation;
import org.palladiosimulator.blockchainsystems.doublespending.simulation.SimulationRoundResult;

/**
 * Interprets the votes of a double-spending round: a round with attacker-won votes only is won by
 * the attacker, one with system-won votes only by the system, and anything else is ambiguous.
 */
public class SimulationRoundInterpretationImpl implements SimulationRoundInterpretation {

    @Override
    public InterpretedResult interpret(final SimulationRoundResult roundResult) {
        // Examples as (attacker, system) votes: (3, 0) is won by the attacker, (0, 3) by the
        // system.
        if (roundResult.attackerWonVotes() > 0 && roundResult.systemWonVotes() == 0) {
            return InterpretedResult.AttackerWon;
        }
        if (roundResult.systemWonVotes() > 0 && roundResult.attackerWonVotes() == 0) {
            return InterpretedResult.SystemWon;
        }
        // A split such as (2, 1), or no votes at all (0, 0).
        return InterpretedResult.Ambiguous;
    }
}

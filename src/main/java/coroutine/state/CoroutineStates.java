package coroutine.state;

import kotlinx.coroutines.internal.Symbol;

/**
 * Each field is its own Symbol, built once when the class loads.
 */
public abstract class CoroutineStates {
    public static final Symbol stateReg = new Symbol("STATE_REG");

    public static final Symbol stateCompleted = new Symbol("STATE_COMPLETED");

    public static final Symbol stateCancelled = new Symbol("STATE_CANCELLED");

    public static final Symbol noResult = new Symbol("NO_RESULT");

    public static final Symbol paramClause0 = new Symbol("PARAM_CLAUSE_0");
}

package coroutine.state;

import B.p;

/**
 * Each field is its own instance of p, built once when the class loads.
 */
public abstract class CoroutineStates {
    public static final p stateReg = new p("STATE_REG", 12);

    public static final p stateCompleted = new p("STATE_COMPLETED", 12);

    public static final p stateCancelled = new p("STATE_CANCELLED", 12);

    public static final p noResult = new p("NO_RESULT", 12);

    public static final p paramClause0 = new p("PARAM_CLAUSE_0", 12);
}

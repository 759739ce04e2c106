/*
 * Static holder for nineteen ComposableLambda singletons, created in declaration order when the
 * class initializes and then shared by every reader. Each one pairs a distinct integer key with an
 * untracked wrapper from one of three families: ComposableLambda2 with arguments 6 through 12,
 * SwitchingFunction2 with 23 through 29, and PullRefreshLambda with 0 through 4.
 */
package app.ui.compose;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.text.SwitchingFunction2;

import app.ui.ComposableLambda2;

public abstract class ComposableLambdasD {
    /**
     * Keys must stay distinct across these fields, since each is passed to
     * composableLambdaInstance as the lambda's key; copying a line without changing its number
     * would give two lambdas the same key.
     */
    public static final ComposableLambda lambdaA = ComposableLambdaKt.composableLambdaInstance(-893239873, false, new ComposableLambda2(6));
    public static final ComposableLambda lambdaB = ComposableLambdaKt.composableLambdaInstance(788222479, false, new SwitchingFunction2(23));
    public static final ComposableLambda lambdaC = ComposableLambdaKt.composableLambdaInstance(-1653591166, false, new SwitchingFunction2(24));
    /**
     * ComposableLambda2 arguments rise by one with each use in this file, from 6 at lambdaA to 12
     * at lambdaQ, continuing after the 5 in ComposableLambdasA and before the 13 and 14 in
     * ComposableLambdasE and ComposableLambdasF.
     */
    public static final ComposableLambda lambdaD = ComposableLambdaKt.composableLambdaInstance(1034436400, false, new ComposableLambda2(7));
    public static final ComposableLambda lambdaE = ComposableLambdaKt.composableLambdaInstance(-640328832, false, new SwitchingFunction2(25));
    public static final ComposableLambda lambdaF = ComposableLambdaKt.composableLambdaInstance(-2015582093, false, new SwitchingFunction2(26));
    public static final ComposableLambda lambdaG = ComposableLambdaKt.composableLambdaInstance(-1827076616, false, new ComposableLambda2(8));
    public static final ComposableLambda lambdaH = ComposableLambdaKt.composableLambdaInstance(-1585721432, false, new SwitchingFunction2(27));
    public static final ComposableLambda lambdaI = ComposableLambdaKt.composableLambdaInstance(-1794927275, false, new SwitchingFunction2(28));
    public static final ComposableLambda lambdaJ = ComposableLambdaKt.composableLambdaInstance(-1881015728, false, new ComposableLambda2(9));
    public static final ComposableLambda lambdaK = ComposableLambdaKt.composableLambdaInstance(-713623904, false, new SwitchingFunction2(29));
    public static final ComposableLambda lambdaL = ComposableLambdaKt.composableLambdaInstance(1608282749, false, new ComposableLambda2(10));
    /**
     * PullRefreshLambda instances begin here, interleaved with ComposableLambda2 ones; the
     * constructor arguments, not the field letters, tell the wrappers apart.
     */
    public static final ComposableLambda lambdaM = ComposableLambdaKt.composableLambdaInstance(488292045, false, new PullRefreshLambda(0));
    public static final ComposableLambda lambdaN = ComposableLambdaKt.composableLambdaInstance(1935090574, false, new ComposableLambda2(11));
    public static final ComposableLambda lambdaO = ComposableLambdaKt.composableLambdaInstance(-1196528674, false, new PullRefreshLambda(1));
    public static final ComposableLambda lambdaP = ComposableLambdaKt.composableLambdaInstance(35014673, false, new PullRefreshLambda(2));
    public static final ComposableLambda lambdaQ = ComposableLambdaKt.composableLambdaInstance(252835512, false, new ComposableLambda2(12));
    public static final ComposableLambda lambdaR = ComposableLambdaKt.composableLambdaInstance(721011816, false, new PullRefreshLambda(3));
    /**
     * lambdaS is initialized last and holds the PullRefreshLambda with argument 4.
     */
    public static final ComposableLambda lambdaS = ComposableLambdaKt.composableLambdaInstance(-1166110763, false, new PullRefreshLambda(4));
}

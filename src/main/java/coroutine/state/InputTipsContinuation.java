/*
 * Holds the resume result and a label for a suspending call on e_2. On resume it stores the
 * result, sets the label's sign bit, then passes itself back to this$0.d and returns whatever that
 * call returns.
 */
package coroutine.state;

import coroutine.state.e_2;

public final class InputTipsContinuation extends F1.c {
    public e_2 L$0;
    public Object result;
    public int label;
    public final e_2 this$0;

    public InputTipsContinuation(e_2 selectImpl, F1.c completion) {
        super(completion);
        this.this$0 = selectImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks this continuation as being resumed
        this.label |= Integer.MIN_VALUE;
        return this.this$0.d(this);
    }
}

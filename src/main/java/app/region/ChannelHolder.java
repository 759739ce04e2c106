package app.region;

import kotlin.Unit;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.channels.BufferOverflow;

/**
 * Static initialization runs once when the class loads, so every user shares these streams.
 */
public abstract class ChannelHolder {
    /** Login state changed: the home and mine screens reload the account. */
    public static final MutableSharedFlow<Unit> bufferA;
    public static final SharedFlow<Unit> refreshEvents;
    /** WeChat pay result. */
    public static final MutableSharedFlow<Boolean> flowB;
    /** WeChat login auth code. */
    public static final MutableSharedFlow<String> flowC;
    /** Start locating. */
    public static final MutableSharedFlow<Boolean> events;
    public static final SharedFlow<Boolean> eventFlow;
    /** The session expired: log out. */
    public static final MutableSharedFlow<Unit> channel;
    public static final SharedFlow<Unit> activityEvents;

    static {
        // Every stream is created with the same arguments: no replay, a one-value buffer.
        bufferA = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.SUSPEND);
        refreshEvents = bufferA;
        flowB = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.SUSPEND);
        flowC = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.SUSPEND);
        events = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.SUSPEND);
        eventFlow = events;
        channel = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.SUSPEND);
        activityEvents = channel;
    }

    public static void emitLoginSuccess() {
        bufferA.tryEmit(Unit.INSTANCE);
    }

    public static void emitCaptcha() {
        bufferA.tryEmit(Unit.INSTANCE);
    }
}

/*
 * Coroutine body that copies the coupon_id of a Shift into the state of a SelectionHolder. It has
 * no suspension point, so running it just performs that one assignment.
 */
package app.ui.dialog;

import androidx.compose.runtime.MutableState;

import com.telletec.driver.data.Shift;

import app.callcar.SelectionHolder;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

public final class CouponIdSync extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Shift $time;
    public final SelectionHolder $state;

    public CouponIdSync(Shift time, SelectionHolder state, Continuation continuation) {
        super(2, continuation);
        this.$time = time;
        this.$state = state;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each launch gets a fresh instance carrying the same Shift and SelectionHolder; the first
        // argument is ignored.
        return new CouponIdSync(this.$time, this.$state, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Runs the body directly with Unit and always returns Unit, never the suspended marker.
        CouponIdSync coroutine = (CouponIdSync) create((CoroutineScope) coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the result passed in carries a failure, before any state is touched.
        kotlin.ResultKt.throwOnFailure(obj);
        MutableState couponState = this.$state.state;
        String couponId = this.$time.getCoupon_id();
        // A null coupon id is stored as an empty string, so this path never writes null into the
        // state.
        couponState.setValue(couponId == null ? "" : couponId);
        return Unit.INSTANCE;
    }
}

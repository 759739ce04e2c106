/*
 * Coroutine block that hands price-rule data to PriceRuleBuilder for the given view model. create
 * clones the captured bean and view model into a new instance. invoke runs that instance once with
 * Unit and returns Unit.
 */
package app.ui;

import pricing.ui.PriceRuleBuilder;
import pricing.ui.PriceRuleViewModel;

import com.telletec.driver.data.PriceAllRulesBean;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * One-shot block that builds the price-rule sections of $data into the view model. It never suspends, so it completes on its first run.
 */
public final class PriceApplyCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * May be null; in that case invokeSuspend builds nothing and the view model is left unchanged.
     */
    public final PriceAllRulesBean $data;
    public final PriceRuleViewModel $viewModel;

    public PriceApplyCoroutine(PriceAllRulesBean priceAllRulesBean, PriceRuleViewModel priceRuleViewModel, Continuation continuation) {
        super(2, continuation);
        this.$data = priceAllRulesBean;
        this.$viewModel = priceRuleViewModel;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        return new PriceApplyCoroutine(this.$data, this.$viewModel, continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // A fresh instance is made for each invoke, so every run starts from the coroutine's
        // initial state.
        object = (PriceApplyCoroutine)this.create((CoroutineScope)object, (Continuation)object2);
        object2 = Unit.INSTANCE;
        ((PriceApplyCoroutine)object).invokeSuspend((Object)object2);
        return object2;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        Object object2 = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed in as the resume value is rethrown before any building starts.
        ResultKt.throwOnFailure(object);
        PriceAllRulesBean priceAllRulesBean = this.$data;
        if (priceAllRulesBean != null) {
            // A new builder is created on each run, so no builder state carries over between runs.
            new PriceRuleBuilder(priceAllRulesBean, this.$viewModel).build();
        }
        return Unit.INSTANCE;
    }
}

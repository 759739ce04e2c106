package app.ui;

import androidx.lifecycle.ViewModelKt;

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
 * One-shot block that builds a PriceRuleBuilder for $data and passes it on with the view model's
 * scope. It never suspends, so it completes on its first run.
 */
public final class PriceApplyCoroutine extends SuspendLambda implements Function2 {
    public final PriceAllRulesBean $data;
    public final PriceRuleViewModel $viewModel;

    public PriceApplyCoroutine(PriceAllRulesBean priceAllRulesBean, PriceRuleViewModel priceRuleViewModel, Continuation continuation) {
        this.$data = priceAllRulesBean;
        this.$viewModel = priceRuleViewModel;
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        return new PriceApplyCoroutine(this.$data, this.$viewModel, continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // Each call builds a new instance for the given continuation and runs it at once. The
        // result is always Unit.
        object = (PriceApplyCoroutine)this.create((CoroutineScope)object, (Continuation)object2);
        object2 = Unit.INSTANCE;
        ((PriceApplyCoroutine)object).invokeSuspend((Object)object2);
        return object2;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        Object object2 = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(object);
        PriceAllRulesBean priceAllRulesBean = this.$data;
        // With null data nothing is built or started.
        if (priceAllRulesBean != null) {
            PriceRuleViewModel priceRuleViewModel = this.$viewModel;
            Z1.z.t(ViewModelKt.getViewModelScope(priceRuleViewModel), null, null, new PriceRuleBuilder(priceAllRulesBean, priceRuleViewModel, null), 3);
        }
        return Unit.INSTANCE;
    }
}

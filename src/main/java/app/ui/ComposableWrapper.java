package app.ui;

/* Kind 1 is not built (see there).
import androidx.compose.foundation.pager.PagerLazyLayoutItemProvider;
*/
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import pricing.ui.PriceRuleViewModel;

import com.telletec.driver.data.PriceAllRulesBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The constructor picks the composable body: the pager constructor sets kind 1 and the price-rule
 * one sets kind 0. target and extra hold different types per kind, so each cast in invoke must
 * match the constructor used.
 */
public final class ComposableWrapper implements Function2 {
    public final int kind;
    public final int changed;
    public final int index;
    public final Object target;
    public final Object extra;

    /* Kind 1 (see invoke).
    public ComposableWrapper(PagerLazyLayoutItemProvider provider, int n, Object object, int n2) {
        this.kind = 1;
        this.target = provider;
        this.index = n;
        this.extra = object;
        this.changed = n2;
    }
    */

    public ComposableWrapper(int n, PriceAllRulesBean priceAllRulesBean, PriceRuleViewModel priceRuleViewModel, int n2) {
        this.kind = 0;
        this.index = n;
        this.target = priceAllRulesBean;
        this.extra = priceRuleViewModel;
        this.changed = n2;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.kind) {
            // Kind 1 is foundation's pager item restart lambda the shrinker merged here (the library's obfuscated
            // name): the library runs its own.
            /*
            default: {
                Composer composer = (Composer)object;
                int intValue = (Integer)object2;
                PagerLazyLayoutItemProvider provider = (PagerLazyLayoutItemProvider)this.target;
                Object key = this.extra;
                int n = this.changed;
                // Passes the incoming int on untouched, and the captured changed value travels
                // separately as n.
                return PagerLazyLayoutItemProvider.a(provider, this.index, key, n, composer, intValue);
            }
            */
            case 0: {
                Composer composer = (Composer)object;
                ((Number)object2).intValue();
                // This kind reads the incoming int and drops it. The captured flags get their low
                // bit set before PriceRuleScreen sees them.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                PriceAllRulesBean priceAllRulesBean = (PriceAllRulesBean)this.target;
                PriceRuleViewModel priceRuleViewModel = (PriceRuleViewModel)this.extra;
                PriceRuleUI.PriceRuleScreen(this.index, priceAllRulesBean, priceRuleViewModel, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
        return Unit.INSTANCE;
    }
}

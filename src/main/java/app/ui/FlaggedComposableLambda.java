/*
 * Restart lambda for two composables that take the same type, flag and two view models. Kind 0
 * re-runs the city selector and kind 1 the up-car or down-car screen, each with a freshly updated
 * changed mask and the composer from the first argument.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import address.search.CityListViewModel;
import app.company.HomeViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FlaggedComposableLambda implements Function2 {

    public final int kind;

    public final int type;

    public final boolean flag;

    public final CityListViewModel cityListViewModel;

    public final HomeViewModel homeViewModel;

    public final int changed;

    public FlaggedComposableLambda(int type, boolean flag, CityListViewModel cityListViewModel, HomeViewModel homeViewModel, int changed) {
        this.kind = 0;
        this.type = type;
        this.flag = flag;
        this.cityListViewModel = cityListViewModel;
        this.homeViewModel = homeViewModel;
        this.changed = changed;
    }

    /**
     * Takes the same parameters as the other constructor with the two view models swapped, and
     * that argument order alone selects kind 1, so callers choose the constructor rather than a
     * kind.
     */
    public FlaggedComposableLambda(int type, boolean flag, HomeViewModel homeViewModel, CityListViewModel cityListViewModel, int changed) {
        this.kind = 1;
        this.type = type;
        this.flag = flag;
        this.homeViewModel = homeViewModel;
        this.cityListViewModel = cityListViewModel;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer p = (Composer) obj;
                // The low bit of the stored mask is forced on and then passed through
                // updateChangedFlags before the re-run; the second invoke argument is never read.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                CitySelectScreen.showCitySelector(this.type, updateChangedFlags, p, this.cityListViewModel, this.homeViewModel, this.flag);

                return Unit.INSTANCE;
            default:
                Composer p2 = (Composer) obj;
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // The callee takes type, flags and composer first, then the city view model, the
                // home view model and the flag last.
                UpCarOrDownCarUI.UpCarOrDownCar(this.type, updateChangedFlags2, p2, this.cityListViewModel, this.homeViewModel, this.flag);

                return Unit.INSTANCE;
        }
    }
}

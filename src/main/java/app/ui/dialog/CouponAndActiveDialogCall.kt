package app.ui.dialog

import androidx.compose.runtime.Composable
import app.company.HomeViewModel
import com.telletec.driver.data.Shift

/** [CouponAndActiveDialog] in the form ScheduleComposable calls it; the null dismissScope leaves the dialog its own view model. */
@Composable
fun showCouponAndActiveDialog(
    priceLevel: Int,
    isSameCity: Boolean,
    t: Shift,
    vm: HomeViewModel,
    dismissScope: Nothing?,
    scopeUpdate: (Int) -> Unit
) = CouponAndActiveDialog(priceLevel, isSameCity, t, vm, dialogDismiss = scopeUpdate)

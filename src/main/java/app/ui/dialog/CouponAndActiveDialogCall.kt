package app.ui.dialog

import androidx.compose.runtime.Composable
import app.company.HomeViewModel
import com.telletec.driver.data.Shift

/** [CouponAndActiveDialog] in the form ScheduleComposable calls it; a null dismissScope keeps the dialog's own view model. */
@Composable
fun showCouponAndActiveDialog(
    priceLevel: Int,
    isSameCity: Boolean,
    t: Shift,
    vm: HomeViewModel,
    dismissScope: CouponDialogViewMode?,
    scopeUpdate: (Int) -> Unit
) = if (dismissScope == null) CouponAndActiveDialog(priceLevel, isSameCity, t, vm, dialogDismiss = scopeUpdate)
    else CouponAndActiveDialog(priceLevel, isSameCity, t, vm, dismissScope, scopeUpdate)

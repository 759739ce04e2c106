package app.wallet

import androidx.compose.runtime.Composer
import app.common.compose
import app.viewmodel.MyWalletUI

/** The wallet screen under the name and compiled form that app.common.RouteLambda uses. */
fun MyWalletUI(viewModel: Nothing?, composer: Composer, changed: Int) = composer.compose(changed) { MyWalletUI() }

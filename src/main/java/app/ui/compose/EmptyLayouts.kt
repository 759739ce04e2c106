/*
 * Two public placeholders for empty lists share one private centred text column, and each supplies
 * its own text when given null. The JvmName makes Java callers see the class as EmptyLayouts.
 */
@file:JvmName("EmptyLayouts")
package app.ui.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Centred placeholder for a list with nothing in it. */
@Composable
private fun EmptyCenterLayout(modifier: Modifier?, text: String) {
    // A null modifier falls back to the bare Modifier, so the column then only wraps its text.
    Column(modifier ?: Modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(text, Modifier.padding(20.dp), color = Color(0xFF999999), fontSize = 14.sp)
    }
}

/**
 * Null text shows "暂无优惠券" (no coupons yet).
 */
@Composable
fun emptyCouponCenterLayout(modifier: Modifier?, text: String?) = EmptyCenterLayout(modifier, text ?: "暂无优惠券")

/**
 * Null text shows "暂无订单" (no orders yet).
 */
@Composable
fun emptyOrderCenterLayout(modifier: Modifier?, text: String?) = EmptyCenterLayout(modifier, text ?: "暂无订单")

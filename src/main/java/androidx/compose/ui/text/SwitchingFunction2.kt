package androidx.compose.ui.text

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextMotion
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose.RefreshingUI

/**
 * Each instance is fixed to one kind at construction. Kinds 0 to 19 expect a SaverScope and a
 * value; kinds 20 and above expect a Composer and an Int of change flags. A wrong argument type
 * throws ClassCastException.
 */
class SwitchingFunction2 (@JvmField val kind: Int) : Function2<Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Any kind without its own branch falls to else, which runs the empty content instead of
        // throwing.
        when (kind) {
/* Nothing in the app builds kinds 0-19: they are ui-text library Saver lambdas merged into this class, calling its private savers.
            0 -> {
                p2 as BaselineShift
                return B(p1 as SaverScope, p2)
            }
            1 -> {
                // Only the List itself is checked here, because of type erasure; a wrong element
                // type fails later, where the element is used.
                p2 as List<AnnotatedString.Range<out Any>>
                return c(p1 as SaverScope, p2)
            }
            2 -> {
                p2 as TextRange
                return E(p1 as SaverScope, p2)
            }
            3 -> {
                p2 as Shadow
                return k(p1 as SaverScope, p2)
            }
            // Kinds 4 and 17 both call b; the static type given by the cast on p2 picks the
            // overload, so that cast must stay.
            4 -> {
                p2 as TextUnit
                return b(p1 as SaverScope, p2)
            }
            5 -> {
                p2 as Offset
                return j(p1 as SaverScope, p2)
            }
            6 -> {
                p2 as LocaleList
                return O(p1 as SaverScope, p2)
            }
            7 -> {
                p2 as Locale
                return a(p1 as SaverScope, p2)
            }
            8 -> {
                p2 as LineHeightStyle
                return w(p1 as SaverScope, p2)
            }
            9 -> {
                p2 as AnnotatedString.Range<out Any>
                return u(p1 as SaverScope, p2)
            }
            10 -> {
                p2 as LinkAnnotation.Clickable
                return P(p1 as SaverScope, p2)
            }
            11 -> {
                p2 as VerbatimTtsAnnotation
                return D(p1 as SaverScope, p2)
            }
            12 -> {
                p2 as UrlAnnotation
                return e(p1 as SaverScope, p2)
            }
            13 -> {
                p2 as ParagraphStyle
                return n(p1 as SaverScope, p2)
            }
            14 -> {
                p2 as SpanStyle
                return G(p1 as SaverScope, p2)
            }
            15 -> {
                p2 as TextLinkStyles
                return L(p1 as SaverScope, p2)
            }
            16 -> {
                p2 as PlatformParagraphStyle
                return d(p1 as SaverScope, p2)
            }
            // Same function name as kind 4, but the LineBreak type selects a different overload.
            17 -> {
                p2 as LineBreak
                return b(p1 as SaverScope, p2)
            }
            18 -> {
                p2 as TextMotion
                return f(p1 as SaverScope, p2)
            }
            19 -> {
                p2 as TextFieldValue
                return TextFieldValue.a(p1 as SaverScope, p2)
            }
*/
            // Kinds 20, 23, 25, 27 and the else branch all run the same empty content.
            20 -> {
                runContent(emptyContent, p1, p2)
                // Function2 returns Any?, so content branches return Unit explicitly.
                return Unit
            }
            21 -> {
                runContent(whiteTextBox, p1, p2)
                return Unit
            }
            22 -> {
                runContent(darkTextBox, p1, p2)
                return Unit
            }
            23 -> {
                runContent(emptyContent, p1, p2)
                return Unit
            }
            24 -> {
                runContent(refreshingContent, p1, p2)
                return Unit
            }
            25 -> {
                runContent(emptyContent, p1, p2)
                return Unit
            }
            26 -> {
                runContent(refreshingContent, p1, p2)
                return Unit
            }
            27 -> {
                runContent(emptyContent, p1, p2)
                return Unit
            }
            28 -> {
                runContent(refreshingContent, p1, p2)
                return Unit
            }
            else -> {
                runContent(emptyContent, p1, p2)
                return Unit
            }
        }
    }
}

// A composable lambda compiles to a (Composer, Int) function; run it with the caller's composer and change flags.
@Suppress("UNCHECKED_CAST")
private fun runContent(content: @Composable () -> Unit, composer: Any?, changed: Any?) {
    (content as (Composer, Int) -> Unit)(composer as Composer, changed as Int)
}

private val emptyContent: @Composable () -> Unit = {}

/**
 * This box and darkTextBox differ only in string resource and text colour; padding and text style
 * are the same.
 */
private val whiteTextBox: @Composable () -> Unit = {
    Box(modifier = Modifier.padding(top = 10.dp, bottom = 10.dp), contentAlignment = Alignment.Center) {
        Text(text = stringResource(2131689506), color = Color(-1), style = TextStyle(fontSize = 16.sp, lineHeight = 23.sp))
    }
}

private val darkTextBox: @Composable () -> Unit = {
    Box(modifier = Modifier.padding(top = 10.dp, bottom = 10.dp), contentAlignment = Alignment.Center) {
        Text(text = stringResource(2131689627), color = Color(0xFF060606), style = TextStyle(fontSize = 16.sp, lineHeight = 23.sp))
    }
}

/**
 * Shared by kinds 24, 26 and 28.
 */
private val refreshingContent: @Composable () -> Unit = {
    RefreshingUI.showNoMoreData(null)
}

package app.ui.dialog

/*
import android.content.Context
import androidx.compose.foundation.text.contextmenu.ProcessTextApi23Impl
*/
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
/*
import androidx.lifecycle.viewmodel.CreationExtrasKt
import androidx.lifecycle.viewmodel.MutableCreationExtras
import kotlin.reflect.KClass
*/

class MixedStateLambda(val caseIndex: Int) : (Any?) -> Any? {
    @Override
    override fun invoke(value: Any?): Any? = when (caseIndex) {
        0 -> {
            // Expects (text, selectionStart, selectionEnd). The ends may be any Number and are
            // truncated by toInt.
            val r = value as Triple<*, *, *>
            TextFieldValue(r.first as String, TextRange((r.second as Number).toInt(), (r.third as Number).toInt()), null)
        }
        1 -> Unit
        2 -> 200L
        3 -> value
        // Kinds 4 and up are library lambdas (text context menu, serializer cache, creation extras) the shrinker merged here; the app builds none of them.
/*
        4 -> ProcessTextApi23Impl.a(value as Context)
        5 -> {
            val kclass = value as KClass<*>
            var serializer = a.a_2.C(kclass)
            // The j2.e_2 fallback runs only when a.a_2.C returns null and n2.c0_2.g accepts the
            // class.
            if (serializer == null && n2.c0_2.g(kclass)) {
                serializer = j2.e_2(kclass)
            }
            serializer
        }
        6 -> {
            val kclass = value as KClass<*>
            var serializer = a.a_2.C(kclass)
            if (serializer == null && n2.c0_2.g(kclass)) {
                serializer = j2.e_2(kclass)
            }
            // Null when no serializer was found, otherwise the a.a_2.q result.
            if (serializer != null) a.a_2.q(serializer) else null
        }
        else -> CreationExtrasKt.a(value as MutableCreationExtras)
*/
        else -> Unit
    }
}

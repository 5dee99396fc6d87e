// Stand-in: p1.a_2 is Compose UI's HapticFeedback; a(type) hands on to the real performHapticFeedback.
package p1

import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType

class a_2(@JvmField val feedback: HapticFeedback) {
    /** performHapticFeedback(HapticFeedbackType(type)); 0 = LongPress. */
    fun a(type: Int) = feedback.performHapticFeedback(HapticFeedbackType(type))
}

// Stand-in: androidx.compose.foundation.layout.c_2.a is foundation-layout's BoxScope instance; hands on to the real BoxScopeInstance.
package androidx.compose.foundation.layout;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

public final class c_2 {
    private c_2() {}

    public static final Scope a = new Scope();

    /** BoxScope; a(modifier, alignment) = Modifier.align(alignment) in a Box. */
    public static final class Scope {
        private Scope() {}

        public Modifier a(Modifier modifier, Alignment alignment) {
            return BoxScopeInstance.INSTANCE.align(modifier, alignment);
        }
    }
}

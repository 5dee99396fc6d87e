// Stand-in: r0.j_2 is Compose's Composer; a thin wrapper that hands on to androidx.compose.runtime.Composer.
package r0;

import androidx.compose.runtime.Applier;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import kotlin.jvm.functions.Function0;

/** The Composer under the short names the hand-lowered cards call; {@link #c} is the real one. */
public final class j_2 {
    public final Composer c;

    public j_2(Composer c) {
        this.c = c;
    }

    public boolean s() { return c.getSkipping(); }

    public void x() { c.skipToGroupEnd(); }

    public void e(int key) { c.startReplaceableGroup(key); }

    public Object f() { return c.rememberedValue(); }

    public void E(Object value) { c.updateRememberedValue(value); }

    public void H() { c.endReplaceableGroup(); }

    public int F() { return c.getCompoundKeyHash(); }

    public CompositionLocalMap A() { return c.getCurrentCompositionLocalMap(); }

    public Applier<?> v() { return c.getApplier(); }

    public void r() { c.startReusableNode(); }

    public boolean m() { return c.getInserting(); }

    public void D(Function0<?> factory) { c.createNode(factory); }

    public void C() { c.useNode(); }

    public void I() { c.endNode(); }

    public boolean i(int value) { return c.changed(value); }

    /** Composer.Companion. */
    public static final class a_2 {
        /** Composer.Empty, the sentinel of an unset remembered slot. */
        public static final Object a = Composer.Companion.getEmpty();

        private a_2() {}
    }
}

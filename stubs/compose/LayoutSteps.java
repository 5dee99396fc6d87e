/*
 * The steps of Compose's inline Layout() (as Box, Row and Column use it) that the product-list cell
 * and the post card call in compiled form: the modifier materializer, the node's setters through
 * Updater.set, the composite key hash and the groups around the content. They run on the real
 * Composer; the node's setters are ComposeUiNodes'.
 */
package compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;
import java.util.Objects;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class LayoutSteps {
    private LayoutSteps() {}

    /** Compose UI's materializerOf(modifier): invoked with (skippableUpdater, composer, changed), it sets the node's modifier. */
    @SuppressWarnings("unchecked")
    public static Function3<Object, Composer, Integer, Unit> materializerOf(Modifier modifier) {
        return (Function3<Object, Composer, Integer, Unit>) (Function3<?, ?, ?, ?>) LayoutKt.materializerOf(modifier);
    }

    /** Applies the node's modifier through the materializer, then opens the content group [key]. */
    public static void applyModifierAndStartGroup(int changed, Function3<Object, Composer, Integer, Unit> content,
                                                  Object updater, Composer composer, int key) {
        content.invoke(updater, composer, changed);
        composer.startReplaceableGroup(key);
    }

    /** As applyModifierAndStartGroup, then opens a second group [key2] inside the content group. */
    public static void applyModifierAndStartGroups(int changed, Function3<Object, Composer, Integer, Unit> content,
                                                   Object updater, Composer composer, int key, int key2) {
        applyModifierAndStartGroup(changed, content, updater, composer, key);
        composer.startReplaceableGroup(key2);
    }

    /** As applyModifierAndStartGroup, then reads [state]'s value. */
    public static Object applyModifierStartGroupAndRead(int changed, Function3<Object, Composer, Integer, Unit> content,
                                                        Object updater, Composer composer, int key, MutableState<?> state) {
        applyModifierAndStartGroup(changed, content, updater, composer, key);
        return state.getValue();
    }

    /** Updater.set: stores the value and applies it to the node when it is new or changed. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void updaterSet(Composer composer, Object value, Function2<?, ?, Unit> block) {
        if (composer.getInserting() || !Objects.equals(composer.rememberedValue(), value)) {
            composer.updateRememberedValue(value);
            composer.apply(value, (Function2) block);
        }
    }

    /** Sets the node's measure policy and composition locals; returns ComposeUiNode.SetCompositeKeyHash. */
    public static Function2<?, ?, Unit> setPolicyAndLocals(Composer composer, MeasurePolicy policy,
                                                          Composer composer2, CompositionLocalMap locals) {
        setPolicyAndLocalsInserting(composer, policy, ComposeUiNodes.SetMeasurePolicy,
                composer2, locals, ComposeUiNodes.SetResolvedCompositionLocals);
        return ComposeUiNodes.SetCompositeKeyHash;
    }

    /** Sets the node's measure policy and composition locals; returns whether the node is new. */
    public static boolean setPolicyAndLocalsInserting(Composer composer, MeasurePolicy policy, Function2<?, ?, Unit> setPolicy,
                                                      Composer composer2, CompositionLocalMap locals, Function2<?, ?, Unit> setLocals) {
        updaterSet(composer, policy, setPolicy);
        updaterSet(composer2, locals, setLocals);
        return composer.getInserting();
    }

    /** Remembers the composite key hash and writes it into the node through [setter]. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void setCompositeKeyHash(int keyHash, Composer composer, int value, Function2<?, ?, Unit> setter) {
        // This writes the hash without comparing it with the remembered value, unlike Compose's
        // Updater.set, which applies only while inserting or on a change.
        composer.updateRememberedValue(keyHash);
        composer.apply(value, (Function2) setter);
    }

    /** Closes the content group, the node, the layout group and the Box/Row group. */
    public static void endLayoutGroups(Composer composer) {
        composer.endReplaceableGroup();
        composer.endNode();
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
    }

    /** Compose's currentCompositeKeyHash. */
    public static int currentCompositeKeyHash(Composer composer) {
        return composer.getCompoundKeyHash();
    }

    /** Compose's invalidApplier(): a node emitted under a foreign applier. */
    public static void invalidApplier() {
        throw new IllegalStateException("Invalid applier");
    }
}

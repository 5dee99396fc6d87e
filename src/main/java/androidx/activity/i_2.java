package androidx.activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import checks.NullChecks;

import components.ComponentCreator;
import components.Container;
import components.Key;

import java.util.Set;

import lambdas.ComposableBlock;

import layout.DetailsViewModel;

import node.UiNode;

import registry.AdditionalFieldViewModel;
import registry.CompositeProvider;
import registry.GlobalRegistry;

import runtime.GroupWriter;
import runtime.GroupWriterImpl;
import runtime.LocalMap;
import runtime.NodeUpdater;
import runtime.SkippableScope;

public final class i_2 implements ComponentCreator {
    /**
     * Maps kinds 1 to 10 to message templates whose %s slots the caller fills; any other kind
     * throws NullPointerException through throw null.
     */
    public static String a(int kind) {
        if (kind == 1) {
            return "No member resolution should be done on captured type, it used only during constraint system resolution";
        }
        if (kind == 2) {
            return "Scope for integer literal type (%s)";
        }
        if (kind == 3) {
            return "Error scope for erased receiver type";
        }
        if (kind == 4) {
            return "Scope for abbreviation %s";
        }
        if (kind == 5) {
            return "Scope for stub type %s";
        }
        if (kind == 6) {
            return "A scope for common supertype which is not a normal classifier";
        }
        if (kind == 7) {
            return "Scope for error type %s";
        }
        if (kind == 8) {
            return "Scope for unsupported type %s";
        }
        if (kind == 9) {
            return "Error scope for class %s with arguments: %s";
        }
        if (kind != 10) {
            throw null;
        }
        return "Error resolution candidate for call %s";
    }

    /**
     * Uses the hosting activity's factory; requireActivity throws when the fragment is not
     * attached, and message labels the null-check failure.
     */
    public static ViewModelProvider.Factory c(Fragment fragment, String message) {
        ViewModelProvider.Factory defaultViewModelProviderFactory = fragment.requireActivity().getDefaultViewModelProviderFactory();
        NullChecks.requireValue(defaultViewModelProviderFactory, message);
        return defaultViewModelProviderFactory;
    }

    /**
     * Only checks value; the returned builder is empty and does not hold value.
     */
    public static StringBuilder d(String value, String message) {
        NullChecks.requireValue(value, message);
        return new StringBuilder();
    }

    /**
     * Policy and locals are written into their node slots before the key-hash setter is handed
     * back for the caller to apply.
     */
    public static UiNode.Companion.HashSetter e(GroupWriterImpl composer, DetailsViewModel policy, GroupWriterImpl localsComposer, LocalMap locals) {
        NodeUpdater.update(composer, policy, UiNode.Companion.setPolicy());
        NodeUpdater.update(localsComposer, locals, UiNode.Companion.setLocals());
        return UiNode.Companion.setKeyHash();
    }

    /**
     * The block runs before the group starts, so whatever it writes lands ahead of that group.
     */
    public static void f(int changed, ComposableBlock block, SkippableScope scope, GroupWriter writer, int groupKey) {
        block.invoke(scope, writer, changed);
        writer.startGroup(groupKey);
    }

    // Only null passes; any instance fails the cast.
    public static void g(Object value) {
        if (value != null) {
            throw new ClassCastException();
        }
    }

    /**
     * Unknown codes, including 0, give the text "null", not a null reference.
     */
    public static String h(int theme) {
        if (theme == 1) {
            return "DARK";
        }
        if (theme == 2) {
            return "LIGHT";
        }
        if (theme == 3) {
            return "DEFAULT";
        }
        return "null";
    }

    @Override
    public Object createComponent(Container container) {
        // Double-checked lookup: the second read inside the lock stops two threads from each
        // creating a GlobalRegistry.
        Set set = container.getSet(Key.of(AdditionalFieldViewModel.class));
        GlobalRegistry registry = GlobalRegistry.instance;
        if (registry == null) {
            synchronized (GlobalRegistry.class) {
                registry = GlobalRegistry.instance;
                if (registry == null) {
                    registry = new GlobalRegistry();
                    GlobalRegistry.instance = registry;
                }
            }
        }
        return new CompositeProvider(set, registry);
    }
}

/*
 * Static helpers for hashing, inflating layouts, fetching the host activity's ViewModelStore and
 * mapping compaction-mode names to numbers.
 */
package app.dashboard.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.internal.Intrinsics;

public final class ViewUtils {
    public static int combineHash(float value, int hash, int multiplier) {
        // Adds the float's hash to the running hash, then multiplies. For example, hash 1 with
        // multiplier 31 gives (Float.hashCode(value) + 1) * 31, and int overflow wraps silently.
        return (Float.hashCode(value) + hash) * multiplier;
    }

    public static View inflateView(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        // Inflates using the parent's context. attachToRoot decides whether the view is added to
        // root, and under LayoutInflater's rules whether root or the new view is returned.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }

    public static ViewModelStore obtainViewModelStore(Fragment fragment, String expression) {
        ViewModelStore viewModelStore = fragment.requireActivity().getViewModelStore();
        // requireActivity throws IllegalStateException when the fragment has no activity. A null
        // store throws with expression in the message.
        Intrinsics.checkNotNullExpressionValue(viewModelStore, expression);
        return viewModelStore;
    }

    public static void throwUnreachable(int first, int second, Class type) {
        throw null;
    }

    /**
     * Maps AUTO, TEXT, BYTE and NUMERIC to 1 through 4 by exact, case-sensitive match. A null name
     * gets a NullPointerException, and any other name, such as "auto", gets an
     * IllegalArgumentException that names it.
     */
    public static int parseCompactionMode(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        } else if (name.equals("AUTO")) {
            return 1;
        } else {
            if (name.equals("TEXT")) {
                return 2;
            }
            if (name.equals("BYTE")) {
                return 3;
            }
            if (name.equals("NUMERIC")) {
                return 4;
            }
            throw new IllegalArgumentException("No enum constant com.google.zxing.pdf417.encoder.Compaction.".concat(name));
        }
    }
}

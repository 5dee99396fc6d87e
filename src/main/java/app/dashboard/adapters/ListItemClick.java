/*
 * Click listener with two behaviours chosen by kind. Kind 0 passes a search-suggestion string to
 * its adapter's onItemClick callback. Any other kind runs a wrapped click listener for a Snackbar
 * action and then dismisses the Snackbar.
 */
package app.dashboard.adapters;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import kotlin.jvm.internal.Intrinsics;

public final class ListItemClick implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public ListItemClick(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object payload = this.payload;
        Object target = this.target;
        switch (kind) {
            case 0:
                SearchSuggestionAdapter adapter = (SearchSuggestionAdapter) target;
                String item = (String) payload;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(item, "$item");
                adapter.onItemClick.invoke(item);
                return;
            default:
                Snackbar snackbar = (Snackbar) target;
                View.OnClickListener listener = (View.OnClickListener) payload;
                // getClass() is called only for its implicit null check: a null Snackbar throws
                // here, before the wrapped listener runs.
                snackbar.getClass();
                listener.onClick(view);
                // Dismissal comes after the wrapped listener, so the action runs first. If the
                // listener throws, dismiss is never reached and the Snackbar stays on screen.
                snackbar.dismiss();
                return;
        }
    }
}

package androidx.activity;

import functions.Invokable;

public final class c_2 implements Invokable {
    public final ComponentActivity k;

    public c_2(ComponentActivity activity) {
        // Keeps the activity so invoke can forward it to ComponentActivity.d.
        this.k = activity;
    }

    @Override
    public final Object invoke() {
        return ComponentActivity.d(k);
    }
}

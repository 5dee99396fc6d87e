package androidx.activity;

import android.window.OnBackInvokedCallback;

import functions.Invokable;

public final class p_2 implements OnBackInvokedCallback {
    public final Invokable a;

    public p_2(Invokable callback) {
        a = callback;
    }

    @Override
    public final void onBackInvoked() {
        Invokable callback = a;
        callback.invoke();
    }
}

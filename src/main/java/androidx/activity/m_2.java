package androidx.activity;

import app.lormera.android.ui.activities.HomeActivity;

import callbacks.HomeNetworkCallback;

import checks.NullChecks;

import functions.Invokable;

import network.NetworkListener;

import views.DeferredAction;

public final class m_2 implements Runnable {
    public final int k;
    public final Object l;

    public m_2(Object target, int kind) {
        k = kind;
        l = target;
    }

    @Override
    public final void run() {
        int kind = this.k;
        Object target = this.l;
        // Kinds 1 and 2 pick other targets; any other value, 0 included, treats target as a
        // HomeActivity.
        switch (kind) {
            case 1:
                DeferredAction.execute((DeferredAction) target);
                return;
            case 2:
                {
                    ((Invokable) target).invoke();
                    return;
                }
            default:
                {
                    HomeActivity activity = (HomeActivity) target;
                    int stable = HomeActivity.$stable;
                    NullChecks.requireParameter(activity, "this$0");
                    NetworkListener listener = activity.networkListener;
                    // Running before networkListener is set throws instead of registering the
                    // callback.
                    if (listener == null) {
                        NullChecks.throwUninitialized("networkListener");
                        throw null;
                    }
                    listener.setCallback(new HomeNetworkCallback(activity));
                    return;
                }
        }
    }
}

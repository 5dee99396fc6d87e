package androidx.activity;

import checks.NullChecks;

import com.obvomex.baselibrary.webview.AMSWebView;

import functions.Invokable;

import host.CompanionHolder;

public final class h_2 implements Runnable {
    public final int k;
    public final Object l;

    public h_2(Object target, int kind) {
        k = kind;
        l = target;
    }

    @Override
    public final void run() {
        int kind = this.k;
        Object target = this.l;
        // kind picks which type target is cast to; a kind that does not match the target throws
        // ClassCastException.
        switch (kind) {
            case 0:
                {
                    ComponentActivity.f_2 executor = (ComponentActivity.f_2) target;
                    Runnable pending = executor.l;
                    if (pending != null) {
                        pending.run();
                        // Cleared only after the runnable returns, so it runs once per posting
                        // unless it throws.
                        executor.l = null;
                    }
                    return;
                }
            case 1:
                {
                    Invokable action = (Invokable) target;
                    CompanionHolder.Companion companion = CompanionHolder.Companion;
                    action.invoke();
                    return;
                }
            case 2:
                // This branch always ends in an exception.
                i_2.g(target);
                NullChecks.requireParameter(null, "this$0");
                throw null;
            case 3:
                androidx.work.impl.background.systemalarm.c_2.b((androidx.work.impl.background.systemalarm.c_2) target);
                return;
            // Any kind other than 0 to 3 treats target as an AMSWebView.
            default:
                {
                    AMSWebView view = (AMSWebView) target;
                    int stable = AMSWebView.$stable;
                    NullChecks.requireParameter(view, "this$0");
                    view.runDeferredUpdate();
                    return;
                }
        }
    }
}

package androidx.activity;

import contract.ResultContract;

public final class f_2 implements Runnable {
    public final ComponentActivity.b m;
    public final int k;
    public final ResultContract.ImmediateResult l;

    public f_2(ComponentActivity.b registry, int requestCode, ResultContract.ImmediateResult result) {
        m = registry;
        k = requestCode;
        l = result;
    }

    // Hands the result to a registered callback, or keeps it until a callback is registered.
    @Override
    public final void run() {
        Object value = l.value;
        androidx.activity.result.g_2 registry = this.m;
        // Request codes with no key in b are dropped without being stored.
        String key = (String) registry.b.get(k);
        if (key != null) {
            androidx.activity.result.g_2.a_2 holder = (androidx.activity.result.g_2.a_2) registry.f.get(key);
            if (holder != null) {
                androidx.activity.result.b_2 callback = holder.a;
                if (callback != null) {
                    // The callback fires only if the key was still pending in e; otherwise the
                    // value is discarded, not kept.
                    if (registry.e.remove(key)) {
                        callback.a(value);
                    }
                    return;
                }
            }
            // With no live callback, the value waits in g and the key leaves h.
            registry.h.remove(key);
            registry.g.put(key, value);
        }
    }
}

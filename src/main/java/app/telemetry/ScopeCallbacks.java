package app.telemetry;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.lormera.android.ui.activities.MainActivity;

import com.google.android.material.textfield.TextInputLayout;

import io.sentry.t1_2;
import io.sentry.u1_2;

import java.util.HashMap;
import java.util.List;

import app.telemetry.p_2;
import app.telemetry.q;
import app.telemetry.v0_2;
import app.telemetry.v_2;

/**
 * One instance serves several callback interfaces; kind only chooses the branch inside apply.
 */
public final class ScopeCallbacks implements v_2, u1_2, la.m_2.a_2, mb.t_2.a_2, TextInputLayout.f_2 {
  /** Selects which of the bundled callbacks this instance performs. */
  public final int kind;

  public ScopeCallbacks(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object apply(Object obj) {
    // Kind 3 treats the argument as a database; every other kind treats it as a cursor.
    switch (this.kind) {
      case 3: {
        SQLiteDatabase database = (SQLiteDatabase) obj;
        cb.b_2 ignored = mb.t_2.p;
        // Lists only contexts that have at least one event row; distinct removes the repeats the
        // join produces.
        return (List) mb.t_2.E(database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), new androidx.appcompat.app.v_2());
      }
      default: {
        Cursor cursor = (Cursor) obj;
        cb.b_2 ignored = mb.t_2.p;
        // True for a cursor with at least one row; an empty result gives false.
        return cursor.getCount() > 0;
      }
    }
  }

  @Override
  public final q b(v0_2 state) {
    p_2 source = state.e;
    // The third value is true only when state.b() equals 1.
    return new q(source.a(source.c), source.a(source.d), state.b() == 1);
  }

  @Override // io.sentry.u1_2
  public final void d(t1_2 scope) {
    int ignored = MainActivity.s_2;
    HashMap hashMap = new HashMap();
    hashMap.put("AMSClientID", androidx.fragment.app.x0_2.f);
    hashMap.put("Code-Version", "2.1.16");
    io.sentry.protocol.c_2 contexts = scope.p;
    contexts.put("App Info", hashMap);
    // Observers are told after the put, so they see the App Info entry.
    for (io.sentry.i0_2 observer : scope.k.getScopeObservers()) {
      observer.d(contexts);
    }
  }

  @Override // la.m_2.a_2
  public final void e(boolean enabled) {
    w9.v_2 ignoredSdk = w9.v_2.a;
    if (enabled) {
      int ignoredValue = x9.q.a;
      // Registration runs only when qa.a_2.b is false for x9.q; any throwable goes to qa.a_2.a
      // instead of escaping.
      if (!qa.a_2.b(x9.q.class)) {
        try {
          x9.p_2 listener = new x9.p_2();
          la.r_2.f.add(listener);
          la.r_2.c();
        } catch (Throwable error) {
          qa.a_2.a(x9.q.class, error);
        }
      }
    }
  }
}

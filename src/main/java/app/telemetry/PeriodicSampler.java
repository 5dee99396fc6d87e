package app.telemetry;

import android.database.Cursor;
import android.util.JsonReader;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import app.telemetry.q;
import app.telemetry.v0_2;
import app.telemetry.v_2;
import app.telemetry.y_2;

public final class PeriodicSampler implements v_2, la.m_2.a_2, mb.t_2.a_2, md.a_2.a_3 {
  /** Selects which of the bundled callbacks this instance performs. */
  public final int kind;

  public PeriodicSampler(int kind) {
    this.kind = kind;
  }

  @Override // md.a_2.a_3
  public final Object a(JsonReader jsonReader) throws IOException {
    return md.a_2.d(jsonReader);
  }

  @Override
  public final Object apply(Object obj) {
    // False once the cursor moves past the last row, and at once for an empty cursor.
    return ((Cursor) obj).moveToNext();
  }

  @Override
  public final q b(v0_2 state) {
    return y_2.a(state, v_2.a_2.a.a);
  }

  @Override // la.m_2.a_2
  public final void e(boolean enabled) {
    switch (this.kind) {
      case 1:
        if (enabled) {
          w9.v_2.o = true;
        } else {
          w9.v_2 ignored = w9.v_2.a;
        }
        return;
      default:
        if (enabled) {
          AtomicBoolean ignoredFlag = oa.c_2.a;
          synchronized (oa.c_2.class) {
            // Returns early, without setting the flag, when qa.a_2.b is true for oa.c_2.
            if (qa.a_2.b(oa.c_2.class)) {
              return;
            }
            try {
              // Only the first call starts the sampling.
              if (oa.c_2.a.getAndSet(true)) {
                return;
              }
              // The flag stays set even if a later step fails, so a later call does not retry.
              w9.v_2 ignoredSdk = w9.v_2.a;
              if (w9.p0_2.b()) {
                oa.c_2.a();
              }
              int ignoredValue = oa.a_2.a;
              if (qa.a_2.b(oa.a_2.class)) {
                return;
              }
              try {
                // First run at once, then every 500 ms measured from start to start.
                oa.a_2.b.scheduleAtFixedRate(oa.a_2.d, 0L, 500, TimeUnit.MILLISECONDS);
              } catch (Throwable innerError) {
                // A scheduling failure is reported against oa.a_2; the outer catch covers oa.c_2.
                qa.a_2.a(oa.a_2.class, innerError);
              }
            } catch (Throwable error) {
              qa.a_2.a(oa.c_2.class, error);
            }
          }
        }
        return;
    }
  }
}

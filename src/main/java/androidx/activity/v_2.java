package androidx.activity;

import builtin.DefaultProvider;

import com.google.android.gms.measurement.internal.zzfr;

import config.Options;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

import loading.Loader;
import loading.LoaderFactory;
import loading.Source;

import providers.ServiceProvider;

public final class v_2 implements LoaderFactory {
    /**
     * True only for opcodes 6 and 4, which g names CLOSING and PING.
     */
    public static final boolean b(int opcode) {
        return opcode == 6 || opcode == 4;
    }

    /**
     * (list hash + seed) * multiplier, wrapping on int overflow like any Java hash step.
     */
    public static int c(List list, int seed, int multiplier) {
        return (list.hashCode() + seed) * multiplier;
    }

    public static String d(String prefix, int value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    /**
     * Offers only DefaultProvider; a failure building it surfaces as ServiceConfigurationError,
     * the error ServiceLoader callers expect.
     */
    public static Iterator e() {
        try {
            return Arrays.asList(new ServiceProvider[]{new DefaultProvider()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

    public static void f(zzfr client, String message) {
        client.zzay().zzk().zza(message);
    }

    /**
     * Accepts opcodes 1 to 6 only; any other value throws NullPointerException, unlike h, which
     * returns "null".
     */
    public static String g(int opcode) {
        if (opcode == 1) {
            return "CONTINUOUS";
        }
        if (opcode == 2) {
            return "TEXT";
        }
        if (opcode == 3) {
            return "BINARY";
        }
        if (opcode == 4) {
            return "PING";
        }
        if (opcode == 5) {
            return "PONG";
        }
        if (opcode != 6) {
            throw null;
        }
        return "CLOSING";
    }

    public static String h(int opcode) {
        if (opcode == 1) {
            return "CONTINUOUS";
        }
        if (opcode == 2) {
            return "TEXT";
        }
        if (opcode == 3) {
            return "BINARY";
        }
        if (opcode == 4) {
            return "PING";
        }
        if (opcode == 5) {
            return "PONG";
        }
        if (opcode == 6) {
            return "CLOSING";
        }
        return "null";
    }

    @Override
    public Loader create(Options options) {
        // Every loader gets the default source, whatever the options.
        return new Loader(options, Source.Default.INSTANCE);
    }
}

// Stand-in: gd.c_2 is Crashlytics' deferred proxy of its native component; b holds the component
// once available.
package gd

import java.util.concurrent.atomic.AtomicReference

class c_2 {
    @JvmField
    val b: AtomicReference<a_2?> = AtomicReference(null)
}

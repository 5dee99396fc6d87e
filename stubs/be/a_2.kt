// Stand-in: be.a_2 is Firebase's Deferred; a_3 its DeferredHandler (called once the deferred
// component is available), under the short names the shared refresh listener implements.
package be

class a_2 private constructor() {
    fun interface a_3 {
        fun a(provider: b_2)
    }
}

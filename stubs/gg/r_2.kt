// Stand-in: gg.r_2 is Kotlin's Function4 with invoke under the short name g.
package gg

interface r_2<P1, P2, P3, P4, R> {
    fun g(p1: P1, p2: P2, p3: P3, p4: P4): R
}

// Stand-in: hg.n_2 is Kotlin's lambda base class; hands on to kotlin.jvm.internal.Lambda.
package hg

abstract class n_2(arity: Int) : kotlin.jvm.internal.Lambda<Any?>(arity)

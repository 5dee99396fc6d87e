// Stand-in: tf.n_2 is Kotlin's Unit; a is Unit itself.
package tf

object n_2 {
    @JvmField val a: Unit = Unit
}

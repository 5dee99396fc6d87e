package helpers

import com.bumptech.glide.manager.b_2
import d2.m_2
import d2.r_2
import d2.v_2
import i1.c_2
import java.util.ArrayList
import kotlin.math.abs

/**
 * Sums the absolute offsets between neighbouring nodes and returns whether the
 * second component of that sum is smaller than the first one.
 * Fewer than two nodes always count as true.
 */
fun ArrayList < r_2 >.isCompact ( ): Boolean =

	when { size < 2 -> true

         else ->
		     // Absolute offset between each node and the one after it.
		     zipWithNext { previous, current ->

			     c_2 (

				     b_2.n (

					     abs (

						     c_2.c ( previous.e ( ).b ( ) ) - c_2.c ( current.e ( ).b ( ) )

					     ),

					     abs (

						     c_2.d ( previous.e ( ).b ( ) ) - c_2.d ( current.e ( ).b ( ) )

					     )

				     )

			     )

		     }.run {

				// A single offset is used as it is; otherwise the offsets are folded pairwise with
				// c_2.f into one packed value.
				if ( size == 1 ) first ( ).a
				else reduce { sum, delta -> c_2 ( c_2.f ( sum.a, delta.a ) ) }.a

			 }.let {

					// True when the second component of the combined offset is below the first.
					c_2.d ( it ) < c_2.c ( it )

			 }

	}



/**
 * Returns whether the node's configuration holds a value for either of two keys.
 */

fun r_2.hasRestrictedAttrs ( ): Boolean =


		m_2.a ( h ( ), v_2.f_4 ).run {
		// Either key being present is enough, so the second lookup only runs when the first finds
		// nothing.
		this != null
	}

		            ||

	m_2.a ( h ( ), v_2.e_4 ).run {

		this != null

	}

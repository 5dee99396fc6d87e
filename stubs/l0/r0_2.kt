/* Stand-in for material's BottomSheetValue under its short name l0.r0_2 (app/mergemap): the real enum. */
package l0

typealias r0_2 = androidx.compose.material.BottomSheetValue

package Bh

/**
 * FoodsFragment's dialog show listener (kind 14): the bottom sheets' shared show listener, whose
 * kind 14 branch is FoodsFragment's (behaviour, peek height, slide callback).
 */
typealias DialogShowListener = app.planner.tallaria.BottomSheetShowListener

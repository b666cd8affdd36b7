package x2

/** The constraint editor under the name FoodsFragment imports; see constraints.ConstraintEditor. */
typealias ConstraintEditor = constraints.ConstraintEditor

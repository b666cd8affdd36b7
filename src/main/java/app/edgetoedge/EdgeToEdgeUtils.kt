package app.edgetoedge

/**
 * The edge-to-edge window helper the bottom sheet dialogs name: the same helper the other sheets
 * reach as [app.utils.DataUtils] (setDecorFitsSystemWindows).
 */
typealias EdgeToEdgeUtils = app.utils.DataUtils

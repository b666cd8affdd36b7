/*
 * Handles a Health Connect switch change. Turning a switch on asks the permission manager for one
 * set of data types, and turning it off updates the view model directly without any request. Each
 * kind pairs a data-type set with an ExerciseToggleAction kind that calls the same view-model
 * method as its off path, so both paths change the same flag. createActionHandler wraps that
 * toggle into the result callback. Only kinds 0 and 1 supply an error callback; the others pass
 * null.
 */
package app.callbacks

import app.healthconnect.HealthConnectDataTypes
import app.healthconnect.HealthConnectPermissionManager
import app.plan3.ExerciseSearchViewModel
import kotlin.jvm.internal.Ref

/**
 * Callback for handling health permission results
 */
class HealthPermissionHandler(
    val permissionManager: HealthConnectPermissionManager,
    val createActionHandler: (() -> Unit) -> (Any?) -> Unit,
    val setupViewModel: Ref.ObjectRef<ExerciseSearchViewModel>,
    val kind: Int
) : (Boolean) -> Unit {
    override fun invoke(isAllowed: Boolean) {
        when (kind) {
            // Kind 0 requests basicTypes, defers toggle kind 6 (updateBasicPermission) and sends
            // errors to PermissionErrorCallback(6).
            0 -> {
                // The toggle is built inside this branch, so the flag it later passes on is always
                // true.
                if (isAllowed) {
                    // The result callback is built here from a fresh toggle, so the update it will
                    // make is fixed before the request is sent.
                    permissionManager.requestPermissions(
                        dataTypes = HealthConnectDataTypes.basicTypes,
                        onPermissionsResult = createActionHandler(
                            ExerciseToggleAction(setupViewModel, isAllowed, 6)
                        ),
                        onError = PermissionErrorCallback(6)
                    )
                } else {
                    // Switching off never contacts the permission manager.
                    setupViewModel.element.updateBasicPermission(isAllowed)
                }
            }

            // Kind 1 requests the same basicTypes as kind 0. It defers toggle kind 0
            // (updateBasicDataAccess) instead and uses PermissionErrorCallback(5).
            1 -> {
                if (isAllowed) {
                    permissionManager.requestPermissions(
                        dataTypes = HealthConnectDataTypes.basicTypes,
                        onPermissionsResult = createActionHandler(
                            ExerciseToggleAction(setupViewModel, isAllowed, 0)
                        ),
                        onError = PermissionErrorCallback(5)
                    )
                } else {
                    setupViewModel.element.updateBasicDataAccess(isAllowed)
                }
            }

            // Kind 2 requests singleFilterTypes and defers toggle kind 3, which calls
            // onLoadingChanged just as the off path does.
            2 -> {
                if (isAllowed) {
                    permissionManager.requestPermissions(
                        dataTypes = HealthConnectDataTypes.singleFilterTypes,
                        onPermissionsResult = createActionHandler(
                            ExerciseToggleAction(setupViewModel, isAllowed, 3)
                        ),
                        onError = null
                    )
                } else {
                    setupViewModel.element.onLoadingChanged(isAllowed)
                }
            }

            // Kind 3 requests nonRecordTypes and defers toggle kind 7 (updateExclusive).
            3 -> {
                if (isAllowed) {
                    permissionManager.requestPermissions(
                        dataTypes = HealthConnectDataTypes.nonRecordTypes,
                        onPermissionsResult = createActionHandler(
                            ExerciseToggleAction(setupViewModel, isAllowed, 7)
                        ),
                        onError = null
                    )
                } else {
                    setupViewModel.element.updateExclusive(isAllowed)
                }
            }

            // Kinds 4 and 5 both request readOnlyTypes. Kind 4 defers toggle kind 1
            // (updateStoreSetting).
            4 -> {
                if (isAllowed) {
                    permissionManager.requestPermissions(
                        dataTypes = HealthConnectDataTypes.readOnlyTypes,
                        onPermissionsResult = createActionHandler(
                            ExerciseToggleAction(setupViewModel, isAllowed, 1)
                        ),
                        onError = null
                    )
                } else {
                    setupViewModel.element.updateStoreSetting(isAllowed)
                }
            }

            // Kind 5 defers toggle kind 8. ExerciseToggleAction has no case for 8, so it reaches
            // its else branch, updateExtendedData, which matches the off path below.
            5 -> {
                if (isAllowed) {
                    permissionManager.requestPermissions(
                        dataTypes = HealthConnectDataTypes.readOnlyTypes,
                        onPermissionsResult = createActionHandler(
                            ExerciseToggleAction(setupViewModel, isAllowed, 8)
                        ),
                        onError = null
                    )
                } else {
                    setupViewModel.element.updateExtendedData(isAllowed)
                }
            }

            // Kind 6 requests exclusiveTypes and defers toggle kind 5 (updateSummaryData).
            6 -> {
                if (isAllowed) {
                    permissionManager.requestPermissions(
                        dataTypes = HealthConnectDataTypes.exclusiveTypes,
                        onPermissionsResult = createActionHandler(
                            ExerciseToggleAction(setupViewModel, isAllowed, 5)
                        ),
                        onError = null
                    )
                } else {
                    setupViewModel.element.updateSummaryData(isAllowed)
                }
            }

            // Kind 7 requests storeTypes and defers toggle kind 2 (updateRecordsSetting).
            7 -> {
                if (isAllowed) {
                    permissionManager.requestPermissions(
                        dataTypes = HealthConnectDataTypes.storeTypes,
                        onPermissionsResult = createActionHandler(
                            ExerciseToggleAction(setupViewModel, isAllowed, 2)
                        ),
                        onError = null
                    )
                } else {
                    setupViewModel.element.updateRecordsSetting(isAllowed)
                }
            }

            else -> {
                // Any kind above 7 or below 0 lands here: it requests heartTypes and defers toggle
                // kind 4, which calls updateReadOnly.
                if (isAllowed) {
                    permissionManager.requestPermissions(
                        dataTypes = HealthConnectDataTypes.heartTypes,
                        onPermissionsResult = createActionHandler(
                            ExerciseToggleAction(setupViewModel, isAllowed, 4)
                        ),
                        onError = null
                    )
                } else {
                    setupViewModel.element.updateReadOnly(isAllowed)
                }
            }
        }
    }
}

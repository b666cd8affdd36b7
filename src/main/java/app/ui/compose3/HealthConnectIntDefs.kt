package app.ui.compose3

import android.health.connect.datatypes.Device as PlatformDevice
import android.health.connect.datatypes.Metadata as PlatformMetadata
import androidx.health.connect.client.records.metadata.Device
import androidx.health.connect.client.records.metadata.Metadata

/*
 * Area s9d4. The Health Connect int-definition lookups UiHelpers' metadata conversions read (the
 * client library keeps its own copies internal): recording method and device type codes between the
 * androidx client records and the platform (android.health.connect) records. A code missing from a
 * map is read by the callers as 0 (unknown).
 */

/** Client recording method -> platform recording method. */
internal val SDK_TO_PLATFORM_RECORDING_METHOD: Map<Int, Int> = mapOf(
    Metadata.RECORDING_METHOD_ACTIVELY_RECORDED to PlatformMetadata.RECORDING_METHOD_ACTIVELY_RECORDED,
    Metadata.RECORDING_METHOD_AUTOMATICALLY_RECORDED to PlatformMetadata.RECORDING_METHOD_AUTOMATICALLY_RECORDED,
    Metadata.RECORDING_METHOD_MANUAL_ENTRY to PlatformMetadata.RECORDING_METHOD_MANUAL_ENTRY,
)

/** Platform recording method -> client recording method. */
internal val PLATFORM_TO_SDK_RECORDING_METHOD: Map<Int, Int> =
    SDK_TO_PLATFORM_RECORDING_METHOD.entries.associate { (sdk, platform) -> platform to sdk }

/** Platform device type -> client device type. */
internal val PLATFORM_TO_SDK_DEVICE_TYPE: Map<Int, Int> = mapOf(
    PlatformDevice.DEVICE_TYPE_WATCH to Device.TYPE_WATCH,
    PlatformDevice.DEVICE_TYPE_PHONE to Device.TYPE_PHONE,
    PlatformDevice.DEVICE_TYPE_SCALE to Device.TYPE_SCALE,
    PlatformDevice.DEVICE_TYPE_RING to Device.TYPE_RING,
    PlatformDevice.DEVICE_TYPE_HEAD_MOUNTED to Device.TYPE_HEAD_MOUNTED,
    PlatformDevice.DEVICE_TYPE_FITNESS_BAND to Device.TYPE_FITNESS_BAND,
    PlatformDevice.DEVICE_TYPE_CHEST_STRAP to Device.TYPE_CHEST_STRAP,
    PlatformDevice.DEVICE_TYPE_SMART_DISPLAY to Device.TYPE_SMART_DISPLAY,
)

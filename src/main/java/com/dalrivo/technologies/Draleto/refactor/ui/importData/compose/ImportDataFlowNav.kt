package com.dalrivo.technologies.Draleto.refactor.ui.importData.compose

import androidx.navigation3.runtime.NavKey
import app.ui.compose.StaticValueSupplier
import kotlinx.serialization.KSerializer

/**
 * The screens of the import-data flow as Navigation 3 keys. Each is a singleton; its serializer
 * (an ObjectSerializer under the screen's qualified name) is built once, on first use, by
 * StaticValueSupplier kinds 2..6.
 */
sealed interface ImportDataFlowNav : NavKey {

    /** The steps to export the data from the chosen app. */
    object AppStepsToImportScreen : ImportDataFlowNav {
        private val serializerLazy = lazy(LazyThreadSafetyMode.PUBLICATION, StaticValueSupplier(2))

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<AppStepsToImportScreen> = serializerLazy.value as KSerializer<AppStepsToImportScreen>

        override fun toString(): String = "AppStepsToImportScreen"
    }

    /** The choice of the date range to import. */
    object ChooseDateScreen : ImportDataFlowNav {
        private val serializerLazy = lazy(LazyThreadSafetyMode.PUBLICATION, StaticValueSupplier(3))

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<ChooseDateScreen> = serializerLazy.value as KSerializer<ChooseDateScreen>

        override fun toString(): String = "ChooseDateScreen"
    }

    /** The choice of the app the data comes from. */
    object SelectAppScreen : ImportDataFlowNav {
        private val serializerLazy = lazy(LazyThreadSafetyMode.PUBLICATION, StaticValueSupplier(4))

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<SelectAppScreen> = serializerLazy.value as KSerializer<SelectAppScreen>

        override fun toString(): String = "SelectAppScreen"
    }

    /** The end of the flow once the import succeeded. */
    object SuccessfulScreen : ImportDataFlowNav {
        private val serializerLazy = lazy(LazyThreadSafetyMode.PUBLICATION, StaticValueSupplier(5))

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<SuccessfulScreen> = serializerLazy.value as KSerializer<SuccessfulScreen>

        override fun toString(): String = "SuccessfulScreen"
    }

    /** The upload of the exported CSV file. */
    object UploadCSVScreen : ImportDataFlowNav {
        private val serializerLazy = lazy(LazyThreadSafetyMode.PUBLICATION, StaticValueSupplier(6))

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<UploadCSVScreen> = serializerLazy.value as KSerializer<UploadCSVScreen>

        override fun toString(): String = "UploadCSVScreen"
    }
}

/*
 * Dependency component that yields InspectionInteractor and also serves the photo and
 * default-dialog component builders; its Builder needs an inspection id before build().
 */
package inspection

import app.mvp.ComponentProvider
import app.photo2.ComponentBuilderProvider
import defaultdialog.DefaultDialogBuilderProvider

interface InspectionComponent : ComponentProvider<InspectionInteractor>,
    ComponentBuilderProvider,
    DefaultDialogBuilderProvider {

    interface Builder {

        /**
         * Sets the inspection whose photos are handled.
         */
        fun inspectionId(inspectionId: Long): Builder

        fun build(): InspectionComponent
    }
}

/*
 * Contract for anything that can hand out an inspection photo component builder.
 */
package app.photo2

interface ComponentBuilderProvider {
  fun builder(): InspectionPhotoComponent.Builder
}

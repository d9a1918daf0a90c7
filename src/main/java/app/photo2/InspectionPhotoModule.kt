package app.photo2

/**
 * Holds no state. It is only passed to the inspection photo interactor factory.
 */
class InspectionPhotoModule

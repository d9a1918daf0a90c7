/*
 * Contract for uploading a car's inspection photos, given their local file paths.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.inspection

interface InspectionApiHelper {
    suspend fun uploadPhotos(carId: Long, filePaths: List<String>)
}

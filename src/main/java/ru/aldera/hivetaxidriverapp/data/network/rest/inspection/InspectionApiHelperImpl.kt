/*
 * Uploads a car's inspection photos: it fetches an upload link for the car, then posts every path
 * as a file part of one multipart request to that link.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.inspection

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

class InspectionApiHelperImpl(private val inspectionApi: InspectionApi) :
    InspectionApiHelper {
    override suspend fun uploadPhotos(carId: Long, filePaths: List<String>) {
        val link = inspectionApi.getUploadLink(carId).uploadLink

        // Each photo is sent as a "files[]" part of one multipart request
        val builder = MultipartBody.Builder()
        filePaths.forEach {
            val photo = File(it)
            val photoName = photo.name
            val photoBody = photo.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            builder.addPart(MultipartBody.Part.createFormData("files[]", photoName, photoBody))
        }

        // build() throws IllegalStateException on an empty list, after the link request has
        // already been made.
        val requestBody = builder.build()

        inspectionApi.uploadPhotos(link, requestBody)
    }
}

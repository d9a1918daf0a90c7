/*
 * Retrofit endpoints for inspection photos: one asks for an upload link for a car, the other posts
 * a multipart body.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.inspection

import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url
import ru.aldera.hivetaxidriverapp.data.network.rest.inspection.models.UploadLink

interface InspectionApi {
    @GET("/api/driver-app/1.0/inspections/uploads/link")
    suspend fun getUploadLink(
        @Query("carId") carId: Long
    ): UploadLink

    /**
     * No path is given here; the whole target address comes from the url argument.
     */
    @POST
    suspend fun uploadPhotos(
        @Url url: String,
        @Body filePaths: MultipartBody
    )
}

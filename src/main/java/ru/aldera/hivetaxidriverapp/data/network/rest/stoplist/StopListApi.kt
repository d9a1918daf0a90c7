package ru.aldera.hivetaxidriverapp.data.network.rest.stoplist

/**
 * A null result means the list could not be fetched.
 */
interface StopListApi {
    /**
     * Returns a block list loaded from the given url.
     */
    suspend fun getBlockList(url: String): List<String>?
}

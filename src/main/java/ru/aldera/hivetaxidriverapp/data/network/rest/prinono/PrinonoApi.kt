/*
 * Declares the Retrofit calls for hitchhike tickets. The driver reads the publishing price and
 * their own cars, creates a ticket from a NewTicket, lists active and closed tickets, opens or
 * closes one, and browses passengers' tickets on the board. Each method is a suspend function, so
 * the caller resumes with the parsed body, or Retrofit throws when the call fails.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.prinono

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ru.aldera.hivetaxidriverapp.data.network.rest.prinono.models.Address
import ru.aldera.hivetaxidriverapp.data.network.rest.prinono.models.CarInfo
import ru.aldera.hivetaxidriverapp.data.network.rest.prinono.models.ClientTicket
import ru.aldera.hivetaxidriverapp.data.network.rest.prinono.models.DriverTicket
import ru.aldera.hivetaxidriverapp.data.network.rest.prinono.models.HistoryItem
import ru.aldera.hivetaxidriverapp.data.network.rest.prinono.models.NewTicket
import ru.aldera.hivetaxidriverapp.data.network.rest.prinono.models.TicketCost
import ru.aldera.hivetaxidriverapp.data.network.rest.prinono.models.TicketResult

/**
 * Hitchhike tickets on the local server (HMAC-signed, Moshi). Tags are comma-separated
 * ("Passenger,Cargo,Package"); dates are ISO local date-times; null queries are left out.
 */
interface PrinonoApi {
    @GET("/api/driver-app/1.0/prinono/cars")
    suspend fun getCarsList(): List<CarInfo>

    @GET("/api/driver-app/1.0/prinono/cost")
    suspend fun getTicketCost(): TicketCost

    @POST("/api/driver-app/1.0/prinono/tickets")
    suspend fun createTicket(@Body ticket: NewTicket): TicketResult

    @GET("/api/driver-app/1.0/prinono/tickets/active")
    suspend fun getActiveDriverTickets(): List<DriverTicket>

    /**
     * lastId defaults to null, so the first page leaves it out. For the next page, pass the id of
     * the last HistoryItem shown (its id, not its ticketId).
     */
    @GET("/api/driver-app/1.0/prinono/tickets/closed")
    suspend fun getClosedDriverTickets(
        @Query("lastId") lastId: Long? = null,
        @Query("limit") limit: Int
    ): List<HistoryItem>

    /**
     * Active and closed tickets are fetched by different paths, but both parse into the same
     * TicketResult.
     */
    @GET("/api/driver-app/1.0/prinono/tickets/{id}")
    suspend fun getActiveTicket(@Path("id") id: Long): TicketResult

    @GET("/api/driver-app/1.0/prinono/tickets/{id}/closed")
    suspend fun getClosedTicket(@Path("id") id: Long): TicketResult

    /**
     * Returns no body; the call completes once the server answers with success.
     */
    @POST("/api/driver-app/1.0/prinono/tickets/{id}/close")
    suspend fun closeTicket(@Path("id") id: Long)

    /**
     * Every filter is nullable and left out of the query when null, so a call with all nulls sends
     * no filters. lastTicketId pages on from the last ClientTicket id shown.
     */
    @GET("/api/driver-app/1.0/prinono/board")
    suspend fun getAvailableClientTickets(
        @Query("lastTicketId") lastTicketId: Long?,
        @Query("originId") originId: Long?,
        @Query("destinationId") destinationId: Long?,
        @Query("desiredDateTime") desiredDateTime: String?,
        @Query("tags") tags: String?
    ): List<ClientTicket>

    /**
     * Both the ticket id and the passenger's clientId go into the path to fetch a single
     * ClientTicket.
     */
    @GET("/api/driver-app/1.0/prinono/tickets/{id}/clients/{clientId}")
    suspend fun getClientTicket(@Path("id") id: Long, @Path("clientId") clientId: Long): ClientTicket

    /**
     * Places matching query near the point; lastId is the paging cursor.
     */
    @GET("/api/driver-app/1.0/prinono/cities")
    suspend fun getAddresses(
        @Query("query") query: String,
        @Query("lastId") lastId: Int?,
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double
    ): List<Address>
}

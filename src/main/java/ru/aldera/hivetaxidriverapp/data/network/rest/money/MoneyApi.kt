package ru.aldera.hivetaxidriverapp.data.network.rest.money

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ru.aldera.hivetaxidriverapp.data.network.rest.money.models.Amount
import ru.aldera.hivetaxidriverapp.data.network.rest.money.models.History
import ru.aldera.hivetaxidriverapp.data.network.rest.money.models.OrderInfo
import ru.aldera.hivetaxidriverapp.data.network.rest.money.models.Orders
import ru.aldera.hivetaxidriverapp.data.network.rest.money.models.PaymentDetails
import ru.aldera.hivetaxidriverapp.data.network.rest.money.models.Payments
import ru.aldera.hivetaxidriverapp.data.network.rest.money.models.WithdrawalParams

/**
 * The driver's money on the local server (HMAC-signed, Moshi). Dates are ISO local date-times.
 */
interface MoneyApi {
    @GET("/api/driver-app/1.0/money/balance")
    suspend fun getAmount(): Amount

    /**
     * type: 1 all, 2 incomes, 3 outcomes; lastId is the paging cursor (absent for the first page).
     */
    @GET("/api/driver-app/1.0/money/payments")
    suspend fun getPayments(
        @Query("type") type: Int,
        @Query("limit") limit: Int,
        @Query("lastId") lastId: Long?
    ): Payments

    @GET("/api/driver-app/1.0/money/payments/{id}")
    suspend fun getPaymentDetails(@Path("id") id: Long): PaymentDetails

    /**
     * timeType groups the items: "Hours" or "Days".
     */
    @GET("/api/driver-app/1.0/money/history")
    suspend fun getHistory(
        @Query("start") start: String,
        @Query("end") end: String,
        @Query("timeType") timeType: String
    ): History

    /**
     * Orders of the period, newest first, older than before.
     */
    @GET("/api/driver-app/1.0/money/orders")
    suspend fun getOrders(
        @Query("start") start: String,
        @Query("end") end: String,
        @Query("before") before: String,
        @Query("limit") limit: Int
    ): Orders

    @GET("/api/driver-app/1.0/money/orders/{id}")
    suspend fun getOrderInfo(@Path("id") orderId: Long): OrderInfo

    @POST("/api/driver-app/1.0/money/withdrawal")
    suspend fun withdrawal(@Body params: WithdrawalParams)
}

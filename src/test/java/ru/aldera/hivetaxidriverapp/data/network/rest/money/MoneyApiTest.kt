/*
 * Builds MoneyApi with Retrofit over Moshi plus BigDecimalAdapter and points it at a
 * MockWebServer. Each test queues a canned response and makes the call inside runBlocking. It then
 * reads the recorded request with takeRequest and checks the path, query and body, and the parsed
 * fields where there are any.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.money

import com.squareup.moshi.Moshi
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import ru.aldera.hivetaxidriverapp.data.network.rest.money.models.WithdrawalParams
import ru.aldera.hivetaxidriverapp.data.network.rest.prinono.BigDecimalAdapter
import java.math.BigDecimal

/**
 * MoneyApi built as ApiProviderImpl.getMoneyApi builds it (Moshi with BigDecimalAdapter behind
 * MoshiConverterFactory), against a local HTTP peer.
 */
class MoneyApiTest {
    private val server = MockWebServer()
    private lateinit var api: MoneyApi

    @Before
    fun setUp() {
        // The server has to be started before server.url can report its port; the base URL ends in
        // a slash, as Retrofit requires.
        server.start()
        // With BigDecimalAdapter, amounts keep the scale of the JSON text. BigDecimal.equals
        // compares scale, so 150.50 only equals BigDecimal("150.50") if both decimals survive.
        val moshi = Moshi.Builder().add(BigDecimalAdapter()).build()
        api = Retrofit.Builder()
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .baseUrl(server.url("/"))
            .build()
            .create(MoneyApi::class.java)
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun paymentsPageIsReadIntoOperations() = runBlocking {
        server.enqueue(MockResponse().setBody(
            """{"operations":[
                 {"id":42,"amount":150.50,"dateTime":"2026-12-16T10:15:00","kind":"order"},
                 {"id":41,"amount":-20,"dateTime":"2026-12-15T21:00:00"}]}"""))

        // The arguments become type=2 and limit=15, and the null lastId is left out of the query.
        val operations = api.getPayments(2, 15, null).operations

        val request = server.takeRequest()
        assertEquals("/api/driver-app/1.0/money/payments", request.requestUrl!!.encodedPath)
        assertEquals("2", request.requestUrl!!.queryParameter("type"))
        assertEquals("15", request.requestUrl!!.queryParameter("limit"))
        assertNull(request.requestUrl!!.queryParameter("lastId"))
        assertEquals(2, operations.size)
        // The JSON field id maps to operationId and amount maps to operationCost.
        assertEquals(42L, operations[0].operationId)
        assertEquals(BigDecimal("150.50"), operations[0].operationCost)
        assertEquals("2026-12-16T10:15:00", operations[0].dateTime)
        // The second operation has no kind field and still parses; -20 keeps scale 0.
        assertEquals(BigDecimal("-20"), operations[1].operationCost)
    }

    @Test
    fun withdrawalSendsParamsAsJson() = runBlocking {
        server.enqueue(MockResponse().setResponseCode(200))

        // The body is checked as an exact string, so field order and number format both count.
        api.withdrawal(WithdrawalParams("key-1", BigDecimal("1000.5"), "4276 0000 0000 0001"))

        val request = server.takeRequest()
        assertEquals("POST", request.method)
        assertEquals("/api/driver-app/1.0/money/withdrawal", request.path)
        // The amount is written as the bare number 1000.5, not as a quoted string.
        assertEquals(
            """{"idempotentKey":"key-1","amount":1000.5,"cardNumber":"4276 0000 0000 0001"}""",
            request.body.readUtf8()
        )
    }
}

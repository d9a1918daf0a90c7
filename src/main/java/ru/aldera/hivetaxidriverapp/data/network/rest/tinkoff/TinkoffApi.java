/*
 * Form-encoded POST calls to a payment terminal REST API; both send TerminalKey, CustomerKey and
 * Token as form fields and parse ResponseAddCustomer, differing only in the GetCustomer or
 * AddCustomer path.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.tinkoff;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import retrofit2.Call;

public interface TinkoffApi {
    @FormUrlEncoded
    @POST("/rest/GetCustomer")
    Call<ResponseAddCustomer> getCustomer (@Field("TerminalKey") String terminalKey, @Field("CustomerKey") String customerKey, @Field("Token") String token);

    @FormUrlEncoded
    @POST("/rest/AddCustomer")
    Call<ResponseAddCustomer> initAddCustomer (@Field("TerminalKey") String terminalKey, @Field("CustomerKey") String customerKey, @Field("Token") String token);


}

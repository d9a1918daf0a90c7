package ru.aldera.hivetaxidriverapp.data.network.rest.tinkoff;

import b1.Field;
import b1.FormUrlEncoded;
import b1.POST;

import y0.Call;

public interface TinkoffApi {
    /**
     * Both calls are form-encoded POSTs with the same three fields. The Token is supplied by the
     * caller.
     */
    @FormUrlEncoded
    @POST("/rest/GetCustomer")
    Call<ResponseAddCustomer> getCustomer (@Field("TerminalKey") String terminalKey, @Field("CustomerKey") String customerKey, @Field("Token") String token);

    @FormUrlEncoded
    @POST("/rest/AddCustomer")
    Call<ResponseAddCustomer> initAddCustomer (@Field("TerminalKey") String terminalKey, @Field("CustomerKey") String customerKey, @Field("Token") String token);


}

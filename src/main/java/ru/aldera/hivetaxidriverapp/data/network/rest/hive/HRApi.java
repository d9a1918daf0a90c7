/*
 * Retrofit interface for driver registration and lookup: phone verification, driver submit,
 * confirm and resubmit, dictionaries of countries, fleets and car attributes, and driver and car
 * queries. Each path starts with a slash, so Retrofit resolves it from the host root of the base
 * URL; paths carry their own version segment, 1.0, 1.1 or 2.0.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.hive;

import network.dto.CredentialsResponse;
import network.dto.IdResponse;
import network.dto.NullableIdResponse;
import network.dto.OptionsListResponse;
import network.dto.VehicleResponse;
import network.dto.WorkerResponse;
import network.dto.WorkersListResponse;

import registration.DriverSubmitRequest;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import retrofit2.Call;

public interface HRApi {
    @GET("/api/driver-app/1.0/dict/countries")
    Call<WorkersListResponse> getCountries();

    /**
     * Same endpoint as the next method; this one sends the phone along with the code.
     */
    @GET("/api/driver-app/1.1/profile/verify")
    Call<HRDirectLoginResult> verifyDirectRegistration(@Query("phone") String phone
            , @Query("code") String code);

    @GET("/api/driver-app/1.1/profile/verify")
    Call<HRDirectLoginResult> verifyDirectRegistration12(@Query("code") String code);


    /**
     * Same register endpoint as directRegistration, adding a confirmationType query; each method
     * maps the reply to its own result type.
     */
    @GET("/api/driver-app/1.1/profile/register")
    Call<HRCallLoginResult> verifyLoginRequestCallClicker(@Query("phone") String phoneDigit5, @Query("confirmationType") String confirmationType);

    @GET("/api/driver-app/1.1/profile/register")
    Call<HRLoginResult> directRegistration(@Query("phone") String phoneDigit);

    @GET("/api/driver-app/1.0/driver/confirm")
    Call<CredentialsResponse> initDriverConfirm(@Query("id") int driverId, @Query("code") String smsCode);

    @GET("/api/driver-app/1.0/driver/resubmit")
    Call<NullableIdResponse> initDriverReSubmit(@Query("id") int driverId, @Query("confirmationType") String confirmationType);

    /**
     * The only POST here; the request object is written as the body by the configured converter.
     */
    @POST("/api/driver-app/2.0/driver/submit")
    Call<IdResponse> initRegDriverInfo(@Body DriverSubmitRequest body);

    @GET("/api/driver-app/1.0/dict/fleets")
    Call<DriverAppRestApi> initDriverAppRestApi();

    @GET("/api/driver-app/1.0/dict/car/colors")
    Call<OptionsListResponse> initColors();

    @GET("/api/driver-app/1.0/dict/car/brands")
    Call<OptionsListResponse> initBrands();

    @GET("/api/driver-app/1.0/dict/car/models")
    Call<OptionsListResponse> initModels(@Query("brand") int brand);

    @GET("/api/driver-app/2.0/dict/car/reg-num-masks")
    Call<HelperRegNum> initRegNumMask();

    @GET("/api/driver-app/1.0/dict/car/body-types")
    Call<OptionsListResponse> initBodyTypes();

    /**
     * Date and Authentication are passed per call rather than by an interceptor;
     * headerAuthorization in NetworkHelper returns a map with exactly these keys.
     */
    @GET("/api/driver-app/1.0/driver/find-driver")
    Call<WorkerResponse> initFindDriver(@Header("Date") String Date, @Header("Authentication") String Authentication, @Query("callsign") long callsign);

    @GET("/api/driver-app/1.0/car")
    Call<VehicleResponse> getCarInfo(@Header("Date") String Date, @Header("Authentication") String Authentication);

}

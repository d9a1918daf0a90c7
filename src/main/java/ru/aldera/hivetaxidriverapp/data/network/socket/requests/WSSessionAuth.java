/*
 * Authenticates the driver's session over the web socket and, on success, rebuilds the shared
 * DriverState from the server's answer. The request carries owner, locale, version and a MAC
 * object. Its HMAC-SHA256 signature, keyed by the stored Base64 secret, covers the stored PIN, an
 * ISO timestamp and a random nonce. handle sorts the reply into force-update, invalid-identity or
 * normal paths. The normal path fills driver fields, the shift flag and the car list, then fires
 * follow-up requests such as auto-offer radius and order views.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import android.util.Base64;

import com.google.gson.annotations.SerializedName;

import app.driver.settings.DriverState;
import app.formatting.TimeUtils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Car;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Contact;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_DriverDepartmentDto;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_DriverShiftDto;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ServicesStatus;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Worker;
import ru.aldera.hivetaxidriverapp.domain.bus.BusCheckCompletedOrders;
import ru.aldera.hivetaxidriverapp.domain.bus.BusErrorFatal;
import ru.aldera.hivetaxidriverapp.domain.bus.BusFValidatePin;
import ru.aldera.hivetaxidriverapp.domain.bus.BusForceUpdateApp;
import ru.aldera.hivetaxidriverapp.domain.bus.BusInvalidIdentity;
import ru.aldera.hivetaxidriverapp.domain.bus.BusShiftEnded;
import ru.aldera.hivetaxidriverapp.domain.bus.BusShiftStarted;

// Метод позвращается результат аутентификации
public final class WSSessionAuth extends WSMessage {

    @SerializedName("result")
    Result result;

    // Запрос информации о водительской сессии
    public static void request() {
        // A NullPointerException while building or sending the request is caught here, including
        // one thrown while reading params from the stores. It is turned into BusErrorFatal instead
        // of reaching the caller.
        try {
            App.instance.getComponent().getNetwork().getWebSocket().sendRequest(new Request());
        } catch (NullPointerException e) {
            e.printStackTrace();
            App.instance.getComponent().getBus().post(new BusErrorFatal());
        }
    }

    // Данные запроса
    private static final class Request extends WSRequest implements WSSessionAuthType {
        /**
         * This is the signed credentials object. Every field is filled in the constructor from the
         * identity store, the formatted timestamp and a fresh random nonce.
         */
        private static final class MacHive {
            @SerializedName("identity")
            final String identity;
            @SerializedName("datetime")
            final String datetime;
            @SerializedName("nonce")
            final String nonce;
            @SerializedName("signature")
            String signature;

            private MacHive() {
                identity = App.instance.getComponent().getIdentityStore().getIdentity();
                datetime = TimeUtils.INSTANCE.formatIsoTimestamp();

                // The stored secret is decoded from Base64. A malformed value throws
                // IllegalArgumentException, which request() does not catch.
                final byte[] key = Base64.decode(App.instance.getComponent().getIdentityStore().getSecret(), Base64.NO_WRAP);

                final SecureRandom random = new SecureRandom();
                // 48 random bits printed in hex give at most 12 digits. Leading zeros are dropped,
                // so a small value yields fewer: 255 becomes "ff".
                nonce = new BigInteger(48, random).toString(16);

                // PIN, timestamp and nonce are joined in this order with no separator. The PIN
                // itself is never sent; only the datetime and nonce that went into the signed
                // string are.
                final String msg = App.instance.getComponent().getIdentityStore().getDriverPin() + datetime + nonce;
                final Mac sha256_HMAC;
                try {
                    sha256_HMAC = Mac.getInstance("HmacSHA256");
                    sha256_HMAC.init(new SecretKeySpec(key, "HmacSHA256"));
                    signature = Base64.encodeToString(sha256_HMAC.doFinal(msg.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
                } catch (NoSuchAlgorithmException | InvalidKeyException e) {
                    e.printStackTrace();
                }
            }
        }

        // Данные запроса
        private static final class ParamsSessionAuth extends Params {
            @SerializedName("owner")
            final String owner;
            @SerializedName("onBehalfWorkerId")
            final Long onBehalfWorkerId;
            @SerializedName("locale")
            final String locale;
            @SerializedName("version")
            final String version;
            @SerializedName("mac")
            final MacHive mac;

            private ParamsSessionAuth() {
                owner = App.instance.getComponent().getIdentityStore().getOwner();
                // The value read above is still sent with this request. Only the stored copy is
                // cleared, so later auth requests send an empty owner.
                if ("worker".equals(owner))
                    App.instance.getComponent().getIdentityStore().setOwner("");
                onBehalfWorkerId = App.instance.getComponent().getIdentityStore().getOnBehalfWorkerId();
                locale = App.instance.getComponent().getLocaleStore().getLocale();
                version = App.instance.getComponent().getVersionStore().getVersion();
                mac = new MacHive();
            }
        }

        private Request() {
            super("Session.auth", "2.1");
            params = new ParamsSessionAuth();
        }

        @Override
        public Class getHandlerClass() {
            return WSSessionAuth.class;
        }
    }

    static final class Result {
        @SerializedName("employee")
        WS_Worker employee;
        @SerializedName("organization")
        String organization;
        @SerializedName("contacts")
        List<WS_Contact> contacts;
        @SerializedName("shift")
        WS_DriverShiftDto shift;
        @SerializedName("services")
        WS_ServicesStatus servicesStatus;
        @SerializedName("departments")
        List<WS_DriverDepartmentDto> departments;
    }

    // Пришел ответ
    @Override
    public void handle() {
        // The force-update path returns before DriverState.active is cleared and before base
        // handling, leaving active set to true.
        if (error != null && error.code == -40603) {
            App.instance.getComponent().getBus().post(new BusForceUpdateApp());
            App.instance.getComponent().getDriverState().active = true;
            return;
        }
        App.instance.getComponent().getDriverState().active = false;
        // An identity rejection stops dispatching, wipes the stored identity and posts
        // BusInvalidIdentity. Neither the PIN event nor base handling runs on this path.
        if (error != null && error.code == -10010) {
            App.instance.getComponent().getDriverState().setDispatching(false);
            App.instance.getComponent().getIdentityStore().clearIdentity();
            App.instance.getComponent().getBus().post(new BusInvalidIdentity());
            return;
        }
        // Posted with the raw error, or null on success. A successful auth posts this event again,
        // with null, at the end of initReset.
        App.instance.getComponent().getBus().post(new BusFValidatePin(error));

        super.handle();
        // Without a result, nothing in DriverState beyond active is refreshed.
        if (result == null) return;
        initReset();
    }

    /**
     * Copies the auth result into DriverState in a fixed order: services lock flag, employee
     * fields, shift state, cars and chat id. Only after all of that does it send the follow-up
     * requests.
     */
    private void initReset() {
        if (result.servicesStatus != null) {
            // The lock flag changes only when the server sent a services block; otherwise the
            // previous value is kept.
            App.instance.getComponent().getDriverState().locked = result.servicesStatus.getPrinonoEnabled();
        }

        final DriverState driverState = App.instance.getComponent().getDriverState();

        final String fullName = result.employee.fullName;
        // email is overwritten only when middleName is present. phone and token are always
        // replaced, possibly with null.
        if (result.employee.middleName != null)
            driverState.email = result.employee.middleName;
        driverState.phone = result.employee.lastName;
        driverState.token = result.employee.firstName;
        final long gender = result.employee.gender;
        final String organization = result.organization;
        driverState.contacts = result.contacts;

        // When a shift is present, dispatching is turned on, call sign and car id are taken from
        // the shift, and WSPritaRexGetActive is requested. Without a shift, dispatching is turned
        // off.
        if (result.shift != null) {
            driverState.setDispatching(true);
            final WS_DriverShiftDto shift = result.shift;
            driverState.name = shift.callSign;
            driverState.carId = shift.carId;
            WSPritaRexGetActive.request();
            App.instance.getComponent().getBus().post(new BusShiftStarted());
        } else {
            driverState.setDispatching(false);
            App.instance.getComponent().getBus().post(new BusShiftEnded());
        }

        // Список автомобилей
        App.instance.getComponent().getDriverState().clearCars();
        for (WS_DriverDepartmentDto department : result.departments) {
            final String callSign = department.callSign;
            for (WS_Car car : department.cars) {
                car.callSign = callSign;
                App.instance.getComponent().getDriverState().addCar(car);
            }
        }

        driverState.chatId = result.employee.id;

        App.instance.getComponent().getBus().post(new BusCheckCompletedOrders());
        // These follow-up requests fire only after a successful auth that returned a result: the
        // auto-offer radius and three order views.
        WSAutoOfferSetMaxRadius.request();
        WSOrderViewApply.request("driver.current");
        WSOrderViewApply.request("driver.preorders");
        WSOrderViewApply.request("driver.assigned");
        App.instance.getComponent().getBus().post(new BusFValidatePin(null));
    }
}

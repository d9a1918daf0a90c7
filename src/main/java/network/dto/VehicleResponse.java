package network.dto;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.data.network.socket.models.ServerError;

/**
 * Response с данными транспортного средства.
 */
public final class VehicleResponse {
    /**
     * Данные транспортного средства
     */
    @SerializedName("result")
    public VehicleDetails vehicle;

    /**
     * Ошибка (если есть)
     */
    @SerializedName("error")
    public ServerError error;

    /**
     * Данные транспортного средства
     */
    public static final class VehicleDetails {
        /**
         * Модель автомобиля
         */
        @SerializedName("modelName")
        public String modelName;

        /**
         * Brand (марка автомобиля)
         */
        @SerializedName("brandName")
        public String brandName;

        /**
         * Цвет автомобиля
         */
        @SerializedName("colorName")
        public String colorName;

        /**
         * Регистрационный номер
         */
        @SerializedName("regnum")
        public String regnum;

        /**
         * Regnum mask
         */
        @SerializedName("regnumMask")
        public RegnumFormat regnumMask;
    }

    /**
     * Regnum mask
     */
    public static final class RegnumFormat {
        /**
         * Идентификатор страны
         */
        @SerializedName("countryId")
        public long countryId;

        /**
         * Regnum mask
         */
        @SerializedName("format")
        public String format;
    }
}

package network.dto;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.data.network.socket.models.ServerError;

/**
 * Response с данными сотрудника.
 */
public final class WorkerResponse {
    /**
     * Данные сотрудника
     */
    @SerializedName("result")
    public WorkerInfo worker;

    /**
     * Ошибка (если есть)
     */
    @SerializedName("error")
    public ServerError error;

    /**
     * Данные сотрудника
     */
    public static final class WorkerInfo {
        /**
         * Идентификатор сотрудника
         */
        @SerializedName("workerId")
        public long workerId;

        /**
         * Имя
         */
        @SerializedName("name")
        public String name;

        /**
         * Фамилия
         */
        @SerializedName("lastName")
        public String lastName;

        /**
         * Позывной
         */
        @SerializedName("callsign")
        public int callsign;
    }
}

package network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.aldera.hivetaxidriverapp.data.network.socket.models.ServerError;

/**
 * Response со списком стран.
 */
public final class WorkersListResponse {

    /**
     * Список стран
     */
    @SerializedName("result")
    public List<CountryDto> workers;

    /**
     * Ошибка (если есть)
     */
    @SerializedName("error")
    public ServerError error;
}

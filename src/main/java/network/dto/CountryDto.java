package network.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Country DTO для парсинга JSON ответа сервера.
 * <p>
 * Содержит информацию о стране и требованиях к номеру телефона.
 */
public final class CountryDto {
    /**
     * ISO-код страны
     */
    @SerializedName("isoCode")
    public String isoCode;

    /**
     * Телефонный код страны
     */
    @SerializedName("phoneCode")
    public String phoneCode;

    /**
     * Название страны
     */
    @SerializedName("name")
    public String countryName;

    /**
     * Маска телефонного номера для ввода
     */
    @SerializedName("phoneMask")
    public String phoneMask;
}

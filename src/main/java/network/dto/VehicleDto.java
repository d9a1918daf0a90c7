/*
 * Immutable vehicle record. The constructor accepts nullable Integer years and stores -1 for a
 * null one. For example, passing null and 2020 gives minYear -1 and maxYear 2020.
 */
package network.dto;

public final class VehicleDto {
    public final String modelName;
    public final String colorName;
    public final long registrationId;
    public final int minYear;
    public final int maxYear;
    public final int ownerType;

    public VehicleDto(String modelName, String colorName, long registrationId, Integer minYear, Integer maxYear, int ownerType) {
        this.modelName = modelName;
        this.colorName = colorName;
        this.registrationId = registrationId;
        this.minYear = minYear != null ? minYear : -1;
        this.maxYear = maxYear != null ? maxYear : -1;
        this.ownerType = ownerType;
    }
}

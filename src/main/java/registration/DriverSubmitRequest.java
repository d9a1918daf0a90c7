package registration;

/**
 * Body of driver/submit, built by FRegStep3 from what the registration steps collected.
 */
public final class DriverSubmitRequest {
    public String lastName;
    public String firstName;
    public String middleName;
    public String phone;
    public String confirmationType;
    public Long fleetId;
    public String regNum;
    public long regNumMaskId;
    public int brandId;
    public int modelId;
    public int colorId;
    public int bodyTypeId;
}

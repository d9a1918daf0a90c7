package common;

import network.dto.OptionItem;

/**
 * What the driver has entered in the registration steps so far. It is kept in
 * RegistrationState, so it is saved and restored with the step counter.
 */
public final class RegistrationData {
    public String lastName;
    public String firstName;
    public String middleName;

    public String regNum;
    public long regNumMaskId;

    public OptionItem brand;
    public OptionItem model;
    public OptionItem color;
    public OptionItem bodyType;

    public String phone;
    public String confirmationType = "sms";

    /** Id of the submitted registration that driver/confirm takes; 0 until submitted. */
    public int driverId;
}

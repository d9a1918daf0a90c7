package registration;

/**
 * Body of driver/submit. Nothing in the app builds one yet, so it carries no fields.
 */
public final class DriverSubmitRequest {
}

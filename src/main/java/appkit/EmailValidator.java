package appkit;

/** {@link validation.StringValidator} under the name its callers use. */
public class EmailValidator extends validation.StringValidator {
}

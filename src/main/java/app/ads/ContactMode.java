/*
 * Lists three contact kinds; ContactPickerConfig uses NONE as its default.
 */
package app.ads;

public enum ContactMode {
    EMAIL,
    PHONE,
    NONE
}

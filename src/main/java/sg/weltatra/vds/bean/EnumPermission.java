/*
 * Names two permission groups, storage and location, as enum constants.
 */
package sg.weltatra.vds.bean;

public enum  EnumPermission {

    STORAGE, LOCATION

}

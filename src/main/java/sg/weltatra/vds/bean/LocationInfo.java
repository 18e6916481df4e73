/*
 * Plain holder for a country, latitude, longitude and IP address, all kept as strings.
 */
package sg.weltatra.vds.bean;

public class LocationInfo {
    public String country;
    public String latitude;
    public String longitude;
    public String ip;
}

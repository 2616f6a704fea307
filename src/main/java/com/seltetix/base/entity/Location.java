package com.seltetix.base.entity;

/**
 * A located position as LocationClient hands it to its listener: coordinates, the full address,
 * a short address (adressEasy) and the city.
 */
public class Location {

    public double latitude;
    public double longitude;
    public String address;
    public String adressEasy;
    public String city;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAdressEasy() {
        return adressEasy;
    }

    public void setAdressEasy(String adressEasy) {
        this.adressEasy = adressEasy;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}

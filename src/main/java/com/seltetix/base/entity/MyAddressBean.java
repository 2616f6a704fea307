/*
 * Holds a page of user addresses with paging counters; each AddressBean carries one address with
 * its place names, contact details, owner id and default flag.
 */
package com.seltetix.base.entity;

import java.util.List;

public class MyAddressBean {
    public List<AddressBean> address;
    public int maxId;
    public String newItemCount;
    public int totalCount;

    public static class AddressBean {
        public String address;
        public int addressId;
        public String areaName;
        public String cityName;
        public boolean isDefault;
        public String phone;
        public String provinceName;
        public int userId;
        public String userName;
    }
}

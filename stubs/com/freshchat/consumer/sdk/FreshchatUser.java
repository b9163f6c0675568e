// Stand-in for the Freshchat SDK's user (not served here).
package com.freshchat.consumer.sdk;

public class FreshchatUser {
    public String email, firstName, phoneCountryCode, phone;

    public void setEmail(String email) { this.email = email; }

    public void setFirstName(String firstName) { this.firstName = firstName; }

    public void setPhone(String countryCode, String phone) {
        phoneCountryCode = countryCode;
        this.phone = phone;
    }
}

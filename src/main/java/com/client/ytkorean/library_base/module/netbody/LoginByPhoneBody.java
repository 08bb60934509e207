package com.client.ytkorean.library_base.module.netbody;

/**
 * Body of the phone login: the SMS code, the number and its area code.
 */
public class LoginByPhoneBody {
    public String code;
    public String phone;
    public int area;

    public LoginByPhoneBody(String code, String phone, int area) {
        this.code = code;
        this.phone = phone;
        this.area = area;
    }
}

package com.client.ytkorean.library_base.module.netbody;

/**
 * Body of the verification-code request: the number and its area code (e.g. "86").
 */
public class GetVerifyCodeBody {
    public String phone;
    public String areaCode;

    public GetVerifyCodeBody(String phone, String areaCode) {
        this.phone = phone;
        this.areaCode = areaCode;
    }
}

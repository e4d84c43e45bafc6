/*
 * Defines the result codes returned by operations: SUCCESS carries "200" and the FAIL constants
 * carry "500" through "505" as strings.
 */
package kd.hdtc.hrdbs.common.enums;

/**
 * @ClassName: EnumResponseCode
 * @Description: 错误编码及返回结果码定义
 */
public enum EnumResponseCode {

    SUCCESS("200"),
    FAIL("500"),
    FAIL_501("501"),
    FAIL_502("502"),
    FAIL_503("503"),
    FAIL_504("504"),
    FAIL_505("505");


    private  String code;
    public String getCode() {
        return code;
    }
    EnumResponseCode(String code){
        this.code = code;
    }

}

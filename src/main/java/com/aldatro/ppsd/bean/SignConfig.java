/*
 * Holds three key names, each fixed at construction and read directly through public final fields.
 */
package com.aldatro.ppsd.bean;

public class SignConfig {

    public final String signKey;
    public final String tsKey;
    public final String nonceKey;

    public SignConfig(String signKey, String tsKey, String nonceKey) {
        this.signKey = signKey;
        this.tsKey = tsKey;
        this.nonceKey = nonceKey;
    }
}

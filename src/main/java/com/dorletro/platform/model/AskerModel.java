/*
 * Pairs a key with a user id; the long argument is boxed into the Long field.
 */
package com.dorletro.platform.model;

public class AskerModel {

    public String Key;
    public Long UserId;

    public AskerModel(String key, long userId) {
        Key = key;
        UserId = userId;
    }
}

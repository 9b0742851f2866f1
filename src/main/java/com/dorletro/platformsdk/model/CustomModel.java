/*
 * Custom room content, which here carries only an AdModel in ad.
 */
package com.dorletro.platformsdk.model;

public class CustomModel {

    public AdModel ad;

}

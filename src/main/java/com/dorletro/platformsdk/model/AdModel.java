/*
 * Plain holder for an ad's video string and its list of image strings.
 */
package com.dorletro.platformsdk.model;

import java.util.List;

public class AdModel {

    public String video;
    public List<String> image;

}

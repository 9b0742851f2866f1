/*
 * Turns JSON arrays into tags that show name and carry value through the TagBean parent.
 */
package com.dorletro.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * A named tag (subject, teacher type, feedback type): value is sent back, name is shown.
 */
public class LabelBean extends TagBean {
    private String name;

    public LabelBean(String value, String name) {
        setValue(value);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Parses a JSON array of labels, e.g. [{"value":"1","name":"..."}]; null or empty text gives an
     * empty list.
     */
    public static List<LabelBean> listForJson(Gson gson, String json) {
        // Starts as null so that a skipped parse and a parse that yields null, such as the JSON
        // text "null", end in the same fallback.
        List<LabelBean> list = null;
        if (!TextUtils.isEmpty(json)) {
            list = gson.fromJson(json, new TypeToken<List<LabelBean>>() {
            }.getType());
        }
        // Returns a new mutable list when nothing was parsed, never a shared one, so callers may
        // add to it.
        return list == null ? new ArrayList<LabelBean>() : list;
    }

    @Override
    public String toString() {
        return name;
    }
}

/*
 * Subclasses the library's ClassicsFooter solely to expose a setter for its inherited mTextNothing
 * text.
 */
package com.dorletro.common;

import android.content.Context;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class RefreshFooter extends ClassicsFooter {


    public RefreshFooter(Context context) {
        super(context);
    }

    public void setTextNothing(String textNothing) {
        mTextNothing = textNothing;
    }
}

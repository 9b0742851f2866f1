/*
 * Holds a view, an idle flag (true by default), an index and an untyped stream object. Instances
 * come only from the nested builder: each chained setter returns the builder, and build() copies
 * every builder field into a new instance.
 */
package com.dorletro.platform.model;

import android.view.View;

public class OtherStudentUpMaiModel {
    public View view;
    /**
     * This initializer is always overwritten by the constructor, so the builder's own default
     * (also true) is the value that takes effect.
     */
    public boolean isIdle = true;
    public int index;
    public Object stream;

    /**
     * Private, so OtherStudentUpMaiModelBuilder.build() is the only way to create an instance.
     */
    private OtherStudentUpMaiModel(OtherStudentUpMaiModelBuilder builder) {
        this.view = builder.view;
        this.isIdle = builder.isIdle;
        this.index = builder.index;
        this.stream = builder.stream;
    }

    public static class OtherStudentUpMaiModelBuilder {
        private View view;
        private boolean isIdle = true;
        private int index;
        private Object stream;

        public OtherStudentUpMaiModelBuilder view(View view) {
            this.view = view;
            return this;
        }

        public OtherStudentUpMaiModelBuilder isIdle(boolean isIdle) {
            this.isIdle = isIdle;
            return this;
        }

        public OtherStudentUpMaiModelBuilder index(int index) {
            this.index = index;
            return this;
        }

        public OtherStudentUpMaiModelBuilder stream(Object stream) {
            this.stream = stream;
            return this;
        }

        /**
         * Each call makes a new instance from the builder's current values, so one builder can
         * produce several models.
         */
        public OtherStudentUpMaiModel build() {
            return new OtherStudentUpMaiModel(this);
        }

    }
}

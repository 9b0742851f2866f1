// Stand-in for ImagePicker (com.lzy.imagepicker): the crop shapes (only the rectangle is offered).
package com.lzy.imagepicker.view;

public final class CropImageView {
    public enum Style {
        RECTANGLE
    }

    /**
     * Unlike ImagePicker's CropImageView, which is a view that can be created and shown, this
     * class only holds the style enum and cannot be instantiated.
     */
    private CropImageView() {
    }
}

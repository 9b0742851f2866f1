package com.syvaNo.util;

import com.bumptech.glide.request.RequestListener;

/**
 * Glide listener for ImageLoadBuilder.addListener: told when an image failed or is ready.
 */
public interface ImageLoadingRequestListener extends RequestListener<Object> {
}

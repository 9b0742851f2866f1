/*
 * Glide bitmap transformation that crops the source to the target's aspect ratio, centred
 * horizontally and either centred or top-aligned vertically, and paints it into a pooled bitmap
 * with rounded corners. Radius and corner flags come from the constructor and setters and must be
 * set before Glide calls transform. The radius is given in target pixels and rescaled to the
 * crop's size, and corners whose flag is false are painted back square.
 */
package com.syvaNo.util.imageUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

public class RoundedCornersTransform implements Transformation<Bitmap> {
	private BitmapPool mBitmapPool;

	/**
	 * Corner radius in target-view pixels, as passed to the constructor.
	 */
	private float radius;

	/**
	 * The four corner flags default to false, so without setNeedCorner every corner is squared
	 * again; vertical centring defaults to true.
	 */
	private boolean isLeftTop, isRightTop, isLeftBottom, isRightBotoom, mIsVerticalCenterCrop = true;

	// 对外暴露四个角是否需要圆角
	public void setNeedCorner(boolean isLeftTop, boolean isRightTop, boolean isLeftBottom, boolean isRightBotoom) {
		this.isLeftTop = isLeftTop;
		this.isRightTop = isRightTop;
		this.isLeftBottom = isLeftBottom;
		this.isRightBotoom = isRightBotoom;
	}

	public void setVerticalCenterCrop(boolean isVerticalCenterCrop) {
		mIsVerticalCenterCrop = isVerticalCenterCrop;
	}


	public RoundedCornersTransform(Context context, float pixel) {
		this.mBitmapPool = Glide.get(context).getBitmapPool();
		this.radius = pixel;
	}

	@NonNull
	@Override
	public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
		Bitmap toTransform = resource.get();

		int tempWidth;//期望宽度
		int tempHeight;//期望高度

		/*
		按目标ImageView的长宽比，计算从原图中截取的区域大小
		*/
		if (outWidth > outHeight) {//如果宽大于高
			tempWidth = toTransform.getWidth();//期望宽度就是图片原本的宽度
			// E.g. a 200x100 target over a 1000x400 source: tempWidth 1000 gives tempHeight 500,
			// taller than 400, so the next lines make the crop 800 wide by 400 high.
			tempHeight = (int) (tempWidth * (outHeight / (float) outWidth));//按目标长宽比计算高度
			if (tempHeight > toTransform.getHeight()) {//所需高度大于图的高度时，改以图的高度为基
				tempHeight = toTransform.getHeight();
				tempWidth = (int) (tempHeight * (outWidth / (float) outHeight));
			}
		} else if (outWidth < outHeight) {//如果宽小于高
			tempHeight = toTransform.getHeight();//期望高度就是图片原本的高度
			tempWidth = (int) (tempHeight * (outWidth / (float) outHeight));//按目标长宽比计算宽度
			if (tempWidth > toTransform.getWidth()) {//所需宽度大于图的宽度时，改以图的宽度为基
				tempWidth = toTransform.getWidth();
				tempHeight = (int) (tempWidth * (outHeight / (float) outWidth));
			}
		} else {//如果宽等于高
			// A square target uses the shorter source side, so the source is cropped to that side
			// squared.
			tempWidth = tempHeight = Math.min(toTransform.getWidth(), toTransform.getHeight());//以短边为基
		}

		// Scales the radius from target pixels to source pixels, e.g. 10 at outHeight 100 becomes
		// 50 for tempHeight 500. A local copy is scaled, so the field keeps its original value.
		float radius = this.radius * (tempHeight / (float) outHeight);//得到实际的半径

		//尝试从BitmapPool中获取一张图片
		Bitmap result = mBitmapPool.get(tempWidth, tempHeight, Bitmap.Config.ARGB_8888);

		//如果没有得到则自己创建
		if (result == null) {
			result = Bitmap.createBitmap(tempWidth, tempHeight, Bitmap.Config.ARGB_8888);
		}

		Canvas canvas = new Canvas(result);
		Paint paint = new Paint();
		BitmapShader shader =
				new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

		//求出结果图在原图中居中时的偏移，并移动着色器
		int originX = (toTransform.getWidth() - tempWidth) / 2;
		int originY = (toTransform.getHeight() - tempHeight) / 2;
		// When the crop covers the whole source there is no offset and the shader needs no matrix.
		if (originX != 0 || originY != 0) {
			Matrix matrix = new Matrix();
			// For the 800x400 crop of a 1000-wide source, originX is 100, so the shader shifts 100
			// pixels left to show the middle; with vertical centring off, the zero vertical shift
			// keeps the top rows.
			matrix.setTranslate(-originX, mIsVerticalCenterCrop ? -originY : 0);//水平取中间，垂直取中间或顶部
			shader.setLocalMatrix(matrix);
		}

		paint.setShader(shader);
		paint.setAntiAlias(true);

		RectF rectF = new RectF(0f, 0f, canvas.getWidth(), canvas.getHeight());

		// Paints the whole crop with all four corners rounded by the scaled radius.
		canvas.drawRoundRect(rectF, radius, radius, paint);

		// Each corner whose flag is false is refilled by a radius-sized square drawn with the same
		// shader, hiding the rounding there.
		if (!isLeftTop) {
			canvas.drawRect(0, 0, radius, radius, paint);
		}
		if (!isRightTop) {
			canvas.drawRect(canvas.getWidth() - radius, 0, canvas.getWidth(), radius, paint);
		}
		if (!isLeftBottom) {
			canvas.drawRect(0, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);
		}
		if (!isRightBotoom) {
			canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius, canvas.getWidth(), canvas.getHeight(), paint);
		}

		// Wraps the result together with the pool so Glide can put the bitmap back in the pool
		// when it is released.
		return BitmapResource.obtain(result, mBitmapPool);
	}

	@Override
	public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
	}
}

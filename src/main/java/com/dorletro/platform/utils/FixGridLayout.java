package com.dorletro.platform.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Hashtable;

/**
 * Wrapping row layout: children are placed left to right with 5px gaps and start a new row when
 * the running width reaches the spec width.
 */
public class FixGridLayout extends LinearLayout {

	Hashtable map = new Hashtable();
	int mTop, mLeft, mRight, mBottom;

	private static  int height;
	public FixGridLayout(Context context) {
		super(context);
	}

	 public FixGridLayout(Context context, int w, int h) {
	     super(context);
	}

	public FixGridLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {	
		// The saved height spec is never read in this class.
		height = heightMeasureSpec;
		int specSize = MeasureSpec.getSize(widthMeasureSpec);  
		
		int count = getChildCount();
		// top of the previous child
		int secondtop = 0;
		// index of the first child in the current row
		int rowStart = 0;
		int toCount = 0;
		// lowest bottom of the rows placed so far
		int rowBottom = 0;
		mLeft = 0;
		mRight = 0;
		mTop = 5;
		mBottom = 0;

		for (int i = 0; i < count; i++) {
			
			View v = getChildAt(i);
			// Children are measured unspecified, so they report their natural size whatever their
			// layout params say.
			v.measure(0, 0);
			int iw = v.getMeasuredWidth();
			int ih = v.getMeasuredHeight();
			
			toCount += iw;
			Position p = new Position();
			mLeft = getPosition(i - rowStart, i);
			mRight = mLeft + v.getMeasuredWidth();

			// A child whose right edge plus right padding reaches the spec width or beyond starts the
			// next row; a row is ended by width alone.
			if (mRight + getPaddingRight() >= specSize) {
				rowStart = i;
				toCount = iw;
				mLeft = 0;
				mRight = mLeft + v.getMeasuredWidth();
				mTop = rowBottom + 5;
			}
		
			mBottom = mTop + v.getMeasuredHeight();
			rowBottom = Math.max(rowBottom, mBottom);
			secondtop = mTop;
			p.left = mLeft;
			// Children are drawn from mTop down to mBottom, so each child keeps its measured
			// height.
			p.top = mTop;
			p.right = mRight;
			p.bottom = mBottom;
			map.put(v, p);
		}
		
		setMeasuredDimension(specSize, mBottom);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(0, 0);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View v = getChildAt(i);
			Position p = (Position) map.get(v);
			if (p != null) {
				v.layout(p.left, p.top, p.right, p.bottom);
			}
		}
	}

	/**
	 * Left offset of the child at location, with order being its index within the row: padding
	 * plus the earlier children's widths, each followed by 5px. For example order 2 gives padding
	 * + w0 + 5 + w1 + 5.
	 */
	public int getPosition(int order, int location) {
		if (order > 0) {
			return getPosition(order - 1, location - 1)
					+ getChildAt(location - 1).getMeasuredWidth() + 5;
		}
		return getPaddingLeft();
	}
	
	public int getFixGridHeight() {
		// Measuring with an unspecified spec gives a width of 0, so every child starts a new row.
		measure(0, 0);
		return this.getMeasuredHeight(); 
	}

	private class Position {
		int left, top, right, bottom;
	}
}

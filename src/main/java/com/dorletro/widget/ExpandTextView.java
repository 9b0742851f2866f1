/*
 * Shows text collapsed to a maximum number of lines with a tappable expand label after the cut.
 * Once expanded, it shows the full text with a tappable collapse label. setMultiText routes to
 * setCloseText or setExpandText according to mExpanded. The label spans' callbacks flip mExpanded,
 * change the line limit and call setMultiText again with originText. Measurement uses StaticLayout
 * at initWidth minus padding, so initWidth must be given before setMultiText.
 */
package com.dorletro.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dorletro.R;

@SuppressLint("AppCompatCustomView")
public class ExpandTextView extends TextView {
	/**
	 * The collapsed line limit, restored when the collapse label is tapped.
	 */
	private int mMaxLines; // 最大显示行数
	private int initWidth = 0;

	/**
	 * Last text passed to setCloseText; both label callbacks redisplay from it.
	 */
	private String originText;

	private int mAppendColorId;
	private int mAppendSize;

	private SpannableStringBuilder SPAN_CLOSE = null;
	private SpannableStringBuilder SPAN_EXPAND = null;

	private boolean mExpanded = false;

	private String TEXT_EXPAND = "  ...全文";
	private String TEXT_CLOSE = "  收起";

	public ExpandTextView(Context context) {
		this(context, null);
	}

	public ExpandTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mMaxLines = this.getMaxLines();
		// Labels are drawn 4 pixels smaller than the body text, for example 38px against 42px.
		mAppendSize = (int) getTextSize() - 4;

		TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandTextView);
		mAppendColorId = mTypedArray.getColor(R.styleable.ExpandTextView_etvAppendColor, Color.BLACK);

		String expand_text = mTypedArray.getString(R.styleable.ExpandTextView_etvExpandText);
		// A leading space is added to custom label text, separating it from the body.
		if (expand_text != null) TEXT_EXPAND = " " + expand_text;
		String close_text = mTypedArray.getString(R.styleable.ExpandTextView_etvCloseText);
		if (close_text != null) TEXT_CLOSE = " " + close_text;

		mTypedArray.recycle();

		initCloseEnd();
	}

	@Override
	public void setMaxLines(int maxLines) {
		mMaxLines = maxLines;
		super.setMaxLines(maxLines);
	}

	public void initWidth(int w) {
		this.initWidth = w;
	}


	private void initCloseEnd() {
		// A transparent highlight hides the tap highlight that LinkMovementMethod would draw over
		// the clickable label.
		setHighlightColor(getResources().getColor(android.R.color.transparent));
		String v = TEXT_EXPAND;
		SPAN_CLOSE = new SpannableStringBuilder(v);
		ButtonSpan span = new ButtonSpan((View view) -> {
			// Calls the superclass setter directly so that mMaxLines keeps the collapsed limit for
			// the later collapse.
			ExpandTextView.super.setMaxLines(Integer.MAX_VALUE);
			mExpanded = true;
			setMultiText(originText);
		});
		SPAN_CLOSE.setSpan(span, 0, v.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		SPAN_CLOSE.setSpan(new ForegroundColorSpan(mAppendColorId), 0, v.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		SPAN_CLOSE.setSpan(new AbsoluteSizeSpan(mAppendSize), 0, v.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
	}

	private void initExpandEnd() {
		String v = TEXT_CLOSE;
		SPAN_EXPAND = new SpannableStringBuilder(v);
		ButtonSpan span = new ButtonSpan((View view) -> {
			ExpandTextView.super.setMaxLines(mMaxLines);
			mExpanded = false;
			setMultiText(originText);
		});
		SPAN_EXPAND.setSpan(span, 0, v.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		SPAN_EXPAND.setSpan(new ForegroundColorSpan(mAppendColorId), 0, v.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		SPAN_EXPAND.setSpan(new AbsoluteSizeSpan(mAppendSize), 0, v.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
	}

	public void setMultiText(String text) {
		if (TextUtils.isEmpty(text)) return;
		if (mExpanded) {
			setExpandText(text);
		} else {
			setCloseText(text);
		}
	}

	private void setCloseText(CharSequence text) {
		if (SPAN_CLOSE == null) initCloseEnd();
		boolean dropped = false;
		String workingText;
		originText = text.toString();
		int maxLines;
		// getMaxLines exists only from API 16; older versions use the value tracked by the
		// setMaxLines override.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			//noinspection ResourceType
			maxLines = this.getMaxLines();
		} else {
			maxLines = mMaxLines;
		}

		workingText = new StringBuilder(originText).toString();
		// Truncate the text when it needs more than maxLines lines
		if (maxLines != -1) {
			Layout layout = createWorkingLayout(workingText);

			if (layout.getLineCount() > maxLines) {
				// With maxLines 3 and text laid out in 5 lines, the text is cut at the end of line
				// index 2 and trimmed.
				workingText = originText.substring(0, layout.getLineEnd(maxLines - 1)).trim();

				// Removes one trailing character at a time until the cut text plus the label's
				// plain text fits within maxLines, stopping if the text runs empty.
				while (createWorkingLayout(workingText + SPAN_CLOSE).getLineCount() > maxLines) {
					int lastSpace = workingText.length() - 1;
					if (lastSpace == -1) {
						break;
					}
					workingText = workingText.substring(0, lastSpace);
				}

				dropped = true;
			}
		}
		setText(workingText);

		if (dropped) {
			append(SPAN_CLOSE);
			// Required so that a tap on the ButtonSpan reaches its callback.
			setMovementMethod(LinkMovementMethod.getInstance());
		}
	}

	private void setExpandText(String text) {
		if (SPAN_EXPAND == null) initExpandEnd();
		Layout layout = createWorkingLayout(text);
		String shownText;
		// If appending the collapse label would add a line, a newline is inserted so the label
		// sits on its own line. The shown text is originText, while the check measures the text
		// argument.
		if (createWorkingLayout(text + TEXT_CLOSE).getLineCount() > layout.getLineCount()) {
			shownText = originText + "\n";
		} else {
			shownText = originText;
		}
		setText(shownText);
		append(SPAN_EXPAND);
		setMovementMethod(LinkMovementMethod.getInstance());
	}

	private Layout createWorkingLayout(String workingText) {
		//noinspection deprecation
		int contentWidth = initWidth - getPaddingLeft() - getPaddingRight();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			return new StaticLayout(workingText, getPaint(),
					contentWidth, Layout.Alignment.ALIGN_NORMAL, getLineSpacingMultiplier(),
					getLineSpacingExtra(), false);
		} else {
			// Before API 16 the line spacing getters are unavailable, so a fixed 1.1 multiplier
			// and zero extra spacing are used.
			return new StaticLayout(workingText, getPaint(),
					contentWidth, Layout.Alignment.ALIGN_NORMAL, (float) 1.1, (float) 0, false);
		}
	}
}

/*
 * Scrolls its text up one pixel every 50 ms while attached, by posting itself as the Runnable, and
 * jumps back to the top at the end.
 */
package com.ralreno.utils;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 文字超出高度时自动向上滚动, 滚到底后从头开始
 */
public class VerticalScrollTextView extends TextView implements Runnable {

	private static final int STEP_DELAY = 50;

	public VerticalScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		postDelayed(this, STEP_DELAY);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(this);
		super.onDetachedFromWindow();
	}

	@Override
	public void run() {
		Layout layout = getLayout();
		// range is the text height beyond the padded view; text that fits gives range 0 or less,
		// so it stays at the top.
		int range = layout == null ? 0 : layout.getHeight() - (getHeight() - getPaddingTop() - getPaddingBottom());
		scrollTo(0, getScrollY() < range ? getScrollY() + 1 : 0);
		postDelayed(this, STEP_DELAY);
	}
}

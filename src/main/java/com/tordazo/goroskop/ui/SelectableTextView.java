/*
 * TextView that draws its text with a shadow glow in a fixed color while pressed, and without one
 * otherwise.
 */
package com.tordazo.goroskop.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

public class SelectableTextView extends TextView {

	public SelectableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SelectableTextView(Context context) {
		super(context);
	}
	
	@Override
	protected void onDraw(Canvas canvas){
		// The shadow is set on the view's own paint before each draw, so it must also be cleared
		// when the view is not pressed.
		if (isPressed())
			getPaint().setShadowLayer(5, 0, 0, Color.parseColor("#6D5535"));
		else 
			getPaint().clearShadowLayer();
		super.onDraw(canvas);
	}

}

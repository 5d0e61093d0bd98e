/*
 * Relative layout that takes part in show/hide as a Showable, starting visible and using GONE when
 * hidden so it also gives up its layout space.
 */
package com.rentatix.rentatix.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.rentatix.rentatix.interfaces.Showable;

/**
 * A relative layout that shows and hides itself as a Showable.
 */
public class UIObjectContainer extends RelativeLayout implements Showable {

	
	public UIObjectContainer(
			final Context pContext,
			final AttributeSet pAttrs, final int pDefStyle) {
		super(pContext, pAttrs, pDefStyle);
	}



	public UIObjectContainer(
			final Context pContext,
			final AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}

	
	@Override
	public final void show() {
		setVisibility(VISIBLE);
	}

	@Override
	public final void hide() {
		setVisibility(GONE);
	}
	
	
	@Override
	public final int getDefaultVisibility() {
		return VISIBLE;
	}

	
	
}

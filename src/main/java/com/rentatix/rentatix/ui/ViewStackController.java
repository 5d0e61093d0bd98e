/*
 * FrameLayout that shows or hides a tree of views. Showable views get their own show or hide,
 * other ViewGroups are walked recursively, and plain views have their visibility set directly.
 * showOnly hides the whole tree and then shows one descendant by id, and updateVisibility resets
 * each child to its default visibility.
 */
package com.rentatix.rentatix.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.rentatix.rentatix.interfaces.Showable;

/**
 * a "view" that controls its child views' visibility, showing or hiding
 * them recursively.
 */
public class ViewStackController extends FrameLayout implements Showable {

	public ViewStackController(
			final Context pContext, final AttributeSet pAttrs,
			final int pDefStyle) {
		super(pContext, pAttrs, pDefStyle);
	}



	public ViewStackController(
			final Context pContext, final AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}

	
	private static void showView(final View pView) {
		if (pView!=null) {
			if (pView instanceof Showable)	{
				((Showable)pView).show();
			} else if (pView instanceof ViewGroup) {
				showGroup((ViewGroup)pView);
			} else
				pView.setVisibility(VISIBLE);
		}
	}
	
	/**
	 * Children are shown before the group itself, which is made visible only if it is not already.
	 */
	private static void showGroup(final ViewGroup pGroup) {
		for (int i = 0; i< pGroup.getChildCount(); i++) 
			showView(pGroup.getChildAt(i));
		if (pGroup.getVisibility()!=VISIBLE) 
			pGroup.setVisibility(VISIBLE);
	}

	
	private static void hideView(final View pView) {
		if (pView!=null) {
			if (pView instanceof Showable)
				((Showable)pView).hide();
			else if (pView instanceof ViewGroup)
				hideGroup((ViewGroup)pView);
			else
				pView.setVisibility(GONE);
		}
	}
	
	
	/**
	 * The group itself goes GONE only when it has a background; a group without one stays visible
	 * while its children are hidden.
	 */
	private static void hideGroup(final ViewGroup pGroup) {
		for (int i = 0; i< pGroup.getChildCount(); i++) 
			hideView(pGroup.getChildAt(i));
		if (pGroup.getBackground()!=null)
			pGroup.setVisibility(GONE);
	}

	
	@Override
	public final void show() {
		// Calls showGroup rather than showView, because showView would see this Showable and call
		// show again without end.
		showGroup(this);
	}

	public final void showViewById(final int pId) {
		showView(findViewById(pId));
	}
	
	@Override
	public final void hide() {
		// Calls hideGroup directly for the same reason as show.
		hideGroup(this);
	}

	public final void showOnly(final int pId) {
		// Hides everything, then shows the view with that id; if no view has the id, nothing is
		// shown.
		hideGroup(this);
		showViewById(pId);
	}
	
	@Override
	public final int getDefaultVisibility() {
		return VISIBLE;
	}

	//applies each child's default visibility, recursing into nested controllers.
	public void updateVisibility() {
		for (int i = 0; i < getChildCount(); i++) {
			final View view = getChildAt(i);
			// Nested controllers are reset recursively but are not themselves shown or hidden
			// here.
			if (view instanceof ViewStackController) {
				((ViewStackController) view).updateVisibility();
			} else
            if (view instanceof Showable) {
				if (((Showable) view).getDefaultVisibility() == VISIBLE)
					ViewStackController.showView(view);
				else
					ViewStackController.hideView(view);
			} else {
				// Children that are not Showable are hidden.
				ViewStackController.hideView(view);
			}
		}
		// Asks for a new layout once visibilities have changed.
		requestLayout();	
		}
	
}

/*
 * Implements an action mode whose title, subtitle and custom view are stored on an
 * ActionBarContextView and read back from it, while menu events go to a callback. The constructor
 * builds a MenuBuilder on the bar view's context, with items defaulting to show-if-room, and
 * registers this object as the menu's callback. Item selections then reach onActionItemClicked,
 * and a menu mode change re-runs onPrepareActionMode before the overflow opens. finish runs the
 * destroy callback at most once.
 */
package app.overlay;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import java.lang.ref.WeakReference;

public final class ActionModeImpl extends ActionModeBase implements MenuBuilder.Callback {

	private ActionBarContextView actionBarView;
	private ActionModeBase.Callback callback;
	private Context context;
	/**
	 * Held weakly, so getCustomView can return null once nothing else references the view.
	 */
	private WeakReference<View> customViewRef;
	/**
	 * Set by the first finish call; later calls return early, so onDestroyActionMode is sent only
	 * once.
	 */
	private boolean finished;
	private MenuBuilder menu;
	private boolean titleOptional;

	public ActionModeImpl(Context context, ActionBarContextView actionBarView, ActivityDelegate.ActionModeCallbackImpl actionModeCallback, boolean isTitleOptional) {
		this.context = context;
		this.actionBarView = actionBarView;
		this.callback = actionModeCallback;
		MenuBuilder menu = new MenuBuilder(actionBarView.getContext());
		menu.defaultShowAsAction = MenuItem.SHOW_AS_ACTION_IF_ROOM;
		this.menu = menu;
		// Registers this instance so that onMenuItemSelected and onMenuModeChange below receive
		// the menu's events.
		menu.setCallback(this);
		this.titleOptional = isTitleOptional;
	}

	@Override
	public final void setTitle(CharSequence charSequence) {
		this.actionBarView.setTitle(charSequence);
	}

	@Override
	public final void setSubtitle(CharSequence charSequence) {
		this.actionBarView.setSubtitle(charSequence);
	}

	@Override
	public final void setTitle(int i) {
		this.actionBarView.setTitle(this.context.getString(i));
	}

	@Override
	public final void setSubtitle(int i) {
		this.actionBarView.setSubtitle(this.context.getString(i));
	}

	@Override
	public final void setTitleOptional(boolean titleOptional) {
		super.setTitleOptional(titleOptional);
		this.actionBarView.setTitleOptional(titleOptional);
	}

	@Override
	public final boolean isTitleOptional() {
		// Reads the flag from the bar view, which setTitleOptional updates, rather than from this
		// class's own field.
		return this.actionBarView.titleOptional;
	}

	@Override
	public final void setCustomView(View view) {
		this.actionBarView.setCustomView(view);
		this.customViewRef = view != null ? new WeakReference<>(view) : null;
	}

	@Override
	public final void invalidate() {
		this.callback.onPrepareActionMode(this, this.menu);
	}

	@Override
	public final void finish() {
		if (this.finished) {
			return;
		}
		this.finished = true;
		// Announces the bar's state change to accessibility services before the callback tears the
		// mode down.
		this.actionBarView.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
		this.callback.onDestroyActionMode(this);
	}

	@Override
	public final MenuBuilder getMenu() {
		return this.menu;
	}

	@Override
	public final CharSequence getTitle() {
		return this.actionBarView.title;
	}

	@Override
	public final CharSequence getSubtitle() {
		return this.actionBarView.subtitle;
	}

	@Override
	public final View getCustomView() {
		WeakReference<View> weakReference = this.customViewRef;
		if (weakReference != null) {
			return weakReference.get();
		}
		return null;
	}

	@Override
	public final MenuInflater getMenuInflater() {
		// Each call creates a new inflater bound to the bar view's context.
		return new MenuInflater(this.actionBarView.getContext());
	}

	@Override
	public final boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
		return this.callback.onActionItemClicked(this, menuItem);
	}

	@Override
	public final void onMenuModeChange(MenuBuilder menuBuilder) {
		this.callback.onPrepareActionMode(this, this.menu);
		this.actionBarView.showOverflowMenu();
	}
}

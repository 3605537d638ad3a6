/*
 * Drives an action bar and its contextual action-mode bar inside a window decor, for either an
 * Activity or a Dialog. Both constructors build the same three animation listeners and then call
 * initViews, which finds the toolbar, context bar, containers and decor parent by id and applies
 * the theme's action bar style. Whether the bar shows is decided in one place, updateVisibility,
 * from hiddenByApp, hiddenBySystem and actionModeShowing, and it acts only when the answer differs
 * from nowShowing. showAnimated and hideAnimated share currentAnimator and cancel whatever is
 * running before starting. Action modes go through startActionMode and ActionModeImpl.finish,
 * which switch between the toolbar and the context bar through setActionModeShowing.
 */
package app.overlay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.AnimationUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ActionBarDelegate extends ActionBar
                               implements DecorContentParent.ActionBarVisibilityCallback {

    /**
     * True on API 14 and later; showAnimated and hideAnimated animate only when this holds,
     * otherwise they jump straight to the end state.
     */
    private static final boolean hasApi14;

    static {
        hasApi14 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    /**
     * Runs when a hide finishes, or directly with null when the hide is not animated, so the same
     * cleanup and any deferred action-mode destroy happen on both paths.
     */
    final ViewEventListener hideAnimListener;

    final ViewEventListener showAnimListener;

    /**
     * Invalidates the container's parent on each frame of the container's translation.
     */
    final AnimationUpdateListener animatorUpdateListener;

    private Activity activity;

    private Dialog dialog;

    private DecorContentParent decorContentParent;

    private Context themedContext;

    private ActionBarContextView actionContextBar;

    private ActionBarContainer actionBarContainer;

    private ActionBarContainer splitActionBar;

    private DecorToolbar decorToolbar;

    private ScrollingTabContainer tabContainer;

    private Context baseContext;

    /**
     * The running show or hide animation, or null; a new show or hide cancels it first, and both
     * end listeners clear it.
     */
    private AnimatorSetCompat currentAnimator;

    /**
     * Moved together with the bar when animateContent is true; only the Activity constructor sets
     * it, and only outside overlay mode.
     */
    private View contentView;

    private ArrayList<Object> tabs;

    private boolean tabsEmbedded;

    private int selectedTabPosition;

    private ArrayList<Object> menuVisibilityListeners;

    /**
     * Last value from onWindowVisibilityChanged; show and hide animate only while it is
     * View.VISIBLE.
     */
    private int windowVisibility;

    private boolean animateContent;

    /**
     * Set by onContentScrollStarted and cleared by onContentScrollStopped.
     */
    private boolean hiddenBySystem;

    private boolean hiddenByApp;

    /**
     * Result of the last show or hide decision; starting true means a first request to show does
     * nothing.
     */
    private boolean nowShowing;

    private boolean menuVisibility;

    /**
     * When false, show and hide animate only for scroll-driven requests, whose flag argument is
     * true.
     */
    private boolean hideAnimationEnabled;

    /**
     * Once true, setHomeButtonEnabled does nothing; set by initViews when display option bit 4 is
     * already on, or by the first setHomeButtonEnabled call.
     */
    private boolean homeAsUpSet;

    // 1 means the split action bar is in use
    private int contextDisplayMode;

    /**
     * While true, updateVisibility keeps the bar shown even if the app or a scroll asks to hide
     * it.
     */
    private boolean actionModeShowing;

    /**
     * Kept so ActionModeImpl.finish can restore scroll hiding, which startActionMode turns off for
     * the duration of a mode.
     */
    boolean hideOnContentScrollEnabled;

    /**
     * A mode finished while the bar was hidden waits here with its callback; hideAnimListener
     * calls onDestroyActionMode and clears both fields.
     */
    ActionModeBase deferredActionMode;

    ActionModeBase.Callback deferredCallback;

    /**
     * The mode currently shown; ActionModeImpl.finish and invalidate do nothing for any other
     * instance.
     */
    ActionModeImpl activeActionMode;


    /**
     * With overlayMode false the content view is recorded so it slides with the bar; in overlay
     * mode content stays put.
     */
    public ActionBarDelegate(Activity activity, boolean overlayMode) {
        tabs = new ArrayList<Object>();
        selectedTabPosition = -1;
        menuVisibilityListeners = new ArrayList<Object>();
        windowVisibility = View.VISIBLE;
        animateContent = true;
        nowShowing = true;
        hideAnimListener = new EmptyViewCallback() {
            @Override
            public final void onAnimationEnd(View view) {
                if (animateContent && contentView != null) {
                    ViewUtils.setTranslationY(contentView, 0.0F);
                    ViewUtils.setTranslationY(actionBarContainer, 0.0F);
                }
                if (splitActionBar != null && contextDisplayMode == 1)
                    splitActionBar.setVisibility(View.GONE);
                actionBarContainer.setVisibility(View.GONE);
                actionBarContainer.setTransitioning(false);
                currentAnimator = null;
                ActionBarDelegate actionbar = ActionBarDelegate.this;
                if (actionbar.deferredCallback != null) {
                    actionbar.deferredCallback.onDestroyActionMode(actionbar.deferredActionMode);
                    actionbar.deferredActionMode = null;
                    actionbar.deferredCallback = null;
                }
                if (decorContentParent != null)
                    ViewUtils.requestApplyInsets(decorContentParent);
            }
        };
        showAnimListener = new EmptyViewCallback() {
            @Override
            public final void onAnimationEnd(View view) {
                currentAnimator = null;
                actionBarContainer.requestLayout();
            }
        };
        animatorUpdateListener = new AnimationUpdateListener() {
            @Override
            public final void onUpdate() {
                ((View) actionBarContainer.getParent()).invalidate();
            }
        };
        this.activity = activity;
        View decor = activity.getWindow().getDecorView();
        initViews(decor);
        // android.R.id.content is the window's content frame.
        if (!overlayMode)
            contentView = decor.findViewById(android.R.id.content);
    }

    /**
     * Same setup as the Activity constructor, except that contentView stays null, so a dialog's
     * content is never translated.
     */
    public ActionBarDelegate(Dialog dialog) {
        tabs = new ArrayList<Object>();
        selectedTabPosition = -1;
        menuVisibilityListeners = new ArrayList<Object>();
        windowVisibility = View.VISIBLE;
        animateContent = true;
        nowShowing = true;
        hideAnimListener = new EmptyViewCallback() {
            @Override
            public final void onAnimationEnd(View view) {
                if (animateContent && contentView != null) {
                    ViewUtils.setTranslationY(contentView, 0.0F);
                    ViewUtils.setTranslationY(actionBarContainer, 0.0F);
                }
                if (splitActionBar != null && contextDisplayMode == 1)
                    splitActionBar.setVisibility(View.GONE);
                actionBarContainer.setVisibility(View.GONE);
                actionBarContainer.setTransitioning(false);
                currentAnimator = null;
                ActionBarDelegate actionbar = ActionBarDelegate.this;
                if (actionbar.deferredCallback != null) {
                    actionbar.deferredCallback.onDestroyActionMode(actionbar.deferredActionMode);
                    actionbar.deferredActionMode = null;
                    actionbar.deferredCallback = null;
                }
                if (decorContentParent != null)
                    ViewUtils.requestApplyInsets(decorContentParent);
            }
        };
        showAnimListener = new EmptyViewCallback() {
            @Override
            public final void onAnimationEnd(View view) {
                currentAnimator = null;
                actionBarContainer.requestLayout();
            }
        };
        animatorUpdateListener = new AnimationUpdateListener() {
            @Override
            public final void onUpdate() {
                ((View) actionBarContainer.getParent()).invalidate();
            }
        };
        this.dialog = dialog;
        View decor = dialog.getWindow().getDecorView();
        initViews(decor);
    }

    /**
     * Requires the action_bar, action_context_bar and action_bar_container views and throws
     * IllegalStateException if any is missing; the split bar and the decor parent may be absent
     * here. It then reads hideOnContentScroll and elevation from the theme's actionBarStyle.
     */
    private void initViews(View decorView) {
        decorContentParent = (DecorContentParent) decorView.findViewById(CompatR.id.decor_content_parent);
        if (decorContentParent != null)
            decorContentParent.setActionBarVisibilityCallback(this);

        decorToolbar = getDecorToolbar(decorView.findViewById(CompatR.id.action_bar));
        actionContextBar = (ActionBarContextView) decorView.findViewById(CompatR.id.action_context_bar);
        actionBarContainer = (ActionBarContainer) decorView.findViewById(CompatR.id.action_bar_container);
        splitActionBar = (ActionBarContainer) decorView.findViewById(CompatR.id.split_action_bar);
        if (decorToolbar == null || actionContextBar == null || actionBarContainer == null)
            throw new IllegalStateException((new StringBuilder(getClass().getSimpleName()))
                                              .append(" can only be used with a compatible window decor layout")
                                              .toString());
        baseContext = decorToolbar.getContext();
        // Mode 0 keeps the split bar out of show, hide and action-mode handling.
        contextDisplayMode = 0;
        // Bit 4 is the same display option setHomeButtonEnabled writes; when it is already on,
        // that method is locked out from the start.
        if ((decorToolbar.getDisplayOptions() & 4) != 0)
            homeAsUpSet = true;
        ActionBarPolicy actionbarpolicy = new ActionBarPolicy(baseContext);
        // Same source of truth as onConfigurationChanged, so a rotation can move tabs in or out of
        // the toolbar.
        setEmbeddedTabs(actionbarpolicy.hasEmbeddedTabs());
        TypedArray stylearr = baseContext.obtainStyledAttributes(null, CompatR.styleable.ActionBar, CompatR.attr.actionBarStyle, 0);
        // enableHideOnContentScroll throws unless the decor is in overlay mode, so this style
        // attribute requires an overlay window.
        if (stylearr.getBoolean(CompatR.styleable.ActionBar_hideOnContentScroll, false))
            enableHideOnContentScroll();
        // Elevation is applied only when non-zero; a value of 8 px becomes 8.0F on both the
        // container and any split bar.
        int k = stylearr.getDimensionPixelSize(CompatR.styleable.ActionBar_elevation, 0);
        if (k != 0) {
            float f = k;
            ViewUtils.setElevation(actionBarContainer, f);
            if (splitActionBar != null)
                ViewUtils.setElevation(splitActionBar, f);
        }
        // The TypedArray must be recycled once read, so no attribute may be read after this line.
        stylearr.recycle();
    }

    /**
     * A Toolbar gets one ToolbarWrapper, cached in its wrapper field, so repeated calls return the
     * same wrapper; any other view, or null, throws with its simple class name or "null".
     */
    private static DecorToolbar getDecorToolbar(View view) {
        if (view instanceof DecorToolbar)
            return (DecorToolbar) view;
        if (view instanceof Toolbar) {
            Toolbar toolbar = (Toolbar) view;
            if (toolbar.wrapper == null)
                toolbar.wrapper = new ToolbarWrapper(toolbar);
            return toolbar.wrapper;
        } else
            throw new IllegalStateException((new StringBuilder("Can't make a decor toolbar out of "))
                                              .append(view != null ? view.getClass().getSimpleName() : "null")
                                              .toString());
    }

    @Override
    public final void onConfigurationChanged() {
        setEmbeddedTabs((new ActionBarPolicy(baseContext)).hasEmbeddedTabs());
    }

    /**
     * Moves the shared tab container either into the toolbar (embedded) or into the action bar
     * container. Tabs are visible only in navigation mode 2, and the toolbar is collapsible only
     * for non-embedded tabs in that mode.
     */
    private void setEmbeddedTabs(boolean flag) {
        int i;
        int j;
        i = 2;
        j = 0;
        tabsEmbedded = flag;
        if (!tabsEmbedded) {
            decorToolbar.setEmbeddedTabView(null);
            actionBarContainer.setTabContainer(tabContainer);
        } else {
            actionBarContainer.setTabContainer(null);
            decorToolbar.setEmbeddedTabView(tabContainer);
        }

        // flag is reused here to mean the toolbar is in tab navigation mode.
        if (decorToolbar.getNavigationMode() == i)
            flag = true;
        else
            flag = false;

        if (tabContainer != null) {
            if (flag) {
                // j is 0, which equals View.VISIBLE.
                tabContainer.setVisibility(j);
                if (decorContentParent != null)
                    ViewUtils.requestApplyInsets(decorContentParent);
            } else {
                tabContainer.setVisibility(View.GONE);
            }
        }

        // For example, tabs not embedded in mode 2 give true; embedded tabs, or any other mode,
        // give false.
        if (!tabsEmbedded && flag)
            flag = true;
        else
            flag = false;

        decorToolbar.setCollapsible(flag);
        // The argument matches flag, which already holds this value.
        decorContentParent.setHasNonEmbeddedTabs(!tabsEmbedded && flag);
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        windowVisibility = visibility;
    }

    @Override
    public final void setHideAnimationEnabled(boolean flag) {
        // Turning animations off also cancels a show or hide already in progress.
        hideAnimationEnabled = flag;
        if (!flag && currentAnimator != null)
            currentAnimator.cancel();
    }

    @Override
    public final void setMenuVisibility(boolean flag) {
        // Only a real change of value goes on to the listener loop.
        if(flag == menuVisibility)
            return;
        menuVisibility = flag;
        int i = menuVisibilityListeners.size();
        for (int j = 0; j < i; j++)
            menuVisibilityListeners.get(j);
    }

    @Override
    public final void setWindowTitle(CharSequence charsequence) {
        decorToolbar.setWindowTitle(charsequence);
    }

    @Override
    public final int getDisplayOptions() {
        return decorToolbar.getDisplayOptions();
    }

    /**
     * Only one mode at a time: any active mode is finished first. If onCreateActionMode returns
     * false, the new mode is never made active, the context bar stays closed and null is returned.
     */
    @Override
    public final ActionModeImpl startActionMode(ActivityDelegate.ActionModeCallbackImpl callback) {
        if (activeActionMode != null)
            activeActionMode.finish();
        // Scroll hiding is off while a mode runs; finish restores it from
        // hideOnContentScrollEnabled.
        decorContentParent.setHideOnContentScrollEnabled(false);
        actionContextBar.closeMode();
        // The mode's menu is built in the context bar's context.
        ActionModeImpl actionModeImpl = new ActionModeImpl(actionContextBar.getContext(), callback);
        if (actionModeImpl.prepareMenu()) {
            // Set before invalidate(), which acts only on the active mode, so the menu is prepared.
            activeActionMode = actionModeImpl;
            actionModeImpl.invalidate();
            actionContextBar.initForMode(actionModeImpl);
            setActionModeShowing(true);
            // The split bar is shown for the mode only in display mode 1, and only if it is not
            // already visible.
            if (splitActionBar != null && contextDisplayMode == 1 && splitActionBar.getVisibility() != View.VISIBLE) {
                splitActionBar.setVisibility(View.VISIBLE);
                if (decorContentParent != null)
                    ViewUtils.requestApplyInsets(decorContentParent);
            }
            // Accessibility services announce the context bar.
            actionContextBar.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
            return actionModeImpl;
        }
        return null;
    }

    @Override
    public final void setAnimateContent(boolean flag) {
        animateContent = flag;
    }

    /**
     * The guard stops a repeated call from re-running visibility; false means it animates only
     * when hideAnimationEnabled is set.
     */
    private void showForActionMode() {
        if (!actionModeShowing) {
            actionModeShowing = true;
            if (decorContentParent != null)
                decorContentParent.setShowingForActionMode(true);
            updateVisibility(false);
        }
    }

    @Override
    public final void onContentScrollStopped() {
        // Clearing hiddenBySystem lets updateVisibility show the bar again, animated regardless of
        // hideAnimationEnabled.
        if (hiddenBySystem) {
            hiddenBySystem = false;
            updateVisibility(true);
        }
    }

    private void hideForActionMode() {
        if (actionModeShowing) {
            actionModeShowing = false;
            if (decorContentParent != null)
                decorContentParent.setShowingForActionMode(false);
            updateVisibility(false);
        }
    }

    @Override
    public final void onContentScrollStarted() {
        // While hiddenBySystem is set, updateVisibility hides the bar unless an action mode is
        // showing.
        if (!hiddenBySystem) {
            hiddenBySystem = true;
            updateVisibility(true);
        }
    }

    @Override
    public final void enableHideOnContentScroll() {
        // Hiding on scroll moves the bar over the content, which only an overlay decor allows.
        if (!decorContentParent.overlayMode)
            throw new IllegalStateException("Action bar must be in overlay mode (Window.FEATURE_OVERLAY_ACTION_BAR) to enable hide on content scroll");
        hideOnContentScrollEnabled = true;
        decorContentParent.setHideOnContentScrollEnabled(true);
    }

    // The bar is shown while an action mode is active or while nothing asks to hide it
    private void updateVisibility(boolean flag) {
        boolean flag1;
        // The flag argument marks a scroll-driven change and forces animation. Example: a scroll
        // starts with no mode active, so hiddenBySystem becomes true, flag1 becomes false, and
        // nowShowing true leads to hideAnimated(true).
        if (!hiddenByApp && !hiddenBySystem)
            flag1 = true;
        else
            flag1 = false;
        if (actionModeShowing || flag1) {
            if (!nowShowing) {
                nowShowing = true;
                showAnimated(flag);
            }
        } else {
            if (nowShowing) {
                nowShowing = false;
                hideAnimated(flag);
            }
        }
    }

    /**
     * Puts the container one bar height above its resting place, plus its window y when flag is
     * set so it starts fully off screen, then animates translationY to 0 over 250 ms with
     * deceleration. Example: height 56 and window y 24 with flag true start it at -80.
     */
    private void showAnimated(boolean flag) {
        if (currentAnimator != null)
            currentAnimator.cancel();
        actionBarContainer.setVisibility(View.VISIBLE);
        if (windowVisibility == View.VISIBLE && hasApi14 && (hideAnimationEnabled || flag)) {
            // Translation is reset first so getLocationInWindow reports the resting position, not
            // a leftover offset.
            ViewUtils.setTranslationY(actionBarContainer, 0.0F);
            float f = -actionBarContainer.getHeight();
            if (flag) {
                int ai[] = new int[2];
                ai[0] = 0;
                ai[1] = 0;
                actionBarContainer.getLocationInWindow(ai);
                f -= ai[1];
            }
            ViewUtils.setTranslationY(actionBarContainer, f);
            AnimatorSetCompat animatorsetcompat = new AnimatorSetCompat();
            ViewPropertyAnimatorCompat viewpropertyanimatorcompat =
                    ViewUtils.animate(actionBarContainer).translationY(0.0F);
            viewpropertyanimatorcompat.setUpdateListener(animatorUpdateListener);
            animatorsetcompat.add(viewpropertyanimatorcompat);
            // Content starts at the same offset and moves in step with the bar.
            if (animateContent && contentView != null) {
                ViewUtils.setTranslationY(contentView, f);
                ViewPropertyAnimatorCompat contentAnimator =
                        ViewUtils.animate(contentView).translationY(0.0F);
                animatorsetcompat.add(contentAnimator);
            }
            if (splitActionBar != null && contextDisplayMode == 1) {
                // The split bar starts one own height below its place and slides up.
                ViewUtils.setTranslationY(splitActionBar, splitActionBar.getHeight());
                splitActionBar.setVisibility(View.VISIBLE);
                ViewPropertyAnimatorCompat splitAnimator =
                        ViewUtils.animate(splitActionBar).translationY(0.0F);
                animatorsetcompat.add(splitAnimator);
            }
            animatorsetcompat.setInterpolator(AnimationUtils.loadInterpolator(baseContext,
                                              android.R.anim.decelerate_interpolator));
            animatorsetcompat.setDuration(250L);
            animatorsetcompat.setListener(showAnimListener);
            // Recorded before start so a later show, hide or cancelAnimations can stop it.
            currentAnimator = animatorsetcompat;
            animatorsetcompat.start();
        } else {
            // Without animation, every view is placed at its final state and showAnimListener is
            // called directly, so the cleanup is the same as after an animation.
            ViewUtils.setAlpha(actionBarContainer, 1.0F);
            ViewUtils.setTranslationY(actionBarContainer, 0.0F);
            if (animateContent && contentView != null)
                ViewUtils.setTranslationY(contentView, 0.0F);
            if (splitActionBar != null && contextDisplayMode == 1) {
                ViewUtils.setAlpha(splitActionBar, 1.0F);
                ViewUtils.setTranslationY(splitActionBar, 0.0F);
                splitActionBar.setVisibility(View.VISIBLE);
            }
            showAnimListener.onAnimationEnd(null);
        }
        if (decorContentParent != null)
            ViewUtils.requestApplyInsets(decorContentParent);
    }

    /**
     * Slides the container up by its height, plus its window y when flag is set, with acceleration
     * over 250 ms. The container turns GONE only in hideAnimListener; setTransitioning(true)
     * covers the animation and that listener clears it.
     */
    private void hideAnimated(boolean flag) {
        if (currentAnimator != null)
            currentAnimator.cancel();
        if (windowVisibility == View.VISIBLE && hasApi14 && (hideAnimationEnabled || flag)) {
            ViewUtils.setAlpha(actionBarContainer, 1.0F);
            actionBarContainer.setTransitioning(true);
            AnimatorSetCompat animatorsetcompat = new AnimatorSetCompat();
            float f = -actionBarContainer.getHeight();
            if (flag) {
                int ai[] = new int[2];
                ai[0] = 0;
                ai[1] = 0;
                actionBarContainer.getLocationInWindow(ai);
                f -= ai[1];
            }
            ViewPropertyAnimatorCompat viewpropertyanimatorcompat =
                    ViewUtils.animate(actionBarContainer).translationY(f);
            viewpropertyanimatorcompat.setUpdateListener(animatorUpdateListener);
            animatorsetcompat.add(viewpropertyanimatorcompat);
            // Content moves by the same distance as the bar.
            if (animateContent && contentView != null)
                animatorsetcompat.add(ViewUtils.animate(contentView).translationY(f));
            // Unlike the show, this checks only whether the split bar is VISIBLE, not the
            // context display mode.
            if (splitActionBar != null && splitActionBar.getVisibility() == View.VISIBLE) {
                ViewUtils.setAlpha(splitActionBar, 1.0F);
                animatorsetcompat.add(ViewUtils.animate(splitActionBar).translationY(splitActionBar.getHeight()));
            }
            animatorsetcompat.setInterpolator(AnimationUtils.loadInterpolator(baseContext,
                                              android.R.anim.accelerate_interpolator));
            animatorsetcompat.setDuration(250L);
            animatorsetcompat.setListener(hideAnimListener);
            currentAnimator = animatorsetcompat;
            animatorsetcompat.start();
        } else {
            // The no-animation path still runs the end listener, so a deferred action-mode destroy
            // is delivered at once.
            hideAnimListener.onAnimationEnd(null);
        }
    }

    /**
     * Visibility state is updated first, then the toolbar and context bar are swapped: the toolbar
     * is GONE while a mode shows.
     */
    public final void setActionModeShowing(boolean flag) {
        if (flag)
            showForActionMode();
        else
            hideForActionMode();
        decorToolbar.setVisibility(!flag ? View.VISIBLE : View.GONE);
        actionContextBar.animateToVisibility(flag ? View.VISIBLE : View.GONE);
    }

    /**
     * Resolved once and cached: an actionBarWidgetTheme resource id of 0 means no widget theme,
     * and the base context is used as is.
     */
    @Override
    public final Context getThemedContext() {
        if (themedContext == null) {
            TypedValue typedvalue = new TypedValue();
            Resources.Theme theme = baseContext.getTheme();
            theme.resolveAttribute(CompatR.attr.actionBarWidgetTheme, typedvalue, true);
            int i = typedvalue.resourceId;
            if (i != 0)
                themedContext = new ContextThemeWrapper(baseContext, i);
            else
                themedContext = baseContext;
        }
        return themedContext;
    }

    @Override
    public final void cancelAnimations() {
        if (currentAnimator != null) {
            currentAnimator.cancel();
            currentAnimator = null;
        }
    }

    @Override
    public final boolean collapseActionView() {
        // Returns true only when an expanded action view was actually collapsed.
        if (decorToolbar != null && decorToolbar.hasExpandedActionView()) {
            decorToolbar.collapseActionView();
            return true;
        }
        return false;
    }

    /**
     * Takes effect once: the first call sets homeAsUpSet. The mask replaces only bit 4; with
     * options 6, true gives 4 | 2 = 6 and false gives 0 | 2 = 2.
     */
    @Override
    public final void setHomeButtonEnabled(boolean flag) {
        if (homeAsUpSet) {
            return;
        } else {
            int i = flag ? 4 : 0;
            byte byte0 = 4;
            int j = decorToolbar.getDisplayOptions();
            homeAsUpSet = true;
            decorToolbar.setDisplayOptions(i & byte0 | j & -5);
            return;
        }
    }

    /**
     * An action mode shown in the context bar; it owns its menu and forwards menu events to the
     * callback until finish clears it.
     */
    public final class ActionModeImpl extends ActionModeBase implements MenuBuilder.Callback {

        private final Context context;

        private final MenuBuilder menu;

        private WeakReference<View> customViewRef;

        private ActionModeBase.Callback callback;

        public ActionModeImpl(Context context, ActivityDelegate.ActionModeCallbackImpl actionmodecallbackimpl) {
            this.context = context;
            callback = actionmodecallbackimpl;
            MenuBuilder menubuilder = new MenuBuilder(context);
            // Items added to this menu default to showing as actions when there is room.
            menubuilder.defaultShowAsAction = MenuItem.SHOW_AS_ACTION_IF_ROOM;
            menu = menubuilder;
            // Routes item selection and menu mode changes back into this mode.
            menu.setCallback(this);
        }

        @Override
        public final MenuInflater getMenuInflater() {
            return new MenuInflater(context);
        }

        @Override
        public final MenuBuilder getMenu() {
            return menu;
        }

        @Override
        public final void finish() {
            // A stale mode, already replaced or finished, is ignored.
            if (activeActionMode != this)
                return;
            // If the bar is hidden, the destroy callback waits until the hide animation ends.
            if (!hiddenByApp && !hiddenBySystem) {
                callback.onDestroyActionMode(this);
            } else {
                deferredActionMode = this;
                deferredCallback = callback;
            }
            // Nulling the callback makes later menu events return false or do nothing.
            callback = null;
            setActionModeShowing(false);
            actionContextBar.killMode();
            decorToolbar.getToolbar().sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
            // Restores the scroll-hiding setting that startActionMode turned off.
            decorContentParent.setHideOnContentScrollEnabled(hideOnContentScrollEnabled);
            activeActionMode = null;
        }

        /**
         * Holds menu change dispatch while onPrepareActionMode runs, then sends one
         * onItemsChanged(true) if items changed meanwhile; the finally block releases the hold
         * even if the callback throws.
         */
        @Override
        public final void invalidate() {
            if (activeActionMode != this)
                return;
            MenuBuilder menubuilder = menu;
            if (!menubuilder.preventDispatch) {
                menubuilder.preventDispatch = true;
                menubuilder.itemsChangedWhileDispatchPrevented = false;
            }
            try {
                callback.onPrepareActionMode(this, menu);
            } finally {
                menubuilder.preventDispatch = false;
                if (menubuilder.itemsChangedWhileDispatchPrevented) {
                    menubuilder.itemsChangedWhileDispatchPrevented = false;
                    menubuilder.onItemsChanged(true);
                }
            }
        }

        /**
         * Same batching of menu changes around onCreateActionMode; its result decides whether
         * startActionMode makes this mode active.
         */
        public final boolean prepareMenu() {
            MenuBuilder menubuilder = menu;
            if (!menubuilder.preventDispatch) {
                menubuilder.preventDispatch = true;
                menubuilder.itemsChangedWhileDispatchPrevented = false;
            }
            try {
                return callback.onCreateActionMode(this, menu);
            } finally {
                menubuilder.preventDispatch = false;
                if (menubuilder.itemsChangedWhileDispatchPrevented) {
                    menubuilder.itemsChangedWhileDispatchPrevented = false;
                    menubuilder.onItemsChanged(true);
                }
            }
        }

        @Override
        public final void setCustomView(View view) {
            actionContextBar.setCustomView(view);
            // Kept weakly, so getCustomView returns null once the view has been collected.
            customViewRef = new WeakReference<View>(view);
        }

        @Override
        public final void setSubtitle(CharSequence charsequence) {
            actionContextBar.setSubtitle(charsequence);
        }

        @Override
        public final void setTitle(CharSequence charsequence) {
            actionContextBar.setTitle(charsequence);
        }

        @Override
        public final void setTitle(int i) {
            // Resource ids resolve through the base context's resources, not the mode's context.
            String s = baseContext.getResources().getString(i);
            actionContextBar.setTitle(s);
        }

        @Override
        public final void setSubtitle(int i) {
            String s = baseContext.getResources().getString(i);
            actionContextBar.setSubtitle(s);
        }

        @Override
        public final CharSequence getTitle() {
            return actionContextBar.title;
        }

        @Override
        public final CharSequence getSubtitle() {
            return actionContextBar.subtitle;
        }

        @Override
        public final void setTitleOptional(boolean flag) {
            // Stored both in the base class and on the context bar, which isTitleOptional reads.
            super.setTitleOptional(flag);
            actionContextBar.setTitleOptional(flag);
        }

        @Override
        public final boolean isTitleOptional() {
            return actionContextBar.titleOptional;
        }

        @Override
        public final View getCustomView() {
            if (customViewRef != null)
                return customViewRef.get();
            else
                return null;
        }

        @Override
        public final boolean onMenuItemSelected(MenuBuilder menubuilder, MenuItem menuitem) {
            // After finish nulls the callback, clicks report not handled.
            if (callback != null)
                return callback.onActionItemClicked(this, menuitem);
            else
                return false;
        }

        @Override
        public final void onMenuModeChange(MenuBuilder menubuilder) {
            // After finish this does nothing; otherwise the menu is prepared again and the
            // overflow opened.
            if (callback == null) {
                return;
            } else {
                invalidate();
                actionContextBar.showOverflowMenu();
                return;
            }
        }
    }
}

/*
 * Adapts a Toolbar to the DecorToolbar interface. The constructor seeds title, subtitle, logo,
 * icon, navigation icon, custom view, height, insets, text styles and popup theme from the
 * ActionBar attributes under actionBarStyle, then installs a navigation click listener. The
 * displayOptions bit mask is the shared state deciding what reaches the toolbar: 0x1 and 0x2 pick
 * the logo, 0x4 the navigation icon and description, 0x8 title and subtitle, 0x10 the custom
 * navigation view. Setters store values in fields and push them through the update methods, which
 * consult that mask; overflow and menu calls read the toolbar's menu view and presenter directly.
 */
package app.overlay;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public final class ToolbarWrapper implements DecorToolbar {
    /**
     * Text description for the navigation button; when empty, navigationDescriptionRes is applied
     * instead.
     */
    private CharSequence navDescription;
    private Drawable icon;
    private Drawable logo;
    private View navCustomView;
    Toolbar toolbar;
    private ActionMenuPresenter actionMenuPresenter;
    /**
     * Stays 0 in this class, and setEmbeddedTabView only attaches the view in mode 2.
     */
    private int navigationMode = 0;
    private int displayOptions;
    CharSequence title;
    private CharSequence subtitle;
    /**
     * Default navigation icon loaded from the constructor's resource; homeAsUpIcon, when non-null,
     * is shown in its place.
     */
    private Drawable navIcon;
    private Drawable homeAsUpIcon;
    Window.Callback windowCallback;
    /**
     * True once a title came from the toolbar or the theme; setWindowTitle is then ignored.
     */
    private boolean titleSet;
    private final DrawableManager drawableManager;
    private View tabView;
    private int navigationDescriptionRes = 0;
    /**
     * Set by setMenuPrepared; until then navigation clicks are not forwarded to windowCallback.
     */
    boolean menuPrepared;

    /**
     * Supplies the CompatR abc_action_bar_up_description string and abc_ic_ab_back_mtrl_am_alpha
     * drawable as the navigation description and icon resources.
     */
    public ToolbarWrapper(final Toolbar toolbar) {
        this(toolbar, CompatR.string.abc_action_bar_up_description, CompatR.drawable.abc_ic_ab_back_mtrl_am_alpha);
    }

    private ToolbarWrapper(final Toolbar toolbar, final int navigationDescRes, final int navigationIconRes) {
        this.toolbar = toolbar;
        this.title = toolbar.titleText;
        this.subtitle = toolbar.subtitleText;
        // A title already on the toolbar counts as set, so later window titles will not replace
        // it.
        this.titleSet = (this.title != null);
        this.homeAsUpIcon = ((toolbar.navButtonView != null) ? toolbar.navButtonView.getDrawable() : null);
        final Context context = toolbar.getContext();
        // Every attribute read happens before the array is recycled near the end of the
        // constructor.
        final TypedArray typedArray = context.obtainStyledAttributes(null, CompatR.styleable.ActionBar, CompatR.attr.actionBarStyle, 0);
        final TintTypedArray attributes = new TintTypedArray(context, typedArray);
        final CharSequence title = attributes.typedArray.getText(CompatR.styleable.ActionBar_title);
        if (!TextUtils.isEmpty(title)) {
            this.titleSet = true;
            this.title = title;
            // displayOptions is still 0 here, so neither this nor the subtitle check below pushes
            // text; setDisplayOptions further down shows it if the theme turns bit 0x8 on.
            if ((this.displayOptions & 0x8) != 0x0) {
                this.toolbar.setTitle(title);
            }
        }
        final CharSequence subtitle = attributes.typedArray.getText(CompatR.styleable.ActionBar_subtitle);
        if (!TextUtils.isEmpty(subtitle)) {
            this.subtitle = subtitle;
            if ((this.displayOptions & 0x8) != 0x0) {
                this.toolbar.setSubtitle(subtitle);
            }
        }
        final Drawable logo;
        if ((logo = attributes.getDrawable(CompatR.styleable.ActionBar_logo)) != null) {
            this.logo = logo;
            this.updateLogo();
        }
        final Drawable icon = attributes.getDrawable(CompatR.styleable.ActionBar_icon);
        // The theme icon is kept only when the toolbar had no navigation button drawable.
        if (this.homeAsUpIcon == null && icon != null) {
            this.icon = icon;
            this.updateLogo();
        }
        final Drawable homeAsUpIndicator;
        if ((homeAsUpIndicator = attributes.getDrawable(CompatR.styleable.ActionBar_homeAsUpIndicator)) != null) {
            this.homeAsUpIcon = homeAsUpIndicator;
            this.updateNavigationIcon();
        }
        // Because displayOptions is 0 before this call, every bit in the theme value counts as
        // changed and is applied, e.g. 0xA applies the logo and the title.
        this.setDisplayOptions(attributes.typedArray.getInt(CompatR.styleable.ActionBar_displayOptions, 0));
        final int customNavigationLayout;
        if ((customNavigationLayout = attributes.typedArray.getResourceId(CompatR.styleable.ActionBar_customNavigationLayout, 0)) != 0) {
            final View view = LayoutInflater.from(this.toolbar.getContext()).inflate(customNavigationLayout, this.toolbar, false);
            // The new view is added once: directly when bit 0x10 is already on, so
            // setDisplayOptions below sees no change, or else by setDisplayOptions turning the bit
            // on.
            if (this.navCustomView != null && (this.displayOptions & 0x10) != 0x0) {
                this.toolbar.removeView(this.navCustomView);
            }
            this.navCustomView = view;
            if (this.navCustomView != null && (this.displayOptions & 0x10) != 0x0) {
                this.toolbar.addView(this.navCustomView);
            }
            this.setDisplayOptions(this.displayOptions | 0x10);
        }
        final int height;
        // getLayoutDimension gives negative values for MATCH_PARENT and WRAP_CONTENT, so only an
        // explicit positive height replaces the layout height; the toolbar must already have
        // layout params.
        if ((height = attributes.typedArray.getLayoutDimension(CompatR.styleable.ActionBar_height, 0)) > 0) {
            final ViewGroup.LayoutParams layoutParams = this.toolbar.getLayoutParams();
            layoutParams.height = height;
            this.toolbar.setLayoutParams(layoutParams);
        }
        final int contentInsetStart = attributes.typedArray.getDimensionPixelOffset(CompatR.styleable.ActionBar_contentInsetStart, -1);
        final int contentInsetEnd = attributes.typedArray.getDimensionPixelOffset(CompatR.styleable.ActionBar_contentInsetEnd, -1);
        // -1 means unset; if either side is set the other becomes 0, e.g. start 16 with end unset
        // gives insets 16 and 0.
        if (contentInsetStart >= 0 || contentInsetEnd >= 0) {
            this.toolbar.setContentInsetsRelative(Math.max(contentInsetStart, 0), Math.max(contentInsetEnd, 0));
        }
        final int titleTextStyle;
        if ((titleTextStyle = attributes.typedArray.getResourceId(CompatR.styleable.ActionBar_titleTextStyle, 0)) != 0) {
            this.toolbar.setTitleTextAppearance(this.toolbar.getContext(), titleTextStyle);
        }
        final int subtitleTextStyle;
        if ((subtitleTextStyle = attributes.typedArray.getResourceId(CompatR.styleable.ActionBar_subtitleTextStyle, 0)) != 0) {
            this.toolbar.setSubtitleTextAppearance(this.toolbar.getContext(), subtitleTextStyle);
        }
        final int popupTheme;
        if ((popupTheme = attributes.typedArray.getResourceId(CompatR.styleable.ActionBar_popupTheme, 0)) != 0) {
            this.toolbar.setPopupTheme(popupTheme);
        }
        attributes.typedArray.recycle();
        // The drawable manager is created from the TintTypedArray's context only if it has none,
        // then kept for setIconRes, setLogoRes and the navigation icon lookup.
        if (attributes.drawableManager == null) {
            attributes.drawableManager = DrawableManager.get(attributes.context);
        }
        this.drawableManager = attributes.drawableManager;
        // navigationDescriptionRes starts at 0, so any nonzero resource is recorded; its string is
        // applied only when the navigation button has no description yet.
        if (navigationDescRes != this.navigationDescriptionRes) {
            this.navigationDescriptionRes = navigationDescRes;
            if (TextUtils.isEmpty((this.toolbar.navButtonView != null) ? this.toolbar.navButtonView.getContentDescription() : null)) {
                final int descriptionRes = this.navigationDescriptionRes;
                this.navDescription = descriptionRes == 0 ? null : this.toolbar.getContext().getString(descriptionRes);
                this.updateNavigationDescription();
            }
        }
        // navDescription is then re-read from the navigation button, replacing the string chosen
        // above; it is null when there is no button.
        this.navDescription = ((this.toolbar.navButtonView != null) ? this.toolbar.navButtonView.getContentDescription() : null);
        final Drawable navigationIcon;
        // The default navigation icon is shown only while bit 0x4 is on and no homeAsUpIcon
        // exists.
        if (this.navIcon != (navigationIcon = this.drawableManager.getDrawable(navigationIconRes, false))) {
            this.navIcon = navigationIcon;
            this.updateNavigationIcon();
        }
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            // The menu item is built once from the title as it is now, so later title changes do
            // not reach it.
            final ActionMenuItem actionMenuItem = new ActionMenuItem(ToolbarWrapper.this.toolbar.getContext(), ToolbarWrapper.this.title);

            @Override
            public final void onClick(final View view) {
                // Clicks reach the window callback as a selection with feature id 0 only after a
                // callback is set and setMenuPrepared has run.
                if (ToolbarWrapper.this.windowCallback != null && ToolbarWrapper.this.menuPrepared) {
                    ToolbarWrapper.this.windowCallback.onMenuItemSelected(0, this.actionMenuItem);
                }
            }
        });
    }

    @Override
    public final Toolbar getToolbar() {
        return this.toolbar;
    }

    @Override
    public final Context getContext() {
        return this.toolbar.getContext();
    }

    /**
     * True when the toolbar's expanded-menu presenter currently holds an expanded item.
     */
    @Override
    public final boolean hasExpandedActionView() {
        if (toolbar.expandedMenuPresenter != null && toolbar.expandedMenuPresenter.currentExpandedItem != null) {
            return true;
        }
        return false;
    }

    /**
     * Collapses that item if there is one; with no presenter or no expanded item nothing happens.
     */
    @Override
    public final void collapseActionView() {
        MenuItemImpl currentExpandedItem;
        if (toolbar.expandedMenuPresenter == null) {
            currentExpandedItem = null;
        }
        else {
            currentExpandedItem = toolbar.expandedMenuPresenter.currentExpandedItem;
        }
        if (currentExpandedItem != null) {
            currentExpandedItem.collapseActionView();
        }
    }

    @Override
    public final void setWindowCallback(final Window.Callback windowCallback) {
        this.windowCallback = windowCallback;
    }

    /**
     * Ignored once titleSet is true; otherwise the title is stored and shown only while bit 0x8 is
     * on, so it appears later if that bit is turned on.
     */
    @Override
    public final void setWindowTitle(final CharSequence title) {
        if (!this.titleSet) {
            this.title = title;
            if ((this.displayOptions & 0x8) != 0x0) {
                this.toolbar.setTitle(title);
            }
        }
    }

    /**
     * Progress is not supported; both progress calls only log.
     */
    @Override
    public final void hideProgress() {
        Log.i("ToolbarWidgetWrapper", "Progress display unsupported");
    }

    @Override
    public final void showProgress() {
        Log.i("ToolbarWidgetWrapper", "Progress display unsupported");
    }

    /**
     * Resource id 0 clears the icon.
     */
    @Override
    public final void setIconRes(final int resId) {
        this.setIcon((resId != 0) ? this.drawableManager.getDrawable(resId, false) : null);
    }

    @Override
    public final void setIcon(final Drawable icon) {
        this.icon = icon;
        this.updateLogo();
    }

    /**
     * Id 0 clears the logo; a new logo is shown only while bits 0x2 and 0x1 are both on.
     */
    @Override
    public final void setLogoRes(final int resId) {
        this.logo = (resId != 0) ? this.drawableManager.getDrawable(resId, false) : null;
        this.updateLogo();
    }

    // Bit 0x2 shows a logo at all; bit 0x1 prefers the logo over the icon
    private void updateLogo() {
        // Example: 0x2 alone shows the icon; 0x3 shows the logo, or the icon if no logo is set;
        // without 0x2 the toolbar logo is cleared.
        final Drawable logo = (this.displayOptions & 0x2) != 0x0
                ? ((this.displayOptions & 0x1) != 0x0 ? ((this.logo != null) ? this.logo : this.icon) : this.icon)
                : null;
        this.toolbar.setLogo(logo);
    }

    @Override
    public final boolean canShowOverflowMenu() {
        // Returns the menu view's overflowReserved flag while the toolbar is visible.
        return toolbar.getVisibility() == View.VISIBLE && toolbar.menuView != null && toolbar.menuView.overflowReserved;
    }

    /**
     * Only an overflow popup that is showing counts; a pending open does not.
     */
    @Override
    public final boolean isOverflowMenuShowing() {
        if (toolbar.menuView != null && toolbar.menuView.presenter != null) {
            final ActionMenuPresenter presenter = toolbar.menuView.presenter;
            if (presenter.overflowPopup != null && presenter.overflowPopup.popup != null
                    && presenter.overflowPopup.popup.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Also true while an overflow open is pending, before its popup shows.
     */
    @Override
    public final boolean hasOverflowMenu() {
        if (toolbar.menuView != null && toolbar.menuView.presenter != null) {
            final ActionMenuPresenter presenter = toolbar.menuView.presenter;
            if (presenter.pendingOverflowOpen != null) {
                return true;
            }
            if (presenter.overflowPopup != null && presenter.overflowPopup.popup != null
                    && presenter.overflowPopup.popup.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Delegates to the presenter; false when there is no menu view or presenter.
     */
    @Override
    public final boolean showOverflowMenu() {
        if (toolbar.menuView != null && toolbar.menuView.presenter != null && toolbar.menuView.presenter.showOverflowMenu()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean hideOverflowMenu() {
        if (toolbar.menuView != null && toolbar.menuView.presenter != null && toolbar.menuView.presenter.hideOverflowMenu()) {
            return true;
        }
        return false;
    }

    @Override
    public final void setMenuPrepared() {
        this.menuPrepared = true;
    }

    /**
     * The presenter is created once with the action_menu_presenter layout and reused; each call
     * replaces its callback. The menu must be a MenuBuilder or the cast throws.
     */
    @Override
    public final void setMenu(final Menu menu, final MenuPresenter.Callback callback) {
        if (this.actionMenuPresenter == null) {
            (this.actionMenuPresenter = new ActionMenuPresenter(this.toolbar.getContext())).menuLayoutRes = CompatR.layout.action_menu_presenter;
        }
        this.actionMenuPresenter.callback = callback;
        this.toolbar.setMenu((MenuBuilder)menu, this.actionMenuPresenter);
    }

    /**
     * Closes both the overflow menu and any action-button popup.
     */
    @Override
    public final void dismissPopupMenus() {
        if (toolbar.menuView != null && toolbar.menuView.presenter != null) {
            final ActionMenuPresenter presenter = toolbar.menuView.presenter;
            presenter.hideOverflowMenu();
            if (presenter.actionButtonPopup != null) {
                presenter.actionButtonPopup.dismiss();
            }
        }
    }

    @Override
    public final int getDisplayOptions() {
        return this.displayOptions;
    }

    /**
     * XOR finds the bits that differ, and only those are applied; equal options return at once.
     * Example: going from 0x8 to 0xC changes only 0x4, so the navigation icon and description are
     * applied and the title is left alone.
     */
    @Override
    public final void setDisplayOptions(final int displayOptions) {
        final int changed;
        if ((changed = (displayOptions ^ this.displayOptions)) == 0) {
            return;
        }
        this.displayOptions = displayOptions;
        if ((changed & 0x4) != 0x0) {
            if ((displayOptions & 0x4) != 0x0) {
                this.updateNavigationIcon();
                this.updateNavigationDescription();
            }
            else {
                // Turning 0x4 off clears the toolbar's navigation icon; the stored icons are kept
                // for when it returns.
                this.toolbar.setNavigationIcon(null);
            }
        }
        if ((changed & 0x3) != 0x0) {
            this.updateLogo();
        }
        if ((changed & 0x8) != 0x0) {
            if ((displayOptions & 0x8) != 0x0) {
                this.toolbar.setTitle(this.title);
                this.toolbar.setSubtitle(this.subtitle);
            }
            else {
                this.toolbar.setTitle(null);
                this.toolbar.setSubtitle(null);
            }
        }
        if ((changed & 0x10) != 0x0 && this.navCustomView != null) {
            if ((displayOptions & 0x10) != 0x0) {
                this.toolbar.addView(this.navCustomView);
                return;
            }
            this.toolbar.removeView(this.navCustomView);
        }
    }

    /**
     * A previous tab view is removed only if the toolbar is still its parent. A new one is added
     * at index 0 with wrap-content size and start-bottom gravity; its layout params must be
     * Toolbar.LayoutParams.
     */
    @Override
    public final void setEmbeddedTabView(final ScrollingTabContainer tabView) {
        if (this.tabView != null && this.tabView.getParent() == this.toolbar) {
            this.toolbar.removeView(this.tabView);
        }
        this.tabView = tabView;
        if (tabView != null && this.navigationMode == 2) {
            this.toolbar.addView(this.tabView, 0);
            final Toolbar.LayoutParams layoutParams;
            (layoutParams = (Toolbar.LayoutParams) this.tabView.getLayoutParams()).width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.START | Gravity.BOTTOM;
            tabView.setAllowCollapse(true);
        }
    }

    @Override
    public final void setCollapsible(final boolean collapsible) {
        this.toolbar.setCollapsible(collapsible);
    }

    @Override
    public final int getNavigationMode() {
        return this.navigationMode;
    }

    @Override
    public final void setVisibility(final int visibility) {
        // Any value other than View.GONE and View.VISIBLE is ignored.
        if (visibility == View.GONE) {
            ViewUtils.animate(this.toolbar).alpha(0.0f).setListener(new EmptyViewCallback() {
                private boolean cancelled = false;
                @Override
                public void onAnimationEnd(View view) {
                    // Any onAnimationCancel call before the end of the fade skips the final GONE.
                    if (!cancelled) {
                        toolbar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationCancel(View view) {
                    cancelled = true;
                }
            });
            return;
        }
        // The view becomes VISIBLE as the fade-in starts, so the alpha change to 1 can be seen.
        if (visibility == View.VISIBLE) {
            ViewUtils.animate(this.toolbar).alpha(1.0f).setListener(new EmptyViewCallback() {
                @Override
                public void onAnimationStart(View view) {
                    toolbar.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Acts only while bit 0x4 is on; a non-empty text description wins, otherwise
     * navigationDescriptionRes is set, which may be 0.
     */
    private void updateNavigationDescription() {
        if ((this.displayOptions & 0x4) != 0x0) {
            if (!TextUtils.isEmpty(this.navDescription)) {
                this.toolbar.setNavigationContentDescription(this.navDescription);
                return;
            }
            this.toolbar.setNavigationContentDescription(this.navigationDescriptionRes);
        }
    }

    /**
     * homeAsUpIcon takes priority over navIcon; with bit 0x4 off nothing changes here, since
     * setDisplayOptions clears the icon itself.
     */
    private void updateNavigationIcon() {
        if ((this.displayOptions & 0x4) != 0x0) {
            this.toolbar.setNavigationIcon((this.homeAsUpIcon != null) ? this.homeAsUpIcon : this.navIcon);
        }
    }
}

package app.overlay;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.Window;

/** The bar of the window decor as the action bar drives it. */
public interface DecorToolbar {
    /**
     * The Toolbar this decor drives.
     */
    Toolbar getToolbar();

    Context getContext();

    boolean hasExpandedActionView();

    /**
     * Collapses the expanded action view that hasExpandedActionView reports, if any.
     */
    void collapseActionView();

    void setWindowCallback(Window.Callback callback);

    void setWindowTitle(CharSequence title);

    void hideProgress();

    void showProgress();

    void setIconRes(int resId);

    void setIcon(Drawable icon);

    void setLogoRes(int resId);

    boolean isOverflowMenuShowing();

    boolean canShowOverflowMenu();

    boolean hasOverflowMenu();

    boolean showOverflowMenu();

    boolean hideOverflowMenu();

    void setMenuPrepared();

    /**
     * callback is told of the presenter's events for this menu.
     */
    void setMenu(Menu menu, MenuPresenter.Callback callback);

    void dismissPopupMenus();

    int getDisplayOptions();

    void setDisplayOptions(int options);

    /** The tab strip shown inside the bar, or null. */
    void setEmbeddedTabView(ScrollingTabContainer tabs);

    void setCollapsible(boolean collapsible);

    int getNavigationMode();

    /** Fades to 0 (VISIBLE) or 8 (GONE). */
    void setVisibility(int visibility);
}

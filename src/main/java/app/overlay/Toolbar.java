package app.overlay;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/** The platform toolbar with the state that ToolbarWrapper reads. */
public class Toolbar extends android.widget.Toolbar {
    public CharSequence titleText;
    public CharSequence subtitleText;
    /** The navigation button when it was made here; the platform keeps its own. */
    public ImageButton navButtonView;
    public ExpandedMenuPresenter expandedMenuPresenter;
    public MenuView menuView;
    /** The wrapper made for this toolbar, kept so that it is made once. */
    public DecorToolbar wrapper;

    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setTitle(CharSequence title) {
        // titleText is stored before the platform call, so it holds the last title set through
        // this method.
        titleText = title;
        super.setTitle(title);
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        // subtitleText likewise holds the last subtitle set through this method.
        subtitleText = subtitle;
        super.setSubtitle(subtitle);
    }

    public void setMenu(MenuBuilder menu, ActionMenuPresenter presenter) {
        // The MenuView is made once and reused. Only its presenter is replaced, and the menu
        // argument is not kept.
        if (menuView == null)
            menuView = new MenuView();
        menuView.presenter = presenter;
    }

    /** Holds the item whose action view is expanded in the toolbar. */
    public static final class ExpandedMenuPresenter {
        public MenuItemImpl currentExpandedItem;
    }

    /** The toolbar's menu view; it holds the presenter that shows the menu. */
    public static final class MenuView {
        public boolean overflowReserved;
        public ActionMenuPresenter presenter;
    }
}

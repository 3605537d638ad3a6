/*
 * Groups resource ids into nested classes named like a generated R, so helper code can refer to
 * them in the same way. None of them are new ids: view ids come from ResourceIds.ViewIds,
 * attributes, styles and theme from the platform's android.R, and the string and drawable from the
 * app's own R. Each field is a copy of the value it names.
 */
package app.overlay;

/**
 * Resource ids of the action bar helpers: the window decor's view ids, the platform attributes
 * and themes that stand for the support ones, and the app's own string and drawable.
 */
public final class CompatR {
    private CompatR() {
    }

    public static final class id {
        /**
         * View ids are the same ints as in ResourceIds.ViewIds, so a lookup by either name finds
         * the same view.
         */
        public static final int decor_content_parent = ResourceIds.ViewIds.decor_content_parent;
        public static final int action_bar = ResourceIds.ViewIds.action_bar;
        public static final int action_context_bar = ResourceIds.ViewIds.action_context_bar;
        public static final int action_bar_container = ResourceIds.ViewIds.action_bar_container;
        public static final int split_action_bar = ResourceIds.ViewIds.split_action_bar;
    }

    public static final class attr {
        /**
         * Platform attributes stand in here, so theme lookups read the values the platform theme
         * defines.
         */
        public static final int actionBarStyle = android.R.attr.actionBarStyle;
        public static final int actionBarWidgetTheme = android.R.attr.actionBarWidgetTheme;
    }

    public static final class styleable {
        /** Sorted by attribute id, as obtainStyledAttributes requires; the indexes follow. */
        public static final int[] ActionBar = {
                android.R.attr.icon, android.R.attr.height, android.R.attr.title, android.R.attr.logo,
                android.R.attr.displayOptions, android.R.attr.subtitle, android.R.attr.customNavigationLayout,
                android.R.attr.titleTextStyle, android.R.attr.subtitleTextStyle, android.R.attr.homeAsUpIndicator,
                android.R.attr.elevation, android.R.attr.hideOnContentScroll, android.R.attr.contentInsetStart,
                android.R.attr.contentInsetEnd, android.R.attr.popupTheme};
        /**
         * Each index is a position in the ActionBar array above. For example, ActionBar_title = 2
         * reads the third entry, android.R.attr.title, so inserting or moving an attribute
         * requires renumbering every index after it.
         */
        public static final int ActionBar_icon = 0;
        public static final int ActionBar_height = 1;
        public static final int ActionBar_title = 2;
        public static final int ActionBar_logo = 3;
        public static final int ActionBar_displayOptions = 4;
        public static final int ActionBar_subtitle = 5;
        public static final int ActionBar_customNavigationLayout = 6;
        public static final int ActionBar_titleTextStyle = 7;
        public static final int ActionBar_subtitleTextStyle = 8;
        public static final int ActionBar_homeAsUpIndicator = 9;
        public static final int ActionBar_elevation = 10;
        public static final int ActionBar_hideOnContentScroll = 11;
        public static final int ActionBar_contentInsetStart = 12;
        public static final int ActionBar_contentInsetEnd = 13;
        public static final int ActionBar_popupTheme = 14;
    }

    public static final class string {
        /**
         * Taken from the app's own generated resources rather than the platform.
         */
        public static final int abc_action_bar_up_description =
                com.yanks.zoologically.ediles.R.string.abc_action_bar_up_description;
    }

    public static final class drawable {
        /**
         * Also from the app's resources, like the string above.
         */
        public static final int abc_ic_ab_back_mtrl_am_alpha =
                com.yanks.zoologically.ediles.R.drawable.abc_ic_ab_back_mtrl_am_alpha;
    }

    public static final class layout {
        /** The action menu presenter's view id. */
        public static final int action_menu_presenter = ResourceIds.ViewIds.action_menu_presenter;
    }

    public static final class style {
        /** The platform parent of the support Light theme. */
        public static final int Theme_AppCompat_Light = android.R.style.Theme_Material_Light_NoActionBar;
    }
}

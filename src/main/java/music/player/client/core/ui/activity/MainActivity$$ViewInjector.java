/*
 * Connects MainActivity's pager and tab-strip fields to the inflated layout. inject finds each
 * required view by id through the finder and casts it to the field's type, and the quoted text
 * names the field in the finder's error when a view is absent.
 */
package music.player.client.core.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.yanks.zoologically.ediles.R;

import androidx.viewpager.widget.ViewPager;

import app.overlay.PagerTabs;

public class MainActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final music.player.client.core.ui.activity.MainActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_pager, "field 'mainViewPager'");
    target.mainViewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = (PagerTabs) view;
  }

  /**
   * Clears both view fields, so the activity stops holding references to the layout's views.
   */
  public static void reset(music.player.client.core.ui.activity.MainActivity target) {
    target.mainViewPager = null;
    target.tabs = null;
  }
}

package app.overlay;

import androidx.fragment.app.FragmentActivity;

/** Base of the player's activities: a FragmentActivity, so they host androidx fragments. */
public abstract class BaseActivity extends FragmentActivity {
}

package music.player.client.core.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.yanks.zoologically.ediles.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationActivityTest {

    @Test
    public void eachHubButtonStartsItsScreen() {
        NavigationActivity hub = Robolectric.buildActivity(NavigationActivity.class).setup().get();

        hub.findViewById(R.id.btn_open_player).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(hub).getNextStartedActivity().getComponent().getClassName());

        hub.findViewById(R.id.btn_open_equalizer).performClick();
        assertEquals(free.music.equalizer.mp3.MainActivity.class.getName(),
                shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareButtonUnderTheHubSendsTheAppLink() {
        NavigationActivity hub = Robolectric.buildActivity(NavigationActivity.class).setup().get();

        hub.findViewById(R.id.shareButton).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // re-arms ButterKnife's click debouncer for later tests
        Intent share = shadowOf(hub).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(hub.getPackageName()));
    }
}

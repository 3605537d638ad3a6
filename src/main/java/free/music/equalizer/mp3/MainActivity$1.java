package free.music.equalizer.mp3;

import android.view.View;

import app.overlay.Notifier;

final class MainActivity$1 implements View.OnClickListener {
  final MainActivity activity;
  
  MainActivity$1(MainActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View v) {
    Notifier notifier = this.activity.notifier;
    // Kills the whole process, which drops the effects and the activity without going through the
    // normal finish path.
    System.exit(0);
  }
}

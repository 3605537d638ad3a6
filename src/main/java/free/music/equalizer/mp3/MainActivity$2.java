package free.music.equalizer.mp3;

import android.view.View;
import android.widget.AdapterView;

final class MainActivity$2 implements AdapterView.OnItemSelectedListener {
  final MainActivity activity;
  
  MainActivity$2(MainActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    // Entries look like "Default" or a number followed by a percent sign.
    String selected = parent.getItemAtPosition(position).toString();
    // "Default" switches bass boost off rather than setting a strength.
    if (!selected.equals("Default")) {
      // Entries end with a percent sign
      MainActivity.setBassBoostStrength(activity, activity.bassBoost,
          Integer.parseInt(selected.substring(0, selected.length() - 1)));
      return;
    }
    MainActivity.disableBassBoost(activity.bassBoost);
  }

  @Override
  public final void onNothingSelected(AdapterView<?> parent) {
  }
}

package free.music.equalizer.mp3;

import android.view.View;
import android.widget.AdapterView;

final class MainActivity$3 implements AdapterView.OnItemSelectedListener {
  final MainActivity activity;
  
  MainActivity$3(MainActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    String selected = parent.getItemAtPosition(position).toString();
    // "Default" switches the virtualizer off rather than setting a strength.
    if (!selected.equals("Default")) {
      // Entries end with a percent sign
      MainActivity.setVirtualizerStrength(activity, activity.virtualizer,
          Integer.parseInt(selected.substring(0, selected.length() - 1)));
      return;
    }
    MainActivity.disableVirtualizer(activity.virtualizer);
  }

  @Override
  public final void onNothingSelected(AdapterView<?> parent) {
  }
}

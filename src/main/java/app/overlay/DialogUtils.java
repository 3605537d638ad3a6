/*
 * Builds and shows MaterialDialog instances: a plain dialog with a title, text and optional
 * buttons, and two built from custom layouts for editing tags and creating a playlist. Each
 * returns the dialog already shown, and button presses go to the ButtonCallback passed in.
 */
package app.overlay;

import android.app.Activity;
import android.text.TextUtils;

import com.yanks.zoologically.ediles.R;

public final class DialogUtils {

    public static MaterialDialog showDialog(Activity activity, String title, String content, String positiveButtonTitle, String negativeButtonTitle, MaterialDialog.ButtonCallback callback){
        MaterialDialog.Builder appDialogBuilder = new MaterialDialog.Builder(activity).title(title).content(content);
        // TextUtils.isEmpty treats null and "" alike, so either one leaves that button out.
        if(!TextUtils.isEmpty(positiveButtonTitle))
            appDialogBuilder.positiveText(positiveButtonTitle);
        if(!TextUtils.isEmpty(negativeButtonTitle))
            appDialogBuilder.negativeText(negativeButtonTitle);
        appDialogBuilder.callback(callback);
        MaterialDialog appDialog = appDialogBuilder.build();
        appDialog.show();
        return appDialog;
    }

    /**
     * Like showDialog, these builders show the dialog before they return it.
     */
    public static MaterialDialog createEditTagsDialog(Activity activity, MaterialDialog.ButtonCallback buttonCallback){
        // Only a positive button is added, and the tag fields come from the custom layout.
        MaterialDialog dialog = new MaterialDialog.Builder(activity).title(R.string.edit_mp3).customView(R.layout.layout_custom_dialog_edit_tags).positiveText(R.string.edit_mp3_ok).callback(buttonCallback).build();
        dialog.show();
        return dialog;
    }

    public static MaterialDialog createNewPlaylistDialog(Activity activity, MaterialDialog.ButtonCallback buttonCallback){
        MaterialDialog dialog = new MaterialDialog.Builder(activity).title(R.string.new_playlist_dialog_title).customView(R.layout.layout_cutom_dialog_create_new_playlist).positiveText(R.string.new_playlist_dialog_positive_button).callback(buttonCallback).build();
        dialog.show();
        return dialog;
    }
}

package app.overlay;

import android.app.Activity;
import android.text.TextUtils;

import com.yanks.zoologically.ediles.R;

public final class DialogUtils {

    /**
     * A button is added only when its title is non-empty, so null or "" omits it. The dialog is
     * shown before it is returned.
     */
    public static AppDialog showDialog(Activity activity, String title, String content, String positiveButtonTitle, String negativeButtonTitle, AppDialog.ButtonCallback callback){
        AppDialog.Builder appDialogBuilder = new AppDialog.Builder(activity).setTitle(title).setMessage(content);
        if(!TextUtils.isEmpty(positiveButtonTitle))
            appDialogBuilder.setPositiveButton(positiveButtonTitle);
        if(!TextUtils.isEmpty(negativeButtonTitle))
            appDialogBuilder.setNegativeButton(negativeButtonTitle);
        appDialogBuilder.setButtonCallback(callback);
        AppDialog appDialog = appDialogBuilder.build();
        appDialog.show();
        return appDialog;
    }

    /**
     * Unlike showDialog, these builders return the dialog unshown. The caller must call show().
     */
    public static AppDialog createEditTagsDialog(Activity activity, AppDialog.ButtonCallback buttonCallback){
        return new AppDialog.Builder(activity).setTitle(R.string.edit_mp3).setLayout(R.layout.layout_custom_dialog_edit_tags).setPositiveButton(R.string.edit_mp3_ok).setSingleButton().setButtonCallback(buttonCallback).build();
    }

    public static AppDialog createNewPlaylistDialog(Activity activity, AppDialog.ButtonCallback buttonCallback){
        return new AppDialog.Builder(activity).setTitle(R.string.new_playlist_dialog_title).setLayout(R.layout.layout_cutom_dialog_create_new_playlist).setPositiveButton(R.string.new_playlist_dialog_positive_button).setSingleButton().setButtonCallback(buttonCallback).build();
    }
}

/*
 * A fragment base that inflates the subclass's layout without attaching it to the container, then
 * binds the annotated view fields to it. When the view is destroyed, the bindings are cleared
 * again.
 */
package app.overlay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/** Inflates the fragment's layout and binds its views through its $$ViewInjector. */
public abstract class BaseFragment extends Fragment {

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding happens only after inflation, because the views must exist in the returned tree
        // for the fields to be filled.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the bindings after the view is torn down stops the fragment from holding on to
        // views that are no longer shown.
        ButterKnife.reset(this);
    }
}

/*
 * Subclasses must not touch titleBar or inputMethodManager before onActivityCreated, since both
 * stay null until then. hideSoftKeyboard is the shared helper that closes the keyboard from any
 * contact fragment.
 */
package pelravex.com.yihuxi.nim_chat.bridge_custom.forbase;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.netease.nim.uikit.an_yihuxibridge.EaseTitleBar;
import com.xyjtech.phms.jkpt.doctor.R;

/**
 * Base of the contact fragments: once the view exists it finds the title bar (R.id.title_bar),
 * then runs initView() (find views) and setUpView() (fill and wire them).
 */
public abstract class EaseBaseFragment extends Fragment {
    protected EaseTitleBar titleBar;
    protected InputMethodManager inputMethodManager;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getView is not null here because onCreateView has already returned the layout. titleBar
        // is null when the layout has no R.id.title_bar.
        titleBar = (EaseTitleBar) getView().findViewById(R.id.title_bar);
        initView();
        setUpView();
    }

    /**
     * Hides the soft keyboard if it is showing.
     */
    protected void hideSoftKeyboard() {
        if (getActivity() == null) {
            return;
        }
        // The call is skipped when the window's soft input mode is already hidden. A focused view
        // is required because hiding needs a window token.
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null && inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Finds the views.
     */
    protected abstract void initView();

    /**
     * Fills the views and sets their listeners.
     */
    protected abstract void setUpView();
}

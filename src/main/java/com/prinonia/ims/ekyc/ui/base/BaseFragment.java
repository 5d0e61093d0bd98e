package com.prinonia.ims.ekyc.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.prinonia.ims.ekyc.R;
import com.prinonia.ims.ekyc.databinding.DialogLoadingBinding;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

/**
 * A screen of a BaseActivity: keyboard and touch helpers, the loading dialog shown while a request runs, and
 * the observer type of its requests.
 */
public class BaseFragment extends Fragment {
    private Dialog loadingDialog;

    /** Shows the loading dialog when a request is subscribed. */
    protected final Consumer<? super Disposable> onLoadingDialogSubscribe = disposable -> showLoadingDialog();

    /** Hides the loading dialog when a request ends, with a reply or an error. */
    protected final Action onLoadingDialogTerminate = this::hideLoadingDialog;

    private void showLoadingDialog() {
        if (getActivity() == null || (loadingDialog != null && loadingDialog.isShowing())) {
            return;
        }
        DialogLoadingBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.dialog_loading, null, false);
        loadingDialog = new Dialog(getActivity());
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(binding.getRoot());
        loadingDialog.setCancelable(false);
        if (loadingDialog.getWindow() != null) {
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        loadingDialog.show();
    }

    private void hideLoadingDialog() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }

    @Override
    public void onDestroyView() {
        hideLoadingDialog();
        super.onDestroyView();
    }

    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Widens the child's touch area inside its parent by dp on each side.
     */
    public void increaseHitArea(View parent, View child, int dp) {
        Rect area = new Rect();
        child.getHitRect(area);
        int pixels = Math.round(dp * child.getResources().getDisplayMetrics().density);
        area.top -= pixels;
        area.left -= pixels;
        area.bottom += pixels;
        area.right += pixels;
        parent.setTouchDelegate(new TouchDelegate(area, child));
    }

    /**
     * Observer of one request of this screen: a failure shows its message in the activity's error banner.
     * It is disposed with the activity; completing it by hand (as callers do right after subscribing)
     * leaves the request running.
     */
    public class DisposingObserver<T> extends DisposableObserver<T> {
        @Override
        protected void onStart() {
            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).keep(this);
            }
        }

        @Override
        public void onNext(T value) {
        }

        @Override
        public void onError(Throwable e) {
            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).showRequestError(e);
            }
        }

        @Override
        public void onComplete() {
        }
    }
}

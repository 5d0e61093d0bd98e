package com.prinonia.ims.ekyc.ui.base;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.prinonia.ims.ekyc.EkycNetwork;
import com.prinonia.ims.ekyc.EkycPreference;
import com.prinonia.ims.ekyc.R;
import com.prinonia.ims.ekyc.api.error.ErrorResponse;
import com.prinonia.ims.ekyc.util.ErrorView;
import com.prinonia.ims.ekyc.util.LanguageUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.net.SocketTimeoutException;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

/**
 * Hosts the screens (fragments) of a flow in one container, gates Back, and keeps the requests of its
 * screens, which are disposed when it is destroyed.
 */
public abstract class BaseActivity extends FragmentActivity {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private boolean allowBack = true;

    public abstract ViewDataBinding getBinding();

    /**
     * Each screen (and the capture SDK) shows the language chosen in LanguageSelectionFragment.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LanguageUtil.changeLanguage(base, new Locale(LanguageUtil.getLanguageFromPref(base))));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The preferences and the API are set up before any screen (restored ones included) reads them.
        EkycPreference.init(this);
        EkycNetwork.init(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }

    /**
     * Shows the fragment as the flow's first screen; with clearBackStack the screens before it are dropped.
     */
    public void replaceFragment(int containerId, Fragment fragment, boolean clearBackStack) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (clearBackStack) {
            fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        fragmentManager.beginTransaction().replace(containerId, fragment).commit();
    }

    /**
     * Opens the fragment over the current screen; Back returns to that screen.
     */
    public void addFragmentInActivityStack(int containerId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment)
                .addToBackStack(fragment.getClass().getName())
                .commit();
    }

    /**
     * Moves on to the fragment; Back returns to the screen it replaced.
     */
    public void navigateToFragment(int containerId, Fragment fragment) {
        addFragmentInActivityStack(containerId, fragment);
    }

    public void setAllowBack(boolean allowBack) {
        this.allowBack = allowBack;
    }

    @Override
    public void onBackPressed() {
        if (allowBack) {
            super.onBackPressed();
        }
    }

    /**
     * The message for a failed request: the server's message in the chosen language, the network message
     * on a timeout, else the general one.
     */
    String errorMessage(Throwable e) {
        String errorMessage = getString(R.string.error_general);
        if (e instanceof SocketTimeoutException) {
            errorMessage = getString(R.string.error_network_connection);
        } else if (e instanceof HttpException) {
            ResponseBody responseBody = ((HttpException) e).response().errorBody();
            try {
                ErrorResponse errorResponse = EkycNetwork.getMoshi().adapter(ErrorResponse.class).fromJson(responseBody.string());
                String message = LanguageUtil.getLanguageFromPref(getApplicationContext()).equals("en")
                        ? errorResponse.getMessageEn() : errorResponse.getMessageBn();
                if (message != null) {
                    errorMessage = message;
                }
            } catch (Exception parseFailure) {
            }
        }
        return errorMessage;
    }

    void showRequestError(Throwable e) {
        if (!isFinishing() && getBinding() != null) {
            ErrorView.showError(getBinding().getRoot(), errorMessage(e));
        }
    }

    void keep(DisposableObserver<?> observer) {
        disposables.add(observer);
    }

    /**
     * Observer of one request of this screen: a failure shows its message in the error banner. It is
     * disposed with the activity; completing it by hand (as callers do right after subscribing) leaves the
     * request running.
     */
    public class DisposingObserver<T> extends DisposableObserver<T> {
        @Override
        protected void onStart() {
            keep(this);
        }

        @Override
        public void onNext(T value) {
        }

        @Override
        public void onError(Throwable e) {
            showRequestError(e);
        }

        @Override
        public void onComplete() {
        }
    }
}

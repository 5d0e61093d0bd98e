package cu.picta.android;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import cu.picta.android.api.response.Content;
import cu.picta.android.api.services.AuthServices;
import cu.picta.android.api.services.BaseServices;
import cu.picta.android.di.module.RestModule;
import cu.picta.android.preferences.Preferences;
import cu.picta.android.repository.NetworkRepository;
import cu.picta.android.rxdownload.RxDownloader;
import cu.picta.android.ui.main.MainActivity;
import cu.picta.android.ui.player.description.VideoDescriptionFragment;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import stubserver.PictaServer;
import stubserver.StubServers;

/** Test helper: the video app's main screen against the stub server, and the app's own REST clients. */
final class PlayerDevice {
    private PlayerDevice() {
    }

    static PictaServer server() throws Exception {
        StubServers.startAll();
        return PictaServer.get();
    }

    static ActivityController<MainActivity> controller;

    static MainActivity launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return controller.get();
    }

    /** The app's repository, built from the app's REST module as the app builds it. */
    static NetworkRepository repository() {
        RestModule rest = new RestModule();
        Preferences preferences = new Preferences(app());
        BaseServices base = rest.providerServices(rest.providerBaseRetrofit(
                rest.providerRetrofitBuilder(), rest.providerOkHttpBuilder(), rest.providerBaseUrl()));
        AuthServices auth = rest.providerAuthServices(rest.providerAuthRetrofit(rest.providerRetrofitBuilder(),
                rest.providerOkHttpBuilder(), preferences, base, rest.providerBaseUrl(), rest.providerClientId()));
        return new NetworkRepository(preferences, base, auth, new RxDownloader(app()));
    }

    /**
     * The main screen playing a publication, with autoplay as set: off (a signed-in user's choice), a stream that
     * ends stays on screen; on (as always when signed out), the next item follows.
     */
    static MainActivity watching(boolean autoPlay, int publication) {
        if (!autoPlay) {
            signIn();
            new Preferences(app()).autoPlay(false);
        }
        MainActivity activity = launch();
        activity.goToPlay(publication(publication));
        return activity;
    }

    /** Signs the seeded user (ana) in: the session the sign-in screen stores. */
    static void signIn() {
        RestModule rest = new RestModule();
        BaseServices base = rest.providerServices(rest.providerBaseRetrofit(
                rest.providerRetrofitBuilder(), rest.providerOkHttpBuilder(), rest.providerBaseUrl()));
        new Preferences(app()).saveSession(base.signIn(rest.providerClientId(), "password", "+5351234567", "secreto123").blockingGet());
    }

    /** A fragment of the player's description pane (its tabs). */
    static <T> T tab(MainActivity activity, Class<T> kind) {
        Object[] found = new Object[1];
        waitFor(() -> {
            for (Object fragment : activity.findFragment(VideoDescriptionFragment.class).getChildFragmentManager().getFragments()) {
                if (kind.isInstance(fragment) && ((androidx.fragment.app.Fragment) fragment).getView() != null) found[0] = fragment;
            }
            return found[0] != null;
        });
        return kind.cast(found[0]);
    }

    /** The row a list shows for an item, as the list binds it. */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** A publication as the server lists it (what a click on it hands to goToPlay). */
    static Content.PublicationV2 publication(int id) {
        return repository().publication(id).blockingGet();
    }

    static App app() {
        return ApplicationProvider.getApplicationContext();
    }

    /** Lets the main looper run with 50 ms of its clock (the player's clock), and background work reach the server. */
    static void settle() {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 300; i++) {
            settle();
            if (condition.getAsBoolean()) return;
        }
        throw new AssertionError("timed out");
    }

    static String text(View root, int id) {
        View view = root.findViewById(id);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    static Dialog dialog() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** A private field of an app object (the player, a view model) that the test reads. */
    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}

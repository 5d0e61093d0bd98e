package com.rentatix.rentatix;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;
import com.rentatix.rentatix.actions.ActionCallback;
import com.rentatix.rentatix.actions.ActionError;
import com.rentatix.rentatix.actions.AnywheresRequest;
import com.rentatix.rentatix.actions.DataManagerAction;
import com.rentatix.rentatix.addaura.AugmentationItem;
import com.rentatix.rentatix.addaura.SelectionState;
import com.rentatix.rentatix.application.DataManager;
import com.rentatix.rentatix.data.ScreenshotData;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Test helper for the add-aura screens: the state the earlier steps leave, and the server's "my auras". */
final class AddAuraTestSupport {
    private AddAuraTestSupport() {
    }

    static Bitmap picture(int color) {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    static byte[] png(int color) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        picture(color).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** A taken trigger picture (step 1), for an anywhere aura or a happening. */
    static SelectionState triggerTaken(boolean anywhere) {
        SelectionState.reset();
        SelectionState state = SelectionState.getInstance();
        state.setAnywhere(anywhere);
        state.setAugmentation(new ScreenshotData(picture(Color.BLUE)));
        return state;
    }

    /** Step 2 done as well: the trigger is the server's world w-poster and the library's "Cat" is chosen. */
    static SelectionState augmentationChosen(boolean anywhere) {
        SelectionState state = triggerTaken(anywhere);
        state.setWorldId("w-poster");
        String image = Base64.encodeToString(png(Color.YELLOW), Base64.NO_WRAP);
        state.setItem(new AugmentationItem("Cat", image, "lib-cat", null, null, "Image", false, false));
        return state;
    }

    /** The titles of the session's own auras, as the server lists them. */
    static List<String> myAuraNames() throws InterruptedException {
        final List<String> names = new ArrayList<String>();
        final boolean[] answered = new boolean[1];
        DataManager.get().execute(new AnywheresRequest(false, new ActionCallback<List<Aura>>() {
            @Override
            public void onFailed(DataManagerAction<List<Aura>> action, ActionError error) {
                answered[0] = true;
            }

            @Override
            public void onFinished(DataManagerAction<List<Aura>> action, List<Aura> result) {
                for (Aura aura : result) {
                    names.add(aura.getName());
                }
                answered[0] = true;
            }
        }));
        for (int i = 0; i < 100 && !answered[0]; i++) {
            RentatixDevice.settle();
        }
        return names;
    }
}

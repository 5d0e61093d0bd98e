/*
 * Robolectric tests that check the app's resources against the R class of this package. One test
 * inflates activity_home and checks two views by type. The other walks each nested R type by
 * reflection, looks up each field name at runtime, and checks that the id matches the committed
 * constant.
 */
package briraVan.bblive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The compiled resource table, read through the committed R of the host app. */
@RunWith(RobolectricTestRunner.class)
public class ResourceTableTest {
    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void inflatesTheHomeLayoutThroughTheCommittedR() {
        View home = LayoutInflater.from(context).inflate(R.layout.activity_home, null);
        assertTrue(home.findViewById(R.id.textView1) instanceof TextView);
        assertTrue(home.findViewById(R.id.aurasmabtn) instanceof Button);
    }

    @Test
    public void everyShippedResourceKeepsItsCommittedId() throws Exception {
        Resources res = context.getResources();
        int shipped = 0;
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                int id = res.getIdentifier(field.getName(), type.getSimpleName(), context.getPackageName());
                // getIdentifier returns 0 for names the runtime does not know, so those fields are
                // skipped rather than failed.
                if (id == 0) continue;
                assertEquals(type.getSimpleName() + "/" + field.getName(), field.getInt(null), id);
                shipped++;
            }
        }
        // Makes sure the check did not pass with no resource compared at all.
        assertTrue(shipped > 0);
    }
}

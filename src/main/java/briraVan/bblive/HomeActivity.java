package briraVan.bblive;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;
import com.rentatix.rentatix.RentatixIntentFactory;
import com.rentatix.rentatix.SettingsActivity;
import com.rentatix.rentatix.exceptions.RentatixLaunchException;

/**
 * The host app's home screen: its button starts the AR SDK, its menu opens the SDK's settings.
 */
public class HomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        findViewById(R.id.aurasmabtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchRentatix();
            }
        });
    }

    /** Starts the SDK as this app (its name as the user agent) with the SDK version it was built with. */
    void launchRentatix() {
        try {
            startActivity(RentatixIntentFactory.getRentatixLaunchIntent(this, getString(R.string.app_name),
                    getString(R.string.rentatix_app_version)));
        } catch (RentatixLaunchException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

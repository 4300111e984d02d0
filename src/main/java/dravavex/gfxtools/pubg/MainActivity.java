/*
 * Starts the app with the activity_main layout and adds one options menu item titled usage_title,
 * placed in the action bar when there is room. Choosing that item starts the usage activity.
 */
package dravavex.gfxtools.pubg;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: hosts HomeFragment, and its one menu item opens the help screen.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.usage_title).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item is not checked, so any selected item opens usage; this matches the menu only
        // while onCreateOptionsMenu adds a single item.
        startActivity(new Intent(this, usage.class));
        return true;
    }
}

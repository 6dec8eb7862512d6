// Stands in for androidx.appcompat (appcompat library): AppCompatActivity, a FragmentActivity with a Toolbar-backed support action bar.
package androidx.appcompat.app;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {

    private ActionBar mActionBar;

    public AppCompatActivity() {
    }

    public void setSupportActionBar(Toolbar toolbar) {
        if (toolbar == null) {
            mActionBar = null;
            return;
        }
        if (getTitle() != null) toolbar.setTitle(getTitle());
        final ActionBar actionBar = new ActionBar(toolbar);
        mActionBar = actionBar;
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0) onSupportNavigateUp();
            }
        });
    }

    public boolean onSupportNavigateUp() {
        return false;
    }

    public ActionBar getSupportActionBar() {
        return mActionBar;
    }
}

/*
 * Shows the about layout with the installed version name formatted into the about_version string.
 */
package com.garvarel.guessgame.ui.about;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.garvarel.guessgame.R;
import com.garvarel.guessgame.classes.CustomAppCompatActivity;

public class AboutActivity extends CustomAppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_about);
        // If the package lookup throws, the version view keeps whatever text the layout gave it.
        try {
            // The flags value 0 asks for no extra package details, since only versionName is read.
            String version = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            ((TextView) this.findViewById(R.id.aboutVersion)).setText(this.getString(R.string.about_version, version));
        } catch (PackageManager.NameNotFoundException e) {
            // Our own package is always installed, so this cannot happen.
        }
    }
}

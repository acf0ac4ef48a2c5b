/*
 * Launcher screen whose onMain hook opens MainActivity and then finishes itself, so Back does not
 * return here.
 */
package com.master.btschatlanguage;

import android.content.Intent;

import com.master.btschatlanguage.main.MainActivity;
import com.nhozip.u.LauncherActivity;

public class L extends LauncherActivity {
    @Override
    public void onMain() {
        startActivity(new Intent(L.this, MainActivity.class));
        finish();
    }
}

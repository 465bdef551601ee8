package us.renbenix.matrix.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import us.renbenix.matrix.R;

public class HomeActivity extends FragmentActivity {
    public static boolean isInstalledFilter = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
    }
}

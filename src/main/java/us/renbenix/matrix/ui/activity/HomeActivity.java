/*
 * Sets up the home screen. It installs the image SDK once per process, puts HomeFragment into
 * home_container and adds an AdvFragment to adv_container. The AdvFragment is removed with a fade
 * once its listener reports it has finished. Activity results go to AlbumManager.startPhotoEdit,
 * and the resume, pause and destroy steps are reported to BDStatistics.
 */
package us.renbenix.matrix.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import us.renbenix.bigdata.BDStatistics;
import us.renbenix.edit.sdk.core.IPGInstallCallback;
import us.renbenix.image.model.ImageSdkManager;
import us.renbenix.matrix.R;
import us.renbenix.matrix.model.album.AlbumManager;
import us.renbenix.matrix.ui.fragment.AdvFragment;
import us.renbenix.matrix.ui.fragment.HomeFragment;

public class HomeActivity extends FragmentActivity {
    /**
     * Static, so it lasts for the whole process. It becomes true only when the install callback
     * reports 0. A failed install leaves it false, so the next onCreate tries again.
     */
    public static boolean isInstalledFilter = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        if (!isInstalledFilter) {
            ImageSdkManager.install(new IPGInstallCallback() {
                @Override
                public void onInstallStart() {
                }

                @Override
                public void onInstallFinish(int nRet) {
                    // Any non-zero result counts as not installed.
                    isInstalledFilter = nRet == 0;
                }
            });
        }
        // After recreation the fragment manager restores both fragments itself. Adding them again
        // would put a second AdvFragment into adv_container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.home_container, HomeFragment.InstanceFragment()).commit();
            final AdvFragment advFragment = new AdvFragment();
            advFragment.SetIwelcomLisetner(new AdvFragment.IWelcomeAdsListener() {
                @Override
                public void onAdsFinish() {
                    // The finish callback may come after the state has been saved, where a plain
                    // commit would throw. Losing this removal is accepted instead.
                    getSupportFragmentManager().beginTransaction().setCustomAnimations(0, R.anim.fade_hide)
                            .remove(advFragment).commitAllowingStateLoss();
                }
            });
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.fade_show, 0)
                    .add(R.id.adv_container, advFragment).commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of camera or gallery requests started from the home screen go on to photo
        // editing.
        AlbumManager.startPhotoEdit(this, requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BDStatistics.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BDStatistics.onPause(this);
    }

    @Override
    protected void onDestroy() {
        BDStatistics.onDestroy(this);
        super.onDestroy();
    }
}

package us.renbenix.edit.sdk.base;

import android.app.Activity;
import android.os.Bundle;

import us.renbenix.bigdata.BDStatistics;
import us.renbenix.edit.sdk.base.controller.PGEditController;
import us.renbenix.edit.sdk.base.view.PGEditView;
import us.renbenix.matrix.R;

/**
 * The edit screen. Started with the photo path in the extra "input" and optionally the output
 * path in "output_file"; it returns RESULT_OK with "output_file" when the photo was saved, 1
 * when the user quit and 2 when saved without a change.
 */
public class PGEditActivity extends Activity {
    private PGEditController mController;
    private PGEditView mEditView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pg_sdk_edit_main);
        mEditView = new PGEditView(this);
        mController = new PGEditController();
        mController.setActivity(this);
        mController.onCreate(mEditView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mController.onResume();
        BDStatistics.onResume(this);
    }

    @Override
    protected void onPause() {
        mController.onPause();
        BDStatistics.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mController.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        mEditView.onBackPressed();
    }
}

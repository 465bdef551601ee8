/*
 * Shows the screen after editing as a RecyclerView of four cells: ResultSavingCell,
 * ResultSaveCell, ResultTakePicCell and ResultShareCell. It also starts saving the effect picker's
 * photo to the output path taken from the intent. As the save listener, the activity drops the
 * ResultSavingCell from the top of the list when the save ends, whether it succeeded or failed.
 * sIsProcessPhoto keeps a recreated activity from starting a second save while one is still
 * running. On destroy, the save cell is unregistered from the OttoBus.
 */
package us.renbenix.matrix.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import us.renbenix.bigdata.BDStatistics;
import us.renbenix.image.PhotoEditActivity;
import us.renbenix.image.view.EffectPickView;
import us.renbenix.image.view.SaveInstanceProxy;
import us.renbenix.image.view.SavePhotoListener;
import us.renbenix.matrix.R;
import us.renbenix.matrix.model.album.AlbumManager;
import us.renbenix.matrix.model.otto.OttoBus;
import us.renbenix.matrix.ui.cellview.ResultSaveCell;
import us.renbenix.matrix.ui.cellview.ResultSavingCell;
import us.renbenix.matrix.ui.cellview.ResultShareCell;
import us.renbenix.matrix.ui.cellview.ResultTakePicCell;
import us.renbenix.matrix.view.RecycleView.IRecycleCell;
import us.renbenix.matrix.view.RecycleView.MyRecycleAdapter;

/**
 * The result screen: saves the photo of the effect picker with the chosen filter into the
 * output path it was given, then shows it (copied to the gallery), a button to take another
 * photo, and sharing.
 */
public class MatrixResultActivity extends FragmentActivity implements SavePhotoListener {

    /** True while the picked photo is being made into the output file. */
    public static final AtomicBoolean sIsProcessPhoto = new AtomicBoolean(false);

    /**
     * The adapter reads this same list. Position 0 holds the ResultSavingCell until the save ends,
     * and any change must be followed by a notify call on the adapter.
     */
    private final List<IRecycleCell> mCells = new ArrayList<>();

    private MyRecycleAdapter mAdapter;

    /**
     * Kept so onDestroy can unregister it from the OttoBus. unreguest ignores an object that is
     * not registered.
     */
    private ResultSaveCell mSaveCell;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matrix_result);
        // The same output path is given to the save cell and the share cell.
        String outputPath = getIntent().getStringExtra(PhotoEditActivity.KEY_OUTPUT_PATH);
        mSaveCell = new ResultSaveCell(this, outputPath);
        mCells.add(new ResultSavingCell(this));
        mCells.add(mSaveCell);
        mCells.add(new ResultTakePicCell(this));
        mCells.add(new ResultShareCell(this, outputPath));

        EffectPickView pickView = new SaveInstanceProxy(this).getEffectPickView();
        pickView.setOnSavePhotoListener(this);
        // A save starts on a fresh start, or on recreation when no save is running. If a save is
        // running, only the listener is set, so the photo is not processed twice.
        if (savedInstanceState == null || !sIsProcessPhoto.get()) {
            pickView.savePhotoInfo();
        }

        RecyclerView list = (RecyclerView) findViewById(R.id.matrix_result_rv);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MyRecycleAdapter(this, mCells);
        list.setAdapter(mAdapter);
    }

    @Override
    public void onSaveSuccess() {
        removeSavingCell();
    }

    @Override
    public void onSaveFalure() {
        removeSavingCell();
    }

    /** The save has ended (called on the render thread): the "saving" strip goes. */
    private void removeSavingCell() {
        // The save ends on the render thread, but the list and adapter may only be changed on the
        // main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This check makes repeated calls harmless: once the strip is gone, position 0
                // holds the ResultSaveCell and is left in place.
                if (mCells.get(0) instanceof ResultSavingCell) {
                    mCells.remove(0);
                    mAdapter.notifyItemRemoved(0);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AlbumManager.startPhotoEdit(this, requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BDStatistics.onResume(this);
    }

    @Override
    protected void onPause() {
        BDStatistics.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OttoBus.getInstance().unreguest(mSaveCell);
    }
}

/*
 * Shows a camera button tinted with the current theme color and, on tap, opens the system camera
 * for a result. The AlbumManager created in the constructor produces the camera intent.
 * doWorkAboutGotoCamera first registers a listener that starts that intent from the activity with
 * request code 11, then asks the manager to go to the camera. The photo result therefore returns
 * to that activity's onActivityResult.
 */
package us.renbenix.matrix.ui.cellview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

import us.renbenix.advconfigdata.database.AdvItem;
import us.renbenix.matrix.R;
import us.renbenix.matrix.model.album.AlbumManager;
import us.renbenix.matrix.model.utils.storage.StoryManager;
import us.renbenix.matrix.view.RecycleView.IRecycleCell;
import us.renbenix.matrix.view.RecycleView.MyViewHolder;
import us.renbenix.matrix.view.RecycleView.RecycleType;
import us.renbenix.matrix.view.TextView.AdTextView;

/**
 * 拍照按钮
 */
public class ResultTakePicCell extends IRecycleCell<List<AdvItem>> implements View.OnClickListener {

    private Activity mContext;
    private AlbumManager mAlbumManager;


    public ResultTakePicCell(Activity context) {
        mContext = context;
        // One AlbumManager per cell, reused on every tap.
        mAlbumManager = new AlbumManager(mContext);
    }

    @Override
    public int getViewType() {
        return RecycleType.TYPE_EDIT_RESULT_BUTTON;
    }

    @Override
    public MyViewHolder onCreateCellView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View cell = inflater.inflate(R.layout.pg_edit_result_item_button, null);
        InitView(cell);
        return new MyViewHolder(cell);
    }

    @Override
    public void onBindViewHolder(MyViewHolder itemHolder) {
        View TakePicView = itemHolder.itemView;
        // Reset on every bind: width fills the parent and height wraps the content.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TakePicView.setLayoutParams(lp);
    }

    private void InitView(View view) {
        AdTextView mCamera = (AdTextView) view.findViewById(R.id.edit_result_item2_btn);
        // The cast assumes the button's background is a GradientDrawable; any other drawable type
        // throws ClassCastException here.
        GradientDrawable cameraDrawable = (GradientDrawable) mCamera.getBackground();
        // setColor unboxes this Integer, so GetThemeColor must not return null.
        Integer themecolor = StoryManager.getStoryManager().GetThemeColor(mContext);
        cameraDrawable.setColor(themecolor);
        mCamera.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_result_item2_btn:
                doWorkAboutGotoCamera();
                break;
            default:
                break;
        }
    }

    private void doWorkAboutGotoCamera() {
        // Registered before gotoSystemCamera so the manager has a listener to hand its intent to.
        // It is replaced on each tap.
        mAlbumManager.setGotoSystemCameraListener(new AlbumManager.OnGotoSystemCameraListener() {

            @Override
            public void onGotoSystemCamera(Intent intent) {
                // The activity's onActivityResult must check for request code 11 to receive the
                // photo.
                mContext.startActivityForResult(intent, 11);
            }
        });
        mAlbumManager.gotoSystemCamera();
    }
}

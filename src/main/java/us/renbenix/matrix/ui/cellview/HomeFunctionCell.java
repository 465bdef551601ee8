/*
 * A recycler cell with a left and a right tile, built from the first two items of the function
 * list. Each bind decodes each item's icon and background from downloaded file paths. When a
 * decode gives nothing, it falls back to built-in icons, strings or solid-color bitmaps. It logs a
 * show count for each tile whose ad id is non-empty. A tap that passes the fast-click check opens
 * the item's interaction link. With no link, the left tile goes to the system camera and the right
 * tile to the system gallery, through AlbumManager.
 */
package us.renbenix.matrix.ui.cellview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import us.renbenix.advconfigdata.Statictis.StatisticFunction;
import us.renbenix.advconfigdata.database.AdvItem;
import us.renbenix.common.log.L;
import us.renbenix.interaction.InteractionFactoryImpl;
import us.renbenix.interaction.WrappedInteraction;
import us.renbenix.matrix.R;
import us.renbenix.matrix.model.album.AlbumManager;
import us.renbenix.matrix.model.utils.SystemUtils;
import us.renbenix.matrix.view.RecycleView.IRecycleCell;
import us.renbenix.matrix.view.RecycleView.MyViewHolder;
import us.renbenix.matrix.view.RecycleView.RecycleType;

public class HomeFunctionCell extends IRecycleCell<List<AdvItem>> implements View.OnClickListener {
    private Activity mContext;

    /**
     * Must hold at least two items: index 0 feeds the left tile and index 1 the right.
     */
    private List<AdvItem> mListFunction;

    /**
     * Solid-color fallbacks made once in the constructor and shared by every bind.
     */
    private Bitmap mBitmapLeftDefault;
    private Bitmap mBitmapRightDefault;

    private AlbumManager mAlbumManager;

    public HomeFunctionCell(Activity context, List<AdvItem> func) {
        mListFunction = func;
        mContext = context;
        mAlbumManager = new AlbumManager(mContext);
        getDefaultBitmap();
    }

    @Override
    public int getViewType() {
        return RecycleType.TYPE_FUNCTION;
    }

    @Override
    public MyViewHolder onCreateCellView(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_fragment_function, null);
        InitView(view);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder) {
        View view = holder.itemView;
        // The item view is inflated with no parent, so its root layout parameters are not applied;
        // this sets full width and wrapped height on each bind.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        InitData(holder.itemView);
    }

    private void InitData(View view) {
        RelativeLayout mLeftLayout = (RelativeLayout) view.findViewById(R.id.layout_left);
        ImageView leftbg_image = (ImageView) view.findViewById(R.id.left_bg_image);
        ImageView lefticon = (ImageView) view.findViewById(R.id.left_image_icon);
        TextView lefttextView = (TextView) view.findViewById(R.id.left_text);


        RelativeLayout mRightLayout = (RelativeLayout) view.findViewById(R.id.layout_right);
        ImageView rightbg_image = (ImageView) view.findViewById(R.id.right_bg_image);
        ImageView righticon = (ImageView) view.findViewById(R.id.right_image_icon);
        TextView righttextView = (TextView) view.findViewById(R.id.right_text);

        // The background image and the enclosing layout of each tile both go to the same click
        // handling.
        leftbg_image.setOnClickListener(this);
        rightbg_image.setOnClickListener(this);
        mLeftLayout.setOnClickListener(this);
        mRightLayout.setOnClickListener(this);

        AdvItem itemLeft = mListFunction.get(0);
        // Files are decoded on every bind; DecodeBitmap returns null for an empty path or a failed
        // decode, and that null selects the fallback below.
        Bitmap bitmapLeft = DecodeBitmap(itemLeft.downloadedIconPath);
        Bitmap bitmapBigLeft = DecodeBitmap(itemLeft.downloadedFilePath);


        if (bitmapBigLeft != null)
            leftbg_image.setImageBitmap(bitmapBigLeft);
        else
            leftbg_image.setImageBitmap(mBitmapLeftDefault);

        if (bitmapLeft != null)
            lefticon.setImageBitmap(bitmapLeft);
        else
            lefticon.setImageResource(R.drawable.home_camera_icon);

        if (TextUtils.isEmpty(itemLeft.content))
            lefttextView.setText(mContext.getString(R.string.pg_home_sky_camera));
        else
            lefttextView.setText(itemLeft.content);
        // The show count is logged on each bind, so a cell that is bound again counts again;
        // position 0 marks the left tile.
        if (!TextUtils.isEmpty(itemLeft.advId))
            StatisticFunction.GetInstace(mContext).homeCameraRectShowCount(0, itemLeft.advId);

        AdvItem itemRight = mListFunction.get(1);
        Bitmap bitmapRight = DecodeBitmap(itemRight.downloadedIconPath);
        Bitmap bitmapBigRight = DecodeBitmap(itemRight.downloadedFilePath);

        if (bitmapBigRight != null)
            rightbg_image.setImageBitmap(bitmapBigRight);
        else
            rightbg_image.setImageBitmap(mBitmapRightDefault);

        if (bitmapRight != null)
            righticon.setImageBitmap(bitmapRight);
        else
            righticon.setImageResource(R.drawable.home_editor_icon);

        if (TextUtils.isEmpty(itemRight.content))
            righttextView.setText(mContext.getString(R.string.pg_home_editor));
        else
            righttextView.setText(itemRight.content);
        if (!TextUtils.isEmpty(itemRight.advId))
            StatisticFunction.GetInstace(mContext).homeCameraRectShowCount(1, itemRight.advId);
    }

    private void InitView(View view) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_left:
            case R.id.left_bg_image:
                // SystemUtils.isFastClick filters repeated taps, so one tap does not start two
                // actions.
                if (!SystemUtils.isFastClick()) {
                    AdvItem item = mListFunction.get(0);
                    OnClick(item, true);
                }
                break;
            case R.id.layout_right:
            case R.id.right_bg_image:

                if (!SystemUtils.isFastClick()) {
                    AdvItem item = mListFunction.get(1);
                    OnClick(item, false);
                }
                break;
            default:
                break;
        }
    }

    private void doWorkAboutGotoCamera() {
        mAlbumManager.setGotoSystemCameraListener(new AlbumManager.OnGotoSystemCameraListener() {
            @Override
            public void onGotoSystemCamera(Intent intent) {
                // 11 is the request code that the hosting activity's onActivityResult receives for
                // the camera intent.
                mContext.startActivityForResult(intent, 11);
            }
        });
        mAlbumManager.gotoSystemCamera();
    }

    private void doWorkAboutGotoSystemGallery() {
        mAlbumManager.setGotoSystemGalleryListener(new AlbumManager.OnGotoSystemGalleryListener() {
            @Override
            public void onStartSystemGallery(Intent intent) {
                // 13 is the request code for the gallery intent, distinct from the camera's 11, so
                // the two results can be told apart.
                mContext.startActivityForResult(intent, 13);
            }
        });
        mAlbumManager.gotoSystemGallery();
    }

    void getDefaultBitmap() {
        ColorDrawable drawableleft = new ColorDrawable(Color.parseColor("#e7f9fe"));
        // Each fallback is 500 by 200 pixels at 4 bytes per pixel, about 400,000 bytes, and is
        // filled by drawing the color drawable over its whole bounds.
        mBitmapLeftDefault = Bitmap.createBitmap(500, 200, Bitmap.Config.ARGB_8888);
        Canvas canvasleft = new Canvas(mBitmapLeftDefault);
        drawableleft.setBounds(0, 0, 500, 200);
        drawableleft.draw(canvasleft);

        ColorDrawable drawableright = new ColorDrawable(Color.parseColor("#ebffda"));
        mBitmapRightDefault = Bitmap.createBitmap(500, 200, Bitmap.Config.ARGB_8888);
        Canvas canvasright = new Canvas(mBitmapRightDefault);
        drawableright.setBounds(0, 0, 500, 200);
        drawableright.draw(canvasright);
    }

    private Bitmap DecodeBitmap(String bgPath) {
        Bitmap decodBmp = null;

        if (TextUtils.isEmpty(bgPath))
            return null;

        try {
            // decodeFile returns null for a missing or undecodable file instead of throwing.
            decodBmp = BitmapFactory.decodeFile(bgPath);

            L.dt("cx", "bgPath bitmap:" + decodBmp);

            return decodBmp;
        } catch (Throwable e) {
            L.e(e);
        }
        return decodBmp;
    }

    private void OnClick(AdvItem item, boolean bCamera) {
        // With no interaction link the tile falls back to the local camera or gallery action, and
        // no click count is logged. With a link, the click is counted at position 0 or 1 and the
        // link is opened, with the item's forceInnerBrowser flag passed to the factory.
        if (TextUtils.isEmpty(item.interactionUri)) {
            if (bCamera)
                doWorkAboutGotoCamera();
            else
                doWorkAboutGotoSystemGallery();

        } else {
            StatisticFunction.GetInstace(mContext).homeCameraRectClickCount(bCamera ? 0 : 1, item.advId);
            WrappedInteraction webInteractionImpl = new InteractionFactoryImpl(mContext).create(item.interactionUri, item.forceInnerBrowser);
            webInteractionImpl.onClick();
        }
    }

}

/*
 * Holds the settings for a face retouch run: strengths for big eye, eye bag removal, upper and
 * lower face thinning, sparking eye, skin softening, and nose shadow and light. It also holds the
 * face rectangle, the eye and mouth point lists, the nose template points, the texture paths, an
 * acne point, pupil parameters and the flags for algorithm initialisation and release. Callers
 * fill it through setters and read it back through getters, and no member here validates, clamps
 * or copies what it is given. The constructor seeds the nose point list with a default six-point
 * template, while every other object field starts null.
 */
package us.renbenix.edit.sdk.core.effect.face;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.androidsdk.PGFaceMakeUp;
import us.renbenix.edit.sdk.core.effect.PGAbsEffect;
import us.renbenix.edit.sdk.core.model.PGEft;

/**
 * 人脸效果特效，数据模型
 */
public class PGFaceEffect extends PGAbsEffect {
    /**
     * Public key strings name each parameter, so code on both sides of a JSON or map exchange can
     * share one spelling.
     */
    public static final String PARAM_KEY_OPTIONS = "options";// 运行的特效

    // photo info
    public static final String PARAM_KEY_IS_DESTROY = "isDestroy";// 退出时是否释放资源
    public static final String PARAM_KEY_IS_INIT = "isInit";// 算法是否需要初始化
    public static final String PARAM_KEY_FACE_AREA = "faceArea";// 人脸位置
    /**
     * Keys are case-sensitive, so the capitalised PictureWidth, PictureHeight and SoftenStrength
     * must be matched exactly, not as camelCase.
     */
    public static final String PARAM_KEY_PICTURE_WIDTH = "PictureWidth";
    public static final String PARAM_KEY_PICTURE_HEIGHT = "PictureHeight";
    public static final String PARAM_KEY_SAVE_MIDDLE_RESULT = "saveMiddleResult";

    // big eye
    public static final String PARAM_KEY_BIG_EYE_STRENGTH = "bigEyeStrength";// 大眼强度

    // miniEyeBag
    public static final String PARAM_KEY_EYE_BAG_STRENGTH = "eyeBagStrength";// 消除眼袋强度

    // 瘦脸 up down
    public static final String PARAM_KEY_FACE_UP_STRENGTH = "faceUpStrength"; // 上半脸瘦脸强度
    public static final String PARAM_KEY_FACE_DOWN_STRENGTH = "faceDownStrength"; // 下半脸瘦脸强度

    // sparking eye
    public static final String PARAM_KEY_FLW_STRENGTH = "flwStrength";// 高清强度

    // skin soften
    public static final String PARAM_KEY_SOFTEN_STRENGTH_LEVEL = "SoftenStrength";// 磨皮强度

    // 祛痘
    public static final String PARAM_KEY_ACNE_POINT = "acnePoint";

    /**
     * The three point-list keys line up with the left eye, mouth and right eye lists held below.
     */
    public static final String PARAM_KEY_FACE_LEFT_EYE_POINTS = "faceLeftEyePoints";// 左眼数据
    public static final String PARAM_KEY_FACE_MOUTH_POINTS = "faceMouthPoints";// 嘴点集合
    public static final String PARAM_KEY_FACE_RIGHT_EYE_POINTS = "faceRightEyePoints";// 右眼数据

    // 大眼
    private float mBigEyeStrength = 0;

    // 眼袋强度
    private int mEyeBagStrength = 0;

    // 瘦脸参数
    private int mThinFaceUpStrength = 0;
    /**
     * The upper and lower thin-face strengths are separate ints that both start at 0, and nothing
     * here links or bounds them.
     */
    private int mThinFaceDownStrength = 0;

    // 高清
    private int mSparkingEyeStrength = 0;

    // 磨皮
    private int mSkinSoftenStrength = 0;

    // 鼻影鼻亮强度
    private float mNoseShadowStrength = 0;
    /**
     * The nose shadow and light strengths are floats, unlike most strengths above, and their
     * setters store them unscaled.
     */
    private float mNoseLightStrength = 0;

    // 算法初始化信息
    private boolean isInit = true;// 是否需要初始化算法
    /**
     * Both flags start true, so a new effect asks for initialisation and release until a caller
     * sets them false.
     */
    private boolean isDestroy = true;// 是否释放资源

    /**
     * Null until setFaceArea runs; the setter keeps the caller's Rect object, so later edits to
     * that Rect show through here.
     */
    private Rect faceArea;// 人脸位置

    // cleanAcne
    private PGFaceCleanAcneEffect.PGFaceAcnePoint acnePoint;

    // 鼻影/亮模版文件
    private String noseShadowTexturePath;

    /**
     * Both texture paths start null and are stored as given, with no check that a file exists.
     */
    private String noseLightTexturePath;

    // 鼻子模版
    private List<PGFaceMakeUp.PGMakeUpPoint> nosePointList;

    private List<PGFaceMakeUp.PGMakeUpPoint> mouthPointList;// 嘴巴数据集合
    private List<PGFaceMakeUp.PGMakeUpPoint> rightEyePointList;// 右眼数据集合
    /**
     * The eye and mouth lists start null, unlike the nose list, which the constructor fills.
     */
    private List<PGFaceMakeUp.PGMakeUpPoint> leftEyePointList;// 左眼数据集合

    /**
     * Null until setPupilParams is called, so readers must handle a missing value.
     */
    private PupilParams pupilParams;

    /**
     * Plain holder for pupil settings with public mutable fields and only Java defaults: ints 0,
     * both paths null, rotateChange false.
     */
    public static class PupilParams {

        public int strength;
        public int blendType;
        public String materialImagePath;
        public String maskImagePath;
        public int outRadius;
        public int innerRadius;
        public int initialOpacity;
        public boolean rotateChange;

    }

    // 构造函数-默认鼻影鼻亮模版点
    public PGFaceEffect() {
        // Builds the default nose template. The left and right x values (146 and 270) sit 62
        // either side of the middle x of 208, and the nose row at y 292 lies 84 below the eye row
        // at y 208.
        nosePointList = new ArrayList<PGFaceMakeUp.PGMakeUpPoint>();
        PGFaceMakeUp.PGMakeUpPoint pointLeftEyeInner = new PGFaceMakeUp.PGMakeUpPoint();
        pointLeftEyeInner.setXY(146, 208); // 左内眼角
        nosePointList.add(pointLeftEyeInner);

        PGFaceMakeUp.PGMakeUpPoint pointRightEyeInner = new PGFaceMakeUp.PGMakeUpPoint();
        pointRightEyeInner.setXY(270, 208); // 右内眼角
        nosePointList.add(pointRightEyeInner);

        PGFaceMakeUp.PGMakeUpPoint pointLeftNoseSide = new PGFaceMakeUp.PGMakeUpPoint();
        pointLeftNoseSide.setXY(146, 292);// 鼻左下
        nosePointList.add(pointLeftNoseSide);

        PGFaceMakeUp.PGMakeUpPoint pointRightNoseSide = new PGFaceMakeUp.PGMakeUpPoint();
        pointRightNoseSide.setXY(270, 292);// 鼻右下
        nosePointList.add(pointRightNoseSide);

        // The two midpoints are added after the four side points, so index 4 is the eye midpoint
        // and index 5 the nose midpoint.
        PGFaceMakeUp.PGMakeUpPoint pointMedianEye = new PGFaceMakeUp.PGMakeUpPoint();
        pointMedianEye.setXY(208, 208);// 中间眼睛
        nosePointList.add(pointMedianEye);

        PGFaceMakeUp.PGMakeUpPoint pointMedianNose = new PGFaceMakeUp.PGMakeUpPoint();
        pointMedianNose.setXY(208, 292);// 中间鼻
        nosePointList.add(pointMedianNose);

    }

    @Override
    public String buildParamJson() {
        return null;
    }

    @Override
    public void parseParamJson(String jsonString) {
    }

    @Override
    public PGEft buildRenderEft() {
        return null;
    }

    @Override
    public PGEft buildMakeEft() {
        return null;
    }

    public int getSkinSoftenStrength() {
        return mSkinSoftenStrength;
    }

    public void setSkinSoftenStrength(int mSkinSoftenStrength) {
        this.mSkinSoftenStrength = mSkinSoftenStrength;
    }

    public int getSparkingEyeStrength() {
        return mSparkingEyeStrength;
    }

    public void setSparkingEyeStrength(int mSparkingEyeStrength) {
        this.mSparkingEyeStrength = mSparkingEyeStrength;
    }

    public int getThinFaceDownStrength() {
        return mThinFaceDownStrength;
    }

    public void setThinFaceDownStrength(int mThinFaceDownStrength) {
        this.mThinFaceDownStrength = mThinFaceDownStrength;
    }

    public int getThinFaceUpStrength() {
        return mThinFaceUpStrength;
    }

    public void setThinFaceUpStrength(int mThinFaceUpStrength) {
        this.mThinFaceUpStrength = mThinFaceUpStrength;
    }

    public int getEyeBagStrength() {
        return mEyeBagStrength;
    }

    public void setEyeBagStrength(int mEyeBagStrength) {
        this.mEyeBagStrength = mEyeBagStrength;
    }

    public float getBigEyeStrength() {
        return mBigEyeStrength;
    }

    /**
     * Big eye strength is kept as a float, unlike the int strengths, and is stored unchanged.
     */
    public void setBigEyeStrength(float mBigEyeStrength) {
        this.mBigEyeStrength = mBigEyeStrength;
    }

    public Rect getFaceArea() {
        return faceArea;
    }

    public void setFaceArea(Rect faceArea) {
        this.faceArea = faceArea;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's edits change this effect's points
     * directly.
     */
    public List<PGFaceMakeUp.PGMakeUpPoint> getMouthPointList() {
        return mouthPointList;
    }

    public void setMouthPointList(
            List<PGFaceMakeUp.PGMakeUpPoint> mouthPointList) {
        this.mouthPointList = mouthPointList;
    }

    public List<PGFaceMakeUp.PGMakeUpPoint> getRightEyePointList() {
        return rightEyePointList;
    }

    public void setRightEyePointList(
            List<PGFaceMakeUp.PGMakeUpPoint> rightEyePointList) {
        this.rightEyePointList = rightEyePointList;
    }

    public List<PGFaceMakeUp.PGMakeUpPoint> getLeftEyePointList() {
        return leftEyePointList;
    }

    public void setLeftEyePointList(
            List<PGFaceMakeUp.PGMakeUpPoint> leftEyePointList) {
        this.leftEyePointList = leftEyePointList;
    }

    public boolean isInit() {
        return isInit;
    }

    public void setIsInit(boolean isInit) {
        this.isInit = isInit;
    }

    public boolean isDestroy() {
        return isDestroy;
    }

    public void setIsDestroy(boolean isDestroy) {
        this.isDestroy = isDestroy;
    }

    public PGFaceCleanAcneEffect.PGFaceAcnePoint getAcnePoint() {
        return acnePoint;
    }

    public void setAcnePoint(PGFaceCleanAcneEffect.PGFaceAcnePoint acnePoint) {
        this.acnePoint = acnePoint;
    }

    public float getNoseShadowStrength() {
        return mNoseShadowStrength;
    }

    public void setNoseShadowStrength(float noseShadowStrength) {
        mNoseShadowStrength = noseShadowStrength;
    }

    public float getNoseLightStrength() {
        return mNoseLightStrength;
    }

    public void setNoseLightStrength(float noseLightStrength) {
        mNoseLightStrength = noseLightStrength;
    }

    public String getNoseShadowTexturePath() {
        return noseShadowTexturePath;
    }

    public void setNoseShadowTexturePath(String noseShadowTexturePath) {
        this.noseShadowTexturePath = noseShadowTexturePath;
    }

    public String getNoseLightTexturePath() {
        return noseLightTexturePath;
    }

    public void setNoseLightTexturePath(String noseLightTexturePath) {
        this.noseLightTexturePath = noseLightTexturePath;
    }

    /**
     * Returns the live template list, so adding to or clearing it alters this instance's defaults
     * from the constructor.
     */
    public List<PGFaceMakeUp.PGMakeUpPoint> getNosePointList() {
        return nosePointList;
    }

    /**
     * Replaces the same field that getNosePointList reads, discarding the default template;
     * passing null makes getNosePointList return null.
     */
    public void setNoseShadowPointList(
            List<PGFaceMakeUp.PGMakeUpPoint> nosePointList) {
        this.nosePointList = nosePointList;
    }

    public PupilParams getPupilParams() {
        return pupilParams;
    }

    public void setPupilParams(PupilParams pupilParams) {
        this.pupilParams = pupilParams;
    }
}

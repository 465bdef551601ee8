/*
 * Computes a pair of face-slimming warp points, a source and a destination on each cheek, from the
 * positions of the two eyes and the mouth. execCalc runs three steps in a fixed order.
 * execCalcFaceRect derives a square face box from the eyes. execCalcSrcThinFace asks the nested
 * PGEditFeatures for cheek landmarks and turns them into source points, and execCalcDstThinFace
 * shifts those points inward by an amount scaled by the thin-face level. The steps pass results
 * through the m_ fields and the state held in mFeatures, so the source and destination getters
 * return null, and edgeRadius returns 0, until execCalc has run; the last step also encodes every
 * result as a semicolon-separated key=value string.
 */
package us.renbenix.edit.sdk.core.utils;

public class PGThinFaceAnalyzer
{
	private static final double PI_VALUE = 3.14159265358979323846;
	/**
	 * π/2, used as the 90° complement when execCalcDstThinFace splits the eye-line tilt between
	 * the two sides.
	 */
	private static final double PI_VALUE_2 = 1.5707963267948966;
	/**
	 * Holds the landmark geometry computed by its exec; leftFacePosition, rightFacePosition and
	 * nosePosition read from it, so they give zeros until execCalcSrcThinFace has called exec.
	 */
	PGEditFeatures mFeatures;	//人脸关键点检查算法

	/**
	 * Face box in image coordinates, either supplied through setFaceRect or rebuilt by
	 * execCalcFaceRect, and read only by FaceAndDegree; it stays null if neither has run.
	 */
	RectType m_faceRect;
	PointType m_leftEyePosition;
	PointType m_rightEyePosition;
	PointType m_mouthPosition;
	/**
	 * Slimming strength as a percentage; execCalcDstThinFace multiplies it by 0.01, so the default
	 * 80 moves each cheek point by 0.8 × 0.96 of the edge radius.
	 */
	double m_fThinFaceLevel;
	/**
	 * Source and destination warp points for each cheek, written by execCalcSrcThinFace and
	 * execCalcDstThinFace respectively.
	 */
	PointType m_leftSrcThinFacePosition;
	PointType m_leftDstThinFacePosition;
	PointType m_rightSrcThinFacePosition;
	PointType m_rightDstThinFacePosition;
	/**
	 * Radius of influence for both cheek warps, equal to fResult in execCalcDstThinFace.
	 */
	double m_fEdgeRadius;
	
	/**
	 * Stores the caller's point objects directly, not copies, so later changes to them are seen by
	 * the next execCalc; the face box is built by execCalc, not here.
	 */
	public PGThinFaceAnalyzer(PointType leftEyePosition, PointType rightEyePosition, PointType mouthPosition)
	{
		m_leftEyePosition = leftEyePosition;
		m_rightEyePosition = rightEyePosition;
		m_mouthPosition = mouthPosition;
		mFeatures = new PGEditFeatures();
		m_fThinFaceLevel = 80;
	}
	
	private boolean PointEqualToPoint(PointType point1, PointType point2)
	{
		// Exact floating-point comparison; callers compare against a fresh PointType to treat an
		// eye at (0,0) as absent.
		return point1.x == point2.x && point1.y == point2.y;
	}
	
	private RectType rectMake(double x, double y, double width, double height) 
	{  
    	RectType rect = new RectType();  
        rect.point.x = x;  
        rect.point.y = y;  
        rect.size.width = width;  
        rect.size.height = height;  
        return rect;  
    }  
	
	private PointType pointMake(double x, double y) 
	{  
		PointType point = new PointType();  
	    point.x = x;  
	    point.y = y;  
	    return point;  
	}
	
	private double distance(PointType p1, PointType p2)
	{
		double x = p1.x - p2.x;
		double y = p1.y - p2.y;
		return Math.sqrt(x*x + y*y);
	}
	
	/**
	 * Returns the tilt of the eye line as asin(dy / distance), which lies in [-π/2, π/2]; a
	 * positive value means the right eye has the larger y, and eyes at the same position give 0/0
	 * and thus NaN.
	 */
	private double faceRadian()
	{
		PointType leftEye = m_leftEyePosition;
		PointType rightEye = m_rightEyePosition;
		double ax = rightEye.x - leftEye.x;
		double ay = rightEye.y - leftEye.y;
		double line = Math.sqrt(ax * ax + ay * ay);
		double sin_value = ay / line;
		double fRadian = Math.asin(sin_value);
		return fRadian;
	}
	
	/**
	 * Rotates the four corners of m_faceRect about the left eye by the eye-line tilt and writes
	 * them into the caller's points: one top-left, two top-right, three bottom-left, four
	 * bottom-right of the unrotated box. If either eye is exactly (0,0) it returns first and
	 * leaves all four untouched.
	 */
	private void FaceAndDegree(PointType one, PointType two, PointType three, PointType four)
	{
		double fRadian = faceRadian();
		PointType leftEye = m_leftEyePosition;
		PointType rightEye = m_rightEyePosition;
		if (PointEqualToPoint(leftEye, new PointType()) || PointEqualToPoint(rightEye, new PointType()))
			return;
		RectType face = m_faceRect;
		double face_x = face.point.x;
		double face_y = face.point.y;
		double face_width = face.size.width;
		double face_height = face.size.height;
		double mid_x = leftEye.x;
		double mid_y = leftEye.y;
		// Standard 2D rotation about (mid_x, mid_y): x' = dx·cos − dy·sin + cx, y' = dy·cos +
		// dx·sin + cy; with level eyes fRadian is 0 and the corners come back unchanged.
		double point1_x = (face_x - mid_x) * Math.cos(fRadian) + mid_x - (face_y - mid_y) * Math.sin(fRadian);
		double point1_y = (face_y - mid_y) * Math.cos(fRadian) + mid_y + (face_x - mid_x) * Math.sin(fRadian);
		double point2_x = (face_x + face_width - mid_x) * Math.cos(fRadian) + mid_x - (face_y - mid_y) * Math.sin(fRadian);
		double point2_y = (face_y - mid_y) * Math.cos(fRadian) + mid_y + (face_x + face_width - mid_x) * Math.sin(fRadian);
		double point3_x = (face_x - mid_x) * Math.cos(fRadian) + mid_x - (face_y + face_height - mid_y) * Math.sin(fRadian);
		double point3_y = (face_y + face_height - mid_y) * Math.cos(fRadian) + mid_y + (face_x - mid_x) * Math.sin(fRadian);
		double point4_x = (face_x + face_width - mid_x) * Math.cos(fRadian) + mid_x - (face_y + face_height - mid_y) * Math.sin(fRadian);
		double point4_y = (face_y + face_height - mid_y) * Math.cos(fRadian) + mid_y + (face_x + face_width - mid_x) * Math.sin(fRadian);
		one.x = point1_x;
		one.y = point1_y;
		two.x = point2_x;
		two.y = point2_y;
		three.x = point3_x;
		three.y = point3_y;
		four.x = point4_x;
		four.y = point4_y;
	}
	
	/**
	 * Builds a square face box sized from the horizontal eye spacing. Example: eyes at (100,200)
	 * and (200,200) give spacing 100 and a box at (30,130) with side 240, so it spans x 30..270
	 * and is centred on the eye midpoint x = 150.
	 */
	private void execCalcFaceRect()
	{
		PointType leftEye = m_leftEyePosition;
		PointType rightEye = m_rightEyePosition;
		// Skips the rebuild when an eye is at (0,0), keeping any box previously set through
		// setFaceRect.
		if (PointEqualToPoint(leftEye, new PointType()) || PointEqualToPoint(rightEye, new PointType()))
			return;
		double fScale = 2.4;
		double fSpace = rightEye.x - leftEye.x;
		double faceX = leftEye.x - 0.7 * fSpace;
		double faceY = leftEye.y - 0.7 * fSpace;
		double faceWidth = fSpace * fScale;
		double faceHeight = faceWidth;
		m_faceRect = rectMake(faceX, faceY, faceWidth, faceHeight);
	}
	
	/**
	 * Refreshes mFeatures from the current eye and mouth positions, then takes the two bottom
	 * corners of the tilted face box. For each side it finds the point halfway between the mouth
	 * and that corner, and rotates the cheek landmark from mFeatures about it by −45° on the left
	 * and +45° on the right.
	 */
	private void execCalcSrcThinFace()
	{
		if (mFeatures != null)
		{
			mFeatures.exec(m_leftEyePosition.x, m_leftEyePosition.y, m_rightEyePosition.x, m_rightEyePosition.y, m_mouthPosition.x, m_mouthPosition.y);
			
			PointType midPoint = m_mouthPosition;
			PointType rightOne = new PointType();
			PointType leftOne = new PointType();
			PointType leftTwo = new PointType();
			PointType rightTwo = new PointType();
			PointType leftThree = new PointType();
			PointType rightThree = new PointType();
			// The top corners written into leftOne and rightOne are overwritten below by the cheek
			// landmarks; only the bottom corners in leftTwo and rightTwo feed the pivots.
			FaceAndDegree(leftOne, rightOne, leftTwo, rightTwo);
			// Aliases, not copies: leftThree and rightThree refer to the same objects as the
			// bottom corners.
			leftThree = leftTwo;
			rightThree = rightTwo;
			double fLX = (midPoint.x - leftThree.x) * 0.5;
			double fLY = (leftThree.y - midPoint.y) * 0.5;
			double fRX = (rightThree.x - midPoint.x) * 0.5;
			double fRY = (rightThree.y - midPoint.y) * 0.5;
			leftOne = leftFacePosition();
			rightOne = rightFacePosition();
			// Midpoints between the mouth and each bottom corner. Example: mouth (150,320) and
			// bottom-left corner (30,370) give fLX = 60, fLY = 25 and a pivot at (90,345); the
			// right side mirrors it at (210,345).
			PointType leftTwoPoint = pointMake(midPoint.x - fLX, midPoint.y + fLY);
			PointType rightTwoPoint = pointMake(midPoint.x + fRX, midPoint.y + fRY);
			// Continuing the example, the left cheek (80.9,320) has offset (−9.1,−25) from its
			// pivot and rotates to a source point near (65.9,333.8); the mirrored right side lands
			// near (234.1,333.8).
			double fDegree = -PI_VALUE * 0.25;
			double fLThreeX = leftTwoPoint.x + (leftOne.x - leftTwoPoint.x) * Math.cos(fDegree) - (leftOne.y - leftTwoPoint.y) * Math.sin(fDegree);
			double fLThreeY = leftTwoPoint.y + (leftOne.y - leftTwoPoint.y) * Math.cos(fDegree) + (leftOne.x - leftTwoPoint.x) * Math.sin(fDegree);
			fDegree = -fDegree;
			double fRThreeX = rightTwoPoint.x + (rightOne.x - rightTwoPoint.x) * Math.cos(fDegree) - (rightOne.y - rightTwoPoint.y) * Math.sin(fDegree);
			double fRThreeY = rightTwoPoint.y + (rightOne.y - rightTwoPoint.y) * Math.cos(fDegree) + (rightOne.x - rightTwoPoint.x) * Math.sin(fDegree);
			double fLX1 = fLThreeX;
			double fLY1 = fLThreeY;
			double fRX1 = fRThreeX;
			double fRY1 = fRThreeY;
			m_leftSrcThinFacePosition = pointMake(fLX1, fLY1);
			m_rightSrcThinFacePosition = pointMake(fRX1, fRY1);
			// Writes the computed source points to standard output on every call.
			System.out.println("fLX:" + fLX1 + ", fLY:" + fLY1 + "fRX:" + fRX1 + "fRY:" + fRY1);
		}
	}
	//returns string leftEyePosition, rightEyePosition, eyeStrong, eyeRadius, leftEdgeSrcPosition, leftEdgeDstPosition, leftEdgeRadius, leftEdgeStrong, rightEdgeSrcPosition, rightEdgeDstPosition, rightEdgeRadius, rightEdgeStrong
	private String execCalcDstThinFace()
	{
		// Relies on execCalcSrcThinFace having set the source points first. It centres a point
		// halfway between the eye midpoint and the mouth, and sets fResult to 1.5 times the mean
		// distance from the eyes and mouth to that point. It then moves each source point inward
		// along x by level × 0.01 × fResult × 0.96, with a y shift that depends on the eye-line
		// tilt.
		PointType leftEyePosition = m_leftEyePosition;
		PointType rightEyePosition = m_rightEyePosition;
		PointType mouthPosition = m_mouthPosition;
		PointType leftEdgeSrcPosition = leftSrcThinFacePosition();
		PointType rightEdgeSrcPosition = RightSrcThinFacePosition();
		double fX = rightEyePosition.x - leftEyePosition.x;
		double fY = rightEyePosition.y - leftEyePosition.y;
		fX *= 0.5;
		fY *= 0.5;
		PointType fineEyeMidPosition = pointMake(leftEyePosition.x + fX, leftEyePosition.y + fY);
		fX = mouthPosition.x - fineEyeMidPosition.x;
		fY = mouthPosition.y - fineEyeMidPosition.y;
		fX *= 0.5;
		fY *= 0.5;
		PointType finalPoint = pointMake(fineEyeMidPosition.x + fX, fineEyeMidPosition.y + fY);
		double fOne, fTwo, fThree, fResult;
		fOne = distance(leftEyePosition, finalPoint);
		fTwo = distance(rightEyePosition, finalPoint);
		fThree = distance(mouthPosition, finalPoint);
		// Example: eyes (100,200), (200,200) and mouth (150,320) give finalPoint (150,260),
		// distances 78.1, 78.1 and 60, mean 72.07 and fResult about 108.1.
		fResult = (fOne + fTwo + fThree) / 3.0;
		fResult *= 1.5;
		double eyeStrong = 0.0;
		// Quarter of the horizontal eye spacing; it only appears in the returned string.
		double eyeRadius = (rightEyePosition.x - leftEyePosition.x) * 0.25;
		double leftEdgeRadius, leftEdgeStrong, rightEdgeRadius, frightEdgeStrong;
		PointType leftEdgeDstPosition = new PointType();
		PointType rightEdgeDstPosition = new PointType();
		double fLeftAngle = 10 * PI_VALUE / 180;
		double fRightAngle = 10 * PI_VALUE / 180;
		double fLeftAddZValue = 0, fRightAddZValue = 0;
		double fLeftZValue = 0, fRightZValue = 0;
		// The tilt's sign picks which side takes the 90° complement. Each side's y shift is its x
		// shift times tan(10° + tilt) or divided by tan(100° − tilt), so the two branches give the
		// same points as the tilt passes through 0.
		double fDegr = faceRadian();
		if (fDegr > 0)
		{
			fLeftAngle += (PI_VALUE_2 - fDegr);
			fRightAngle += fDegr;
			fLeftZValue = m_fThinFaceLevel * 0.01 * fResult * 0.96;
			fLeftAddZValue = fLeftZValue / Math.tan(fLeftAngle);
			fRightZValue = m_fThinFaceLevel * 0.01 * fResult * 0.96;
			fRightAddZValue = fRightZValue * Math.tan(fRightAngle);
			leftEdgeDstPosition = pointMake(leftEdgeSrcPosition.x + fLeftZValue, (leftEdgeSrcPosition.y + fLeftAddZValue));
			rightEdgeDstPosition = pointMake(rightEdgeSrcPosition.x - fRightZValue, (rightEdgeSrcPosition.y - fRightAddZValue));
		}
		else
		{
			// Here the tilt is zero or negative and is made non-negative. With level eyes and the
			// default level 80 the x shift is 0.8 × 108.1 × 0.96 ≈ 83.0. The left y shift is 83.0
			// × tan 10° ≈ 14.6, subtracted, and the right one is 83.0 / tan 100° ≈ −14.6, added,
			// so both points move inward by 83.0 and their y drops by 14.6.
			fDegr = -fDegr;
			fLeftAngle += fDegr;
			fRightAngle += (PI_VALUE_2 - fDegr);
			fLeftZValue = m_fThinFaceLevel * 0.01 * fResult * 0.96;
			fLeftAddZValue = fLeftZValue * Math.tan(fLeftAngle);
			fRightZValue = m_fThinFaceLevel * 0.01 * fResult * 0.96;
			fRightAddZValue = fRightZValue / Math.tan(fRightAngle);
			leftEdgeDstPosition = pointMake(leftEdgeSrcPosition.x + fLeftZValue, (leftEdgeSrcPosition.y - fLeftAddZValue));
			rightEdgeDstPosition = pointMake(rightEdgeSrcPosition.x - fRightZValue, (rightEdgeSrcPosition.y + fRightAddZValue));
		}
		// Both edges share fResult as radius; the strengths reported in the string are fixed at
		// 0.1.
		leftEdgeRadius = fResult;
		leftEdgeStrong = 0.1;
		rightEdgeRadius = fResult;
		frightEdgeStrong = 0.1;
		
		// Stores the results for the public getters; edgeRadius returns the same fResult.
		m_leftDstThinFacePosition = leftEdgeDstPosition;
		m_rightDstThinFacePosition = rightEdgeDstPosition;
		m_fEdgeRadius = fResult;
		
		// Format: key=value pairs separated by ';', with each point written as x,y.
		StringBuilder sb = new StringBuilder();
		sb.append("leftEyePos=").append(leftEyePosition.x).append(",").append(leftEyePosition.y).append(";")
			.append("rightEyePos=").append(rightEyePosition.x).append(",").append(rightEyePosition.y).append(";")
			.append("eyeStrong=").append(eyeStrong).append(";")
			.append("eyeRadius=").append(eyeRadius).append(";")
			.append("leftEdgeSrcPos=").append(leftEdgeSrcPosition.x).append(",").append(leftEdgeSrcPosition.y).append(";")
			.append("leftEdgeDstPos=").append(leftEdgeDstPosition.x).append(",").append(leftEdgeDstPosition.y).append(";")
			.append("leftEdgeRadius=").append(leftEdgeRadius).append(";")
			.append("leftEdgeStrong=").append(leftEdgeStrong).append(";")
			.append("rightEdgeSrcPos=").append(rightEdgeSrcPosition.x).append(",").append(rightEdgeSrcPosition.y).append(";")
			.append("rightEdgeDstPos=").append(rightEdgeDstPosition.x).append(",").append(rightEdgeDstPosition.y).append(";")
			.append("rightEdgeRadius=").append(rightEdgeRadius).append(";")
			.append("rightEdgeStrong=").append(frightEdgeStrong);
		return sb.toString();
	}
	
	private PointType leftFacePosition()
	{
		PointType point = new PointType();
		if (mFeatures != null)
		{
			// Copies the left cheek landmark into a new PointType, so callers can change it
			// without touching mFeatures.
			point = pointMake(mFeatures.getLeftFacePoint().x, mFeatures.getLeftFacePoint().y);
		}
		return point;
	}
	
	private PointType rightFacePosition()
	{
		PointType point = new PointType();
		if (mFeatures != null)
		{
			point = pointMake(mFeatures.getRightFacePoint().x, mFeatures.getRightFacePoint().y);
		}
		return point;
	}
	
	// public
	public void setFaceRect(RectType faceRect)
	{
		// execCalc overwrites this box unless an eye is at (0,0), because execCalcFaceRect runs
		// first.
		m_faceRect = faceRect;
	}
	
	public void setLeftEyePosition(PointType leftEyePosition)
	{
		m_leftEyePosition = leftEyePosition;
	}
	
	public void setRightPosition(PointType rightEyePosition)
	{
		m_rightEyePosition = rightEyePosition;
	}
	
	public void setMouthPosition(PointType mouthPosition)
	{
		m_mouthPosition = mouthPosition;
	}
	
	public void setThinFaceLevel(float fThinFaceLevel)
	{
		// Stored as a percentage: 0 leaves each destination equal to its source, and 100 shifts it
		// by 0.96 × the edge radius.
		m_fThinFaceLevel = fThinFaceLevel;
	}
	
	public PointType leftSrcThinFacePosition()
	{
		return m_leftSrcThinFacePosition;
	}
	
	public PointType leftDstThinFacePosition()
	{
		return m_leftDstThinFacePosition;
	}
	
	public PointType RightSrcThinFacePosition()
	{
		return m_rightSrcThinFacePosition;
	}
	
	public PointType rightDstThinFacePosition()
	{
		return m_rightDstThinFacePosition;
	}
	
	public double edgeRadius()
	{
		return m_fEdgeRadius;
	}
	
	public float edgeStrong()
	{
		// Constant, independent of execCalc and of the 0.1 strengths written into the result
		// string.
		return 0.15f;
	}
	
	public NoseType nosePosition()
	{
		// Copies, by value, the four mouth-box corners computed by mFeatures.exec into a NoseType;
		// all zeros before execCalc.
		NoseType nose = new NoseType();
		if (mFeatures != null)
		{
			MouthPoint point = mFeatures.getMouthPoint();
			nose.leftTop.x = point.leftTop.x;
			nose.leftTop.y = point.leftTop.y;
			nose.leftBottom.x = point.leftBottom.x;
			nose.leftBottom.y = point.leftBottom.y;
			nose.rightTop.x = point.rightTop.x;
			nose.rightTop.y = point.rightTop.y;
			nose.rightBottom.x = point.rightBottom.x;
			nose.rightBottom.y = point.rightBottom.y;
		}
		return nose;
	}
	
	public String execCalc()
	{
		// The order matters because each step reads the fields the previous one set.
		execCalcFaceRect();
		execCalcSrcThinFace();
		return execCalcDstThinFace();
	}
	
	public static class RectType
	{
		/**
		 * Rectangle given by its top-left point and its size.
		 */
		public PointType point;
		public SizeType size;
		
        public RectType()
        {
        	point = new PointType();
        	size = new SizeType();
        }
    }
	
	public static class PointType
	{
		public double x;
		public double y;
		
		public PointType()
		{
			x = 0.0;
			y = 0.0;
		}
	}
	
	public static class SizeType
	{
		public double height;
		public double width;
		
        public SizeType()
        {
        	height = 0.0;
        	width = 0.0;
        }
    }
	
	public static class NoseType
	{
		private PointType leftTop;
		private PointType rightTop;
		private PointType leftBottom;
		private PointType rightBottom;
		
		public NoseType() {
			leftTop = new PointType();
			rightTop = new PointType();
			leftBottom = new PointType();
			rightBottom = new PointType();
		}
		
		public PointType getLeftTop() {
			return leftTop;
		}
		public PointType getRightTop() {
			return rightTop;
		}
		public PointType getLeftBottom() {
			return leftBottom;
		}
		public PointType getRightBottom() {
			return rightBottom;
		}
		public void setLeftTop(PointType leftTop) {
			this.leftTop = leftTop;
		}
		public void setRightTop(PointType rightTop) {
			this.rightTop = rightTop;
		}
		public void setLeftBottom(PointType leftBottom) {
			this.leftBottom = leftBottom;
		}
		public void setRightBottom(PointType rightBottom) {
			this.rightBottom = rightBottom;
		}
	}
	
	public static class DoublePoint
	{
		public double x;
		public double y;
	}
	
	public static class MouthPoint
	{
		/**
		 * getMouthPoint fills these with references to the feature object's own points.
		 */
		public DoublePoint leftTop;
		public DoublePoint rightTop;
		public DoublePoint leftBottom;
		public DoublePoint rightBottom;
		
		public MouthPoint() {
			leftTop = new DoublePoint();
			rightTop = new DoublePoint();
			leftBottom = new DoublePoint();
			rightBottom = new DoublePoint();
		}
	}
	
	
	/**
	 * Estimates facial landmarks from two eye centres and a mouth point using fixed proportions:
	 * mouth-box corners, cheek points and blush points. exec must run before any getter returns
	 * non-zero values.
	 */
	public static class PGEditFeatures {
		  
	    int miLEyeX;
	    int miLEyeY;
	    int miREyeX;
	    int miREyeY;
	    int miMX;
	    int miMY;
	    
	    private DoublePoint leftEye;
	    private DoublePoint rightEye;
	    private DoublePoint mouth;
	    private DoublePoint mouthLeftTop;
	    private DoublePoint mouthRightTop;
	    private DoublePoint mouthLeftBottom;
	    private DoublePoint mouthRightBottom;
	    private DoublePoint leftFace;
	    private DoublePoint rightFace;
	    private DoublePoint leftBlush;
	    private DoublePoint rightBlush;
	    
	    private static final double FEATURES_PI = 3.14159265358979323846;
	    private static final double FEATURES_PI_HALF = 1.5707963267948966;
	    private static final double MOUTH_POINT_ANGLE = 29.618;
	  
	    public PGEditFeatures() {
	    	leftEye = new DoublePoint();
		    rightEye = new DoublePoint();
		    mouth = new DoublePoint();
		    mouthLeftTop = new DoublePoint();
		    mouthRightTop = new DoublePoint();
		    mouthLeftBottom = new DoublePoint();
		    mouthRightBottom = new DoublePoint();
		    leftFace = new DoublePoint();
		    rightFace = new DoublePoint();
		    leftBlush = new DoublePoint();
		    rightBlush = new DoublePoint();
	    }
	  
	    public void SetLeftEyeX(int iX)
	    {
	        miLEyeX = iX;
	    }
	    public void SetLeftEyeY(int iY)
	    {
	        miLEyeY = iY;
	    }
	  
	    public void SetRightEyeX(int iX)
	    {
	        miREyeX = iX;
	    }
	    public void SetRightEyeY(int iY)
	    {
	        miREyeY = iY;
	    }
	  
	    public void SetMouthX(int iX)
	    {
	        miMX = iX;
	    }
	    public void SetMouthY(int iY)
	    {
	        miMY = iY;
	    }
	    
	    public void executeBigEye() {

	   }

	   public void executeFaceLift() {

	   }
	    
	    /**
	     * Marks a circle outline in a row-major pixel buffer by sampling angles 0.1° apart, about
	     * 3600 samples, and setting each in-bounds pixel to color; samples outside the image are
	     * skipped.
	     */
	    public void drawCircle(int[] buffer, int img_width, int img_height, int point_x, int point_y, int radius, int color) {
	    	float i = 0;
	    	for (i = 0 ; i < 360 ; i = (float) (i + 0.1)) {  
	    	    double angle = i * FEATURES_PI / 180;  
	    	    int    x     = (int) Math.round(point_x + radius * Math.cos(angle));  
	    	    int    y     = (int) Math.round(point_y + radius * Math.sin(angle));  
	    	    
	    	    if (x >= 0 && y >= 0 && x < img_width && y < img_height) {
	    	    	buffer[y * img_width + x] = color;
	    	    }
	    	    
	    	}  
	    }
	    
	    public void exec(double l_eye_x, double l_eye_y, double r_eye_x, double r_eye_y, double m_x, double m_y)
	    {
	        // Works in a frame aligned with the eye line. fAngle is the line's signed angle, the
	        // mouth box sits on a circle around a point pulled back from the mouth toward the
	        // eyes, and each cheek and blush point is offset from an eye along the perpendicular
	        // (−sin fAngle, cos fAngle). The comments below trace eyes (100,200), (200,200) and
	        // mouth (150,320).
	        leftEye.x = l_eye_x;
	        leftEye.y = l_eye_y;
	        rightEye.x = r_eye_x;
	        rightEye.y = r_eye_y;
	        mouth.x = m_x;
	        mouth.y = m_y;
	  
	        //caculate eye width and hight
	        double distanceEye = Math.sqrt((rightEye.x - leftEye.x) * (rightEye.x - leftEye.x)
	                                + (rightEye.y - leftEye.y) * (rightEye.y - leftEye.y));
	  
	 
	        double eyeWidth = distanceEye * 0.5;
	        double eye_height = eyeWidth / 1.618;
	        // acos gives 0..π, so the sign is taken from the y order of the eyes; equal eye
	        // positions make distanceEye 0 and the division NaN.
	        double fAngle = Math.acos((rightEye.x - leftEye.x) / distanceEye);
	        if (leftEye.y > rightEye.y) 
	        	fAngle = -fAngle;
	        
	        //the center point between two eyes.
	        double distance_eye_half = distanceEye * 0.5;
	        double mid_eye_x = rightEye.x - Math.cos(fAngle) * distance_eye_half;
	        double mid_eye_y = rightEye.y - Math.sin(fAngle) * distance_eye_half;
	  
	  
	        //calculate mouth postion.
	        double eye_to_mouth_length = Math.sqrt((mid_eye_x - mouth.x) * (mid_eye_x - mouth.x)
	                                        + (mid_eye_y - mouth.y) * (mid_eye_y - mouth.y));
	        // Moves from the mouth toward the eye line by 78% of their distance along the
	        // perpendicular; in the example that distance is 120 and the centre becomes
	        // (150,226.4).
	        double mid_mouth_x = mouth.x - Math.cos(FEATURES_PI_HALF + fAngle) * eye_to_mouth_length * 0.78;
	        double mid_mouth_y = mouth.y - Math.sin(FEATURES_PI_HALF + fAngle) * eye_to_mouth_length * 0.78;
	  
	        double mouth_radius = eyeWidth * 0.5;
	        
	        //left top mouth
	        double fMouthAngle = fAngle - 2.067726471422722;
	        // Each corner lies on a circle of radius mouth_radius, a quarter of the eye distance
	        // (25 in the example), around that centre; the angle offsets from fAngle are
	        // symmetric, so top and bottom corners mirror each other across the eye-line
	        // direction.
	        mouthLeftTop.x = Math.cos(fMouthAngle) * mouth_radius + mid_mouth_x;
	        mouthLeftTop.y = Math.sin(fMouthAngle) * mouth_radius + mid_mouth_y;
	  
	        //right top mouth
	        fMouthAngle = fAngle - 1.033863235711361;
	        mouthRightTop.x = Math.cos(fMouthAngle) * mouth_radius + mid_mouth_x;
	        mouthRightTop.y = Math.sin(fMouthAngle) * mouth_radius + mid_mouth_y;
	  
	        //left bottom mouth
	        fMouthAngle =  fAngle + 2.067726471422722;
	        mouthLeftBottom.x = Math.cos(fMouthAngle) * mouth_radius + mid_mouth_x;
	        mouthLeftBottom.y = Math.sin(fMouthAngle) * mouth_radius + mid_mouth_y;
	  
	        //right bottom mouth
	        fMouthAngle = fAngle + 1.033863235711361;
	        mouthRightBottom.x = Math.cos(fMouthAngle) * mouth_radius + mid_mouth_x;
	        mouthRightBottom.y = Math.sin(fMouthAngle) * mouth_radius + mid_mouth_y;
	  
	  
	        //define the left eye
	        double eye_radius = eye_height / 1.618;
	        // eye_radius is the eye distance × 0.5 / 1.618 / 1.618, about 19.1 in the example, so
	        // the outer edge of the left eye is (80.9,200).
	        double left_eye_edge_x = leftEye.x - Math.cos(fAngle) * eye_radius;
	        double left_eye_edge_y = leftEye.y - Math.sin(fAngle) * eye_radius;
	  
	        //define the left face
	        //the first point on left face;
	        leftFace.x = left_eye_edge_x - Math.cos(FEATURES_PI_HALF - fAngle) * eye_to_mouth_length;
	        // Cheek point: the outer eye edge moved eye_to_mouth_length along the perpendicular,
	        // giving (80.9,320) on the left and (219.1,320) on the right in the example.
	        leftFace.y = left_eye_edge_y + Math.sin(FEATURES_PI_HALF - fAngle) * eye_to_mouth_length;
	  
	  
	        //define the right eye
	        double right_eye_edge_x = rightEye.x + Math.cos(fAngle) * eye_radius;
	        double right_eye_edge_y = rightEye.y + Math.sin(fAngle) * eye_radius;
	  
	        //define the right face
	        //the first point on right face;
	        rightFace.x = right_eye_edge_x - Math.cos(FEATURES_PI_HALF - fAngle) * eye_to_mouth_length;
	        rightFace.y = right_eye_edge_y + Math.sin(FEATURES_PI_HALF - fAngle) * eye_to_mouth_length;
	  
	  
	        //define left blush point.
	        double  blush_length = Math.sqrt((mid_eye_x - mid_mouth_x) * (mid_eye_x - mid_mouth_x) + (mid_eye_y - mid_mouth_y) * (mid_eye_y - mid_mouth_y));
	        // Blush points use 1.618 times the distance from the eye centre to the mouth centre,
	        // about 42.7 in the example, offset from each eye centre rather than its edge, so the
	        // left one is (100,242.7).
	        blush_length = blush_length * 1.618;
	  
	        double left_blush_x = leftEye.x - Math.cos(FEATURES_PI_HALF - fAngle) * blush_length;
	        double left_blush_y = leftEye.y + Math.sin(FEATURES_PI_HALF - fAngle) * blush_length;
	  
	        leftBlush.x = left_blush_x;
	        leftBlush.y = left_blush_y;
	  
	        double right_blush_x = rightEye.x - Math.cos(FEATURES_PI_HALF - fAngle) * blush_length;
	        double right_blush_y = rightEye.y + Math.sin(FEATURES_PI_HALF - fAngle) * blush_length;
	  
	        rightBlush.x = right_blush_x;
	        rightBlush.y = right_blush_y;
	    }
	    
	    public MouthPoint getMouthPoint() {
	    	// The returned object shares the four corner instances with this feature object, so a
	    	// later exec changes them in place.
	    	MouthPoint tmp = new MouthPoint();
	    	tmp.leftTop = mouthLeftTop;
	    	tmp.rightTop = mouthRightTop;
	    	tmp.leftBottom = mouthLeftBottom;
	    	tmp.rightBottom = mouthRightBottom;
	    	return tmp;
	    }
	    
	    public DoublePoint getLeftFacePoint() {
	    	// Returns the internal point itself; exec updates it in place.
	    	return leftFace;
	    }
	    
	    public DoublePoint getRightFacePoint() {
	    	return rightFace;
	    }
	    
	    public DoublePoint getLeftBlushPoint() {
	    	return leftBlush;
	    }
	    
	    public DoublePoint getRightBlushPoint() {
	    	return rightBlush;
	    }
	}
}

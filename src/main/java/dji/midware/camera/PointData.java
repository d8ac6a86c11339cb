package dji.midware.camera;

/** One waypoint of a ground-station mission; latitude and longitude in radians. */
public class PointData {
	public int index;

	/**
	 * 转向类型. 0. 0 Fixed gimbal 1 Adjust ori diff head 2 Auto adjust to next
	 * point
	 */
	public int turnType = 0;

	/** 旋转角 */
	public float angle = 360.0f;
	/** 高度m */
	public float altitude;

	/** 纬度 */
	public double latitude;
	/** 经度 */
	public double longitude;

	/** 速度m/s */
	public float speed;

	/** 转场超时ms */
	public short timeOut;

	/** 处于爬升状态时间 单位：秒 */
	public short stayTime = 3;

	/** 是否操作成功 */
	public boolean isSuc = false;
}

package dji.midware.camera;

/** The header of a ground-station mission. */
public class PointSettings {
	/** 飞行航线点个数 */
	public int pointIndex;
	/**
	 * 该航线是否循环
	 */
	public boolean clockwise = false;
	public int index = 0;
	/** 高度m */
	public int height;
	/** 速度m/s */
	public float radius = 2.0f;

	/** 转场超时ms */
	public short timeOut = -1;
	/** 是否操作成功 */
	public boolean isSuc = false;
}

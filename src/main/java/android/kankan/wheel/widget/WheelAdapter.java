package android.kankan.wheel.widget;

/**
 * Wheel adapter interface
 */
public interface WheelAdapter {
	
    /**
     * Gets items count 获取元素的数量
     * @return the count of wheel items
     */
    public int getItemsCount();
    
    /**
     * Gets a wheel item by index. 通过索引的方式去获取元素里面的数值
     * @param index the item index
     * @return the wheel item text or null
     */
    public String getItem(int index);
    
    /**
     * Gets maximum item length. It is used to determine the wheel width.
     * @return the maximum item length
     */
    public int getMaximumLength();
}

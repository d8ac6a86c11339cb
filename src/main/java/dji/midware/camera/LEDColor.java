package dji.midware.camera;

/**
 * LED colour constants, each carrying the int code returned by getValue; each code equals the
 * constant's ordinal.
 */
public enum LEDColor
{
    LEDColorOff(0),
    LEDColorRed(1),
    LEDColorGreen(2),
    LEDColorYellow(3),
    LEDColorNone(4);

    private int value = 0;

    private LEDColor(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return this.value;
    }
}

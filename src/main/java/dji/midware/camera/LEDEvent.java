/*
 * LED event constants with codes 0 through 30, where each code equals the constant's declaration
 * position. getValue exposes the code. No code-to-constant lookup exists here, so converting a
 * received code means scanning values().
 */
package dji.midware.camera;

public enum LEDEvent
{
    LEDEventStartUp(0),
    LEDEventManual(1),
    LEDEventAtti(2),
    LEDEventGps(3),
    LEDEventSensorError(4),
    LEDEventRCConnect(5),
    LEDEventRCLost(6),
    LEDEventLowBatteryGoHome(7),
    LEDEventLowBatteryLanding(8),
    LEDEventBatteryCellError(9),
    LEDEventFlyLimit(10),
    LEDEventAirportLimit(11),
    LEDEventCompassRecalibration(12),
    LEDEventNotDjiBatteryError(13),
    LEDEventCompassError(14),
    LEDEventDjiBatteryNotRight(15),
    LEDEventStickNotCenter(16),
    LEDEventGpsNotConnect(17),
    LEDEventRadiusLimit(18),
    LEDEventMaxProtectAngle(19),
    LEDEventSetHome(20),
    LEDEventGpsSVNLess5(21),
    LEDEventGpsSVNLess6(22),
    LEDEventGpsSVNLess7(23),
    LEDEventSystemError(24),
    LEDEventCompassCaliStep1(25),
    LEDEventCompassCaliStep2(26),
    LEDEventCompassCaliError(27),
    LEDEventWiFiDisconnect(28),
    LEDEventNAZAMode(29),
    /**
     * The last code; keeping codes equal to ordinals means any new constant takes the next number.
     */
    LEDEventUnknown(30);

    private int value = 0;

    private LEDEvent(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return this.value;
    }
}

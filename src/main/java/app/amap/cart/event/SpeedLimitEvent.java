package app.amap.cart.event;

/**
 * kind: 0 is an ordinary limit, 1 is an average-speed section, 2 is no limit information.
 * averageSpeed stays 0 unless kind is 1. For kind 1, distanceText holds the section's end
 * distance.
 */
public class SpeedLimitEvent {
    public int limitSpeed;
    public int averageSpeed;
    public String distanceText;
    public final int kind;

    /**
     * 无限速信息
     */
    public SpeedLimitEvent() {
        kind = 2;
    }

    /**
     * 普通限速
     *
     * @param limitSpeed   限制速度
     * @param distanceText 距离字符串
     */
    public SpeedLimitEvent(int limitSpeed, String distanceText) {
        kind = 0;
        this.limitSpeed = limitSpeed;
        this.distanceText = distanceText;
    }

    /**
     * 平均限速
     *
     * @param limitSpeed   限制速度
     * @param averageSpeed 平均限速
     * @param distanceText 限速区域结束距离字符串
     */
    public SpeedLimitEvent(int limitSpeed, int averageSpeed, String distanceText) {
        kind = 1;
        this.limitSpeed = limitSpeed;
        this.averageSpeed = averageSpeed;
        this.distanceText = distanceText;
    }
}

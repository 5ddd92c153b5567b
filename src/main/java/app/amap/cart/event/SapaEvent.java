package app.amap.cart.event;

/**
 * kind records which constructor filled the fields. -1 means no area, 1 means the next area only,
 * 2 means the next area and the one after. Fields the chosen constructor does not set stay null or
 * 0.
 */
public class SapaEvent {
    public String sapaName;
    public String sapaDistance;
    public int sapaType;
    public String nextSapaName;
    public String nextSapaDistance;
    public int nextSapaType;
    public int kind = -1;

    /**
     * 没有服务区信息
     */
    public SapaEvent() {
        kind = -1;
    }

    /**
     * 下一个服务区信息
     *
     * @param sapaName     服务区名称
     * @param sapaDistance 服务区距离
     * @param sapaType     服务区类型
     */
    public SapaEvent(String sapaName, String sapaDistance, int sapaType) {
        this.sapaName = sapaName;
        this.sapaDistance = sapaDistance;
        this.sapaType = sapaType;
        kind = 1;
    }

    /**
     * 下一个服务区信息
     *
     * @param sapaName         服务区名称
     * @param sapaDistance     服务区距离
     * @param sapaType         服务区类型
     * @param nextSapaName     下一个服务区名称
     * @param nextSapaDistance 下一个服务区距离
     * @param nextSapaType     下一个服务区类型
     */
    public SapaEvent(String sapaName, String sapaDistance, int sapaType, String nextSapaName, String nextSapaDistance, int nextSapaType) {
        this.sapaName = sapaName;
        this.sapaDistance = sapaDistance;
        this.sapaType = sapaType;
        this.nextSapaName = nextSapaName;
        this.nextSapaDistance = nextSapaDistance;
        this.nextSapaType = nextSapaType;
        kind = 2;
    }
}

/*
 * Event type that the receiver posts for area updates; its constructor takes province, city and
 * area names.
 */
package app.amap.cart.event;

public class AreaNameEvent {

    public AreaNameEvent(String provinceName, String cityName, String areaName) {
    }
}

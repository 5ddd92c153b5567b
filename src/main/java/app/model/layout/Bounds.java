/*
 * Takes five int arguments and keeps none of them; the constructor body is empty.
 */
package app.model.layout;

public class Bounds {
    public Bounds(int icmMfsButtonSt, int icmDisplayId, int icmType, int icmDispTheme, int icmDriveMode) {
    }
}

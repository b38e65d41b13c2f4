// Stand-in for AndroidX window's WindowLayoutInfo.
package layout;

public class LayoutInfo {
}

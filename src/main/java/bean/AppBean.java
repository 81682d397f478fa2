/*
 * Holds an app's package name, its source path and a mutable selected flag.
 */
package bean;

public class AppBean {
    public String packageName;
    public String sourceDir;
    public boolean selected;

    public AppBean(String packageName, String sourceDir, boolean selected) {
        this.packageName = packageName;
        this.sourceDir = sourceDir;
        this.selected = selected;
    }
}

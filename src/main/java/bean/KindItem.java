package bean;

/**
 * A document kind: its tab name and the two name suffixes it filters on.
 */
public class KindItem {
    public String name;
    public String suffix1;
    public String suffix2;
    public boolean selected;

    public KindItem(String name, String suffix1, String suffix2, boolean selected) {
        this.name = name;
        this.suffix1 = suffix1;
        this.suffix2 = suffix2;
        this.selected = selected;
    }
}

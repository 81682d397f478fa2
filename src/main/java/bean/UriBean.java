/*
 * Wraps a single text value, such as a content uri.
 */
package bean;

public class UriBean {
    public String text;

    public UriBean(String text) {
        this.text = text;
    }
}

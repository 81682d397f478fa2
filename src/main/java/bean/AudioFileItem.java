package bean;

/**
 * One file row of the list screens: size and date are the texts shown, uri the MediaStore content uri.
 */
public class AudioFileItem {
    public String name;
    public String path;
    public String uri;
    public String size;
    public String date;
    public boolean selected;

    public AudioFileItem(String name, String path, String uri, String size, String date, boolean selected) {
        this.name = name;
        this.path = path;
        this.uri = uri;
        this.size = size;
        this.date = date;
        this.selected = selected;
    }
}

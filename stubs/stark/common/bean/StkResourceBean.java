// Stand-in for the maker's stark.common library (not served by any registry): a resource entry with a
// thumbnail address, a name and a description.
package stark.common.bean;

public class StkResourceBean {
    private final String thumbnail_url;
    private final String name;
    private final String desc;

    public StkResourceBean(String thumbnail_url, String name, String desc) {
        this.thumbnail_url = thumbnail_url;
        this.name = name;
        this.desc = desc;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }
}

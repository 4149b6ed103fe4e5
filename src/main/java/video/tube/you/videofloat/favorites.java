/*
 * Immutable holder for one favorite's title, url and search text: the fields are private, set once
 * in the constructor, and only read through the getters.
 */
package video.tube.you.videofloat;

public class favorites {

    private String title,url,search;

    public favorites( String title,String url,String search) {

        this.title = title;
        this.url = url;
        this.search = search;

    }

    public String getTitle(){
        return title;
    }
    public String getUrl(){
        return url;
    }

    public String getSearch(){
        return search;
    }
}

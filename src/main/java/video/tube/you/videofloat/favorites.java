package video.tube.you.videofloat;

/**
 * Immutable holder for one saved row: title, url and search term.
 */
public class favorites {

    private String Title,url,search;

    public favorites( String titlee,String urll,String searchh) {

        this.Title = titlee;
        this.url = urll;
        this.search = searchh;

    }

    public String getTitle(){
        return Title;
    }
    public String getUrl(){
        return url;
    }

    public String getSearch(){
        return search;
    }
}

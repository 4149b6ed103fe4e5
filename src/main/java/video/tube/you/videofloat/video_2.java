package video.tube.you.videofloat;

/**
 * Immutable holder for one video row: title, url (the video id), thumbnail and duration.
 */
public class video_2 {

    private String Title,url,pic,dure;

    public video_2(String titlee,String urll,String picc,String duree) {

        this.Title = titlee;
        this.url = urll;
        this.pic = picc;
        this.dure = duree;

    }

    public String getTitle(){
        return Title;
    }
    public String getUrl(){
        return url;
    }
    public String getPic(){
        return pic;
    }
    public String getDure(){
        return dure;
    }
}

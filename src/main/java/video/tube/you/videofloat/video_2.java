package video.tube.you.videofloat;

/**
 * Immutable holder for one video row: title, url (the video id), thumbnail and duration.
 */
public class video_2 {

    private String title,url,pic,dure;

    public video_2(String title,String url,String pic,String dure) {

        this.title = title;
        this.url = url;
        this.pic = pic;
        this.dure = dure;

    }

    public String getTitle(){
        return title;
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

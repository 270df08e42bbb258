package app.core.model.media;

public class MediaItem {
    public String title;
    public String imageLink;
    public String mediaLink;
    public String type;
    /**
     * MD5 of imageLink, which names the image's cached copy.
     */
    public String imageHash;

    public MediaItem(String type) {
        this.type = type;
    }
}

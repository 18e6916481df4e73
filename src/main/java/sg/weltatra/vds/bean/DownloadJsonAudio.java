/*
 * Pairs an audio link with a cover image link, and both fields stay null until their setters run.
 */
package sg.weltatra.vds.bean;

public class DownloadJsonAudio {
    private String imageCover;
    private String url;

    public String getImageCover() {
        return this.imageCover;
    }

    public String getUrl() {
        return this.url;
    }

    public void setImageCover(String imageCover) {
        this.imageCover = imageCover;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

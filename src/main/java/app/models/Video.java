/*
 * A video's id, title and link; VideoAdapter picks the player from the link.
 */
package app.models;

public class Video {
    public String id, title, link;

    public Video(String id, String title, String link) {
        this.id = id;
        this.title = title;
        this.link = link;
    }
}

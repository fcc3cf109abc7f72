/*
 * Holds one notification's values as plain strings. Video, post, PDF, category and quiz details
 * sit alongside a general title, message, url, type and date.
 */
package app.models;

public class NotificationItem {
    public String videoLink, videoTitle, postId, postTitle, pdfId, pdfTitle, category, quizName;
    public String title, message, url, type, date;

    /**
     * Takes sixteen strings in a fixed order, so swapping two arguments still compiles and goes
     * unnoticed.
     */
    public NotificationItem(String id, String videoLink, String videoTitle, String postId, String postTitle,
                            String pdfId, String pdfTitle, String category, String quizName, String title,
                            String message, String image, String url, String type, String menu, String date) {
        this.videoLink = videoLink;
        this.videoTitle = videoTitle;
        this.postId = postId;
        this.postTitle = postTitle;
        this.pdfId = pdfId;
        this.pdfTitle = pdfTitle;
        this.category = category;
        this.quizName = quizName;
        this.title = title;
        this.message = message;
        this.url = url;
        this.type = type;
        this.date = date;
    }
}

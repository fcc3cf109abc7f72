/*
 * One post's title, three description blocks, pdf and date, matching the extras that
 * SinglePostCallback passes to PostDetailActivity.
 */
package app.models;

public class Post {
    public String title, description1, description2, description3, pdf, date;

    public Post(String id, String title, String description1, String description2, String description3, String pdf, String date) {
        this.title = title;
        this.description1 = description1;
        this.description2 = description2;
        this.description3 = description3;
        this.pdf = pdf;
        this.date = date;
    }
}

/*
 * One PDF with its link, category and price as strings. SinglePdfCallback applies the same
 * open-or-list rule to the raw JSON: price "0" or a bought PDF opens directly.
 */
package app.models;

public class PdfItem {
    public String id, title, url, category, price;
    /**
     * The server's is_paid: the text "null" until the PDF is bought.
     */
    public String expiry;

    public PdfItem(String id, String title, String url, String category, String price, String expiry) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.category = category;
        this.price = price;
        this.expiry = expiry;
    }
}

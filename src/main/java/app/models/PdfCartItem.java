/*
 * One PDF in a cart, with its id, title and price all kept as strings.
 */
package app.models;

public class PdfCartItem {
    public String pdfId, title, price;

    public PdfCartItem(String pdfId, String title, String price) {
        this.pdfId = pdfId;
        this.title = title;
        this.price = price;
    }
}

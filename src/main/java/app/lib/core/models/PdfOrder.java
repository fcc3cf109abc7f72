/*
 * Holds one PDF line of an order, with title and price kept as strings for PdfOrderAdapter.
 */
package app.lib.core.models;

public class PdfOrder {
    public String title, price;

    public PdfOrder(String title, String price) {
        this.title = title;
        this.price = price;
    }
}

/*
 * One order as OrderAdapter shows and forwards it; every value, including the amount, is a string.
 */
package app.models;

public class Order {
    public String id, totalPdf, totalAmount, date;

    public Order(String id, String totalPdf, String totalAmount, String date) {
        this.id = id;
        this.totalPdf = totalPdf;
        this.totalAmount = totalAmount;
        this.date = date;
    }
}

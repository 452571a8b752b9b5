/*
 * Holds three text values, amount, stock and sale-with, which only the three-argument constructor
 * sets; the empty constructor leaves all three null, and there are no setters.
 */
package net.galnora.dealerapp.models;

public class Product {

    private String amount;
    private String inStock;
    private String saleWith;

    public String getAmount() {
        return amount;
    }

    public String getInStock() {
        return inStock;
    }

    public String getSaleWith() {
        return saleWith;
    }

    public Product() {
    }

    public Product (String amount, String inStock, String saleWith) {
        this.amount = amount;
        this.inStock = inStock;
        this.saleWith = saleWith;
    }
}

/*
 * Wraps one page of AccountBalance entries with the paging counters the server sends alongside
 * them; Gson fills every field from the key named in its annotation.
 */
package net.galnora.dealerapp.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AccountBalanceResponse {
    @SerializedName("currentPage")
    private int currentPage;
    /**
     * Stays null if the JSON has no items key, so check it before iterating; the int counters
     * default to 0 when absent, and nothing here checks that they agree with the list size.
     */
    @SerializedName("items")
    private List<AccountBalance> items;
    @SerializedName("pageCount")
    private int pageCount;
    @SerializedName("perPage")
    private int perPage;
    @SerializedName("totalCount")
    private int totalCount;

    public int getCurrentPage() { return currentPage; }

    public List<AccountBalance> getItems() { return items; }

    public int getPageCount() { return pageCount; }

    public int getPerPage() { return perPage; }

    public int getTotalCount() { return totalCount; }

    public void setCurrentPage(int currentPage) { this.currentPage = currentPage; }

    public void setItems(List<AccountBalance> items) { this.items = items; }

    public void setPageCount(int pageCount) { this.pageCount = pageCount; }

    public void setPerPage(int perPage) { this.perPage = perPage; }

    public void setTotalCount(int totalCount) { this.totalCount = totalCount; }
}

package net.galnora.dealerapp.models;

import b.b.c.a.c_2;

import java.util.List;

public class AccountBalanceResponse {
    @c_2("currentPage")
    private int currentPage;
    @c_2("items")
    private List<AccountBalance> items;
    @c_2("pageCount")
    private int pageCount;
    @c_2("perPage")
    private int perPage;
    @c_2("totalCount")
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

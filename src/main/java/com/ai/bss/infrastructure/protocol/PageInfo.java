package com.ai.bss.infrastructure.protocol;

/**
 * A zero-based page number and a page size; the query that runs on it fills in the total count.
 */
public class PageInfo {
    private final int pageNumber;
    private final int pageSize;
    /**
     * Stays null until the query run on this page stores its count.
     */
    private Long totalNumber;

    public PageInfo(int pageNumber, int pageSize) {
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public Long getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(Long totalNumber) {
        this.totalNumber = totalNumber;
    }
}

package com.ai.bss.infrastructure.protocol;

/**
 * The body of a paged request: a one-based page number and a page size, both optional, and the
 * filter. Jackson fills the private fields through their getters.
 */
public class RequestParams<T> {
    /**
     * Boxed so that a page number or size missing from the request arrives as null rather than
     * zero.
     */
    private Integer pageNumber;
    private Integer pageSize;
    private T businessParams;

    public Integer getPageNumber() {
        return pageNumber;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public T getBusinessParams() {
        return businessParams;
    }
}
